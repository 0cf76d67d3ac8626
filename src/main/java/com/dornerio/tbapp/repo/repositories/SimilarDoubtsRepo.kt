/*
 * Loads doubts and the doubts and questions similar to them from two Retrofit services and turns
 * the results into items for list screens. Each suspend call moves its network work onto
 * ioDispatcher; the mapping helpers then run on the returned data. createDraftDoubt sends a draft
 * body and replaces the similar-results list in the response with mapped items.
 * getDoubtAndSimilarDoubts fetches one doubt and its similar results together and flattens them
 * into a list with headings. postReview submits feedback, and the doubtCount and questionCount
 * fields grow with each createDraftDoubt call on the same instance.
 */
package com.dornerio.tbapp.repo.repositories

import app.network.api.DoubtApi
import api.SimilarDoubtsService
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.models.doubts.DoubtResponse
import com.dornerio.tbapp.models.doubts.FeedbackBody
import com.dornerio.tbapp.models.doubts.FeedbackResponse
import com.dornerio.tbapp.models.doubts.PostDoubtBody
import com.dornerio.tbapp.models.doubts.similarDoubts.DraftDoubtResponse
import com.dornerio.tbapp.models.doubts.similarDoubts.SimilarDoubtsResponse
import com.dornerio.tbapp.models.misc.DoubtTag
import com.dornerio.tbapp.models.misc.DoubtsItem
import com.dornerio.tbapp.models.misc.User
import com.dornerio.tbapp.models.galveVan.response.BaseResponse
import com.dornerio.tbapp.models.viewType.DoubtItemViewType
import com.dornerio.tbapp.models.viewType.HeadingItemViewType
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.resource_module.R
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class SimilarDoubtsRepo : BaseRepository() {
    private val similarDoubtsService: SimilarDoubtsService = retrofit.create(SimilarDoubtsService::class.java)
    private val doubtsService = retrofit.create(DoubtApi::class.java)
    /**
     * Each result's type is compared with these two strings; an entry matching neither is left out
     * of every built list.
     */
    val questionType = "question"
    val doubtType = "doubt"

    var doubtCount = 0
    var questionCount = 0

    suspend fun createDraftDoubt(postDoubtBody: PostDoubtBody): BaseResponse<DraftDoubtResponse> {
        return withContext(ioDispatcher) {
            // The request is awaited right away, so mapping starts only after the response has
            // arrived.
            val similarDoubts = async { similarDoubtsService.getSimilarDoubts(postDoubtBody) }
            similarDoubts.await().attachDoubtsToResponse()
        }
    }


    suspend fun getDoubtAndSimilarDoubts(userId: String, doubtId: String): ArrayList<Any> {
        return withContext(ioDispatcher) {
            // Both requests start before either is awaited, so they run concurrently and
            // buildSimilarItems runs only once both have finished.
            val doubt = async { doubtsService.getDoubt(doubtId) }
            val similarDoubts =
                    async { similarDoubtsService.getSimilarDoubtsById(doubtId) }

            doubt.await().buildSimilarItems(similarDoubts.await())
        }
    }

    suspend fun postReview(doubtId: String, feedbackId: String, comment: String, feedbackType: String): FeedbackResponse {
        return withContext(ioDispatcher) {
            // The feedback id is sent in the reasons field of the body.
            val feedbackBody = FeedbackBody(
                    reasons = feedbackId,
                    feedbackType = feedbackType,
                    comment = comment
            )

            val feedbackRequest = async { similarDoubtsService.submitFeedback(doubtId, feedbackBody) }
            feedbackRequest.await()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun BaseResponse<DraftDoubtResponse>.attachDoubtsToResponse(): BaseResponse<DraftDoubtResponse> {
        // The unchecked cast compiles because list element types are erased, so the stored list
        // then holds doubt view items and question objects. If doubtsAndQuestions is null but
        // searchResult is not, it becomes an empty list.
        this.data?.searchResult?.doubtsAndQuestions =
                this.data?.searchResult?.doubtsAndQuestions.toDoubtItems() as List<SimilarDoubtsResponse.DoubtAndQuestions>
        return this
    }

    /**
     * Example with three results: [opened doubt, top-similar heading, result 0, other-suggested
     * heading, result 1, result 2]. With one result the second heading is not added; with none,
     * only the opened doubt remains.
     */
    private fun DoubtResponse.buildSimilarItems(similarDoubts: BaseResponse<DraftDoubtResponse>?): ArrayList<Any> {
        val items = arrayListOf<Any>()
        val similarDoubtList = arrayListOf<Any>()
        items.add(this.data?.doubt.toDoubtViewItem(true))

        similarDoubts?.data?.searchResult?.doubtsAndQuestions?.forEachIndexed { index, res ->
            if (index == 0) {
                items.add(HeadingItemViewType(R.string.top_similar_doubts))
                if (res.type == doubtType) {
                    items.add(res.doubt.toDoubtViewItem())
                } else if (res.type == questionType) {
                    // Only questions get the wrapper's score copied here; doubt items keep the
                    // score their own field already holds.
                    res.question.score = res.score
                    items.add(res.question)
                }
            } else {
                // The second heading is added at most once, just before the first result after
                // index 0.
                if (similarDoubtList.isEmpty()) {
                    similarDoubtList.add(HeadingItemViewType(R.string.other_suggested_doubts))
                }

                if (res.type == doubtType) {
                    similarDoubtList.add(res.doubt.toDoubtViewItem())
                } else if (res.type == questionType) {
                    res.question.score = res.score
                    similarDoubtList.add(res.question)
                }

            }
        }

        items.addAll(similarDoubtList)

        return items
    }

    // Marks the first and last entries, counts doubts and questions and maps doubts to view items
    private fun List<SimilarDoubtsResponse.DoubtAndQuestions>?.toDoubtItems(): List<Any> {
        val items: MutableList<Any> = mutableListOf()
        // Both the doubt and the question of an entry are flagged whatever its type, and a
        // one-entry list gets both flags on that entry.
        this?.forEachIndexed { index, doubtAndQuestions ->
            if (index == this.size - 1) {
                doubtAndQuestions.doubt.isLastElement = true
                doubtAndQuestions.question.isLastElement = true
            }
            if (index == 0) {
                doubtAndQuestions.doubt.isFirstElement = true
                doubtAndQuestions.question.isFirstElement = true
            }
            if (doubtAndQuestions.type == doubtType) {
                doubtCount++
                doubtAndQuestions.doubt.score = doubtAndQuestions.score
                items.add(doubtAndQuestions.doubt.toDoubtViewItem())
            } else if (doubtAndQuestions.type == questionType) {
                questionCount++
                doubtAndQuestions.question.score = doubtAndQuestions.score
                items.add(doubtAndQuestions.question)
            }
        }

        return items
    }

    fun DoubtsItem?.toDoubtViewItem(isSimilarDoubt: Boolean = false) = DoubtItemViewType().also {
        it.entityType = this?.entityType
        it.isSimilarDoubt = isSimilarDoubt
        it.answered = this?.answered
        it.upVotes = this?.upVotes
        it.subjectId = this?.subjectId
        it.isUpvoted = this?.liked
        it.isSolved = this?.isSolved
        it.details = this?.details
        it.answersCount = this?.answersCount
        it.id = this?.id
        it.entityId = this?.entityId
        it.user = this?.user
        // The match is exact and case-sensitive against the stored user id.
        it.isMyDoubt = this?.user.isMyDoubt()
        it.isAddedToMyDoubt = this?.addedToMyDoubt
        it.requiresReview = this?.requiresReview
        it.bestAnswerExists = this?.bestAnswerExists
        // True only when modStatus is exactly "answered"; null or any other status gives false.
        it.isModeratorAns = this?.modStatus == "answered"
        it.pageType = "all_doubts_page"
        it.on = timeAgo(this?.on).toString()
        // These two flags always have opposite values, since they compare the same two ids.
        it.canBeDeleted = this?.user?.id == MySharedPreferences.getUserId()
        it.canBeReported = (this?.user?.id != MySharedPreferences.getUserId())
        it.tags = this?.doubtTag.buildTagsText()
        it.doubtTag = this?.doubtTag.firstTag()
        it.isFirstElement = this?.isFirstElement ?: false
        it.isLastElement = this?.isLastElement ?: false
        it.score = this?.score
    }

    /**
     * A null list has no size, so it falls to the else branch and gives "". Example: [topic
     * "algebra", subject "maths"] has its first tag not of type subject, so the result is "Maths >
     * Algebra". Lists of three or more tags also give "".
     */
    private fun ArrayList<DoubtTag>?.buildTagsText(): String = when (this?.size) {
        0 -> ""
        1 -> this[0].name?.capitalize() ?: ""
        2 -> {
            if (this[0].type == "subject")
                "${this[0].name?.capitalize()} > ${this[1].name?.capitalize()}"
            else "${this[1].name?.capitalize()} > ${this[0].name?.capitalize()}"
        }
        else -> ""
    }

    private fun ArrayList<DoubtTag>?.firstTag(): DoubtTag? = when {
        this == null || this.size == 0 -> null
        else -> this[0]
    }

    private fun User?.isMyDoubt(): Boolean = if (this == null) {
        false
    } else {
        this.id.equals(com.dornerio.tbapp.prefs.MySharedPreferences.getUserId(), false)
    }

    // Formats the time elapsed since the given timestamp as "• <n>d/h/m/s"
    private fun timeAgo(tsString: String?): String {
        var formattedTimeAgo = ""

        // The string is parsed to a Date and converted to epoch milliseconds.
        val ts = tsString?.let { DateUtils3.parseDate(it) }?.time

        val now = System.currentTimeMillis()

        // Each value counts whole units since the epoch, so the day, hour and minute boundaries
        // fall on exact multiples of those units.
        val tsLong = TimeUnit.MILLISECONDS.toHours(ts!!)
        val tsLongMins = TimeUnit.MILLISECONDS.toMinutes(ts)
        val tsLongSecs = TimeUnit.MILLISECONDS.toSeconds(ts)
        val tsLongDays = TimeUnit.MILLISECONDS.toDays(ts)

        val nowLong = TimeUnit.MILLISECONDS.toHours(now)
        val nowLongMins = TimeUnit.MILLISECONDS.toMinutes(now)
        val nowLongSecs = TimeUnit.MILLISECONDS.toSeconds(now)
        val nowLongDays = TimeUnit.MILLISECONDS.toDays(now)
        formattedTimeAgo =
                when {
                    // Each branch needs both a different unit count and a gap in the next smaller
                    // unit above its limit. Example: 5 hours apart across a day boundary gives
                    // different days but only 5 hours, so "5h" is chosen. A gap of 30 minutes
                    // within the same hour gives "30m".
                    nowLongDays != tsLongDays && nowLong - tsLong > 23 -> {
                        "${nowLongDays - tsLongDays}d"
                    }
                    nowLong != tsLong && nowLongMins - tsLongMins > 59 -> {
                        "${nowLong - tsLong}h"
                    }
                    nowLongMins != tsLongMins && nowLongSecs - tsLongSecs > 59 -> {
                        "${nowLongMins - tsLongMins}m"
                    }
                    // abs makes a timestamp slightly ahead of now show a positive count of
                    // seconds.
                    nowLongSecs != tsLongSecs -> {
                        "${abs(nowLongSecs - tsLongSecs)}s"
                    }
                    else -> ""
                }
        // When both times fall in the same second the result is just the bullet and a space.
        return ("•" + " " + formattedTimeAgo)
    }

    /**
     * Uppercases the first character and keeps the rest, e.g. "maths" becomes "Maths"; empty and
     * one-character strings such as "a" come back unchanged.
     */
    fun String.capitalize(): String {
        return if (this.length > 1) "${this.substring(0, 1).uppercase()}${this.substring(1)}" else this
    }
}
