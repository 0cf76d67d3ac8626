/*
 * Wraps CommonFeedbackService to fetch feedback lists, fetch feedback forms, submit feedback
 * entities and send solution like/dislike votes. Most calls pass straight through to the service,
 * either as RxJava Observables or as suspend functions. getFeedbackForm is the one that reshapes
 * data: it turns the form response into a lookup keyed by rating through createRateFormMap.
 */
package com.dornerio.tbapp.repo.repositories

import app.network.api.CommonFeedbackService
import com.dornerio.tbapp.models.commonFeedback.FeedbackEntity
import com.dornerio.tbapp.models.commonFeedback.FeedbackForm
import com.dornerio.tbapp.models.commonFeedback.Feedbacks
import com.dornerio.tbapp.models.commonFeedback.Form
import com.dornerio.tbapp.models.feedback.FeedbackEntityRequestBody
import com.dornerio.tbapp.models.feedback.FeedbackFormRequestParams
import com.dornerio.tbapp.models.feedback.FeedbackRequestParams
import com.dornerio.tbapp.models.tests.LikeDislikeOnSolutionPostResponse
import com.dornerio.tbapp.network.BaseRepository
import io.reactivex.Observable
import java.util.HashMap

class CommonFeedbackRepo : BaseRepository() {

    private val feedbackService: CommonFeedbackService = retrofit.create(CommonFeedbackService::class.java)


    /**
     * Indexes forms by each rating they list, so a caller can find the form for a chosen rating. A
     * null or empty form list gives an empty map, and forms without ratings are skipped. A rating
     * shared by several forms goes to the last one: forms A [1,2] and B [2,3] give {1: A, 2: B, 3:
     * B}.
     */
    private fun createRateFormMap(rateForm: FeedbackForm): HashMap<Int, Form> {
        val rateFormMap = HashMap<Int, Form>()
        if (rateForm.data?.forms == null || rateForm.data.forms?.size!! <= 0) {
            return rateFormMap
        }
        for (form in rateForm.data.forms!!) {
            if ((form.ratings?.size ?: 0) <= 0) {
                continue
            }
            for (rating in form.ratings!!) {
                rateFormMap[rating] = form
            }
        }
        return rateFormMap
    }

    /**
     * Same query as getFeedbacks, but it suspends and returns the result directly instead of
     * through an Observable.
     */
    suspend fun fetchFeedbacks(data: FeedbackRequestParams): Feedbacks {
        return feedbackService.getFeedbacks(data.docId, data.collection, data.type, data.innerType)
    }

    fun getFeedbackForm(feedbackFormRequestParams: FeedbackFormRequestParams): Observable<HashMap<Int, Form>> {
        val feedbackForm = feedbackService.getFeedbackForm(feedbackFormRequestParams.docId, feedbackFormRequestParams.collection, feedbackFormRequestParams.type)
        return feedbackForm.map { rateForm -> createRateFormMap(rateForm) }
    }

    fun getFeedbacks(feedbackRequestParams: FeedbackRequestParams): Observable<Feedbacks> {
        return feedbackService.getFeedbackList(feedbackRequestParams.docId, feedbackRequestParams.collection, feedbackRequestParams.type, feedbackRequestParams.innerType)
    }

    fun submitFeedbackEntity(feedbackEntityRequestBody: FeedbackEntityRequestBody): Observable<FeedbackEntity> {
        return feedbackService.postFeedbackEntity(feedbackEntityRequestBody)
    }

    /**
     * Suspends until the service answers. Unlike the Observable methods here, a failed call
     * reaches the calling coroutine as a thrown exception rather than an error event.
     */
    suspend fun postSolutionLikeDislike(docId: String, collection: String, type: String): LikeDislikeOnSolutionPostResponse {
        return feedbackService.upvoteQuestion(docId, collection, type)
    }
}
