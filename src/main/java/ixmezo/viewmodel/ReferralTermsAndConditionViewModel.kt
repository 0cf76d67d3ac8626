/*
 * Fetches terms-and-condition content from an enrollment repository inside the view model's
 * coroutine scope and publishes each state as a RequestResult through one LiveData: first Loading,
 * then Success or Error.
 */
package ixmezo.viewmodel

import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.EnrollmentRepository
import kotlinx.coroutines.launch

class ReferralTermsAndConditionViewModel(
    private val resources: Resources
): ViewModel() {
    val repository = EnrollmentRepository(resources)

    val termsAndConditionData = MutableLiveData<RequestResult<Any>>()

    fun getTermsAndCondition() {
        viewModelScope.launch {
            try {
                // Loading is set before the suspend call so observers see it first; an Exception
                // from the repository is caught, printed and turned into Error instead of ending
                // the coroutine.
                termsAndConditionData.value = RequestResult.Loading("")
                val result = repository.getTermsAndCondition()
                termsAndConditionData.value = RequestResult.Success(result)
            } catch (e: Exception) {
                e.printStackTrace()
                termsAndConditionData.value = RequestResult.Error(e)
            }
        }
    }
}
