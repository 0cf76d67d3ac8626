/*
 * Builds the practice screens' data from the practice, question and pass services, with each call
 * switched to the I/O dispatcher. getPracticeCourses gives the practice tab its list.
 * fetchPracticeList turns one practice's questions and saved responses into the reattempt screen's
 * rows. The two pass methods answer null instead of failing, so the screen can leave out the pass
 * parts. Labels come from the Resources given to the second constructor, and a repository made
 * without them gets empty labels.
 */
package com.dornerio.tbapp.repo.repositories

import android.content.res.Resources
import app.network.api.CytaNoApi
import app.network.api.PracticeApi
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoNewBundle
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoQuestion
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoQuestionState
import com.dornerio.tbapp.models.events.UserPassDetailsData
import com.dornerio.tbapp.models.practice.models.FilterData
import com.dornerio.tbapp.models.practice.models.ReattemptScore
import com.dornerio.tbapp.models.utils.CytaNoQuestionUtil
import com.dornerio.tbapp.models.viewType.PassPageTitle
import com.dornerio.tbapp.resource_module.R
import com.dornerio.tbapp.models.dashboard.PracticeCoursesResponse
import com.dornerio.tbapp.models.practice.models.PracticeHeaderViewType
import com.dornerio.tbapp.network.BaseRepository
import kotlinx.coroutines.withContext

/**
 * The practice tab's list: its header, then one row for each course the student can practise in.
 */
class PracticeRepository() : BaseRepository() {

    /**
     * Created from getRetrofit() on first use, so building the repository creates no service.
     */
    private val api: PracticeApi by lazy { getRetrofit().create(PracticeApi::class.java) }

    suspend fun getPracticeCourses(): PracticeCoursesResponse = withContext(ioDispatcher) {
        val response = api.getPracticeCourses(false)
        // The header always comes first; a response with no data or no courses leaves the header
        // alone in the list.
        PracticeCoursesResponse(listOf<Any>(PracticeHeaderViewType()) + response.data?.courses.orEmpty())
    }

    private var resources: Resources? = null

    /**
     * The property initialisers run in the primary constructor first and set resources to null, so
     * this body must assign it afterwards.
     */
    constructor(resources: Resources) : this() {
        this.resources = resources
    }

    private val cytaNoApi: CytaNoApi by lazy { getRetrofit().create(CytaNoApi::class.java) }

    /**
     * The reattempt screen's rows for one practice: the score of the last attempt, the filter
     * row (one filter a question state, with how many questions are in it) and the questions,
     * each carrying its saved answer and the state it was graded to.
     */
    suspend fun fetchPracticeList(bundle: CytaNoNewBundle): ArrayList<Any> = withContext(ioDispatcher) {
        // Uses the practice id when the bundle has one, else its module id; both the question call
        // and the response call use it.
        val practiceId = bundle.practiceId ?: bundle.moduleId ?: ""
        val questions = cytaNoApi.getMasterclassPracticeQuestions(
            practiceId, bundle.parentId, bundle.parentType, "0", QUESTIONS_LIMIT, ""
        ).blockingGet().cytaNoQuestions.questions
        // Keyed by question id; if two responses share an id, the later one wins.
        val responses = cytaNoApi.getMasterclassQuestionsResponses(
            practiceId, bundle.parentId, bundle.parentType, ""
        ).blockingGet().data.responses.orEmpty().associateBy { it.qid }

        val util = CytaNoQuestionUtil()
        // Numbers start at 1 in server order. The saved response is attached before
        // getQuestionState runs, because the state is graded from the question as it stands at
        // that point.
        questions.forEachIndexed { index, question ->
            util.validateAndStripAll(question)
            question.pageNumber = index + 1
            question.questionNumber = index + 1
            responses[question.id]?.let { question.response = it }
            question.cytaNoQuestionState = util.getQuestionState(question, "en")
        }
        // States that no question is in are absent from this map; count turns them into 0.
        val counts = questions.groupingBy { it.cytaNoQuestionState }.eachCount()
        fun count(state: CytaNoQuestionState) = counts[state] ?: 0

        // Unattempted lumps UNSEEN, SKIPPED and SEEN together. Saved counts bookmarked questions
        // whatever their state, so it overlaps the other filters. For example, 10 questions with 6
        // CORRECT, 2 WRONG, 1 SKIPPED and 1 SEEN give counts of 6, 2, 0 and 2, then the number
        // bookmarked.
        val filters = arrayListOf(
            FilterData(getString(R.string.correct), CytaNoQuestionState.CORRECT, count(CytaNoQuestionState.CORRECT)),
            FilterData(getString(R.string.incorrect), CytaNoQuestionState.WRONG, count(CytaNoQuestionState.WRONG)),
            FilterData(getString(R.string.partially_correct), CytaNoQuestionState.PARTIAL, count(CytaNoQuestionState.PARTIAL)),
            FilterData(
                getString(R.string.unattempted),
                CytaNoQuestionState.UNSEEN,
                count(CytaNoQuestionState.UNSEEN) + count(CytaNoQuestionState.SKIPPED) + count(CytaNoQuestionState.SEEN)
            ),
            FilterData(getString(R.string.saved), CytaNoQuestionState.SAVED, questions.count { it.isBookmarked })
        )

        val items = arrayListOf<Any>()
        // PARTIAL questions fall in no score count, so correct, wrong and skipped can sum to less
        // than totalCount. For example, 3 correct, 1 wrong, 1 partial and 1 skipped out of 6 gives
        // 3, 1, 1 and 6.
        items.add(
            ReattemptScore(
                correctCount = count(CytaNoQuestionState.CORRECT),
                wrongCount = count(CytaNoQuestionState.WRONG),
                skippedCount = count(CytaNoQuestionState.UNSEEN) + count(CytaNoQuestionState.SKIPPED) + count(CytaNoQuestionState.SEEN),
                totalCount = questions.size
            )
        )
        // The whole filter list is a single row, placed between the score and the questions.
        items.add(filters)
        items.addAll(questions)
        items
    }

    private fun getString(id: Int): String = resources?.getString(id) ?: ""

    /** The student's global pass, or null when it can't be had. */
    suspend fun fetchPassDetails(): UserPassDetailsData? = withContext(ioDispatcher) {
        try {
            StudentsRepo().getUserPassDetails()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * The head of the passes page, shown above the reattempt button; null when the page has no
     * title or can't be had.
     */
    suspend fun fetchPassPageTitle(): PassPageTitle? = withContext(ioDispatcher) {
        val page = try {
            api.getPassesPageInfo().data
        } catch (e: Exception) {
            null
        }
        // A page with no title yields null even when its counts are present. Otherwise, absent
        // counts stay null and a missing onlineCourses becomes empty text.
        val title = page?.title ?: return@withContext null
        PassPageTitle(
            title = title,
            mockTests = page.mockTests?.let { PassPageTitle.PassCount(it) },
            onlineCourses = page.onlineCourses ?: "",
            pypCount = page.totalPypCount?.let { PassPageTitle.PassCount(it) },
            activeGlobalPasses = page.activeGlobalPasses?.let { PassPageTitle.PassCount(it) },
            examCount = page.examCountInfo,
            students = null
        )
    }

    companion object {
        /**
         * The limit handed to the question request, kept as a string because the call takes one in
         * that place.
         */
        private const val QUESTIONS_LIMIT = "500"
    }
}
