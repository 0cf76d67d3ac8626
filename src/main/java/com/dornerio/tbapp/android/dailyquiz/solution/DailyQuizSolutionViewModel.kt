/*
 * Fetches feedbacks through the repository with RxJava, doing the work on the IO scheduler and
 * delivering it on the main thread. It publishes either the Feedbacks or the Throwable on one
 * untyped LiveData, so observers must check the value's type. Subscriptions are held in a
 * CompositeDisposable that onCleared clears, which drops pending callbacks once the ViewModel goes
 * away.
 */
package com.dornerio.tbapp.android.dailyquiz.solution

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dornerio.tbapp.models.commonFeedback.Feedbacks
import com.dornerio.tbapp.models.feedback.FeedbackRequestParams
import com.dornerio.tbapp.repo.repositories.CommonFeedbackRepo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class DailyQuizSolutionViewModel : ViewModel() {

    private val feedbackRepository = CommonFeedbackRepo()
    private val disposables = CompositeDisposable()
    val result : MutableLiveData<Any> = MutableLiveData()

    private fun postFeedbacks(feedbacks: Feedbacks) {
        result.value = feedbacks
    }

    private fun postError(e: Throwable) {
        result.value = e
    }


    fun fetchFeedbacks(feedbackRequestParams: FeedbackRequestParams) {
        // Because of the ?. chain, a null from getFeedbacks skips subscribing and posts nothing to
        // result.
        feedbackRepository.getFeedbacks(feedbackRequestParams)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                Consumer<Feedbacks> { feedbacks: Feedbacks ->
                    postFeedbacks(
                        feedbacks
                    )
                }
            ) { throwable: Throwable -> postError(throwable) }
            ?.let { disposables.add(it) }
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

}
