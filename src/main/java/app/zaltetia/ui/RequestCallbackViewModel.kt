/*
 * Holds the state of the callback request form: the stored mobile number from the repository,
 * length-only checks of the entered or stored number, and the network post of a callback request.
 * Each outcome is reported through its own LiveData.
 */
package app.zaltetia.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.goal.repo.ObreDexLandingRepo
import kotlinx.coroutines.launch

class RequestCallbackViewModel(private val repository: ObreDexLandingRepo) : ViewModel() {

    val mobileNumberLiveData = MutableLiveData<String>()
    val mobileErrorLiveData = MutableLiveData<String>()
    val trimmedNumberLiveData = MutableLiveData<String>()
    val numberErrorLiveData = MutableLiveData<String>()
    val requestSentLiveData = MutableLiveData<Boolean>()
    val requestFailedLiveData = MutableLiveData<String>()

    private var mobileNumber = repository.getMobileNumber()

    /**
     * Empty input falls back to the stored number; either way only a length of exactly 10 passes,
     * so after clearMobileNumber an empty input always yields the error.
     */
    fun validateMobileNumber(inputNumber: String) {
        if (inputNumber.isEmpty()) {
            if (mobileNumber.length == 10) {
                mobileNumberLiveData.value = mobileNumber
            } else {
                mobileErrorLiveData.value = "Invalid Mobile Number"
            }
        } else {
            if (inputNumber.length == 10) {
                mobileNumberLiveData.value = inputNumber
            } else {
                mobileErrorLiveData.value = "Invalid Mobile Number"
            }
        }
    }

    fun postGoalId(goalId: String, mobileNumber: String) {
        // Runs on viewModelScope, so the request is cancelled when the view model is cleared; any
        // thrown Exception is reported through requestFailedLiveData instead of reaching the
        // caller.
        viewModelScope.launch {
            try {
                repository.postRequestACallBack(goalId, mobileNumber)
                requestSentLiveData.value = true
            } catch (e: Exception) {
                e.printStackTrace()
                requestFailedLiveData.value = "Request failed, please try again"
            }
        }
    }

    fun clearMobileNumber() {
        mobileNumber = ""
    }

    fun trimCountryCode() {
        // A stored number of 12 characters drops its first two and keeps the last 10, which then
        // passes validateMobileNumber with empty input; any other length posts the error and
        // leaves the number unchanged.
        if (mobileNumber.length == 12) {
            mobileNumber = mobileNumber.substring(2)
            trimmedNumberLiveData.value = mobileNumber
        } else {
            numberErrorLiveData.value = "Invalid Number"
        }
    }
}
