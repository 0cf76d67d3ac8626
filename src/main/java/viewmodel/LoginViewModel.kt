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
 * The login screen's state, shared by its steps: the login details of the number or email typed
 * (then the OTP requests) in loginResult, the token in tokenResult, the student in
 * studentResult, and where to go next in navigationEvent and forgotPasswordEvent.
 */
class LoginViewModel(private val repo: LoginSignupRepo) : ViewModel() {

    val loginResult = MutableLiveData<SingleEvent<RequestResult<Any?>>>()
    val tokenResult = MutableLiveData<SingleEvent<RequestResult<Any?>>>()
    val studentResult = MutableLiveData<SingleEvent<RequestResult<Any?>>>()
    val navigationEvent = MutableLiveData<SingleEvent<LoginEvents>>()
    val forgotPasswordEvent = MutableLiveData<SingleEvent<Navigation>>()

    private var otpResendCount = 0

    fun getOtpResendCount(): Int = otpResendCount

    fun setOtpResendCount(count: Int) {
        otpResendCount = count
    }

    /**
     * Posts Loading (unless showLoader is false), then the request's answer or its error, to
     * result.
     */
    private fun request(
        result: MutableLiveData<SingleEvent<RequestResult<Any?>>>,
        showLoader: Boolean = true,
        call: suspend () -> Any?
    ) {
        if (showLoader) result.value = SingleEvent(RequestResult.Loading(null))
        viewModelScope.launch {
            result.value = try {
                SingleEvent(RequestResult.Success(call()))
            } catch (e: Exception) {
                SingleEvent(RequestResult.Error(e))
            }
        }
    }

    /** Asks how the typed number or email signs in; the answer goes to loginResult. */
    fun getLoginDetails(emailOrNumber: String) {
        otpResendCount = 0
        request(loginResult) { repo.getLoginDetails(emailOrNumber) }
    }

    /**
     * Sends an OTP by "sms" or "call"; screenName tells the server where it was asked for. Every
     * send after the first is a resend.
     */
    fun requestOtp(emailOrNumber: String?, via: String, screenName: String, showLoader: Boolean = true) {
        val resend = otpResendCount > 1
        request(loginResult, showLoader) {
            repo.requestOtp(emailOrNumber ?: "", via, screenName, resend)
        }
    }

    /** Logs in with the typed OTP, or with the whole SMS the OTP came in. */
    fun verifySmsOtp(emailOrNumber: String?, otp: String = "", msgBody: String = "") {
        request(tokenResult) { repo.loginSignUpUserWithOtp(emailOrNumber ?: "", otp, msgBody) }
    }

    fun loginWithPassword(emailOrNumber: String?, password: String) {
        request(tokenResult) { repo.loginUser(emailOrNumber ?: "", password) }
    }

    fun fetchStudentDetails() {
        request(studentResult) { repo.getUserProfile() }
    }

    sealed class LoginEvents {
        object RequestNameAndEmail : LoginEvents()
        data class NavigateToHomeEvent(val student: EventGsonStudent) : LoginEvents()
    }

    sealed class Navigation {
        object ForgotPassword : Navigation()
    }
}
