/*
 * Sends answer votes and best-answer requests through DoubtsRepo on an IO thread, then publishes
 * each outcome to resultLiveData on the main thread as Success or Error. Subscriptions are
 * collected in a CompositeDisposable that onCleared clears, so pending requests stop delivering
 * once the view model ends. No Loading state is ever posted.
 */
package doubts.preview

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dornerio.tbapp.models.misc.AppPostNetworkResponse
import com.dornerio.tbapp.models.viewType.DoubtItemViewType
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.DoubtsRepo
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DoubtReviewViewModel(private val repo: DoubtsRepo): ViewModel(){

    val resultLiveData: MutableLiveData<RequestResult<Any>> = MutableLiveData()

    private val disposables = CompositeDisposable()

    /**
     * A null request does nothing and emits no result.
     */
    private fun postRequest(request: Single<AppPostNetworkResponse>?){
        request
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : SingleObserver<Any> {
                override fun onSuccess(t: Any) {
                    resultLiveData.setValue(RequestResult.Success(t))
                }

                override fun onError(e: Throwable) {
                    resultLiveData.setValue(RequestResult.Error(e))
                }

                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }
            })
    }

    fun submitAnswer(doubt: DoubtItemViewType, likeStatus: String?, requireReview: String){
        postRequest(repo.voteOnAnswer(doubt, likeStatus, requireReview))
    }

    fun submitBestAnswer(doubtItem: DoubtItemViewType){
        // firstOrError takes the first item from the repo's stream; if the stream completes empty,
        // the observer gets an Error.
        postRequest(repo.reportAnswerRequest(doubtItem)?.firstOrError())
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
