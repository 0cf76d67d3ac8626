/*
 * Loads the un-enrolled course list from UnEnrolledCourseRepo inside viewModelScope. Results are
 * reported through resultLiveData for loading, success and error, and through noCoursesLiveData
 * for an empty list.
 */
package unenroll2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dashboard.UnEnrolledCourseRepo
import com.dornerio.tbapp.network.RequestResult
import kotlinx.coroutines.launch

class UnEnrolledCourseViewModel : ViewModel() {
    private val repository = UnEnrolledCourseRepo()

    val resultLiveData: MutableLiveData<RequestResult<Any>> = MutableLiveData()
    val noCoursesLiveData: MutableLiveData<Boolean> = MutableLiveData()

    fun unEnrollCourses(){
        viewModelScope.launch {
            try {
                resultLiveData.value = RequestResult.Loading("")
                val courseList = repository.getAllClassDataResponse()

                // On an empty list only noCoursesLiveData changes, so resultLiveData keeps its
                // Loading value.
                if(courseList.size > 0){
                    resultLiveData.value = RequestResult.Success(courseList)
                } else {
                    noCoursesLiveData.value = true
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                // Any exception thrown while loading becomes an Error result carrying that
                // exception.
                resultLiveData.value = RequestResult.Error(ex)
            }
        }
    }
}
