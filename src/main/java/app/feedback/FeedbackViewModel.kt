/*
 * Runs each feedback request on the IO scheduler, delivers its result on the main thread into one
 * of two LiveData, and keeps each subscription in a CompositeDisposable that onCleared empties.
 * Since each LiveData holds either the result or a Throwable, observers must check the value's
 * type before using it.
 */
package app.feedback

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dornerio.tbapp.models.feedback.FeedbackEntityRequestBody
import com.dornerio.tbapp.models.feedback.FeedbackFormRequestParams
import com.dornerio.tbapp.repo.repositories.CommonFeedbackRepo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Loads the feedback forms and posts ratings for CommonFeedbackBottomSheet. Each result LiveData
 * carries either the loaded value or the Throwable of a failed request.
 */
class FeedbackViewModel(private val repository: CommonFeedbackRepo) : ViewModel() {

    private val disposables = CompositeDisposable()
    /**
     * Typed Any? so one value can hold either the loaded forms or the request's Throwable.
     */
    private val feedbackFormResult = MutableLiveData<Any?>()
    private val feedbackEntityResult = MutableLiveData<Any?>()

    fun getFeedbackFormResult(): LiveData<Any?> = feedbackFormResult

    fun getFeedbackEntityResult(): LiveData<Any?> = feedbackEntityResult

    /**
     * Each call starts a new request without cancelling earlier ones; whichever finishes last sets
     * the value.
     */
    fun fetchFeedbackForm(params: FeedbackFormRequestParams) {
        disposables.add(
            repository.getFeedbackForm(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { formsByRating -> feedbackFormResult.value = formsByRating },
                    { throwable -> feedbackFormResult.value = throwable }
                )
        )
    }

    fun postFeedbackEntity(body: FeedbackEntityRequestBody) {
        disposables.add(
            repository.submitFeedbackEntity(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { entity -> feedbackEntityResult.value = entity },
                    { throwable -> feedbackEntityResult.value = throwable }
                )
        )
    }

    override fun onCleared() {
        // Disposing the pending requests stops their callbacks from setting the LiveData after the
        // view model is gone.
        disposables.clear()
        super.onCleared()
    }
}
