/*
 * Fetches data through the repository on the view model's coroutine scope and publishes each stage
 * to one LiveData: a Loading result first, then Success holding the response or Error holding the
 * caught exception.
 */
package app.enroll

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.BaseRepository
import kotlinx.coroutines.launch

class EnrollNewTestSeriesViewModel : ViewModel() {

    private val repository = BaseRepository()
    val resultLiveData: MutableLiveData<RequestResult<Any>> = MutableLiveData()

    fun getCylaTix() {
        viewModelScope.launch {
            try {
                resultLiveData.value = RequestResult.Loading("")
                val response = repository.getCylaTix()
                resultLiveData.value = RequestResult.Success(response)
            } catch (e: Exception) {
                e.printStackTrace()
                resultLiveData.value = RequestResult.Error(e)
            }
        }
    }

}
