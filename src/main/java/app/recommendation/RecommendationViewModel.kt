/*
 * Loads recommendations for a test and publishes the request state through responseLiveData. Each
 * call launches a viewModelScope coroutine that posts Loading, then Success with the repository's
 * list or Error with the thrown exception.
 */
package app.recommendation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import repository.RecommendationRepository
import com.dornerio.tbapp.network.RequestResult
import kotlinx.coroutines.launch

class RecommendationViewModel(val recommendationRepo: RecommendationRepository) : ViewModel() {

    val responseLiveData = MutableLiveData<RequestResult<Any>>()

    fun getRecommendationResponse(testId: String, type: String) {
        viewModelScope.launch {
            kotlin.runCatching {
                // Setting value directly works because viewModelScope runs on the main thread.
                responseLiveData.value = RequestResult.Loading("")
                val list = recommendationRepo.getRecommendations(testId, type)
                publishList(list)
            }.onFailure {
                responseLiveData.value = RequestResult.Error(it)
            }
        }
    }

    private fun publishList(list: List<Any>) {
        responseLiveData.value = RequestResult.Success(list)
    }
}
