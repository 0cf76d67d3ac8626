/*
 * Turns doubts-backend responses into list rows for the doubt feed, the "my answers" list and a
 * doubt's detail screen, and keeps those rows so each new page is appended to the earlier ones.
 * Suspend methods call DoubtApi on the IO dispatcher, private mappers build DoubtItemViewType
 * rows, and copy-on-write helpers swap a new list into doubtItems, myAnswerItems or listItems.
 * Paging cursors are read from that kept state, so results depend on earlier calls on the same
 * instance. Votes and moderation actions return Rx Observables instead.
 */
package com.dornerio.tbapp.repo.repositories

import android.util.Log
import app.network.api.DoubtApi
import doubt.DoubtAttachments
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dornerio.tbapp.database.AppDatabase
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.models.bundles.DeleteDoubtBundle
import com.dornerio.tbapp.models.bundles.activities.DoubtGoalBundle
import com.dornerio.tbapp.models.dnd.DoubtDescription
import com.dornerio.tbapp.models.dnd.tag.TagFilterBody
import com.dornerio.tbapp.models.doubts.DoubtImageResponse
import com.dornerio.tbapp.models.doubts.DoubtResponse
import com.dornerio.tbapp.models.doubts.DoubtsResponseOnAnalysis
import com.dornerio.tbapp.models.doubts.PostDoubtBody
import com.dornerio.tbapp.models.doubts.SelectedDoubtTag
import com.dornerio.tbapp.models.doubts.UploadImageResponse
import com.dornerio.tbapp.models.doubts.answer.AnswersItem
import com.dornerio.tbapp.models.doubts.answer.DoubtAnswerResponse
import com.dornerio.tbapp.models.doubts.answer.PostAnswerRequestBody
import com.dornerio.tbapp.models.doubts.answer.PostAnswerResponse
import com.dornerio.tbapp.models.doubts.comments.CommentItem
import com.dornerio.tbapp.models.doubts.comments.CommentResponse
import com.dornerio.tbapp.models.doubts.comments.PostCommentRequestBody
import com.dornerio.tbapp.models.doubts.comments.PostCommentResponse
import com.dornerio.tbapp.models.misc.Details
import com.dornerio.tbapp.models.doubts.similarDoubts.DraftDoubtResponse
import com.dornerio.tbapp.models.exam.examScreen.StringUtil
import com.dornerio.tbapp.models.misc.AppPostNetworkResponse
import com.dornerio.tbapp.models.misc.DoubtTag
import com.dornerio.tbapp.models.misc.DoubtsItem
import com.dornerio.tbapp.models.misc.DoubtsResponse
import com.dornerio.tbapp.models.misc.User
import com.dornerio.tbapp.models.myAnswer.MyAnswerResponse
import com.dornerio.tbapp.models.purchasedCourse.subjectFilter.SubjectFilter
import com.dornerio.tbapp.models.telleVel.BlockDoubtUserBody
import com.dornerio.tbapp.models.telleVel.TelleVelResponse
import com.dornerio.tbapp.models.students.StudentTarget
import com.dornerio.tbapp.models.galveVan.response.BaseResponse
import com.dornerio.tbapp.models.viewType.DoubtItemViewType
import com.dornerio.tbapp.models.viewType.HeadingItemViewType
import com.dornerio.tbapp.models.viewType.NoAnswerItemViewType
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.telleVel.data.models.request.TelleVelBody
import com.dornerio.tbapp.resource_module.R
import dao.DoubtDao
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import io.reactivex.Observable
import io.reactivex.Single
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class DoubtsRepo : BaseRepository() {

    /**
     * Set by mapDoubts and mapMyAnswers before they map anything, then read by every mapper to
     * attach a SubjectFilter by subjectId; null until one of them runs.
     */
    private var subjectFilters: HashMap<String, SubjectFilter>? = null
    /**
     * Copy of the review flag of the doubt most recently passed to mapDoubtItem; mapAnswer stamps
     * it on each answer row, so answers inherit the flag of whichever doubt was mapped last.
     */
    private var requiresReview = false
    /**
     * Offset for the next answers page; updateReachedEnd raises it only when a full page arrives,
     * and no method in this class lowers it, so buildAnswerScreen treats zero as "first page".
     */
    internal var answersLoaded = 0
    /**
     * True once an answers page came back shorter than answersPageSize.
     */
    private var reachedEnd: Boolean = false
    /**
     * Repo-wide flag set by updateCommentsState when any answer's comment page comes back short;
     * per-answer state lives in commentsFetchedMap.
     */
    private var allCommentsFetched = false

    internal val retrofitService = getRetrofit().create(DoubtApi::class.java)
    /**
     * Loads the goal- or exam-specific SubjectFilter map used by fetchAnswersPage and
     * subjectFiltersFetcher.
     */
    internal val doubtHelper = SubjectFilterRepo()
    /**
     * Rows of the doubt feed; replaced, never mutated in place, so every list handed out stays
     * unchanged after later calls.
     */
    private var doubtItems = arrayListOf<DoubtItemViewType>()
    /**
     * Local store of subject tags and their selectable children, read by selectedTagsJson and
     * hasSubjects.
     */
    private var doubtDao: DoubtDao = AppDatabase.getInstance().doubtDao()

    /**
     * Rows of the "my answers" list; its size is the offset sent for the next page in
     * fetchAnswersPage.
     */
    private var myAnswerItems = arrayListOf<DoubtItemViewType>()
    /**
     * Holds the display label built by tagsLabel for the last doubt mapped, which mapAnswer copies
     * into each answer row's tags.
     */
    private var tagsJson = ""
    /**
     * Page size for answers and my-answers requests; also the threshold in updateReachedEnd that
     * decides whether more pages exist.
     */
    internal var answersPageSize = 5

    /**
     * Rows of the detail screen in display order: the doubt header, heading rows, answer rows,
     * each answer's comment rows and an optional no-answer row.
     */
    private var listItems = arrayListOf<Any>()
    /**
     * Comments already loaded per answer id, summed across pages by addCommentCount.
     */
    private var commentCounts = hashMapOf<String, Int>()
    /**
     * Comments requested per page; a page of at least this many means more may follow, and answers
     * with more replies than this show a load-more control.
     */
    internal var commentPageSize = 2
    /**
     * Answer id to "all comments loaded"; only true values are written here, by
     * updateCommentsState.
     */
    private var commentsFetchedMap = hashMapOf<String, Boolean>()

    /**
     * Returns the live map itself, so a caller sees later updates.
     */
    fun getCommentsFetchedMap(): HashMap<String, Boolean> {
        return commentsFetchedMap
    }

    /**
     * Loads one page of the user's own answers and appends it to myAnswerItems.
     */
    suspend fun fetchAnswersPage(
        page: String,
        doubtId: String,
        appScreen: String,
        topicSelectorBundle: DoubtGoalBundle
    ): Any {
        return withContext(getIoDispatcher()) {
            // The filter map is loaded before the request so mapMyAnswers can store it in
            // subjectFilters and attach a SubjectFilter to each row.
            val filters = doubtHelper.loadSubjectFilterMap(topicSelectorBundle.goalId)
            // The offset is the number of rows already held, so a second call after a page of 5
            // asks from offset 5.
            val myAnswers = retrofitService.getMyAnswers(null, doubtId, myAnswerItems.size, answersPageSize, null, null)
            mapMyAnswers(myAnswers, filters, page, appScreen)
        }
    }

    /**
     * Fetches one feed page and appends its rows to doubtItems, with pageType fixed to
     * "all_doubts_page".
     */
    suspend fun fetchDoubtsPage(
        url: String,
        page: String,
        doubtId: String,
        code: Int,
        size: Int,
        order: String,
        examScreen: String,
        filters: String?,
        clearCache: String
    ): List<DoubtItemViewType> = withContext(getIoDispatcher()) {
        val response = fetchDoubtsResponse(
            url,
            page,
            code,
            size,
            order,
            doubtId,
            filters,
            clearCache,
            examScreen
        )
        // Passes the current subjectFilters back in, so the feed keeps whatever map was last
        // stored by a mapper.
        mapDoubts(response, subjectFilters, "all_doubts_page", examScreen)
    }

    /**
     * Uploads one image part and returns the server's response unchanged.
     */
    suspend fun uploadDoubtImage(
        image: MultipartBody.Part
    ): DoubtImageResponse {
        return withContext(getIoDispatcher()) {
            // Starting the call with async and awaiting it at once behaves like a direct call
            // inside the IO context.
            val uploadDeferred = async { retrofitService.uploadDoubtImage(image) }
            uploadDeferred.await()
        }
    }

    suspend fun uploadImage(
        image: MultipartBody.Part
    ): UploadImageResponse {
        return withContext(getIoDispatcher()) {
            val uploadDeferred = async { retrofitService.uploadStudentImage(image) }
            uploadDeferred.await()
        }
    }

    /**
     * Sends the answer built from the add-answer form rows; detailsOf picks the text and
     * attachment list out of them.
     */
    suspend fun postAnswer(
        doubtId: String,
        responses: ArrayList<*>,
        navigationBundle: Any
    ): PostAnswerResponse {
        return withContext(getIoDispatcher()) {
            retrofitService.postAnswer(doubtId, PostAnswerRequestBody(detailsOf(responses)))
        }
    }

    /**
     * Chooses the request by screen: the exact string "Exam Screen" gives the target-doubts call,
     * anything else the global feed. It switches no dispatcher itself; fetchDoubtsPage calls it on
     * the IO dispatcher, where the synchronous DAO read inside selectedTagsJson runs.
     */
    suspend fun fetchDoubtsResponse(
        url: String,
        page: String,
        code: Int,
        size: Int,
        order: String,
        doubtId: String,
        feedSubjectIds: String?,
        excludeSubjectIds: String?,
        examScreen: String
    ): DoubtsResponse {
        return when {
            examScreen == "Exam Screen" -> {
                retrofitService.getTargetDoubts(page, code, size, page)
            }
            else -> {
                // The global feed is paged by cursor: lastDoubtId is the id of the last row
                // already in doubtItems, or "" for the first page, and selectedTagsJson adds the
                // user's tag filter.
                retrofitService.getGlobalDoubts(
                    url,
                    page,
                    code,
                    size,
                    order,
                    lastDoubtId(),
                    selectedTagsJson(),
                    excludeSubjectIds.orEmpty()
                )
            }
        }
    }

    /**
     * Posting is two requests in a fixed order: createDoubt makes a draft, and postDoubt publishes
     * that draft's id with the chosen tags.
     */
    suspend fun postDoubtDirectly(
        postBody: PostDoubtBody,
        selectedDoubtTags: ArrayList<SelectedDoubtTag>
    ): Any {
        return withContext(getIoDispatcher()) {
            val draftDoubtFetcher = async { retrofitService.createDoubt(postBody) }
            val draftDoubtResponse = draftDoubtFetcher.await()
            // The second request needs this id, so it runs only after the first has completed.
            val draftDoubtId = draftDoubtId(draftDoubtResponse)
            val postDoubtId = async { retrofitService.postDoubt(draftDoubtId, selectedDoubtTags) }
            val postDoubtResponse = postDoubtId.await()
            postDoubtResponse
        }
    }

    /**
     * Falls back to "" when the response has no data, doubt or id.
     */
    private fun draftDoubtId(draftDoubtResponse: BaseResponse<DraftDoubtResponse>): String {
        return draftDoubtResponse.data?.doubt?.id ?: ""
    }

    /**
     * Sends the telleVel request and returns the server's response unchanged.
     */
    suspend fun telleVel(telleVelBody: TelleVelBody): TelleVelResponse {
        return withContext(getIoDispatcher()) {
            val reportDeferred = async { retrofitService.telleVel(telleVelBody) }
            reportDeferred.await()
        }
    }

    /**
     * Sends the block request on the IO dispatcher and returns the response unchanged.
     */
    suspend fun blockDoubtUser(telleVelBody: BlockDoubtUserBody): TelleVelResponse =
        withContext(getIoDispatcher()) {
            retrofitService.blockDoubtUser(telleVelBody)
        }

    /**
     * Dashboard rows are mapped fresh and are not added to doubtItems, so they do not move the
     * feed's paging cursor.
     */
    suspend fun getDashBoardDoubts(
        globalDoubts: String,
        subjects: String
    ): List<DoubtItemViewType> {
        return withContext(getIoDispatcher()) {
            val dashboardDoubts = async {
                retrofitService.getDashboardDoubts(globalDoubts, subjects)
            }
            val doubtsResponse = dashboardDoubts.await()
            mapDoubtsToItems(doubtsResponse, "all_doubts_page")
        }
    }

    /**
     * Loads the next comment page for one answer and splices it into listItems under that answer.
     */
    suspend fun getComment(commentsUrl: String): ArrayList<Any> {
        return withContext(getIoDispatcher()) {
            val commentsFetcher = async {
                // The offset is always 0; paging relies on the cursor, which is the commentId of
                // whatever row is currently last in listItems.
                retrofitService.getComment(commentsUrl, 0, commentPageSize, commentsLastItem())
            }
            val doubtsResponse = commentsFetcher.await()
            attachComments(doubtsResponse)
        }
    }

    /**
     * Builds the add-answer form: the doubt header, a description row and an attachments row,
     * which detailsOf later reads back.
     */
    suspend fun getAddAnswer(doubtId: String, fromExamScreen: Boolean): ArrayList<Any> {
        return withContext(getIoDispatcher()) {
            val doubtDeferred = async { retrofitService.getDoubt(doubtId) }
            buildAnswerItems(doubtDeferred.await(), doubtId, fromExamScreen)
        }
    }

    /**
     * Same form as getAddAnswer but with the reply hint, and the header carries the answer being
     * replied to.
     */
    suspend fun getAddComment(
        doubtId: String,
        answerId: String,
        fromExamScreen: Boolean
    ): ArrayList<Any> {
        return withContext(getIoDispatcher()) {
            val doubtDeferred = async { retrofitService.getDoubt(doubtId) }
            buildCommentItems(doubtDeferred.await(), answerId, fromExamScreen)
        }
    }

    /**
     * Requests the doubt and its next answers page concurrently, then appends the resulting rows
     * to listItems.
     */
    suspend fun fetchDoubtComments(
        doubtId: String,
        details: String,
        fromExamScreen: Boolean
    ): ArrayList<Any> {
        return withContext(getIoDispatcher()) {
            val doubtDeferred = async { retrofitService.getDoubt(doubtId) }
            val answersDeferred = async {
                // Answer paging uses both the answersLoaded offset and the answerId of the last
                // row in listItems as cursor.
                retrofitService.getDoubtAnswers(doubtId, answersLoaded, answersPageSize, answerDoubtLastItemId())
            }
            // Passes null filters, so the header row built here gets no SubjectFilter.
            buildAnswerScreen(doubtDeferred.await(), null, answersDeferred.await(), fromExamScreen)
        }
    }

    /**
     * navigationBundle's toString() fills the same request slot that postReply fills with the
     * answer id.
     */
    suspend fun postComment(details: ArrayList<*>, navigationBundle: Any): PostCommentResponse {
        return withContext(getIoDispatcher()) {
            retrofitService.postComment(PostCommentRequestBody(navigationBundle.toString(), detailsOf(details)))
        }
    }

    /**
     * Posts a plain-text reply with no attachments to the given answer.
     */
    suspend fun postReply(answerId: String, details: String): PostCommentResponse {
        return withContext(getIoDispatcher()) {
            retrofitService.postComment(PostCommentRequestBody(answerId, Details(text = details)))
        }
    }

    /**
     * Rebuilds listItems with a new comment page placed directly under the answer it belongs to.
     * The answer is identified by the first comment's entityId; an empty or null page yields "",
     * so usually no answer row matches, the list is copied unchanged and no comment state is
     * updated.
     */
    private fun attachComments(doubtsResponse: CommentResponse?): ArrayList<Any> {
        val copy = arrayListOf<Any>()
        val parentId = doubtsResponse?.data?.answers?.firstOrNull()?.entityId ?: ""

        for (doubtItem in listItems) {
            if (doubtItem is DoubtItemViewType) {
                if (doubtItem.type == DOUBTS_DETAILS_ANSWERS) {
                    if (doubtItem.answerId == parentId) {
                        copy.add(doubtItem)
                        // Reverses the response's own list in place before mapping, then inserts
                        // the page right after the answer, ahead of any comment rows already below
                        // it.
                        doubtsResponse?.data?.answers?.let { answerItems ->
                            answerItems.reverse()
                            copy.addAll(mapComments(answerItems, doubtItem.answerId))
                            // Runs after mapComments on purpose: mapComments reads commentCounts
                            // to set lastItem, and this call then adds the new page to that count.
                            updateCommentsState(answerItems, doubtItem)
                        }
                        continue
                    }
                }
                copy.add(doubtItem)
            } else {
                copy.add(doubtItem)
            }
        }

        listItems = copy

        return copy
    }

    /**
     * A page of at least commentPageSize means more may exist; with page size 2, a page of 2 adds
     * 2 to the count and keeps loading, while a page of 1 marks this answer complete.
     */
    private fun updateCommentsState(
        answerItems: ArrayList<CommentItem>,
        doubtItem: DoubtItemViewType
    ) {
        if (!answerItems.isNullOrEmpty() && answerItems.size >= commentPageSize) {
            addCommentCount(doubtItem.answerId, answerItems.size)
            doubtItem.allCommentsFetched = false
        } else {
            allCommentsFetched = true
            doubtItem.allCommentsFetched = true
            commentsFetchedMap[doubtItem.answerId ?: ""] = allCommentsFetched
        }

        // Set in both branches, so an answer that has had a page spliced in is marked as holding
        // comments even when the page was short.
        doubtItem.containComments = true
    }

    /**
     * Maps comments to rows; each row's answerId is the comment's entityId, which lets
     * removeAnswer and updateBestAnswer reach comments through their answer.
     */
    private fun mapComments(
        items: ArrayList<CommentItem>,
        parentId: String?
    ): ArrayList<Any> {
        val doubtItems = arrayListOf<Any>()
        items.forEachIndexed { index, commentItem ->
            val doubtItem = DoubtItemViewType()
            doubtItem.upVotes = commentItem.upVotes
            doubtItem.upvoted = commentItem.upVoted
            doubtItem.details = commentItem.details
            doubtItem.bestAnswer = commentItem.isBestAnswer
            doubtItem.commentId = commentItem.id
            doubtItem.answerId = commentItem.entityId
            doubtItem.user = commentItem.user
            doubtItem.type = DOUBTS_DETAILS_COMMENTS
            doubtItem.pageType = "doubt_page"
            doubtItem.id = commentItem.did
            // Parsed as (count ?: 0) == 0 && last index. On an answer's first page of 2 comments
            // the count is still 0, so the second row is lastItem; once updateCommentsState adds
            // 2, later pages mark none.
            val lastItem = commentCounts[parentId] ?: 0 == 0 && index == items.size - 1
            doubtItem.lastItem = lastItem
            doubtItem.on = formatTimeAgo(commentItem.on)
            // Delete and report are exclusive: a comment by the stored user id can be deleted, any
            // other can be reported.
            doubtItem.canBeDeleted = commentItem.user?.id == MySharedPreferences.getUserId()
            doubtItem.canBeReported = commentItem.user?.id != MySharedPreferences.getUserId()
            doubtItems.add(doubtItem)
        }
        return doubtItems
    }

    /**
     * Maps an answers list and updates the paging state from its size; a null list gives an empty
     * result, which counts as reaching the end.
     */
    private fun mapAnswers(
        docItems: List<AnswersItem>?,
        item: DoubtResponse?,
        fromExamScreen: Boolean
    ): ArrayList<DoubtItemViewType> {
        val doubtItems = arrayListOf<DoubtItemViewType>()
        docItems?.forEach {
            val doubtItemViewType = mapAnswer(it, item, fromExamScreen)
            doubtItems.add(doubtItemViewType)
        }
        updateReachedEnd(doubtItems)
        return doubtItems
    }

    /**
     * Builds one answer row; its type and the doubt-level flags come partly from repo state rather
     * than from the answer.
     */
    private fun mapAnswer(
        answer: AnswersItem,
        doubtItem: DoubtResponse?,
        fromExamScreen: Boolean
    ): DoubtItemViewType {
        val doubtItemViewType = DoubtItemViewType()
        doubtItemViewType.fromExamScreen = fromExamScreen
        doubtItemViewType.upVotes = answer.upVotes
        doubtItemViewType.upvoted = answer.upVoted
        doubtItemViewType.details = answer.details
        doubtItemViewType.bestAnswer = answer.isBestAnswer
        doubtItemViewType.entityType = answer.entityType
        doubtItemViewType.answerId = answer.id
        doubtItemViewType.entityId = answer.entityId
        doubtItemViewType.user = answer.user
        doubtItemViewType.commentsCount = answer.replies
        // Overwritten a few lines below by DOUBTS_DETAILS_ANSWERS, which holds the same string.
        doubtItemViewType.type = "answers"
        doubtItemViewType.pageType = "doubt_page"
        doubtItemViewType.id = answer.did
        // requiresReview and tagsJson come from the last mapDoubtItem call, not from this answer
        // or its doubt response.
        doubtItemViewType.requiresReview = requiresReview
        doubtItemViewType.tags = tagsJson
        doubtItemViewType.type = DOUBTS_DETAILS_ANSWERS
        doubtItemViewType.moderatorAns = answer.isModeratorAns
        // An answer with 3 replies and commentPageSize 2 shows load-more; one with 2 replies does
        // not.
        doubtItemViewType.showLoadMoreComments = answer.replies > commentPageSize
        // True when the doubt's author id equals the stored user id; `false ||` does not change
        // the result.
        doubtItemViewType.myDoubt =
            false || doubtItem?.data?.doubt?.user?.id.equals(MySharedPreferences.getUserId())
        doubtItemViewType.on = formatTimeAgo(answer.on)
        doubtItemViewType.canBeDeleted = answer.user?.id == MySharedPreferences.getUserId()
        doubtItemViewType.canBeReported = answer.user?.id != MySharedPreferences.getUserId()
        return doubtItemViewType
    }

    /**
     * With answersPageSize 5, a page of 5 keeps paging and adds 5 to answersLoaded; a page of 3
     * sets reachedEnd and leaves the offset unchanged. buildAnswerScreen calls this for top
     * answers and again for the other answers, so both can add to the offset and the later call
     * sets reachedEnd.
     */
    private fun updateReachedEnd(items: ArrayList<DoubtItemViewType>) {
        if (!items.isNullOrEmpty() && items.size >= answersPageSize) {
            reachedEnd = false
            answersLoaded += items.size
        } else
            reachedEnd = true
    }

    /**
     * Appends one load of the detail screen to listItems. The header and headings appear only
     * while listItems is still empty, and top answers only while answersLoaded is 0, so a later
     * page adds answer rows alone.
     */
    private fun buildAnswerScreen(
        item: DoubtResponse?,
        filters: HashMap<String, SubjectFilter>?,
        answers: DoubtAnswerResponse?,
        fromExamScreen: Boolean
    ): ArrayList<Any> {
        val results = arrayListOf<Any>()
        val allAnswers = arrayListOf<DoubtItemViewType>()
        try {
            // An empty listItems means the first load, so the doubt header is placed first.
            if (listItems.size == 0) {
                val doubtItem =
                    mapDoubtItem(
                        item?.data?.doubt,
                        "doubt_page",
                        fromExamScreen
                    )
                filters?.let { doubtItem.subjectFilter = it[doubtItem.subjectId] }
                results.add(doubtItem)
            }

            if (answersLoaded == 0) {
                answers?.data?.let {
                    it.topAnswers?.let { docItems ->
                        val topAnswers = mapAnswers(docItems, item, fromExamScreen)
                        allAnswers.addAll(topAnswers)

                        // The heading appears only on the first load and only if at least one top
                        // answer exists.
                        if (topAnswers.size > 0 && listItems.size == 0) {
                            results.add(
                                HeadingItemViewType(
                                    R.string.top_answers_caps
                                )
                            )
                        }
                        results.addAll(topAnswers)
                    }
                }
            }

            answers?.let {
                it.data?.let { data ->
                    data.answers?.let { docItems ->
                        val answerItems =
                            mapAnswers(
                                docItems,
                                item,
                                fromExamScreen
                            )
                        allAnswers.addAll(answerItems)

                        if (answerItems.size > 0 && listItems.size == 0) {
                            results.add(
                                HeadingItemViewType(
                                    StringUtil.stringSwitcher(
                                        R.string.answers_cap,
                                        fromExamScreen
                                    )
                                )
                            )
                        }
                        results.addAll(answerItems)
                    }
                }
            }

            // allAnswers is empty only when neither list produced rows, so answersLoaded still
            // holds its value from before this call; zero then means the doubt has no answers at
            // all.
            if (allAnswers.size == 0 && answersLoaded == 0) {
                results.add(NoAnswerItemViewType(fromExamScreen))
            }

            return appendItems(results)
        } catch (e: Exception) {
            Log.e("DoubtsRepo", e.toString())
        }

        return appendItems(results)
    }

    /**
     * The header's id is replaced with the requested doubtId, so the form always refers to the
     * doubt it was opened for.
     */
    private fun buildAnswerItems(
        item: DoubtResponse?,
        doubtId: String,
        fromExamScreen: Boolean
    ): ArrayList<Any> {
        val answers = arrayListOf<Any>()

        item?.data?.doubt?.let {
            val doubtViewType = mapDoubtItem(it, "answer_doubt", fromExamScreen)
            doubtViewType.id = doubtId
            answers.add(doubtViewType)
        }

        // Row order matters: detailsOf takes the text from DoubtDescription and the images from
        // DoubtAttachments when the answer is posted.
        answers.add(
            DoubtDescription(
                hint = StringUtil.stringSwitcher(R.string.provide_detailed_answer, fromExamScreen)
            )
        )

        answers.add(DoubtAttachments())

        return answers
    }

    /**
     * Unlike buildAnswerItems, this keeps the doubt's own id and records the answerId the reply
     * will be attached to.
     */
    private fun buildCommentItems(
        item: DoubtResponse?,
        answerId: String,
        fromExamScreen: Boolean
    ): ArrayList<Any> {
        val answers = arrayListOf<Any>()

        item?.data?.doubt?.let {
            val doubtViewType = mapDoubtItem(it, "comment", fromExamScreen)
            doubtViewType.answerId = answerId
            answers.add(doubtViewType)
        }

        answers.add(
            DoubtDescription(
                hint = StringUtil.stringSwitcher(R.string.reply_to_this_answer, fromExamScreen)
            )
        )

        answers.add(DoubtAttachments())

        return answers
    }

    /**
     * Copies before adding, so lists returned earlier are never changed; every call returns a new
     * instance that also becomes listItems.
     */
    private fun appendItems(results: List<Any>): ArrayList<Any> {
        val copy = ArrayList(listItems)
        copy.addAll(results)
        listItems = copy
        return listItems
    }

    /**
     * Appends mapped feed rows to a clone of doubtItems; a null response or missing doubts list
     * leaves the feed unchanged but still returns a new list.
     */
    private fun mapDoubts(
        response: DoubtsResponse?,
        filters: HashMap<String, SubjectFilter>?,
        pageType: String,
        appScreen: String?
    ): List<DoubtItemViewType> {
        // Stored first because mapDoubtItem reads subjectFilters, not the parameter.
        subjectFilters = filters
        val copy = doubtItems.clone() as ArrayList<DoubtItemViewType>
        response?.data?.doubts?.let {
            for (doubt in it) {
                copy.add(
                    mapDoubtItem(
                        doubt,
                        pageType,
                        appScreen == "Exam Screen",
                        response?.data?.target
                    )
                )
            }
        }
        doubtItems = copy
        return copy
    }

    /**
     * Same append pattern as mapDoubts, but for myAnswerItems and through mapMyAnswer.
     */
    private fun mapMyAnswers(
        response: MyAnswerResponse?,
        filters: HashMap<String, SubjectFilter>?,
        pageType: String,
        appScreen: String?
    ): List<DoubtItemViewType> {
        subjectFilters = filters
        val copy = myAnswerItems.clone() as ArrayList<DoubtItemViewType>
        response?.data?.doubts?.let {
            for (doubt in it) {
                copy.add(mapMyAnswer(doubt, pageType, appScreen))
            }
        }
        myAnswerItems = copy
        return copy
    }

    /**
     * Converts the chosen tags and sends them with the goal id; a null bundle sends a null goal
     * id.
     */
    suspend fun patchDoubt(
        doubtId: String,
        selectedTags: ArrayList<com.dornerio.tbapp.models.dnd.tag.DoubtTag>,
        bundle: DoubtGoalBundle?
    ): Any {
        return withContext(getIoDispatcher()) {
            val patchDoubtDeferred =
                async { retrofitService.patchDoubt(doubtId, toSelectedTags(selectedTags), bundle?.goalId) }
            patchDoubtDeferred.await()
        }
    }

    /**
     * Each tag needs id, name and type; a tag missing any of them throws before the request is
     * made.
     */
    private fun toSelectedTags(
        tags: ArrayList<com.dornerio.tbapp.models.dnd.tag.DoubtTag>
    ): ArrayList<SelectedDoubtTag> {
        val selectedTags = arrayListOf<SelectedDoubtTag>()
        for (tag in tags) {
            selectedTags.add(SelectedDoubtTag(tag.id!!, tag.name!!, tag.type!!))
        }
        return selectedTags
    }

    /**
     * Replaces the feed row with the same id by a clone of the given item, so later edits to the
     * caller's object do not reach the stored list.
     */
    fun replaceDoubt(doubtsItem: DoubtItemViewType): ArrayList<DoubtItemViewType> {
        val copy = arrayListOf<DoubtItemViewType>()

        doubtItems.forEach {
            if (it.id != doubtsItem.id) {
                copy.add(it)
            } else {
                val doubtItem = doubtsItem.clone() as DoubtItemViewType
                copy.add(doubtItem)
            }
        }

        doubtItems = copy

        return copy
    }

    /**
     * Drops every feed row whose id equals the item's id, including any duplicates.
     */
    fun removeDoubtFromList(doubtsItem: DoubtItemViewType): ArrayList<DoubtItemViewType> {
        val copy = arrayListOf<DoubtItemViewType>()

        doubtItems.forEach {
            if (it.id != doubtsItem.id) {
                copy.add(it)
            }
        }

        doubtItems = copy

        return copy
    }

    /**
     * The new doubt goes to index 0, above rows already loaded; the feed cursor lastDoubtId still
     * reads the last row, so paging is unaffected.
     */
    fun prependDoubt(doubtsItem: DoubtItemViewType): ArrayList<DoubtItemViewType> {
        val copy = doubtItems.clone() as ArrayList<DoubtItemViewType>
        copy.add(0, doubtsItem)
        doubtItems = copy
        return copy
    }

    /**
     * Clones every row. Rows sharing the item's answerId, which includes that answer's comment
     * rows, take its bestAnswer value; every other row is set to false, leaving at most one marked
     * answer.
     */
    fun updateBestAnswer(doubtsItem: DoubtItemViewType): ArrayList<Any> {
        val copy = arrayListOf<Any>()

        (listItems.clone() as ArrayList<Any>).forEach {
            if (it is DoubtItemViewType) {
                if (doubtsItem.answerId == it.answerId) {
                    val doubtItem = it.clone() as DoubtItemViewType
                    doubtItem.bestAnswer = doubtsItem.bestAnswer
                    copy.add(doubtItem)
                } else {
                    val doubtItem = it.clone() as DoubtItemViewType
                    doubtItem.bestAnswer = false
                    copy.add(doubtItem)
                }
            } else {
                copy.add(it)
            }
        }

        listItems = copy

        return copy
    }

    /**
     * Replaces a row with the given instance only when both type and key match: comments by
     * commentId, answers by answerId and "doubt" rows by id.
     */
    fun updateItem(doubtsItem: DoubtItemViewType): ArrayList<Any> {
        val copy = arrayListOf<Any>()

        val type = doubtsItem.type

        listItems.forEach {
            if (it is DoubtItemViewType) {
                if (it.type == DOUBTS_DETAILS_COMMENTS
                    && it.type == type
                    && doubtsItem.commentId == it.commentId
                ) {
                    copy.add(doubtsItem)
                } else if (it.type == DOUBTS_DETAILS_ANSWERS
                    && it.type == type
                    && doubtsItem.answerId == it.answerId
                ) {
                    copy.add(doubtsItem)
                } else if (it.type == DOUBTS_ITEM
                    && it.type == type
                    && doubtsItem.id == it.id
                ) {
                    copy.add(doubtsItem)
                } else {
                    copy.add(it)
                }
            } else {
                copy.add(it)
            }
        }

        listItems = copy

        return copy
    }

    /**
     * Removes the answer row together with its comment rows, since mapComments gives comments
     * their answer's id as answerId.
     */
    fun removeAnswer(deleteDoubtBundle: DeleteDoubtBundle): ArrayList<Any> {
        val copy = arrayListOf<Any>()
        val answerId = deleteDoubtBundle.answerId

        (listItems.clone() as ArrayList<Any>).forEach {
            if (it is DoubtItemViewType && it.answerId == answerId) {
                return@forEach
            }
            copy.add(it)
        }

        listItems = copy

        return copy
    }

    /**
     * "my_answer_doubt_page" is the pageType mapMyAnswer sets, so those rows are removed from
     * myAnswerItems; any other value edits the feed.
     */
    fun removeDoubtFromPage(
        doubtId: String,
        pageType: String
    ): ArrayList<DoubtItemViewType> {
        val copy = arrayListOf<DoubtItemViewType>()
        if (pageType == "my_answer_doubt_page") {
            myAnswerItems.forEach {
                if (it.id != doubtId) {
                    copy.add(it)
                }
            }
            myAnswerItems = copy
        } else {
            doubtItems.forEach {
                if (it.id != doubtId) {
                    copy.add(it)
                }
            }
            doubtItems = copy
        }

        return copy
    }

    /**
     * The explicit TypeToken keeps the generic list type for Gson, and the tree is serialized as a
     * JSON array string.
     */
    private fun toJson(
        tagFilterBodies: ArrayList<TagFilterBody>
    ): String {
        val type = object : TypeToken<ArrayList<TagFilterBody>>() {}.type
        val element = Gson().toJsonTree(tagFilterBodies, type)
        val jsonArray = element.asJsonArray
        return jsonArray.toString()
    }

    /**
     * Builds the feed's tag filter from the locally stored subjects: one entry per subject with
     * its selected children. With 3 children all selected, the child list is emptied so the
     * subject is sent alone; with 2 of 3 selected, both selected children are listed.
     */
    private fun selectedTagsJson(): String {
        val tags = doubtDao.getSubjects()
        val tagFilterBodies = arrayListOf<TagFilterBody>()
        tags.forEach {
            var selectedCount = 0
            val childTagFilterBodies = arrayListOf<TagFilterBody>()
            it.children?.forEach {
                if (it.isSelected) {
                    selectedCount += 1
                    childTagFilterBodies.add(TagFilterBody(it.id, it.type, null))
                }
            }
            if (selectedCount == it.childrenCount) {
                // select all
                childTagFilterBodies.clear()
            }
            tagFilterBodies.add(TagFilterBody(it.id, it.type, childTagFilterBodies))
        }
        return toJson(tagFilterBodies)
    }

    /**
     * Returns null instead of an Observable when the row has no id, so callers must check before
     * subscribing.
     */
    fun flagDoubtRequest(doubt: DoubtItemViewType): Observable<AppPostNetworkResponse>? {
        val doubtItemId = doubt.id
        return when {

            doubtItemId != null -> {
                // Converts the single-response call into an Observable for callers that chain
                // Observables.
                retrofitService.addDoubt(doubtItemId).toObservable()
            }
            else -> {
                null
            }
        }
    }

    fun unflagDoubtRequest(doubt: DoubtItemViewType): Observable<AppPostNetworkResponse>? {
        val doubtItemId = doubt.id
        return when {

            doubtItemId != null -> {
                retrofitService.removeDoubt(doubtItemId).toObservable()
            }
            else -> {
                null
            }
        }
    }

    /**
     * Sends the delete for the given id; no row lists change here, so removing the row is left to
     * removeDoubtFromList or removeDoubtFromPage.
     */
    fun deleteDoubt(doubtId: String): Observable<AppPostNetworkResponse> {
        return retrofitService.deleteDoubt(doubtId).toObservable()
    }

    /**
     * Writes the row and the UP_VOTE action onto the response, so a subscriber knows which row to
     * update and in which direction.
     */
    fun upVoteDoubtRequest(doubt: DoubtItemViewType): Observable<AppPostNetworkResponse>? {
        val doubtItemId = doubt.id
        return when {

            doubtItemId != null -> {
                retrofitService.upvoteDoubt(doubtItemId).map {
                    it.doubtItem = doubt
                    it.action = UP_VOTE
                    it
                }.toObservable()
            }
            else -> {
                null
            }
        }
    }

    /**
     * Same as upVoteDoubtRequest but removes the vote and tags the response with DOWN_VOTE.
     */
    fun downVoteDoubt(doubt: DoubtItemViewType): Observable<AppPostNetworkResponse>? {
        val doubtItemId = doubt.id
        return when {

            doubtItemId != null -> {
                retrofitService.removeDoubtVote(doubtItemId).map {
                    it.doubtItem = doubt
                    it.action = DOWN_VOTE
                    it
                }.toObservable()
            }
            else -> {
                null
            }
        }
    }

    /**
     * Comment votes are keyed by commentId instead of id; null when the row has none.
     */
    fun upVoteComment(doubt: DoubtItemViewType): Observable<AppPostNetworkResponse>? {
        val commentItemId = doubt.commentId
        return when {

            commentItemId != null -> {
                retrofitService.likeComment(commentItemId).map {
                    it.doubtItem = doubt
                    it.action = UP_VOTE
                    it
                }.toObservable()
            }
            else -> {
                null
            }
        }
    }

    fun downVoteComment(doubt: DoubtItemViewType): Observable<AppPostNetworkResponse>? {
        val commentItemId = doubt.commentId
        return when {

            commentItemId != null -> {
                retrofitService.removeCommentLike(commentItemId).map {
                    it.doubtItem = doubt
                    it.action = DOWN_VOTE
                    it
                }.toObservable()
            }
            else -> {
                null
            }
        }
    }

    /**
     * Sends deleteComment for the given comment id.
     */
    fun flagComment(commentId: String): Observable<AppPostNetworkResponse> {
        return retrofitService.deleteComment(commentId).toObservable()
    }

    /**
     * Sends deleteAnswer for the given doubt and answer ids.
     */
    fun flagAnswer(doubtId: String, answerId: String): Observable<AppPostNetworkResponse> {
        return retrofitService.deleteAnswer(doubtId, answerId).toObservable()
    }

    /**
     * Sends markBestAnswer; needs both the doubt id and the answer id, otherwise null.
     */
    fun reportAnswerRequest(doubtItemViewType: DoubtItemViewType): Observable<AppPostNetworkResponse>? {
        val doubtItemId = doubtItemViewType.id
        val answerItemId = doubtItemViewType.answerId
        return when {
            doubtItemId != null && answerItemId != null -> {
                retrofitService.markBestAnswer(doubtItemId, answerItemId).toObservable()
            }
            else -> {
                null
            }
        }
    }

    /**
     * Sends removeBestAnswer; null unless both ids are present.
     */
    fun unmarkBestAnswerRequest(doubtItemViewType: DoubtItemViewType): Observable<AppPostNetworkResponse>? {
        val doubtItemId = doubtItemViewType.id
        val answerItemId = doubtItemViewType.answerId
        return when {
            doubtItemId != null && answerItemId != null -> {
                retrofitService.removeBestAnswer(doubtItemId, answerItemId).toObservable()
            }
            else -> {
                null
            }
        }
    }

    /**
     * Answer votes need both ids; the response is tagged with the row and DOWN_VOTE.
     */
    fun downVoteAnswer(doubt: DoubtItemViewType): Observable<AppPostNetworkResponse>? {
        val doubtItemId = doubt.id
        val answerItemId = doubt.answerId
        return when {
            doubtItemId != null && answerItemId != null -> {
                retrofitService.removeAnswerVote(doubtItemId, answerItemId).map {
                    it.doubtItem = doubt
                    it.action = DOWN_VOTE
                    it
                }.toObservable()
            }
            else -> {
                null
            }
        }
    }

    /**
     * Answer up-vote, tagged with the row and UP_VOTE so the subscriber can update that answer.
     */
    fun upVoteAnswer(doubt: DoubtItemViewType): Observable<AppPostNetworkResponse>? {
        val doubtItemId = doubt.id
        val answerItemId = doubt.answerId
        return when {
            doubtItemId != null && answerItemId != null -> {
                retrofitService.upvoteAnswer(doubtItemId, answerItemId).map {
                    it.doubtItem = doubt
                    it.action = UP_VOTE
                    it
                }.toObservable()
            }
            else -> {
                null
            }
        }
    }

    /**
     * A null feedback is sent as "", and null comes back unless the row carries both a doubt id
     * and an answer id.
     */
    fun submitFeedback(
        doubt: DoubtItemViewType,
        feedback: String?,
        requireReview: String
    ): Observable<AppPostNetworkResponse>? {
        val doubtItemId = doubt.id
        val answerItemId = doubt.answerId
        return when {
            doubtItemId != null && answerItemId != null -> {
                retrofitService.submitDoubtFeedback(
                    doubtItemId,
                    requireReview,
                    answerItemId,
                    feedback.orEmpty()
                ).toObservable()
            }
            else -> {
                null
            }
        }
    }

    /**
     * Adds to the running count for one answer; a null id is ignored. Pages of 2 and then 2 leave
     * a count of 4.
     */
    private fun addCommentCount(answerItemId: String?, commentsSize: Int) {
        answerItemId?.let {
            val oldCount = commentCounts[it] ?: 0
            commentCounts[it] = oldCount + commentsSize
        }
    }

    /**
     * Builds the row's tag label: no tags give "", one tag gives its name, and two tags put the
     * subject first, so subject "physics" and chapter "optics" in either order give "Physics >
     * Optics". Three or more tags give "".
     */
    private fun tagsLabel(doubtTags: ArrayList<DoubtTag>?): String {
        when {
            doubtTags == null ||
                    doubtTags.isEmpty() -> {
                return ""
            }
            doubtTags.size == 1 -> {
                return doubtTags[0].name?.capitalize() ?: ""
            }
            doubtTags.size == 2 -> {
                if (doubtTags[0].type == SUBJECT_TAG) {
                    return "${doubtTags[0].name?.capitalize()} > ${doubtTags[1].name?.capitalize()}"
                }
                return "${doubtTags[1].name?.capitalize()} > ${doubtTags[0].name?.capitalize()}"
            }
            else -> return ""
        }
    }

    /**
     * Only strings longer than one character change: "optics" becomes "Optics", while "a" is
     * returned as is.
     */
    fun String.capitalize(): String {
        if (length > 1) {
            // capitalize the first letter
            return "${substring(0, 1).uppercase(Locale.getDefault())}${substring(1)}"
        }
        return this
    }

    /**
     * Picks the first subject-type tag, otherwise the first tag, otherwise a DoubtTag built from
     * three empty strings; it never returns null.
     */
    private fun pickSubjectTag(doubtTags: java.util.ArrayList<DoubtTag>?): DoubtTag {
        doubtTags?.let {
            for (tag in doubtTags) {
                if (tag.type == SUBJECT_TAG) {
                    return tag
                }
            }
            if (doubtTags.size != 0)
                return doubtTags[0]
        }

        return DoubtTag("", "", "")
    }

    /**
     * Maps a my-answers item. Some fields are set twice and the later value wins: id becomes the
     * answer's did, entityId the answer's entityId, and pageType MY_ANSWER_DOUBT_PAGE whatever
     * pageType was passed.
     */
    private fun mapMyAnswer(
        doubtItem: com.dornerio.tbapp.models.myAnswer.DoubtsItem,
        pageType: String,
        fromExamScreen: String?
    ): DoubtItemViewType {
        val doubtItemViewType = DoubtItemViewType()
        // Parsed as (fromExamScreen ?: "") == "Exam Screen", so null counts as not the exam
        // screen.
        doubtItemViewType.fromExamScreen = fromExamScreen ?: "" == "Exam Screen"

        doubtItemViewType.answersCount = doubtItem.doubt?.answersCount
        doubtItemViewType.entityType = doubtItem.doubt.entityType
        doubtItemViewType.subjectFilter = subjectFilters?.get(doubtItem.doubt?.subjectId)
        doubtItemViewType.answered = doubtItem.doubt?.answered
        doubtItemViewType.upVotes = doubtItem.doubt?.upVotes
        doubtItemViewType.subjectId = doubtItem.doubt?.subjectId
        doubtItemViewType.upvoted = doubtItem.doubt?.liked
        doubtItemViewType.solved = doubtItem.doubt?.isSolved
        doubtItemViewType.details = doubtItem.doubt?.details
        doubtItemViewType.answersCount = doubtItem.doubt?.answersCount
        doubtItemViewType.id = doubtItem.doubt?.id
        doubtItemViewType.entityId = doubtItem.doubt?.entityId
        doubtItemViewType.user = doubtItem.doubt?.user
        doubtItemViewType.myDoubt = isMine(doubtItem.doubt?.user)
        doubtItemViewType.addedToMyDoubt = doubtItem.doubt?.addedToMyDoubt
        doubtItemViewType.pageType = pageType
        doubtItemViewType.on = formatTimeAgo(doubtItem.doubt?.on)
        doubtItemViewType.canBeDeleted = doubtItem.doubt?.user?.id == MySharedPreferences.getUserId()
        doubtItemViewType.canBeReported = doubtItem.doubt?.user?.id != MySharedPreferences.getUserId()
        doubtItemViewType.tags = tagsLabel(doubtItem.doubt?.doubtTag)
        doubtItemViewType.myAnswerCount = doubtItem.answerCount
        doubtItemViewType.myAnswerId = doubtItem.answerId
        doubtItemViewType.myAnswerOn = formatTimeAgo(doubtItem.on)
        doubtItemViewType.myAnswerupVotes = doubtItem.answer.upVotes
        doubtItemViewType.myAnswerupvoted = doubtItem.answer.upVoted
        doubtItemViewType.myAnswerDetails = doubtItem.answer.details
        doubtItemViewType.myAnswerUser = doubtItem.answer.user
        doubtItemViewType.bestAnswer = doubtItem.answer.isBestAnswer
        doubtItemViewType.answerId = doubtItem.answer.id
        doubtItemViewType.entityId = doubtItem.answer.entityId
        doubtItemViewType.commentsCount = doubtItem.answer.replies
        doubtItemViewType.type = DOUBTS_DETAILS_MY_ANSWER
        doubtItemViewType.pageType = MY_ANSWER_DOUBT_PAGE
        doubtItemViewType.id = doubtItem.answer.did

        // Uses the same reply threshold as mapAnswer, so both lists show load-more under the same
        // rule.
        doubtItemViewType.showLoadMoreComments =
            doubtItem.answer.replies > commentPageSize
        doubtItemViewType.myAnswercanBeDeleted = doubtItem.answer?.user?.id == MySharedPreferences.getUserId()
        doubtItemViewType.myAnswercanBeReported = doubtItem.answer?.user?.id != MySharedPreferences.getUserId()
        return doubtItemViewType
    }

    /**
     * Builds a relative age from whole units counted since the epoch. 30 h after a post at epoch
     * hour 100 gives days 4 and 5, so "1d"; 3 hours apart gives "3h"; seconds 960 and 1050 give
     * minutes 16 and 17, so "1m". Only seconds use abs, so a time slightly in the future gives
     * "Ns". Identical seconds give "", and the result is always prefixed with a bullet and a
     * space.
     */
    private fun formatTimeAgo(dateString: String?): String {
        val date: Date? = dateString?.let { DateUtils3.parseDate(it) }
        val time = date?.time
        val currentTimeMillis = System.currentTimeMillis()
        val unit = TimeUnit.MILLISECONDS
        val hours = unit.toHours(time!!)
        val minutes = unit.toMinutes(time)
        val seconds = unit.toSeconds(time)
        val days = unit.toDays(time)
        val currentHours = unit.toHours(currentTimeMillis)
        val currentMinutes = unit.toMinutes(currentTimeMillis)
        val currentSeconds = unit.toSeconds(currentTimeMillis)
        val currentDays = unit.toDays(currentTimeMillis)
        val timeAgo = when {
            currentDays != days && currentHours - hours > 23L -> "${currentDays - days}d"
            currentHours != hours && currentMinutes - minutes > 59L -> "${currentHours - hours}h"
            currentMinutes != minutes && currentSeconds - seconds > 59L -> "${currentMinutes - minutes}m"
            currentSeconds != seconds -> "${abs(currentSeconds - seconds)}s"
            else -> ""
        }
        return "\u2022 $timeAgo"
    }

    /**
     * Maps without touching doubtItems, and always with fromExamScreen false.
     */
    private fun mapDoubtsToItems(response: DoubtsResponse, pageType: String): List<DoubtItemViewType> {
        val doubts = arrayListOf<DoubtItemViewType>()

        response.data?.doubts?.let {
            for (i in it) {
                val mappedItem = mapDoubtItem(i, pageType, false)
                doubts.add(mappedItem)
            }
        }

        return doubts
    }

    /**
     * Maps only the first doubt of the response, and stores the last subject-type tag found in
     * doubtTag, since the loop keeps going after a match.
     */
    fun mapAnalysisDoubt(
        response: DoubtsResponseOnAnalysis?,
        pageType: String
    ): DoubtItemViewType {
        val doubtsItemViewType = DoubtItemViewType()
        // get(0) requires at least one doubt when the list is present.
        val doubt = response?.data?.doubts?.get(0)
        doubtsItemViewType.subjectFilter = subjectFilters?.get(doubt?.subjectId)
        doubtsItemViewType.answered = doubt?.answered
        doubtsItemViewType.upVotes = doubt?.upVotes
        doubtsItemViewType.subjectId = doubt?.subjectId
        doubtsItemViewType.upvoted = doubt?.liked
        doubtsItemViewType.solved = doubt?.isSolved
        doubtsItemViewType.details = doubt?.details
        doubtsItemViewType.answersCount = doubt?.answersCount
        doubtsItemViewType.id = doubt?.id
        doubtsItemViewType.entityId = doubt?.entityId
        doubtsItemViewType.user = doubt?.user
        doubtsItemViewType.myDoubt = isMine(doubt?.user)
        doubtsItemViewType.addedToMyDoubt = doubt?.addedToMyDoubt
        doubtsItemViewType.pageType = pageType
        doubtsItemViewType.on = formatTimeAgo(doubt?.on)
        doubtsItemViewType.canBeDeleted = doubt?.user?.id == MySharedPreferences.getUserId()
        doubtsItemViewType.canBeReported = doubt?.user?.id != MySharedPreferences.getUserId()
        doubtsItemViewType.tags = tagsLabel(doubt?.tags as ArrayList<DoubtTag>?)

        val tagsCount = doubt?.tags?.size!!
        for (i in 0 until tagsCount) {
            if ((doubt!!.tags as ArrayList<DoubtTag>)[i].type.equals(SUBJECT_TAG)) {
                doubtsItemViewType.doubtTag = (doubt.tags as ArrayList<DoubtTag>)[i]
            }
        }
        return doubtsItemViewType
    }

    /**
     * Besides building the row, this stores the doubt's requiresReview and tag label in repo
     * fields; mapAnswer later copies them into answer rows.
     */
    fun mapDoubtItem(doubt: DoubtsItem?, pageType: String, fromExamScreen: Boolean, target: StudentTarget? = null): DoubtItemViewType {
        val doubtsItemViewType = DoubtItemViewType()
        doubtsItemViewType.fromExamScreen = fromExamScreen
        doubtsItemViewType.examName = target?.title ?: ""
        doubtsItemViewType.entityType = doubt?.entityType
        doubtsItemViewType.similarDoubt = doubt?.isSimilarDoubt
        doubtsItemViewType.subjectFilter = subjectFilters?.get(doubt?.subjectId)
        doubtsItemViewType.answered = doubt?.answered
        doubtsItemViewType.upVotes = doubt?.upVotes
        doubtsItemViewType.subjectId = doubt?.subjectId
        doubtsItemViewType.upvoted = doubt?.liked
        doubtsItemViewType.solved = doubt?.isSolved
        doubtsItemViewType.details = doubt?.details
        doubtsItemViewType.answersCount = doubt?.answersCount
        doubtsItemViewType.id = doubt?.id
        doubtsItemViewType.entityId = doubt?.entityId
        doubtsItemViewType.user = doubt?.user
        doubtsItemViewType.myDoubt = isMine(doubt?.user)
        doubtsItemViewType.addedToMyDoubt = doubt?.addedToMyDoubt
        doubtsItemViewType.requiresReview = doubt?.requiresReview
        doubtsItemViewType.bestAnswerExists = doubt?.bestAnswerExists
        // moderatorAns is true only when modStatus equals MOD_ANSWERED.
        doubtsItemViewType.moderatorAns = doubt?.modStatus == MOD_ANSWERED
        // A missing flag is stored as false.
        requiresReview = doubt?.requiresReview ?: false
        doubtsItemViewType.pageType = pageType
        doubtsItemViewType.on = formatTimeAgo(doubt?.on)
        doubtsItemViewType.canBeDeleted = doubt?.user?.id == MySharedPreferences.getUserId()
        doubtsItemViewType.canBeReported = doubt?.user?.id != MySharedPreferences.getUserId()
        doubtsItemViewType.tags = tagsLabel(doubt?.doubtTag)
        tagsJson = doubtsItemViewType.tags
        doubtsItemViewType.doubtTag = pickSubjectTag(doubt?.doubtTag)
        return doubtsItemViewType
    }

    /**
     * The comment cursor is the commentId of the last row of the whole detail list, whichever
     * answer it belongs to; an empty list or a last row of another type gives "".
     */
    internal fun commentsLastItem(): String {
        return when {
            listItems.size > 0 -> {
                when (val item = listItems[listItems.size - 1]) {
                    is DoubtItemViewType -> {
                        item.commentId!!
                    }
                    else -> ""
                }
            }
            else -> ""
        }
    }

    /**
     * The answer cursor is the answerId of the last row in listItems, or "" when the list is empty
     * or ends in a non-answer row.
     */
    internal fun answerDoubtLastItemId(): String {
        return when {
            listItems.size > 0 -> {
                when (val item = listItems[listItems.size - 1]) {
                    is DoubtItemViewType -> {
                        item.answerId!!
                    }
                    else -> ""
                }
            }
            else -> ""
        }
    }

    /**
     * The feed cursor is the id of the last feed row, or "" when the feed is empty or that row has
     * no id.
     */
    internal fun lastDoubtId(): String {
        return when {
            doubtItems.size > 0 -> {
                val item = doubtItems[doubtItems.size - 1]
                item.id ?: ""
            }
            else -> ""
        }
    }

    /**
     * A null user is never the current user; otherwise ids are compared with the stored user id.
     */
    private fun isMine(user: User?): Boolean {
        if (user == null) {
            return false
        }
        return user.id.equals(MySharedPreferences.getUserId())
    }

    /**
     * Deleting the stored subjects also empties the tag filter built by selectedTagsJson and makes
     * hasSubjects return false.
     */
    fun clearDoubtCache() {
        doubtDao.deleteAll()
    }

    /**
     * The row type strings here are matched by value in updateItem, attachComments and
     * removeDoubtFromPage.
     */
    companion object {

        private const val SUBJECT_TAG = "subject"
        private const val DOUBTS_ITEM = "doubt"
        private const val DOUBTS_DETAILS_MY_ANSWER = "my_answer"
        private const val DOUBTS_DETAILS_ANSWERS = "answers"
        private const val DOUBTS_DETAILS_COMMENTS = "comment"
        private const val DOWN_VOTE = "downVote"
        private const val UP_VOTE = "upVote"
        private const val MY_ANSWER_DOUBT_PAGE = "my_answer_doubt_page"
        private const val MOD_ANSWERED = "answered"
    }

    /**
     * Comments loaded so far for one answer, or 0 if none.
     */
    internal fun commentCountOf(doubtItemId: String): Int {
        return commentCounts[doubtItemId] ?: 0
    }

    /**
     * These getters return the live fields, so the values follow later loads.
     */
    fun isReachedEnd(): Boolean = reachedEnd
    fun getCommentPageSize(): Int = commentPageSize
    fun getAnswersPageSize(): Int = answersPageSize
    fun getCommentCounts(): HashMap<String, Int> = commentCounts
    fun getAnswersLoaded(): Int = answersLoaded
    /**
     * Reads the DAO on the calling thread.
     */
    fun hasSubjects(): Boolean {
        return doubtDao.getSubjects().size > 0
    }

    /**
     * Give module code access to the private cursor and tag-filter builders without duplicating
     * them.
     */
    internal fun lastDoubtIdFor(): String = lastDoubtId()

    internal fun selectedTagsJsonFor(): String = selectedTagsJson()

    /**
     * The answer text and attachment urls of the form rows that getAddAnswer and getAddComment
     * build.
     */
    private fun detailsOf(rows: ArrayList<*>): Details {
        // A later row of the same kind overwrites the earlier value; rows of other types are
        // skipped, so an empty list gives an empty Details.
        val details = Details()
        for (row in rows) {
            when (row) {
                is DoubtDescription -> details.text = row.description
                is DoubtAttachments -> details.images = ArrayList(row.attachments)
            }
        }
        return details
    }

    /**
     * The first comments page of an answer, after a moderation note was posted on it.
     */
    suspend fun fetchCommentPage(feedBack: String, answerId: String): PostCommentResponse {
        // Posts the note as a text-only reply through postReply and returns the post response.
        return postReply(answerId, feedBack)
    }

    /**
     * Gives module code the private mapDoubts, including its side effects on subjectFilters and
     * doubtItems.
     */
    internal fun mapDoubtsPage(
        response: DoubtsResponse?,
        filters: HashMap<String, SubjectFilter>?,
        pageType: String,
        appScreen: String?
    ): List<DoubtItemViewType> = mapDoubts(response, filters, pageType, appScreen)

    /**
     * Gives module code the private mapMyAnswers, which appends to myAnswerItems.
     */
    internal fun mapMyAnswersPage(
        response: MyAnswerResponse?,
        filters: HashMap<String, SubjectFilter>?,
        pageType: String,
        appScreen: String?
    ): List<DoubtItemViewType> = mapMyAnswers(response, filters, pageType, appScreen)

    /**
     * Sends the student's verdict on an answer (likeStatus) as its feedback; null when the row has
     * no doubt or answer id.
     */
    fun voteOnAnswer(
        doubt: DoubtItemViewType,
        likeStatus: String?,
        requireReview: String
    ): Single<AppPostNetworkResponse>? = submitFeedback(doubt, likeStatus, requireReview)?.firstOrError()

    /**
     * Runs on the caller's dispatcher; no withContext switch is made here.
     */
    suspend fun doubtFetcher(doubtId: String): DoubtResponse = retrofitService.getDoubt(doubtId)

    /**
     * Returns the filter map without storing it; subjectFilters changes only once a mapper
     * receives it.
     */
    suspend fun subjectFiltersFetcher(examId: String): LinkedHashMap<String, SubjectFilter> =
        doubtHelper.loadSubjectFilterMap(examId)

    /**
     * The next answers page of the doubt, after the answers already loaded.
     */
    suspend fun doubtAnswersFetcher(doubtId: String): DoubtAnswerResponse =
        retrofitService.getDoubtAnswers(doubtId, answersLoaded, answersPageSize, answerDoubtLastItemId())

    /**
     * Same as buildAnswerScreen, but the caller supplies the filter map so the header row gets a
     * SubjectFilter.
     */
    fun doubtDetailScrn(
        doubt: DoubtResponse?,
        filters: HashMap<String, SubjectFilter>?,
        answers: DoubtAnswerResponse?,
        answerScrn: Boolean
    ): ArrayList<Any> = buildAnswerScreen(doubt, filters, answers, answerScrn)
}

/**
 * Lets callers outside the class append a feed page to the given repo's doubtItems, with the same
 * state updates as fetchDoubtsPage.
 */
internal fun doubtsResponse(
    repo: DoubtsRepo,
    response: DoubtsResponse?,
    filters: HashMap<String, SubjectFilter>?,
    pageType: String,
    appScreen: String?
): List<DoubtItemViewType> = repo.mapDoubtsPage(response, filters, pageType, appScreen)

/**
 * Lets callers append a my-answers page to the given repo's myAnswerItems through mapMyAnswers.
 */
internal fun appendMyAnswer(
    repo: DoubtsRepo,
    response: MyAnswerResponse?,
    filters: HashMap<String, SubjectFilter>?,
    pageType: String,
    appScreen: String?
): List<DoubtItemViewType> = repo.mapMyAnswersPage(response, filters, pageType, appScreen)
