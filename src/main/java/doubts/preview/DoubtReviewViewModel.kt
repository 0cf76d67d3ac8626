package doubts.preview

import af0.c_2
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dornerio.tbapp.models.misc.AppPostNetworkResponse
import com.dornerio.tbapp.models.viewType.DoubtItemViewType
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.DoubtsRepo
import we0.n
import we0.p_2

class DoubtReviewViewModel(private val repo: DoubtsRepo): ViewModel(){

    /**
     * Holds the latest result of either request, and the fragment observes it.
     */
    val resultLiveData: MutableLiveData<RequestResult<Any>> = MutableLiveData()

    /**
     * A null request posts nothing, neither Success nor Error.
     */
    private fun postRequest(request: n<AppPostNetworkResponse>?){
        request
            ?.s(of0.a_2.c())
            ?.m(ze0.a_2.a())
            ?.a(object : p_2<Any> {
                override fun onSuccess(t: Any) {
                    // LiveData.setValue must be called on the main thread, so the callback has to
                    // arrive there.
                    resultLiveData.setValue(RequestResult.Success(t))
                }

                override fun b(e: Throwable) {
                    resultLiveData.setValue(RequestResult.Error(e))
                }

                override fun c(d: c_2) {}
            })
    }

    /**
     * requireReview receives the caller's "true"/"false" negative flag.
     */
    fun submitAnswer(doubt: DoubtItemViewType, likeStatus: String?, requireReview: String){
        postRequest(repo.voteOnAnswer(doubt, likeStatus, requireReview))
    }

    fun submitBestAnswer(doubtItem: DoubtItemViewType){
        postRequest(repo.reportAnswerRequest(doubtItem))
    }
}
