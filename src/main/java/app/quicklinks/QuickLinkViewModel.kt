/*
 * Exposes the recent-activity request as LiveData. Each call to getRecentActivityDetails first
 * posts Loading, then either Success with the repository's list or Error with the caught
 * exception.
 */
package app.quicklinks

import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.network.RequestResult
import kotlinx.coroutines.launch

class QuickLinkViewModel(resources: Resources) : ViewModel() {

    private val repo = QuickLinkRepo(resources)

    val results = MutableLiveData<RequestResult<Any?>>()

    fun getRecentActivityDetails() {
        viewModelScope.launch {
            try {
                // Loading is set before the suspend call, so observers see it first. The values
                // are set on viewModelScope's dispatcher.
                results.value = RequestResult.Loading("Loading")
                results.value = RequestResult.Success(repo.getRecentActivitiesDetails())
            } catch (e: Exception) {
                e.printStackTrace()

                results.value = RequestResult.Error(e)
            }

        }
    }

}
