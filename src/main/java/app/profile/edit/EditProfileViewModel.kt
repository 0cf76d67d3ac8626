/*
 * Holds the edit-profile form state as observable LiveData fields and runs the profile network
 * calls through a repository. Each request method launches a coroutine in viewModelScope, which is
 * cancelled when the ViewModel is cleared. It reports on its own result field: first Loading, then
 * Success wrapping the repository response or Error wrapping the caught exception. No method reads
 * the form fields, so callers must pass values in explicitly. The code enforces no order between
 * calls, and repeated calls each start a new coroutine writing the same result field.
 */
package app.profile.edit

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.network.RequestResult
import kotlinx.coroutines.launch
import okhttp3.MultipartBody

/**
 * None of the functions in this class write the form fields such as name, mobile or categories;
 * they change only when assigned from outside.
 */
class EditProfileViewModel: ViewModel() {
    val mobileNumber = MutableLiveData<String>()
    val otpSms = MutableLiveData<String>()
    val categories = MutableLiveData<Set<String>>()
    val degrees = MutableLiveData<Set<String>>()
    val name = MutableLiveData<String>()
    val dob = MutableLiveData<String>()
    val pin = MutableLiveData<String>()
    val mobile = MutableLiveData<String>()
    val appType = MutableLiveData<String>()
    val screenName = MutableLiveData<String>()
    /**
     * These start as false and empty rather than null, so observers that read them before any OTP
     * step still get a definite value. mobileVerified holds the verified number itself.
     */
    val otpSent = MutableLiveData(false)
    val mobileVerified = MutableLiveData("")
    val userDetailsResult = MutableLiveData<RequestResult<Any>>()
    /**
     * A plain var rather than LiveData, so changing it notifies no observer; it starts at 0.
     */
    var step = 0

    /**
     * Created with the ViewModel and kept for its lifetime; every request below goes through this
     * one instance.
     */
    private val repository = EditProfileRepo()

    /**
     * Each request method owns exactly one of these result fields. Two overlapping calls to the
     * same method both write it, so observers end on whichever finishes last.
     */
    val constantDataResult = MutableLiveData<RequestResult<Any>>()
    val mobileVerificationResult = MutableLiveData<RequestResult<Any>>()
    val userUpdateResult = MutableLiveData<RequestResult<Any>>()
    val otpEditNumberResult = MutableLiveData<RequestResult<Any>>()
    val confirmOtpResult = MutableLiveData<RequestResult<Any>>()
    val imageUploadResult = MutableLiveData<RequestResult<Any>>()

    val category = MutableLiveData<String>()
    val image = MutableLiveData<String>()
    val email = MutableLiveData<String>()
    /**
     * Flipped on every edit so composables reading it recompose; starts false, never null.
     */
    val profileChanged = MutableLiveData(false)
    /** Set true when the student asks to save while leaving the screen. */
    val saveOnExit = MutableLiveData<Boolean>()
    /** Shown briefly after a number is verified; null hides it. */
    val mobileVerifiedMessage = MutableLiveData<String?>()
    /** The category picked in the category dialog, handed on to the category field. */
    val selectedCategory = MutableLiveData<String>()

    /**
     * An observer sees Loading and then either Success(response) or Error(e). Assigning value
     * directly works because viewModelScope runs on the main dispatcher, where LiveData.setValue
     * must be called.
     */
    fun getUserDetails() {
        viewModelScope.launch {
            try {
                userDetailsResult.value = RequestResult.Loading("Loading")
                // If this throws, the Success line is skipped, and the catch block prints the
                // exception and publishes Error instead.
                val response = repository.getUserDetails()
                userDetailsResult.value = RequestResult.Success(response)
            } catch (e: Exception) {
                e.printStackTrace()
                userDetailsResult.value = RequestResult.Error(e)
            }
        }
    }

    /**
     * Same Loading, Success or Error sequence as above, published on constantDataResult.
     */
    fun getConstantData() {
        viewModelScope.launch {
            try {
                constantDataResult.value = RequestResult.Loading("Loading")
                val response = repository.getConstantData()
                constantDataResult.value = RequestResult.Success(response)
            } catch (e: Exception) {
                e.printStackTrace()
                constantDataResult.value = RequestResult.Error(e)
            }
        }
    }

    /**
     * The parameter shadows the mobileVerified LiveData field inside this function; that field is
     * not updated here.
     */
    fun updateMobileVerificationNumber(mobileVerified: String) {
        viewModelScope.launch {
            try {
                mobileVerificationResult.value = RequestResult.Loading("Loading")
                val response = repository.updateMobileVerificationNumber(mobileVerified)
                mobileVerificationResult.value = RequestResult.Success(response)
            } catch (e: Exception) {
                e.printStackTrace()
                mobileVerificationResult.value = RequestResult.Error(e)
            }
        }
    }

    /**
     * All six values go to updateUserProfile in this order. The matching LiveData fields are not
     * read, so the caller must supply the current values.
     */
    fun updateUserDetails(
        pin: String,
        name: String,
        dob: String,
        category: String,
        degrees: String,
        mobile: String
    ) {
        viewModelScope.launch {
            try {
                userUpdateResult.value = RequestResult.Loading("Loading")
                val response = repository.updateUserProfile(pin, name, dob, category, degrees, mobile)
                userUpdateResult.value = RequestResult.Success(response)
            } catch (e: Exception) {
                e.printStackTrace()
                userUpdateResult.value = RequestResult.Error(e)
            }
        }
    }

    /**
     * All four arguments pass through unchanged; the outcome lands on otpEditNumberResult.
     */
    fun getOTPEditNumber(newMobile: String, onCall: String, appType: String, screenName: String) {
        viewModelScope.launch {
            try {
                otpEditNumberResult.value = RequestResult.Loading("Loading")
                val response = repository.getOTPEditNumber(newMobile, onCall, appType, screenName)
                otpEditNumberResult.value = RequestResult.Success(response)
            } catch (e: Exception) {
                e.printStackTrace()
                otpEditNumberResult.value = RequestResult.Error(e)
            }
        }
    }

    /**
     * Both otp and otpSms are forwarded. The outcome is published on confirmOtpResult, separate
     * from otpEditNumberResult, so the two steps can be observed independently.
     */
    fun confirmOTPEditNumber(otp: String, otpSms: String, mobile: String, screenName: String) {
        viewModelScope.launch {
            try {
                confirmOtpResult.value = RequestResult.Loading("Loading")
                val response = repository.confirmOTPEditNumber(otp, otpSms, mobile, screenName)
                confirmOtpResult.value = RequestResult.Success(response)
            } catch (e: Exception) {
                e.printStackTrace()
                confirmOtpResult.value = RequestResult.Error(e)
            }
        }
    }

    /**
     * The multipart part must already be built by the caller; it is sent to uploadPicture as
     * given.
     */
    fun uploadImage(body: MultipartBody.Part) {
        viewModelScope.launch {
            try {
                imageUploadResult.value = RequestResult.Loading("Loading")
                val response = repository.uploadPicture(body)
                imageUploadResult.value = RequestResult.Success(response)
            } catch (e: Exception) {
                e.printStackTrace()
                imageUploadResult.value = RequestResult.Error(e)
            }
        }
    }
}
