package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.models.events.EventGsonStudent
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.LoginSignupRepo
import common.SingleEvent
import kotlinx.coroutines.launch

/**
 * The sign-up OTP step's state, scoped to its activity: the login details and number of a new
 * number's sign-up (loginDetailsLiveData, phoneNumberLiveData), the OTP sends (sendOtpLiveData),
 * the OTP login's token (verifyLiveData), the student fetched after it (signUpLiveData) and where
 * to go next (navigationLiveData). Each request posts Loading first, then Success or Error, each
 * once.
 */
class SignUpViewModel : ViewModel() {

    private val repo = LoginSignupRepo()

    val loginDetailsLiveData = MutableLiveData<SingleEvent<RequestResult<Any?>>>()
    val phoneNumberLiveData = MutableLiveData<String>()
    val verifyLiveData = MutableLiveData<SingleEvent<RequestResult<Any>>>()
    val signUpLiveData = MutableLiveData<SingleEvent<RequestResult<Any>>>()
    val sendOtpLiveData = MutableLiveData<SingleEvent<RequestResult<Any>>>()
    val navigationLiveData = MutableLiveData<SingleEvent<NavigationEvent>>()

    /** OTPs sent from this activity, by SMS and by call together. */
    var otpAttempts = 0

    private fun request(
        result: MutableLiveData<SingleEvent<RequestResult<Any>>>,
        call: suspend () -> Any
    ) {
        result.value = SingleEvent(RequestResult.Loading(null))
        viewModelScope.launch {
            result.value = try {
                SingleEvent(RequestResult.Success(call()))
            } catch (e: Exception) {
                SingleEvent(RequestResult.Error(e))
            }
        }
    }

    /**
     * Sends a new number's sign-up with the stored install referrer; the server sends the number
     * its OTP and answers with the login details the OTP step reads.
     */
    fun sendSignUp(phoneNumber: String) {
        phoneNumberLiveData.value = phoneNumber
        loginDetailsLiveData.value = SingleEvent(RequestResult.Loading(null))
        viewModelScope.launch {
            loginDetailsLiveData.value = try {
                SingleEvent(RequestResult.Success(repo.sendOTPWithUserDetails(phoneNumber)))
            } catch (e: Exception) {
                SingleEvent(RequestResult.Error(e))
            }
        }
    }

    /** Logs in with the typed OTP, or with the whole SMS the OTP came in. */
    fun verifyOtp(phoneNumber: String, otp: String = "", smsBody: String = "") {
        request(verifyLiveData) { repo.loginSignUpUserWithOtp(phoneNumber, otp, smsBody) }
    }

    /** Sends an OTP by "sms" or "call"; screenName tells the server where it was asked for. */
    fun sendOtp(phoneNumber: String, via: String, screenName: String, resend: Boolean = false) {
        request(sendOtpLiveData) { repo.requestOtp(phoneNumber, via, screenName, resend) }
    }

    /** A known account that needs no name or email: fetches its student to finish signing in. */
    fun navigateToSignUp() {
        request(signUpLiveData) { repo.getUserProfile() }
    }

    sealed class NavigationEvent {
        object Completed : NavigationEvent()
        data class Success(val student: EventGsonStudent) : NavigationEvent()
    }
}
