/*
 * Runs repository calls on viewModelScope and reports results through LiveData as RequestResult
 * values. Most calls first post Loading with an empty string, then Success with the result or
 * Error with the caught exception. Both course loaders write to courseData, so an observer cannot
 * tell which one produced a value, while goal and curriculum results each have their own LiveData.
 * postJoinGoalLead publishes nothing at all. pageNumber is plain state kept for the lifetime of
 * the ViewModel, across configuration changes.
 */
package pdfviewer

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.Repository
import kotlinx.coroutines.launch

class PDFViewerViewModel: ViewModel() {
    private val repository = Repository()

    val courseData = MutableLiveData<RequestResult<Any>>()
    val goalData = MutableLiveData<RequestResult<Any>>()
    val curriculumData = MutableLiveData<RequestResult<Any>>()

    var pageNumber: Int? = null

    fun getJalvoZaData(goalID: String, projection: String) {
        // Setting value directly is valid because viewModelScope runs on the main dispatcher; the
        // repository call suspends instead of blocking.
        viewModelScope.launch {
            try {
                // mark Loading
                goalData.value = RequestResult.Loading("")
                // load data
                val result = repository.fetchJalvoZa(goalID, projection)
                // mark success
                goalData.value = RequestResult.Success(result)
            } catch (e: Exception) {
                // mark error
                goalData.value = RequestResult.Error(e)
            }
        }
    }

    /**
     * Same Loading, Success or Error flow as the other loaders, but failures are also printed to
     * the stack trace.
     */
    fun postDownloadCurriculum(courseId: String) {
        viewModelScope.launch {
            try{
                curriculumData.value = RequestResult.Loading("")
                val result = repository.downloadCurriculum(courseId)
                curriculumData.value = RequestResult.Success(result)
            }
            catch (e: Exception){
                e.printStackTrace()
                curriculumData.value = RequestResult.Error(e)
            }
        }
    }

    /**
     * Fire and forget: no LiveData changes, so callers get no Loading, Success or Error, and
     * failures are only printed.
     */
    fun postJoinGoalLead(goalId: String) {
        viewModelScope.launch {
            try{
                repository.joinGoal(goalId)
            }
            catch (e: Exception){
                e.printStackTrace()
            }
        }
    }

    fun getSelectCourseData(courseId: String) {
        viewModelScope.launch {
            try {
                // mark Loading
                courseData.value = RequestResult.Loading("")
                // load data
                val result = repository.fetchCourse(courseId)
                // mark success
                courseData.value = RequestResult.Success(result)
            } catch (e: Exception) {
                // mark error
                courseData.value = RequestResult.Error(e)
            }
        }
    }

    /**
     * Same flow as getSelectCourseData but passes projection to the repository; when both run at
     * once, whichever request finishes last sets the final courseData value.
     */
    fun getSelectCourseDataWithProjection(courseId: String, projection: String) {
        viewModelScope.launch {
            try {
                // mark Loading
                courseData.value = RequestResult.Loading("")
                // load data
                val result = repository.fetchCourseWithProjection(courseId, projection)
                // mark success
                courseData.value = RequestResult.Success(result)
            } catch (e: Exception) {
                // mark error
                courseData.value = RequestResult.Error(e)
            }
        }
    }


}
