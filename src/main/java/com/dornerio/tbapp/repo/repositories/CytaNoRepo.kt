/*
 * Loads a practice over Retrofit into one CytaNoResponses for the practice screen, and sends
 * answers, completion, sync and language choices back. getCytaNoResponses fetches the practice
 * info first, then zips questions, saved answers and, outside masterclasses, class progress on IO
 * threads. Once all of them arrive, processResponses fills in the derived fields in a fixed order.
 * Later calls such as getNorraRioResponse and filterQuestions change that same CytaNoResponses in
 * place, to mark bookmarks and to build the filtered list. Loading and posting return Rx Singles,
 * while deletion, sync, summary, next-module and preference calls are suspend functions that run
 * on ioDispatcher.
 */
package com.dornerio.tbapp.repo.repositories

import android.content.res.Resources
import android.text.TextUtils

import com.dornerio.tbapp.models.PostResponseBody
import com.dornerio.tbapp.models.course.CourseModuleDetailsData
import com.dornerio.tbapp.models.course.CourseModuleResponse
import com.dornerio.tbapp.models.course.access.CoursesResponseData
import com.dornerio.tbapp.models.course.cytaNoInfo.CytaNoInfoResponse
import com.dornerio.tbapp.models.course.cytaNoInfo.Lang
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoBundle
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoNewBundle
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoQuestion
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoQuestionContent
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoQuestionState
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoQuestionsMCResponse
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoQuestionsResponse
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoResponses
import com.dornerio.tbapp.models.course.cytaNoQuestions.PracticeReattemptResponse
import com.dornerio.tbapp.models.course.cytaNoQuestions.GalveVanPracticeSummary
import com.dornerio.tbapp.models.course.cytaNoQuestionsResponses.CytaNoQuestionsResponses
import com.dornerio.tbapp.models.course.cytaNoQuestionsResponses.CytaNoQuestionsStats
import com.dornerio.tbapp.models.course.cytaNoQuestionsResponses.Response
import com.dornerio.tbapp.models.course.lesson.lessonNextActivityModules.OnGetNextModuleDetails
import com.dornerio.tbapp.models.course.postCytaNoQuestions.PostCytaNoQuestionsResponse
import com.dornerio.tbapp.models.course.postModuleCompletion.PostModuleCompletionResponse
import com.dornerio.tbapp.models.events.EventGsonStudent
import com.dornerio.tbapp.models.ixbeVex.model.moduleUpdate.ModuleUpdate
import com.dornerio.tbapp.models.misc.PurchasedCourseScheduleProgressResponse
import com.dornerio.tbapp.models.practice.models.FilterData
import com.dornerio.tbapp.models.purchasedCourse.ProgressModule
import com.dornerio.tbapp.models.norraRio.api.SavedQuestion
import com.dornerio.tbapp.models.stateHandling.course.response.AspectRatio
import com.dornerio.tbapp.models.stateHandling.course.response.BasicClassInfo
import com.dornerio.tbapp.models.stateHandling.course.response.ClassInfo
import com.dornerio.tbapp.models.stateHandling.course.response.DrmInfo
import com.dornerio.tbapp.models.stateHandling.course.response.Entity
import com.dornerio.tbapp.models.stateHandling.course.response.LearningType
import com.dornerio.tbapp.models.stateHandling.course.response.MiniAnalysis
import com.dornerio.tbapp.models.galveVan.response.BaseResponse
import com.dornerio.tbapp.models.utils.CytaNoQuestionUtil
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.resource_module.R

import io.reactivex.schedulers.Schedulers

import app.network.api.CytaNoApi
import app.network.api.LessonsService
import app.network.api.GalveVanService

import io.reactivex.Single

import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * Loads a practice, its saved answers and, for course classes, class progress, then derives the
 * stats and resume points the screen reads from CytaNoResponses.
 */
class CytaNoRepo : BaseRepository() {

    private val cytaNoService: CytaNoApi = retrofit.create(CytaNoApi::class.java)
    private val galveVanService: GalveVanService = retrofit.create(GalveVanService::class.java)
    /**
     * updateModule delegates here; the instance lives as long as this repository.
     */
    private val moduleUpdateRepo: IxbeVexModulesRepository = IxbeVexModulesRepository()
    private val courseModuleRepo: CourseModuleRepository = CourseModuleRepository()

    init {
        // The instance is created and discarded
        PracticeQuestionsRepo()
    }

    private val nextModuleService: LessonsService = retrofit.create(LessonsService::class.java)
    /**
     * Shared by every load on this instance: collectLanguages appends to it and never clears it,
     * so a second load on the same repo adds the languages again.
     */
    private val languages = ArrayList<Lang>()

    /**
     * Hands out the live list, so callers see later appends from collectLanguages.
     */
    fun getLanguages2(): MutableList<Lang> {
        return languages
    }

    fun getModuleUpdateRepo(): IxbeVexModulesRepository {
        return moduleUpdateRepo
    }

    fun getCourseModuleRepo(): CourseModuleRepository {
        return courseModuleRepo
    }

    /**
     * Runs inside the map of getCytaNoResponses, so blockingGet holds that Rx thread until the
     * zipped question, answer and progress calls have all finished. An error from any of them is
     * thrown here and fails the outer Single.
     */
    private fun buildResponsesFromInfo(
        cytaNoBundle: CytaNoBundle,
        lessonId: String,
        it: CytaNoInfoResponse
    ): CytaNoResponses {
        return fetchPracticeResponses(cytaNoBundle, it, lessonId).blockingGet()
    }

    /**
     * Picks the plain or masterclass endpoint from isFromMasterclass and numbers the result. Both
     * endpoints get the question count from the practice info, so the count requested matches
     * quesCount.
     */
    private fun getPracticeQuestions(
        cytaNoBundle: CytaNoBundle,
        cytaNoInfoResponse: CytaNoInfoResponse
    ): Single<CytaNoQuestionsResponse>? {
        var fromMasterclass = cytaNoBundle.isFromMasterclass
        // quesCount is turned into a String because the API takes it as a String.
        val noOfQuestions = cytaNoInfoResponse.data.practice.quesCount.toString()
        return if (!fromMasterclass) {
            cytaNoService.getCytaNoQuestions(
                cytaNoBundle.moduleId, cytaNoBundle.classId, "0", noOfQuestions,
                ""
            ).map {
                numberQuestions(it)
            }
        } else {
            // The masterclass endpoint returns a different response type, which
            // toNumberedQuestionsResponse converts into a CytaNoQuestionsResponse so both branches
            // yield the same type.
            cytaNoService.getMasterclassPracticeQuestions(
                cytaNoBundle.moduleId, cytaNoBundle.parentId,
                cytaNoBundle.parentType, "0", noOfQuestions, ""
            )
                .map {
                    toNumberedQuestionsResponse(it)
                }
        }
    }

    /**
     * Numbers questions 1-based in list order and sets pageNumber equal to questionNumber. For
     * example, four questions get 1, 2, 3, 4. Each question is validated and stripped by
     * CytaNoQuestionUtil before it is numbered.
     */
    private fun numberQuestions(it: CytaNoQuestionsResponse): CytaNoQuestionsResponse {
        val cytaNoQuestionUtil = CytaNoQuestionUtil()
        var quesCounter = 1
        it.cytaNoQuestions.forEach {
            cytaNoQuestionUtil.validateAndStripAll(it)
            it.pageNumber = quesCounter
            it.questionNumber = quesCounter
            quesCounter += 1
        }
        return it
    }

    /**
     * Copies questions, curTime, message and success into a CytaNoQuestionsResponse, turning a
     * null message into an empty string. It then numbers the questions exactly as numberQuestions
     * does.
     */
    private fun toNumberedQuestionsResponse(it: CytaNoQuestionsMCResponse):
        CytaNoQuestionsResponse {
        val cytaNoQuestionsResponse =
            CytaNoQuestionsResponse(
                it.cytaNoQuestions.questions,
                it.curTime,
                it.message ?: "", it.success
            )
        val cytaNoQuestionUtil = CytaNoQuestionUtil()
        var quesCounter = 1
        cytaNoQuestionsResponse.cytaNoQuestions.forEach {
            cytaNoQuestionUtil.validateAndStripAll(it)
            it.pageNumber = quesCounter
            it.questionNumber = quesCounter
            quesCounter += 1
        }
        return cytaNoQuestionsResponse
    }

    /**
     * Fetches the saved answers. The masterclass endpoint is keyed by parent and lesson, while the
     * course endpoint takes only classId and moduleId, so lessonId is unused on that path.
     */
    private fun getNorraRioResponse(
        cytaNoBundle: CytaNoBundle,
        lessonId: String
    ): Single<CytaNoQuestionsResponses> {
        var classId = cytaNoBundle.classId
        var moduleId = cytaNoBundle.moduleId
        var fromMasterclass = cytaNoBundle.isFromMasterclass
        return if (fromMasterclass) {
            cytaNoService.getMasterclassQuestionsResponses(
                moduleId, cytaNoBundle.parentId,
                cytaNoBundle.parentType, lessonId
            )
        } else cytaNoService.getCytaNoQuestionsResponses(classId, moduleId)
    }

    /**
     * Combines questions and saved answers, plus class progress for non-masterclass practices,
     * into one CytaNoResponses. processResponses runs only after every source has
     * delivered.
     */
    private fun fetchPracticeResponses(
        h: CytaNoBundle,
        cytaNoInfoResponse: CytaNoInfoResponse,
        lessonId: String
    ): Single<CytaNoResponses> {
        var fromMasterclass = h.isFromMasterclass
        return if (fromMasterclass) {
            // Masterclass practices have no class progress, so only two sources are zipped and
            // classProgress is set to null, which leaves setCurrentModule with no module.
            Single.zip(
                getPracticeQuestions(h, cytaNoInfoResponse)?.subscribeOn(
                    Schedulers.io()
                ), getNorraRioResponse(h, lessonId).subscribeOn(Schedulers.io())
            ) { questionsResponse: CytaNoQuestionsResponse, questionsResponses: CytaNoQuestionsResponses ->
                CytaNoResponses().apply {
                    this.practiceInfoResponse = cytaNoInfoResponse
                    this.questionsResponse = questionsResponse
                    this.questionsResponses = questionsResponses
                    this.cytaNoBundle = h
                    this.classProgress = null
                    processResponses(this)
                }
            }
        } else
            Single.zip(
                getPracticeQuestions(
                    h, cytaNoInfoResponse
                )?.subscribeOn(Schedulers.io()),
                getNorraRioResponse(h, lessonId)
                    .subscribeOn(Schedulers.io()),
                fetchClassProgress(h).subscribeOn(Schedulers.io())
            )
            { questionsResponse: CytaNoQuestionsResponse, questionsResponses: CytaNoQuestionsResponses, classProgressResponse: PurchasedCourseScheduleProgressResponse ->
                CytaNoResponses().apply {
                    this.practiceInfoResponse = cytaNoInfoResponse
                    this.questionsResponse = questionsResponse
                    this.questionsResponses = questionsResponses
                    this.classProgress = classProgressResponse
                    this.cytaNoBundle = h
                    processResponses(this)
                }
            }
    }

    /**
     * The order matters. mapResponsesToQuestions attaches answers and fills questionsHashMap,
     * which the state counts and both resume-point lookups read. The two attempted flags read
     * questionsStats, so setQuestionsStats must run before them.
     */
    private fun processResponses(b: CytaNoResponses): CytaNoResponses {
        var practiceQuestionUtil = CytaNoQuestionUtil()
        mapResponsesToQuestions(b)
        setQuestionsStats(b, practiceQuestionUtil)
        setContinueQuestion(b)
        setStartingQuestion(b)
        setCurrentModule(b)
        setPracticeAttempted(b, practiceQuestionUtil)
        setPracticeAttemptedInLesson(b, practiceQuestionUtil)
        setLangQuestionCounts(b)
        collectLanguages(b)
        return b
    }

    /**
     * Indexes answers by qid and copies each onto its question. Questions enter questionsHashMap
     * only when at least one answer exists, so with no answers the map stays empty and no question
     * carries a response.
     */
    private fun mapResponsesToQuestions(b: CytaNoResponses) {
        val cytaNoQuestionsResponse = b.questionsResponse
        val responseHashMap = HashMap<String, Response>()
        val responses = b.questionsResponses.data.responses
        val questionsHashMap = b.questionsHashMap
        if (!responses.isNullOrEmpty()) {
            responses.forEach {
                responseHashMap[it.qid] = it
            }
            cytaNoQuestionsResponse.cytaNoQuestions.forEach {
                attachResponse(it, responseHashMap)
                questionsHashMap[it.id] = it
            }
        }
    }

    /**
     * For each of the 28 language keys, counts the questions whose content in that language is not
     * empty. For example, with 10 questions of which 4 have Hindi text, "hn" maps to 4 and a
     * language with no text maps to 0. Every key is seeded with 0, so a key is present even when
     * no question uses it.
     */
    private fun setLangQuestionCounts(b: CytaNoResponses) {
        val langKeys = listOf<String>(
            "en", "hn", "te", "mr", "bn", "as", "gu", "kn",
            "ks", "kok", "ml", "mni", "ne", "or", "pa", "sa", "sd",
            "ta", "ur", "sat", "mai", "brx", "doi", "grt", "lus", "bo", "trp", "kha"
        )
        val langCountHashMap = HashMap<String, Int>()
        langKeys.forEach {
            langCountHashMap.set(it, 0)
        }
        b.questionsResponse.cytaNoQuestions.forEach {
            val languagesMap = mapLanguageContents(it)
            langKeys.forEach {
                var questionsLanguageContent = languagesMap[it]
                var questionContent = questionsLanguageContent?.value
                // TextUtils.isEmpty treats null and "" alike, so a missing language object and an
                // empty value both go uncounted.
                if (!TextUtils.isEmpty(questionContent)) {
                    var currentCount = langCountHashMap[it]
                    if (currentCount != null) {
                        langCountHashMap[it] = currentCount.plus(1)
                    }
                }
            }
        }
        b.langQuestionCountHashMap = langCountHashMap
    }

    /**
     * Maps each language key to its content object. The key "as" reads the field asa. Every
     * language except English is asserted non-null with !!, so a question missing any of them
     * throws a NullPointerException here and, through setLangQuestionCounts, fails the whole load.
     */
    fun mapLanguageContents(langCode: CytaNoQuestion): HashMap<String, CytaNoQuestionContent> {
        val languagesMap = HashMap<String, CytaNoQuestionContent>()
        languagesMap["en"] = langCode.en
        languagesMap["hn"] = langCode.hn!!
        languagesMap["bn"] = langCode.bn!!
        languagesMap["mr"] = langCode.mr!!
        languagesMap["te"] = langCode.te!!
        languagesMap["as"] = langCode.asa!!
        languagesMap["gu"] = langCode.gu!!
        languagesMap["kn"] = langCode.kn!!
        languagesMap["ks"] = langCode.ks!!
        languagesMap["kok"] = langCode.kok!!
        languagesMap["ml"] = langCode.ml!!
        languagesMap["mni"] = langCode.mni!!
        languagesMap["ne"] = langCode.ne!!
        languagesMap["or"] = langCode.or!!
        languagesMap["pa"] = langCode.pa!!
        languagesMap["sd"] = langCode.sd!!
        languagesMap["ta"] = langCode.ta!!
        languagesMap["ur"] = langCode.ur!!
        languagesMap["sat"] = langCode.sat!!
        languagesMap["mai"] = langCode.mai!!
        languagesMap["brx"] = langCode.brx!!
        languagesMap["doi"] = langCode.doi!!
        languagesMap["sa"] = langCode.sa!!
        languagesMap["grt"] = langCode.grt!!
        languagesMap["lus"] = langCode.lus!!
        languagesMap["bo"] = langCode.bo!!
        languagesMap["trp"] = langCode.trp!!
        languagesMap["kha"] = langCode.kha!!
        return languagesMap
    }

    /**
     * Sorts each question into the correct, wrong, partial, skipped, unseen or seen bucket, always
     * judging it by its English content.
     */
    private fun setQuestionsStats(b: CytaNoResponses, practiceQuestionUtil: CytaNoQuestionUtil) {
        val cytaNoQuestionsStats = CytaNoQuestionsStats()
        b.questionsResponse.cytaNoQuestions.forEach {
            countQuestionState(it, "en", cytaNoQuestionsStats, practiceQuestionUtil)
        }
        b.questionsStats = cytaNoQuestionsStats
    }

    /**
     * States outside the six listed, such as SAVED, fall into the empty else branch and are not
     * counted.
     */
    private fun countQuestionState(
        it: CytaNoQuestion,
        lang: String,
        cytaNoQuestionsStats: CytaNoQuestionsStats,
        practiceQuestionUtil: CytaNoQuestionUtil
    ) {
        when (practiceQuestionUtil.getQuestionState(it, lang)) {
            CytaNoQuestionState.CORRECT -> {
                cytaNoQuestionsStats.addCorrectQuestion(it)
            }
            CytaNoQuestionState.WRONG -> {
                cytaNoQuestionsStats.addWrongQuestion(it)
            }
            CytaNoQuestionState.PARTIAL -> {
                cytaNoQuestionsStats.addPartialCorrectQuestion(it)
            }
            CytaNoQuestionState.SKIPPED -> {
                cytaNoQuestionsStats.addSkippedQuestion(it)
            }
            CytaNoQuestionState.UNSEEN -> {
                cytaNoQuestionsStats.addUnSeenQuestion(it)
            }
            CytaNoQuestionState.SEEN -> {
                cytaNoQuestionsStats.addSeenQuestion(it)
            }
            else -> {
            }
        }
    }

    /**
     * Leaves the question's current response as it is when no saved answer has its id.
     */
    private fun attachResponse(it: CytaNoQuestion, responseHashMap: HashMap<String, Response>) {
        val response = responseHashMap[it.id]
        if (response != null) it.response = response
    }

    /**
     * The continue point is the answered question with the highest questionNumber. For example,
     * saved answers for questions 2, 5 and 3 give question 5. Answers whose qid is not in
     * questionsHashMap are ignored, and with no matching answers the result is null.
     */
    private fun setContinueQuestion(b: CytaNoResponses) {
        val responses = b.questionsResponses.data.responses
        val cytaNoQuestions = b.questionsHashMap
        var responsesArrayList = ArrayList<CytaNoQuestion>()
        if (!responses.isNullOrEmpty()) {
            responses.forEach {
                val question = cytaNoQuestions[it.qid]
                if (question != null) {
                    responsesArrayList.add(question)
                }
            }
            // QuestionNumberComparator sorts in descending order, so index 0 holds the largest
            // number.
            var comparator = QuestionNumberComparator<CytaNoQuestion>()
            b.continueQuestion =
                if (responsesArrayList.isNotEmpty()) cytaNoQuestions[responsesArrayList.sortedWith(comparator)[0].id]
                else null
        } else b.continueQuestion = null
    }

    /**
     * The starting point is the question of the most recently timed answer, because
     * ResponseTimeComparator sorts newest first. For example, answers timed 100, 300 and 200 pick
     * the question answered at 300. If that qid is missing from questionsHashMap, the result is
     * null.
     */
    private fun setStartingQuestion(b: CytaNoResponses) {
        val responses = b.questionsResponses.data.responses
        val cytaNoQuestions = b.questionsHashMap
        var comparator = ResponseTimeComparator<Response>()
        var question: CytaNoQuestion? = null
        question =
            if (responses.isNullOrEmpty()) null
            else cytaNoQuestions[responses.sortedWith(comparator)[0].qid]
        b.startingQuestion = question
    }

    /**
     * Wraps each language of the practice info in a Lang and adds it to the shared languages list.
     * The expression yields null when the info lists no languages.
     */
    private fun collectLanguages(b: CytaNoResponses)
            = if (b.practiceInfoResponse.data.practice.languages != null)
        b.practiceInfoResponse.data.practice.languages.forEach {
            getLanguages2().add(Lang(it))
        } else null

    /**
     * Chooses the practice-info endpoint from isFromMasterclass. Note that the masterclass call
     * takes parentType before parentId.
     */
    private fun fetchCytaNoInfo(
        cytaNoBundle: CytaNoBundle,
        lessonId: String
    ): Single<CytaNoInfoResponse> {
        var fromMasterclass = cytaNoBundle.isFromMasterclass
        return if (!fromMasterclass) cytaNoService.getCytaNoInfo(
            cytaNoBundle.moduleId, cytaNoBundle.classId,
            lessonId
        )
        else cytaNoService.getMasterclassPracticeInfo(
            cytaNoBundle.moduleId, cytaNoBundle.parentType,
            cytaNoBundle.parentId, lessonId
        )
    }

    /**
     * Puts the answers that were sent onto the server reply, so callers can read back exactly what
     * was posted.
     */
    private fun attachResponses(
        responses: ArrayList<Response>,
        it: PostCytaNoQuestionsResponse
    ): PostCytaNoQuestionsResponse {
        it.questionsResponses = responses
        return it
    }

    private fun passThroughReattemptResponse(it: PracticeReattemptResponse?) = it

    /**
     * Only ever sets the flag to true. A false result from isPracticeAttempted leaves the default
     * of practiceAttempted in place.
     */
    private fun setPracticeAttempted(
        b: CytaNoResponses,
        practiceQuestionUtil: CytaNoQuestionUtil
    ) {
        var practiceAttempted = practiceQuestionUtil.isPracticeAttempted(b, b.questionsStats)
        if (practiceAttempted) b.practiceAttempted = practiceAttempted
    }

    /**
     * Forwards to IxbeVexModulesRepository with moduleId first and parentId second, which is a
     * different order from this method's own parameters.
     */
    suspend fun updateModule(
        parentId: String,
        moduleId: String,
        classId: String,
        parentType: String,
        isSequentialScheduledLesson: String
    ): ModuleUpdate {
        return getModuleUpdateRepo().updateModule(
            moduleId,
            parentId,
            classId,
            parentType,
            isSequentialScheduledLesson
        )
    }

    /**
     * Like setPracticeAttempted, but it uses the check that leaves out skipped questions, and it
     * only ever sets practiceAttemptedInLesson to true.
     */
    private fun setPracticeAttemptedInLesson(
        b: CytaNoResponses,
        practiceQuestionUtil: CytaNoQuestionUtil
    ) {
        var practiceAttemptedWithoutSkipped = practiceQuestionUtil.isPracticeAttemptedWithoutSkipped(b, b.questionsStats)
        if (practiceAttemptedWithoutSkipped) b.practiceAttemptedInLesson = practiceAttemptedWithoutSkipped
    }

    private fun attachResponsesForLesson(
        responses: ArrayList<Response>,
        it: PostCytaNoQuestionsResponse
    ): PostCytaNoQuestionsResponse {
        it.questionsResponses = responses
        return it
    }

    /**
     * Searches the class progress sections for the module whose id equals the bundle's moduleId.
     * If classProgress, its sections or every module list is null, or nothing matches, module ends
     * up null.
     */
    private fun setCurrentModule(b: CytaNoResponses) {
        val progressModules = b.classProgress?.data?.classes?.sections
        var moduleId = b.cytaNoBundle.moduleId
        var requiredModule: ProgressModule? = null
        if (progressModules != null) {
            // The loop variable shadows the list it iterates over, and break exits only the inner
            // loop. If several sections hold the id, the match from the last such section is the
            // one kept.
            for (progressModules in progressModules) {
                val progressModuleList = progressModules.modules ?: continue
                for (progressModule in progressModuleList) {
                    if (progressModule.id == moduleId) {
                        requiredModule = progressModule
                        break
                    }
                }
            }
        }
        b.module = requiredModule
    }

    /**
     * Returns null without any request when moduleId is null, and also returns null on any
     * exception, so callers cannot tell a failed request from a missing id.
     */
    private suspend fun deletePracticeData(h: CytaNoNewBundle): PracticeReattemptResponse? {
        return try {
            cytaNoService.deletePracticeData(h.moduleId ?: return null, h.parentId, h.parentType)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * async followed at once by await runs deletePracticeData in sequence on ioDispatcher. The
     * reply, or null, is passed through unchanged.
     */
    suspend fun clearPracticeData(h: CytaNoNewBundle): PracticeReattemptResponse? {
        return withContext(ioDispatcher) {
            passThroughReattemptResponse(async {
                deletePracticeData(h)
            }.await())
        }
    }

    /**
     * Sends only the questions that have a response, skipping the ones with a null response. For
     * example, 10 questions with 7 answered post 7 responses. The list that was sent is then
     * attached to the reply.
     */
    fun postPracticeResponses(
        cytaNoBundle: CytaNoBundle,
        cytaNoQuestions: ArrayList<CytaNoQuestion>,
        isQuestionReportingEnabled: Boolean
    ): Single<PostCytaNoQuestionsResponse> {
        val responsesArrayList = ArrayList<Response>()
        cytaNoQuestions.forEach {
            it.response?.let { response -> responsesArrayList.add(response) }
        }
        var classId = cytaNoBundle.classId
        var moduleId = cytaNoBundle.moduleId
        return cytaNoService.postCytaNoQuestions(
            classId, moduleId, isQuestionReportingEnabled, responsesArrayList
        )
            .map {
                attachResponses(responsesArrayList, it)
            }
    }

    /**
     * Same as postPracticeResponses, but uses the lesson endpoint, which is keyed by practice,
     * parent and lesson ids instead of class and module.
     */
    fun postLessonPracticeResponses(
        practiceId: String,
        parentId: String, parentType: String, lessonId: String, isQuestionReportingEnabled: Boolean,
        cytaNoQuestions: ArrayList<CytaNoQuestion>
    ): Single<PostCytaNoQuestionsResponse> {
        val responsesArrayList = ArrayList<Response>()
        cytaNoQuestions.forEach {
            it.response?.let { response -> responsesArrayList.add(response) }
        }
        return cytaNoService.postLessonPracticeQuestions(
            practiceId, parentId, parentType, isQuestionReportingEnabled,
            lessonId, responsesArrayList
        )
            .map {
                attachResponsesForLesson(responsesArrayList, it)
            }
    }

    /**
     * Runs the language post on ioDispatcher and returns the server body. Any exception from the
     * call reaches the caller.
     */
    suspend fun postQuizPreferredLanguage(h: String): PostResponseBody {
        return withContext(ioDispatcher) {
            async {
                cytaNoService.postQuizPreferredLanguage(h)
            }.await()
        }
    }

    /**
     * Returns true only when the sync reply's success, turned into a string, equals "true". A null
     * moduleId, a failed request or a null success all give false.
     */
    suspend fun makeSyncCall(h: CytaNoNewBundle): Boolean {
        return withContext(ioDispatcher) {
            val await = async {
                postSyncCall(h)
            }.await()
            isSuccessResponse(await)
        }
    }

    private suspend fun postSyncCall(h: CytaNoNewBundle): BaseResponse<String>? {
        return try {
            cytaNoService.postSyncCall(h.moduleId ?: return null, h.parentId, h.parentType)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Class progress is looked up by classId alone, and a new ClassProgressRepo is created on
     * every call.
     */
    private fun fetchClassProgress(
        cytaNoBundle: CytaNoBundle
    ): Single<PurchasedCourseScheduleProgressResponse> {
        val moduleId = cytaNoBundle.moduleId
        return ClassProgressRepo().getClassProgress(cytaNoBundle.classId)
    }

    /**
     * Sends every question id, joined with commas, to the saved-question lookup. It then marks as
     * bookmarked the questions whose ids come back, and returns the same CytaNoResponses it was
     * given.
     */
    suspend fun getNorraRioResponse(h: CytaNoResponses): CytaNoResponses {
        val questionIds = ArrayList<String>()
        h.questionsResponse.cytaNoQuestions.forEach {
            questionIds.add(it.id)
        }
        return withContext(ioDispatcher) {
            val savedQuestionResponse = async {
                // The query JSON from norraRioQueryJson asks for the qid field, which is the only
                // field markBookmarkedQuestions reads.
                galveVanService.getNorraRio(
                    "",
                    "",
                    0,
                    0,
                    joinChapterIds(questionIds),
                    "",
                    norraRioQueryJson()
                )
            }.await()
            markBookmarkedQuestions(savedQuestionResponse, h);
        }
    }

    /**
     * Only sets isBookmarked to true and never clears it. Entries with a null qid are skipped.
     * contains on an ArrayList makes each check linear in the number of saved ids.
     */
    private fun markBookmarkedQuestions(
        question: SavedQuestion,
        h: CytaNoResponses
    ): CytaNoResponses {
        val questionIds = ArrayList<String>()
        question.data?.norraRio?.forEach {
            val qid = it.qid ?: return@forEach
            questionIds.add(qid)
        }
        h.questionsResponse.cytaNoQuestions.forEach {
            if (questionIds.contains(it.id)) it.isBookmarked = true
        }
        return h
    }

    /**
     * Joins the ids with commas and drops the trailing comma. For example, ["a","b"] gives "a,b",
     * and an empty list gives "".
     */
    private fun joinChapterIds(ids: List<String>) = if (ids.isNotEmpty()) {
        val builder = StringBuilder()
        ids.forEach {
            builder.append("$it,")
        }
        builder.substring(0, builder.length - 1)
    } else ""


    /**
     * This is the public entry point. The practice info is fetched first, because both the
     * question count and the language list come from it, and then buildResponsesFromInfo blocks
     * for the remaining sources.
     */
    fun getCytaNoResponses(
        cytaNoBundle: CytaNoBundle,
        lessonId: String
    ): Single<CytaNoResponses> {
        return fetchCytaNoInfo(cytaNoBundle, lessonId).map {
            buildResponsesFromInfo(cytaNoBundle, lessonId, it)
        }
    }

    /**
     * Rebuilds filteredQuestionsResponse from scratch, in question order. For example, with the
     * filter {WRONG, SAVED}, the result holds the wrong questions plus any bookmarked ones, with
     * no duplicates. An empty filter leaves the list empty and sets filterCount to 0.
     */
    fun filterQuestions(filter:HashMap<CytaNoQuestionState,FilterData>, result: RequestResult<Any>?) :CytaNoResponses{
        lateinit var data: CytaNoResponses
        // result must be a Success holding CytaNoResponses. Otherwise data is never
        // initialized and reading it throws.
        if (result is RequestResult.Success<*>) data = result.data as CytaNoResponses
        data.apply {
            this.filterCount  = filter.size
            this.filteredQuestionsResponse.clear()
            if(this.filterCount > 0)
                questionsResponse.cytaNoQuestions.forEach {
                    // Unseen, skipped and seen questions all count as unattempted, so they are
                    // kept only when the UNSEEN key is in the filter.
                    if(it.cytaNoQuestionState != CytaNoQuestionState.UNSEEN &&
                        it.cytaNoQuestionState != CytaNoQuestionState.SKIPPED &&
                        it.cytaNoQuestionState != CytaNoQuestionState.SEEN){
                        if (filter.containsKey(it.cytaNoQuestionState)) {
                            if (!this.filteredQuestionsResponse.contains(it)) {
                                this.filteredQuestionsResponse.add(it)
                            }
                        }else{
                            this.filteredQuestionsResponse.remove(it)
                        }
                    }
                    else{
                        if (filter.containsKey(CytaNoQuestionState.UNSEEN)) {
                            this.filteredQuestionsResponse.add(it)
                        }else{
                            this.filteredQuestionsResponse.remove(it)
                        }
                    }

                    // SAVED works as an extra condition: a bookmarked question is added even if
                    // its state was filtered out above, and the contains check stops it being
                    // added twice.
                    if (filter.containsKey(CytaNoQuestionState.SAVED)){
                        if (it.isBookmarked) {
                            if (!this.filteredQuestionsResponse.contains(it)) {
                                this.filteredQuestionsResponse.add(it)
                            }
                        }
                    }
                }
        }
        return data
    }

    private fun norraRioQueryJson() = "{\"norraRio\": {\"qid\": 1}}"

    /**
     * Fetches the student and stores preferredQuizLang in MySharedPreferences, which has to happen
     * before other code reads the preferred practice language.
     */
    suspend fun getStudentPreferredLanguage() {
        return withContext(ioDispatcher) {
            val student = async { fetchStudentPreference() }.await()
            saveStudentPreferredLang(student)
        }
    }

    private fun saveStudentPreferredLang(student: EventGsonStudent) {
        MySharedPreferences.setPreferredPracticeLang(student.data.preferredQuizLang)
    }

    suspend fun fetchStudentPreference(): EventGsonStudent {
        return cytaNoService.getStudent()
    }

    /**
     * This is the suspend form of postModuleCompletion. The student id comes from stored
     * preferences, not from the bundle.
     */
    suspend fun postModuleCompletionSuspend(
        bundle: CytaNoBundle,
        completionStatus: String
    ): PostModuleCompletionResponse {
        var classId = bundle.classId
        var moduleId = bundle.moduleId
        var studentId: String = MySharedPreferences.getUserId()
        return cytaNoService.postModuleCompletionSuspend(
            classId,
            studentId,
            completionStatus,
            moduleId
        )
    }

    /**
     * This is the Rx form of the completion post, with the same arguments as
     * postModuleCompletionSuspend.
     */
    fun postModuleCompletion(
        cytaNoBundle: CytaNoBundle,
        status: String
    ): Single<PostModuleCompletionResponse> {
        var classId = cytaNoBundle.classId
        var moduleId = cytaNoBundle.moduleId
        var studentId: String = MySharedPreferences.getUserId()
        return cytaNoService.postModuleCompletion(
            classId,
            studentId,
            status,
            moduleId
        )
    }

    /**
     * Returns null when moduleId is null or when the request throws.
     */
    private suspend fun getPracticeSummary(b: CytaNoNewBundle): GalveVanPracticeSummary? {
        return try {
            cytaNoService.getPracticeSummary(
                b.moduleId ?: return null,
                b.parentId,
                b.parentType
            )
        } catch (e: Exception) {
            null
        }
    }

    private fun isSuccessResponse(response: BaseResponse<String>?) =
        response?.success?.toString() == "true"

    /**
     * This is null when the summary, its data or the inner summary is null.
     */
    private fun extractSummary(summary: GalveVanPracticeSummary?) =
        summary?.data?.summary

    /**
     * Runs the summary request on ioDispatcher and returns only the inner summary, so a failure
     * shows up to the caller as null.
     */
    suspend fun getSummary(h: CytaNoNewBundle): GalveVanPracticeSummary.Data.Summary? {
        return withContext(ioDispatcher) {
            val summary = async {
                getPracticeSummary(h)
            }.await()
            extractSummary(summary)
        }
    }

    /**
     * Fetches the next activity for a non-course lesson and wraps it in a CourseModuleResponse, so
     * callers get the same type as getNextModuleForMasterclass.
     */
    suspend fun getNextModuleForNonCourseLesson(
        currentModuleId: String,
        classId: String,
        parentId: String, parentType: String
    ): CourseModuleResponse {
        return withContext(ioDispatcher) {
            buildNextModuleResponse(async {
                nextModuleService.getNextModuleDetails(classId, parentId, currentModuleId, parentType)
            }.await())
        }
    }

    /**
     * Delegates to CourseModuleRepository, passing classId before currentModuleId.
     */
    suspend fun getNextModuleForMasterclass(
        currentModuleId: String,
        classId: String,
        parentId: String, parentType: String
    ): CourseModuleResponse {
        return getCourseModuleRepo().getNextModuleForMasterclass(
            classId,
            currentModuleId,
            parentId,
            parentType
        )
    }

    /**
     * Marks the next activity as belonging to the same lesson, then fills the rest of
     * CourseModuleDetailsData with the placeholder builders below. Only the activity, the mini
     * analysis and curTime come from the reply.
     */
    private fun buildNextModuleResponse(response: OnGetNextModuleDetails): CourseModuleResponse {
        val activity = response.data.activity.nextActivity
        val miniAnalysis = response.data.activity.miniAnalysis
        val curTime = response.curTime
        activity.isSameLesson = true
        return CourseModuleResponse(
            curTime,
            CourseModuleDetailsData(
                activity, null, buildEntity(curTime, miniAnalysis), buildBasicClassInfo(), null, null,
                buildClassInfo(), curTime, buildCoursesResponseData(), 0
            )
        )
    }

    // Placeholder lesson entity carrying only the analysis and the current time
    private fun buildEntity(curTime: String, miniAnalysis: MiniAnalysis): Entity {
        return Entity(
            false, true, "", miniAnalysis, null, getLearningType(), buildAspectRatio(), "Lesson", "", "", "",
            null, 0L, 0, "", "", false, "", 0, "", 0, null, null, null, false, false, 0, 0, false, "", "",
            "draft", buildDrmInfo(), "", false, "", false, null, null, null, null, false, false, false, false,
            false, null, null, null, null, curTime, null, null, false, false, false, null, false, null, 0L,
            null, null, null, null, false
        )

    }

    private fun buildDrmInfo(): DrmInfo {
        return DrmInfo("", "")
    }

    private fun getLearningType(): LearningType {
        return LearningType("", "")
    }

    private fun buildAspectRatio(): AspectRatio {
        return AspectRatio(0, 0)
    }

    private fun buildClassInfo(): ClassInfo {
        return ClassInfo(null, null, null, null, null, "", null, null, null, "", null)
    }

    private fun buildCoursesResponseData(): CoursesResponseData {
        return CoursesResponseData()
    }

    private fun buildBasicClassInfo(): BasicClassInfo {
        return BasicClassInfo(0, false, null, null, null, null, null, null, null, null)
    }

    /**
     * The drawer's question filters, titled with the strings FilterViewHolder matches its icons
     * against. Unattempted stands for the UNSEEN key, which filterQuestions also uses for skipped
     * and seen questions.
     */
    suspend fun getFilterData(resources: Resources): ArrayList<Any> {
        // The filter list is built on ioDispatcher, while the labels come from the Resources the
        // caller passes in.
        return withContext(ioDispatcher) {
            arrayListOf<Any>(
                FilterData(resources.getString(R.string.correct), CytaNoQuestionState.CORRECT),
                FilterData(resources.getString(R.string.incorrect), CytaNoQuestionState.WRONG),
                FilterData(resources.getString(R.string.partially_correct), CytaNoQuestionState.PARTIAL),
                FilterData(resources.getString(R.string.unattempted), CytaNoQuestionState.UNSEEN),
                FilterData(resources.getString(R.string.saved), CytaNoQuestionState.SAVED)
            )
        }
    }
}
