package app.courses.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.api.CourseApi
import com.dornerio.tbapp.models.testbookSelect.RequestACallWithCourseId
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.repo.repositories.TestBookSelectRepo
import kotlinx.coroutines.launch

/**
 * The call-back request of a course: finds the student's number, checks the number typed in and
 * sends the request for the course.
 */
class RequestCallViewModel(private val repository: TestBookSelectRepo) : ViewModel() {

    val requestResultLiveData = MutableLiveData<RequestResult<Any>>()
    val mobileNumberLiveData = MutableLiveData<String>()
    val refreshFieldLiveData = MutableLiveData<Unit>()
    val submitNumberLiveData = MutableLiveData<String>()
    val invalidNumberLiveData = MutableLiveData<Unit>()

    private val courseApi: CourseApi by lazy { repository.getRetrofit().create(CourseApi::class.java) }

    /**
     * False until the number field has been opened for typing; an empty number then counts as
     * invalid instead of opening the field again.
     */
    private var fieldShown = false

    /**
     * Posts the stored number, the verified one first, without a leading 91 country code. Nothing
     * is posted when no number is stored.
     */
    fun fetchOtp() {
        val verified = MySharedPreferences.getMobileVerified()
        var number = if (verified.isNullOrEmpty()) MySharedPreferences.getMobile() ?: "" else verified
        if (number.length == 12 && number.startsWith("91")) number = number.substring(2)
        if (number.isNotEmpty()) mobileNumberLiveData.value = number
    }

    fun onFieldShown() {
        fieldShown = true
    }

    /**
     * A 10-digit number goes on to submitNumberLiveData. An empty one opens the field the first
     * time and is invalid after that; any other is invalid.
     */
    fun requestCall(mobileNumber: String) {
        val number = mobileNumber.trim()
        when {
            number.isEmpty() && !fieldShown -> refreshFieldLiveData.value = Unit
            number.length == 10 && number.all { it.isDigit() } -> submitNumberLiveData.value = number
            else -> invalidNumberLiveData.value = Unit
        }
    }

    fun submitMobileNumber(mobileNumber: String, courseId: String) {
        requestResultLiveData.value = RequestResult.Loading(Unit)
        viewModelScope.launch {
            try {
                val response = courseApi.requestCallbackWithCourseId(
                    RequestACallWithCourseId(mobileNumber, courseId),
                    CALLBACK_ACTION
                )
                requestResultLiveData.value = RequestResult.Success(response)
            } catch (e: Exception) {
                requestResultLiveData.value = RequestResult.Error(e)
            }
        }
    }

    companion object {
        /** The callback request's action for a student asking about a course. */
        const val CALLBACK_ACTION = "requestCallback"
    }
}
