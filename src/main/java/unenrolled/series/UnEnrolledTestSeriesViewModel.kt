/*
 * Loads the unenrolled test series from the repository and reports the outcome on two LiveData
 * streams: Loading, Success or Error on resultLiveData, and an empty-list notice on
 * messageLiveData.
 */
package unenrolled.series

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.BaseRepository
import kotlinx.coroutines.launch

class UnEnrolledTestSeriesViewModel : ViewModel() {

    val resultLiveData = MutableLiveData<RequestResult<Any>>()
    val messageLiveData = MutableLiveData<String>()
    private val repository = BaseRepository()

    fun fetchUnEnrolledSeries() {
        viewModelScope.launch {
            try {
                resultLiveData.value = RequestResult.Loading("")
                val data = repository.getUnEnrolledSeries()
                // An empty list sets only the message and leaves resultLiveData at Loading, so
                // observers need both streams to leave the loading state.
                if (data.isNotEmpty()) {
                    resultLiveData.value = RequestResult.Success(data)
                } else {
                    messageLiveData.value = "Empty List"
                }
            } catch (e: Exception) {
                e.printStackTrace()
                resultLiveData.value = RequestResult.Error(e)
            }
        }
    }

    /**
     * Starts another fetch even if one is still running.
     */
    fun refresh() {
        fetchUnEnrolledSeries()
    }
}
