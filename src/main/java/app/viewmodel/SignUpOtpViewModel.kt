package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.LoginSignupRepo
import common.SingleEvent
import kotlinx.coroutines.launch

/**
 * The sign-up steps' shared state, scoped to their activity: the result of storing the name and
 * email a new student gives (an EventSuccessSimpleGson), then the student fetched after it (an
 * EventGsonStudent). Each result is posted as Loading first, then Success or Error, each once.
 */
class SignUpOtpViewModel : ViewModel() {

    private val repo = LoginSignupRepo()
    private val signUpResult = MutableLiveData<SingleEvent<RequestResult<Any?>>>()
    private val studentDetailsResult = MutableLiveData<SingleEvent<RequestResult<Any?>>>()

    fun getSignUpResult(): LiveData<SingleEvent<RequestResult<Any?>>> = signUpResult

    fun getStudentDetailsResult(): LiveData<SingleEvent<RequestResult<Any?>>> = studentDetailsResult

    fun signUp(name: String, email: String) {
        request(signUpResult) { repo.updateEmailName(name, email) }
    }

    fun fetchStudentDetails() {
        request(studentDetailsResult) { repo.getUserProfile() }
    }

    private fun request(
        result: MutableLiveData<SingleEvent<RequestResult<Any?>>>,
        call: suspend () -> Any?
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
}
