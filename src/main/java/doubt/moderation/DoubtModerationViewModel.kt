/*
 * Sends doubt moderation votes and answer comments, and reports each outcome to the UI through its
 * own LiveData. Votes run as an RxJava Single whose subscription is kept in disposables. Comments
 * run as a coroutine in viewModelScope. onCleared disposes the Rx subscriptions when the ViewModel
 * goes away.
 */
package doubt.moderation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.models.misc.AppPostNetworkResponse
import com.dornerio.tbapp.models.viewType.DoubtItemViewType
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.DoubtsRepo
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.launch
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DoubtModerationViewModel(val repository: DoubtsRepo) : ViewModel() {

    val postCommentResult: MutableLiveData<RequestResult<Any>> = MutableLiveData()
    val moderationResult: MutableLiveData<RequestResult<Any>> =
        MutableLiveData()

    private val disposables = CompositeDisposable()

    /**
     * A null request does nothing, so moderationResult keeps its previous value.
     */
    private fun observeResponse(request: Single<AppPostNetworkResponse>?) {
        // Work runs on the io scheduler and results arrive on the main thread, which is required
        // for assigning LiveData.value.
        request?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : SingleObserver<Any> {
                override fun onSubscribe(d: Disposable) {
                    // Stored so onCleared can dispose it and stop callbacks after the ViewModel is
                    // gone.
                    disposables.add(d)
                }
                override fun onSuccess(t: Any) {
                    moderationResult.value = RequestResult.Success(t)
                }

                override fun onError(e: Throwable) {
                    moderationResult.value = RequestResult.Error(e)
                }
            })
    }

    fun moderateDoubt(doubt: DoubtItemViewType, id: String?) {
        // The vote value is always the string "true"; id is passed through unchanged and may be
        // null.
        observeResponse(repository.voteOnAnswer(doubt, id, "true"))
    }

    fun postComment(feedBack: String, answerId: String) {
        // Runs in viewModelScope, so the call is cancelled when the ViewModel is cleared. On
        // failure postCommentResult receives an error.
        viewModelScope.launch {
            try {
                // viewModelScope runs on the main dispatcher, so assigning value directly is
                // allowed here.
                postCommentResult.value =
                    RequestResult.Success(repository.fetchCommentPage(feedBack, answerId))
            } catch (exception: Exception) {
                postCommentResult.value = RequestResult.Error(exception)
            }
        }
    }

    override fun onCleared() {
        // Clearing disposes every stored subscription, so a pending vote response is dropped
        // rather than posted.
        disposables.clear()
        super.onCleared()
    }
}
