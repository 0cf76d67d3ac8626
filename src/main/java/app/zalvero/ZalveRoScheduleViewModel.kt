package app.zalvero

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.network.RequestResult
import kotlinx.coroutines.launch

/**
 * The schedule sheet's day view: scheduleLiveData carries the day keys of the course, and
 * zalveRoLiveData the module rows of the day asked for last.
 */
class ZalveRoScheduleViewModel(private val repository: ZalveRoScheduleRepo) : ViewModel() {

    val scheduleLiveData = MutableLiveData<RequestResult<Any>>()
    val zalveRoLiveData = MutableLiveData<RequestResult<Any>>()

    fun loadScheduleDays(courseId: String, projection: String) {
        scheduleLiveData.value = RequestResult.Loading("")
        viewModelScope.launch {
            scheduleLiveData.value = try {
                RequestResult.Success(repository.getScheduleDays(courseId, projection))
            } catch (e: Exception) {
                RequestResult.Error(e)
            }
        }
    }

    /** endDate and startDate bound one day; the rows are built for that day. */
    fun loadSchedule(endDate: String, startDate: String, courseId: String) {
        zalveRoLiveData.value = RequestResult.Loading("")
        viewModelScope.launch {
            zalveRoLiveData.value = try {
                RequestResult.Success(repository.getDaySchedule(startDate, endDate, courseId))
            } catch (e: Exception) {
                RequestResult.Error(e)
            }
        }
    }
}
