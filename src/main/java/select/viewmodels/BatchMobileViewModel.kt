package select.viewmodels

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.api.CourseApi
import com.dornerio.tbapp.models.testbookSelect.RequestACallWithCourseId
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.network.RequestResult
import kotlinx.coroutines.launch

/**
 * The new-batch request of a select course: the student leaves a mobile number and is called
 * back when the next batch of the course starts.
 */
class BatchMobileViewModel(private val resources: Resources) : ViewModel() {

    private val courseApi: CourseApi = BaseRepository().getRetrofit().create(CourseApi::class.java)

    private val requestResult = MutableLiveData<RequestResult<Any>>()

    fun getRequestResult(): LiveData<RequestResult<Any>> = requestResult

    fun requestNewBatch(courseId: String, mobile: String) {
        requestResult.value = RequestResult.Loading(Unit)
        viewModelScope.launch {
            try {
                val response = courseApi.requestCallbackWithCourseId(
                    RequestACallWithCourseId(mobile, courseId),
                    NEW_BATCH_ACTION
                )
                requestResult.value = RequestResult.Success(response)
            } catch (e: Exception) {
                requestResult.value = RequestResult.Error(e)
            }
        }
    }

    companion object {
        /** The callback request's action for a student waiting for a course's next batch. */
        const val NEW_BATCH_ACTION = "newBatch"
    }
}
