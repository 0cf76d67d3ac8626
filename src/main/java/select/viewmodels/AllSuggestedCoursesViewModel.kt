/*
 * Loads the suggested-courses list and publishes each outcome to suggestedCoursesResult as
 * Loading, Success or Error. Construction starts the first load with courseId 0, and retry repeats
 * that path. refreshCourses instead counts the Programs or Courses in the current Success list and
 * passes that count to the repository call as its id argument.
 */
package select.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.models.coursesCategory.Course
import com.dornerio.tbapp.models.coursesCategory.Program
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.SuggestedCoursesRepo
import kotlinx.coroutines.launch

class AllSuggestedCoursesViewModel(private var suggestedCoursesRepo: SuggestedCoursesRepo) : ViewModel() {

    private var courseId: Long = 0

    val suggestedCoursesResult = MutableLiveData<RequestResult<Any>>()

    init {
        loadSuggestedCourses()
    }

    private fun loadSuggestedCourses() {
        suggestedCoursesResult.value = RequestResult.Loading("")
        fetchSuggestedCourses(courseId)
    }

    private fun fetchSuggestedCourses(id: Long) {
        // The request runs on viewModelScope, so it is cancelled with the ViewModel. Any Exception
        // from the repository becomes an Error value instead of propagating.
        viewModelScope.launch {
            try {
                val list = suggestedCoursesRepo.getAllSuggestedCourses(id)
                suggestedCoursesResult.value = RequestResult.Success(list)
            } catch (e: Exception) {
                e.printStackTrace()
                suggestedCoursesResult.value = RequestResult.Error(e)
            }
        }
    }

    /**
     * While the result is Loading or Error, the count is 0. A null list counts as 0.
     */
    private fun countProgramsOrCourses(selected: Boolean): Long {
        return if (selected) {
            (((suggestedCoursesResult.value as? RequestResult.Success<Any>)?.data as List<*>?)?.filterIsInstance<Program>()?.size ?: 0).toLong()
        } else {
            (((suggestedCoursesResult.value as? RequestResult.Success<Any>)?.data as List<*>?)?.filterIsInstance<Course>()?.size ?: 0).toLong()
        }
    }

    /**
     * Unlike retry, this publishes no Loading value first, so the previous Success stays visible
     * until the new result replaces it. Example: a Success holding 4 Programs and 6 Courses, with
     * selected true, requests with 4.
     */
    fun refreshCourses(selected: Boolean) {
        val count = countProgramsOrCourses(selected)
        fetchSuggestedCourses(count)
    }

    fun retry() {
        loadSuggestedCourses()
    }
}
