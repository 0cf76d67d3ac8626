/*
 * Loads exam details and a video list through ElraTraRepository in viewModelScope coroutines, and
 * publishes each outcome on its own LiveData as Loading, then Success or Error. The two loads are
 * independent: each writes only its own LiveData, and any Exception thrown by the repository
 * becomes an Error on that LiveData. detailsResult carries the whole ExamDetailsResponse, while
 * videosResult carries only the response's items.
 */
package app.elratra

import android.content.res.Resources
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.models.exam.examDetailResponse.ExamDetailsResponse
import com.dornerio.tbapp.models.exam.elraTra.models.ExamVideoListReponse
import com.dornerio.tbapp.network.RequestResult
import app.dashboard.ElraTraRepository
import kotlinx.coroutines.launch

class ElraTraListViewModel(private val resources: Resources) : ViewModel() {

    val repository = ElraTraRepository(resources)

    val detailsResult = MutableLiveData<RequestResult<Any?>>()
    val videosResult = MutableLiveData<RequestResult<Any?>>()

    private fun onDetailsLoaded(response: ExamDetailsResponse) {
        detailsResult.value = RequestResult.Success(response)
    }

    private fun onVideosLoaded(response: ExamVideoListReponse) {
        videosResult.value = RequestResult.Success(response.items)
        Log.d("in vm ","successs")
    }

    fun getTargetDetails(examId: String) {
        detailsResult.value = RequestResult.Loading("loading")
        viewModelScope.launch {

            try {
                val beans = repository.getExamDetails(examId)
                onDetailsLoaded(beans)
            } catch (e: Exception) {
                detailsResult.value = RequestResult.Error(e)
            }
        }
    }

    fun getVideosList(examId: String) {

        viewModelScope.launch {
            try {
                // Here Loading is set inside the launched block, whereas getTargetDetails sets it
                // before launching.
                videosResult.value = RequestResult.Loading("loading")
                val beans = repository.getElraTra(examId)
                onVideosLoaded(beans)
                Log.d(" m ","klnlk")
            } catch (e: java.lang.Exception) {
                videosResult.value = RequestResult.Error(e)
                Log.d("errero","gjhgh")
            }
        }
    }
}
