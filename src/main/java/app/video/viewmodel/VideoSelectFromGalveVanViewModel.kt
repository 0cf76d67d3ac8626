/*
 * Loads suggested courses and reports the progress through resultLiveData. Each call first
 * publishes Loading, then Success with the list or Error with the exception. Every call to
 * getZennoNixData starts a new coroutine in viewModelScope, which is cancelled when the ViewModel
 * is cleared.
 */
package app.video.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.VideoSelectRepo
import kotlinx.coroutines.launch

class VideoSelectFromGalveVanViewModel : ViewModel() {

    val resultLiveData : MutableLiveData<RequestResult<Any>> = MutableLiveData()

    private val repository = VideoSelectRepo()

    private fun postSuccess(list: List<Any>) {
        resultLiveData.value = RequestResult.Success(list)
    }

    fun getZennoNixData() {
        // Loading is set before the coroutine starts, so observers see it before any result.
        // Setting value must happen on the main thread.
        resultLiveData.value = RequestResult.Loading(Any())
        // viewModelScope runs on the main dispatcher, so the later value assignments also happen
        // on the main thread.
        viewModelScope.launch {
            try {
                val videoCourses = repository.getSuggestedCourses()
                postSuccess(videoCourses)
            } catch (exception: Exception) {
                resultLiveData.value = RequestResult.Error(exception)
            }
        }
    }
}
