/*
 * Runs three independent repository requests for a post-payment and referral screen, each launched
 * in the view model's coroutine scope and published through its own LiveData. Post-payment data
 * moves through Loading, then Success or Error. Referral page data goes straight to Success or
 * Error. Referral card data holds the raw response with no state wrapper. The calls can be made in
 * any order or repeated, and whichever launch finishes last sets its LiveData.
 */
package ixmezo.viewmodel

import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.models.referral.referralCard.ReferralCardResponse
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.EnrollmentRepository
import kotlinx.coroutines.launch
import renbetix.MessageLogger

class RenbeTixInfoFragmentViewModel(

    private val resources: Resources

) : ViewModel() {

    val repository = EnrollmentRepository(resources)

    val postPaymentData: MutableLiveData<RequestResult<Any>> = MutableLiveData()
    val referralPageData: MutableLiveData<RequestResult<Any>> = MutableLiveData()
    /**
     * Unlike the other two fields, this holds the response itself, so a failed request only prints
     * the stack trace and leaves the earlier value, or none, unchanged.
     */
    val referralCardData = MutableLiveData<ReferralCardResponse>()

    fun getPostPaymentData(
        courseId: String,
        courseName: String,
        validityDiff: Boolean,
        startingTime: String,
        paymentSuccess: Int,
        passValidity: String,
        isRenewal: Boolean,
        isAutoRenewal: Boolean
    ) {
        viewModelScope.launch {
            try {
                postPaymentData.value = RequestResult.Loading("")
                // The repository returns a pair: the first element becomes the Success payload and
                // the second is only passed to MessageLogger.
                val pair = repository.getTbPassExpiryDate(
                    courseId,
                    courseName,
                    validityDiff,
                    startingTime,
                    paymentSuccess,
                    passValidity,
                    isRenewal,
                    isAutoRenewal
                )
                MessageLogger.log(pair.second)
                postPaymentData.value = RequestResult.Success(pair.first)
            } catch (e: Exception) {
                e.printStackTrace()
                postPaymentData.value = RequestResult.Error(e)
            }
        }
    }

    fun getReferralCardData(
        paymentStatus: Boolean,
        courseId: String,
        courseName: String
    ) {
        viewModelScope.launch {
            try {
                referralCardData.value = repository.getReferralCardAndBranchData(
                    paymentStatus,
                    courseId,
                    courseName
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun getReferralPageData(
        paymentStatus: Boolean,
        courseId: String,
        courseName: String,
        courseLogo: String
    ) {
        viewModelScope.launch {
            try {
                val result = repository.getReferralData(
                    paymentStatus, courseId, courseName, courseLogo
                )
                // No Loading state is posted for this request, so observers see no change until it
                // ends.
                referralPageData.value = RequestResult.Success(result)
            } catch (e: Exception) {
                e.printStackTrace()
                referralPageData.value = RequestResult.Error(e)
            }
        }
    }
}
