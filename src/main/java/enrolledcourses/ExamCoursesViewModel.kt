/*
 * Loads the courses of an exam from the repository and publishes each stage through
 * examCoursesResult: first Loading, then either Success with the response or Error with the caught
 * exception. The coroutine runs in viewModelScope, so it is cancelled when the view model is
 * cleared.
 */
package enrolledcourses

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.ExamCoursesRepository
import kotlinx.coroutines.launch

class ExamCoursesViewModel(
    private val repository: ExamCoursesRepository,
    handle: SavedStateHandle,
) : ViewModel() {

    val examCoursesResult = MutableLiveData<RequestResult<Any>>()

    fun fetchExamCourses(examId: String) {
        // Each call starts a separate coroutine without cancelling earlier ones, so overlapping
        // fetches publish in the order they finish. viewModelScope runs on the main dispatcher,
        // which allows setting value directly.
        viewModelScope.launch {
            try {
                examCoursesResult.value = RequestResult.Loading("")
                val result = repository.getExamCoursesResponse(examId)

                examCoursesResult.value = RequestResult.Success(result)
            } catch (e: Exception) {
                e.printStackTrace()
                examCoursesResult.value = RequestResult.Error(e)
            }
        }
    }
}
