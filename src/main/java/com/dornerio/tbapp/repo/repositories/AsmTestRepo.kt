/*
 * Loads a sectioned test's metadata, saved responses and timer state, turns each fetched page of
 * questions into typed display items, and keeps per-section counts of answered and marked
 * questions current as answers are synced. getASMViewPagerFragmentDetails should run first,
 * because applyTestData fills sectionDetailsMap, testResponses, the test flags and the timer
 * fields that every later builder reads. getASMTestQuestions then numbers questions through a
 * per-section counter that lasts across calls, so pages fetched in order get continuous numbers.
 * syncResponsesToList applies a posted answer to the built items, the section lists and
 * testResponses. The remaining suspend methods forward uploads and reports to ApiService on the
 * inherited IO dispatcher.
 */
package com.dornerio.tbapp.repo.repositories

import android.os.Build
import android.text.TextUtils
import api.ApiService
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.dornerio.tbapp.analytics.RemoteConfigValues
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.models.PostResponseBody
import com.dornerio.tbapp.models.courseVideo.notes.models.UploadImageResponse
import com.dornerio.tbapp.models.misc.Questions
import com.dornerio.tbapp.models.tests.asm.ASMTestQuestionHeader
import com.dornerio.tbapp.models.tests.asm.CompDetail
import com.dornerio.tbapp.models.tests.asm.PostQuestionSyncResponse
import com.dornerio.tbapp.models.tests.asm.QuestionResponseBody
import com.dornerio.tbapp.models.tests.asm.TestQuestions
import com.dornerio.tbapp.models.tests.asm.customClasses.ASMFixedComp
import com.dornerio.tbapp.models.tests.asm.customClasses.ASMFixedCompQuestionPlusOptions
import com.dornerio.tbapp.models.tests.asm.customClasses.ASMFixedCompQuestions
import com.dornerio.tbapp.models.tests.asm.customClasses.ASMTestTitle
import com.dornerio.tbapp.models.tests.asm.customClasses.AttemptedSectionData
import com.dornerio.tbapp.models.tests.asm.customClasses.AttemptedSectionsSummaryData
import com.dornerio.tbapp.models.tests.asm.customClasses.CollapsedNavItemData
import com.dornerio.tbapp.models.tests.asm.customClasses.CompTestQuestion
import com.dornerio.tbapp.models.tests.asm.customClasses.ExpandedNavItemData
import com.dornerio.tbapp.models.tests.asm.customClasses.FixedPageCompDetails
import com.dornerio.tbapp.models.tests.asm.customClasses.ReportQuestionData
import com.dornerio.tbapp.models.tests.asm.customClasses.SectionDetails
import com.dornerio.tbapp.models.tests.asm.customClasses.SectionsSummaryTitleData
import com.dornerio.tbapp.models.tests.asm.customClasses.SinglePageCompTestOptionsList
import com.dornerio.tbapp.models.tests.asm.customClasses.SubmitTestData
import com.dornerio.tbapp.models.tests.asm.customClasses.UnattemptedSectionsSummaryData
import com.dornerio.tbapp.models.tests.response.QuestionResponse
import com.dornerio.tbapp.models.tests.response.TestResponses
import com.dornerio.tbapp.models.tests.state.TestState
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.resource_module.R
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import java.lang.reflect.Type
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Holds mutable state for one test session; every member reads or writes the shared fields below,
 * so one instance should serve one test at a time.
 */
class AsmTestRepo : BaseRepository() {

    /**
     * Retrofit service built from the base repository's Retrofit instance; every network call in
     * this class goes through it.
     */
    private var apiService = super.getRetrofit().create(ApiService::class.java)

    /**
     * Saved answers keyed by question id, replaced by applyTestData and then edited in place by
     * syncResponsesToList; null until the first load.
     */
    var testResponses: TestResponses? = null
        private set
    /**
     * Timer state from the last load; updateElapsedTime reads its remT value.
     */
    var testState: TestState? = null
        private set

    /**
     * Section details keyed by 1-based section position, rebuilt from scratch on each load; the
     * page builders, summaries and sync helpers all read or edit the SectionDetails objects in it.
     */
    var sectionDetailsMap = HashMap<Int, SectionDetails>()
        private set
    /**
     * Zero-based here, since the fixed-comp page title shows currentSection + 1.
     */
    var currentSection: Int = 0
    /**
     * Next question number to assign for each section. It is never reset, so numbering continues
     * across page fetches for the same section.
     */
    private var questionsFetchedCounts: HashMap<Int, Int>
    /**
     * Test title, overwritten on load only when the server sends one.
     */
    var title = ""
    /**
     * Language codes of the test, refilled on each load that carries a language list.
     */
    val languages = ArrayList<String>()
    /**
     * When false, updateElapsedTime turns the overall clock into a per-section figure using each
     * section's time.
     */
    var sectionTimeSharedFlag = false
    var sectionalSubmit = false
    /**
     * Chooses the header text in getSectionsSummary; keeps its last value when a load omits it.
     */
    var isLive = false
    /**
     * Starts as the remT value from the test state, may be recomputed per section by
     * updateElapsedTime, and is lowered by each synced response's time.
     */
    var elapsedTime = 0
    /**
     * Whole-test duration from the server, used as the starting budget in updateElapsedTime.
     */
    var duration = 0
    /**
     * Set from remT in applyTestData.
     */
    var remainingTime = 0

    init {

        // Creates the per-section counter map that getASMTestQuestions first seeds and then
        // advances.
        questionsFetchedCounts = HashMap()
    }

    /**
     * Fetches one page of a section's questions and returns display items. With isFixedComp the
     * result is a single FixedPageCompDetails holding a comprehension list and a question list;
     * otherwise it is a flat list of comp, header, question and option items. Answered options and
     * bookmarks come from testResponses, so applyTestData should have run first.
     */
    suspend fun getASMTestQuestions(
        testId: String,
        langCode: String,
        sectionNumber: Int,
        offset: Int,
        limit: Int,
        isFixedComp: Boolean
    ): List<Any> {

        return withContext(ioDispatcher) {
            // The request is awaited at once, so it runs alone on the IO dispatcher; the lighter
            // language-filtered projection is used because section metadata was already loaded.
            val testQuestions = async {
                apiService.getASMTestQuestions(testId, langCode = langCode, sectionNumber = sectionNumber, offset = offset, limit = limit, projection = getLangFilteredQuery())
            }.await()

            // Output list; in the fixed-comp path it receives only the one FixedPageCompDetails.
            val items = ArrayList<Any>()
            // Makes the page title and the comprehension block appear once per call, taken from
            // the page's first question.
            var containsTitle = false

            // Fixed-comp layout: passage items and question items go into separate lists so the
            // passage and the questions can be shown in separate panes.
            if (isFixedComp) {

                val compItems: ArrayList<Any> = ArrayList()
                val quesItems: ArrayList<Any> = ArrayList()

                var sectionOrderingConstraint: Boolean
                // A section missing from sectionDetailsMap is treated as having no ordering
                // constraint.
                val sectionDetails = sectionDetailsMap[sectionNumber]
                sectionOrderingConstraint = if (sectionDetails == null) false else {
                    sectionDetails.asmInformationOrdering
                }

                // Seeds the section's counter at 1 only on the first fetch, so later pages
                // continue the numbering instead of restarting it.
                if (!this@AsmTestRepo.questionsFetchedCounts.containsKey(sectionNumber)) {
                    questionsFetchedCounts[sectionNumber] = 1
                }

                // A null data or section list yields no questions, leaving just the
                // FixedPageCompDetails with two empty lists.
                for (langFilteredSection in testQuestions.data?.langFilteredSections ?: emptyList()) {

                    for (langFilteredQuestion in langFilteredSection.langFilteredQuestions ?: emptyList()) {

                        // A null id becomes an empty key: no header is built for it and its
                        // response lookups find nothing, but it still gets options and advances
                        // the counter.
                        val questionId = langFilteredQuestion.id ?: ""

                        // Runs only for the first question of this page, even when the page spans
                        // several sections.
                        if (!containsTitle) {
                            val compRange = R.string.comp_range
                            val mSectionNumber = currentSection+1
                            // The range shows 1-based question positions for this page: with
                            // offset 10 and limit 10 it reads 11 to 20, whatever number of
                            // questions actually came back.
                            compItems.add(
                                ASMTestTitle(compRange, 0, mSectionNumber, offset+1,
                                    offset+limit
                                )
                            )

                            // Only the first question's comp is used as the page's passage; comps
                            // on later questions in the page are ignored.
                            val imageLessCompString =
                                langFilteredQuestion.ques?.comp ?: ""
                            if (imageLessCompString.isNotEmpty()) {

                                // The first argument is the first image URL found in the stripped
                                // passage, or an empty string when it has none; the second is the
                                // stripped passage itself.
                                val imageLessCompStringFormatted =
                                    extractImageUrl(DateUtils3.strip(imageLessCompString))
                                val compStringFormatted = DateUtils3.strip(imageLessCompString)
                                compItems.add(
                                    ASMFixedComp(
                                        imageLessCompStringFormatted,
                                        compStringFormatted
                                    )
                                )

                            }

                            // Set after the first question so the title, passage and route title
                            // are not repeated for the rest of the page.
                            containsTitle = true

                            // Without the ordering constraint the question list opens with a
                            // single route and building title instead of per-question answer
                            // titles.
                            if (!sectionOrderingConstraint) {
                                val shortestRoute =
                                    R.string.shortest_route_from
                                val passingBuilding =
                                    R.string.passes_building
                                quesItems.add(
                                    ASMTestTitle(
                                        shortestRoute,
                                        passingBuilding
                                    )
                                )
                            }

                        }

                        // An unanswered or unknown question gets an empty marked option.
                        val attemptedOption = testResponses?.data?.get(questionId)?.markedOption ?: ""

                        // The Elvis operator binds tighter than &&, so this is true only when the
                        // id exists and its saved response is bookmarked.
                        val isQuestionMarked =
                            langFilteredQuestion.id != null && testResponses?.data?.get(questionId)?.isBookmarked ?: false

                        // Headers are built only for questions with a real id, so no header refers
                        // to an empty id.
                        if (langFilteredQuestion.id != null) {
                            val currentQuestion: String =
                                this@AsmTestRepo.questionsFetchedCounts[sectionNumber].toString()

                            // Position key in the form s~section~q~number: section 2 with counter
                            // 3 gives s~2~q~3. The same key is stamped on every option below.
                            val formattedQuestion =
                                "s~" + sectionNumber + "~q~" + this@AsmTestRepo.questionsFetchedCounts[sectionNumber].toString()

                            quesItems.add(
                                ASMTestQuestionHeader(
                                    questionId, currentQuestion, formattedQuestion,
                                    isQuestionMarked, attemptedOption, sectionNumber
                                )
                            )
                        }

                        // Raw question HTML; a missing value becomes an empty string here, unlike
                        // the single-page path, which skips the item.
                        val quesString =
                            langFilteredQuestion.ques?.value ?: ""

                        // With the ordering constraint each question gets its own body item, a
                        // your-answer title and an options item whose question text is empty,
                        // because the body is already shown above it.
                        if (sectionOrderingConstraint) {

                            // As with the passage, the first argument is the first image URL in
                            // the stripped text or an empty string.
                            val imageLessQuesStringFormatted = extractImageUrl(DateUtils3.strip(quesString))
                            val quesStringFormatted = DateUtils3.strip(quesString)
                            quesItems.add(
                                ASMFixedCompQuestions(
                                    imageLessQuesStringFormatted,
                                    quesStringFormatted
                                )
                            )

                            // Title placed between each question body and its options.
                            val yourAnswer =
                                R.string.your_answer
                            quesItems.add(
                                ASMTestTitle(
                                    yourAnswer,
                                    0
                                )
                            )
                            // Mutates the fetched option objects so that each one knows its
                            // question, a 1-based option id and the position key; the copy below
                            // holds these same objects.
                            langFilteredQuestion.ques?.options?.forEachIndexed { index, option ->
                                option.questionId = questionId
                                // Option ids follow list order, so the first option is 1.
                                option.optionId = index + 1
                                option.formattedCurrentQuestion =
                                    "s~" + sectionNumber + "~q~" + this@AsmTestRepo.questionsFetchedCounts[sectionNumber].toString()
                            }
                            // A question without options gets an empty list.
                            val options =
                                ArrayList(langFilteredQuestion.ques?.options ?: ArrayList())

                            quesItems.add(
                                ASMFixedCompQuestionPlusOptions(
                                    "",
                                    options,
                                    attemptedOption,
                                    isQuestionMarked,
                                    sectionNumber,
                                    questionId
                                )
                            )

                        } else {

                            // Same stamping as in the ordered branch; here the options item
                            // carries the unstripped question text, since no separate body item is
                            // added.
                            langFilteredQuestion.ques?.options?.forEachIndexed { index, option ->
                                option.questionId = questionId
                                option.optionId = index + 1
                                option.formattedCurrentQuestion =
                                    "s~" + sectionNumber + "~q~" + this@AsmTestRepo.questionsFetchedCounts[sectionNumber].toString()
                            }
                            // A question without options gets an empty list.
                            val options =
                                ArrayList(langFilteredQuestion.ques?.options ?: ArrayList())

                            // Carries the raw quesString rather than stripped text.
                            quesItems.add(
                                ASMFixedCompQuestionPlusOptions(
                                    quesString,
                                    options,
                                    attemptedOption,
                                    isQuestionMarked,
                                    sectionNumber,
                                    questionId
                                )
                            )
                        }

                        // Leaves the section's questionId at the last question of the page
                        // processed so far.
                        val details = sectionDetailsMap[sectionNumber]
                        details?.questionId = questionId

                        // Advances the counter for every question, id or not, so the next question
                        // or page continues from here.
                        val count = this@AsmTestRepo.questionsFetchedCounts[sectionNumber]
                        if (count != null) {
                            this@AsmTestRepo.questionsFetchedCounts[sectionNumber] = count + 1
                        }
                    }
                }

                // Bundles both lists into the single item this path returns.
                items.add(FixedPageCompDetails(compItems, quesItems))

                // Returns early so the single-page branch and the final return are skipped.
                return@withContext items

            } else {

                // Single page comp i.e. ASM Fixed Comp = false

                if (!this@AsmTestRepo.questionsFetchedCounts.containsKey(sectionNumber)) {
                    // Seeds the counter at 1 on the first fetch for the section, as in the
                    // fixed-comp path.
                    questionsFetchedCounts[sectionNumber] = 1
                }

                for (langFilteredSection in testQuestions.data?.langFilteredSections ?: emptyList()) {

                    for (langFilteredQuestion in langFilteredSection.langFilteredQuestions ?: emptyList()) {

                        val questionId = langFilteredQuestion.id ?: ""

                        // The comp is emitted once per section across all pages, guarded by the
                        // section's flag. When the section has no SectionDetails the flag cannot
                        // be stored, so every question carrying a comp emits one.
                        if (sectionDetailsMap[sectionNumber]?.isSinglePageCompAdded != true) {
                            val compStringFormatted =
                                langFilteredQuestion.ques?.comp ?: ""
                            // Both forms are stripped; the first also goes through
                            // Questions.correctImagesSrc.
                            if (compStringFormatted.isNotEmpty()) {
                                items.add(
                                    CompTestQuestion(
                                        Questions.correctImagesSrc(
                                            DateUtils3.strip(compStringFormatted)
                                        ), DateUtils3.strip(compStringFormatted)
                                    )
                                )
                            }
                            // Set even when the comp was empty, so a later question's comp is not
                            // emitted for this section.
                            sectionDetailsMap[sectionNumber]?.isSinglePageCompAdded = true
                        }

                        // An unanswered or unknown question gets an empty marked option.
                        val attemptedOption = testResponses?.data?.get(questionId)?.markedOption ?: ""

                        val isQuestionMarked =
                            langFilteredQuestion.id != null && testResponses?.data?.get(questionId)?.isBookmarked ?: false

                        // As in the fixed path, only questions with a real id get a header.
                        if (langFilteredQuestion.id != null) {
                            val currentQuestion: String =
                                this@AsmTestRepo.questionsFetchedCounts[sectionNumber].toString()
                            val formattedQuestion =
                                "s~" + sectionNumber + "~q~" + this@AsmTestRepo.questionsFetchedCounts[sectionNumber].toString()
                            items.add(
                                ASMTestQuestionHeader(
                                    questionId, currentQuestion, formattedQuestion,
                                    isQuestionMarked, attemptedOption, sectionNumber
                                )
                            )
                        }

                        // Unlike the fixed path, a null question value adds no question item at
                        // all.
                        val quesStringFormatted = langFilteredQuestion.ques?.value
                        if (quesStringFormatted != null) {
                            items.add(
                                CompTestQuestion(
                                    Questions.correctImagesSrc(
                                        DateUtils3.strip(quesStringFormatted)
                                    ), DateUtils3.strip(quesStringFormatted)
                                )
                            )
                        }

                        // Stamps question id, 1-based option id and position key on each fetched
                        // option, as in the fixed path.
                        langFilteredQuestion.ques?.options?.forEachIndexed { index, option ->
                            option.questionId = questionId
                            option.optionId = index + 1
                            option.formattedCurrentQuestion =
                                "s~" + sectionNumber + "~q~" + this@AsmTestRepo.questionsFetchedCounts[sectionNumber].toString()
                        }

                        // A question without options still gets an options item, with an empty
                        // list.
                        val options =
                            ArrayList(langFilteredQuestion.ques?.options ?: ArrayList())
                        items.add(
                            SinglePageCompTestOptionsList(
                                options, attemptedOption,
                                isQuestionMarked, sectionNumber, questionId
                            )
                        )

                        // Leaves the section's questionId at the last question processed.
                        val details = sectionDetailsMap[sectionNumber]
                        details?.questionId = questionId

                        // Copies the number just used into the section details before advancing,
                        // so questionsFetchedCount is the highest number assigned so far; only
                        // this path updates it.
                        this@AsmTestRepo.questionsFetchedCounts[sectionNumber]?.let {
                            sectionDetailsMap[sectionNumber]?.questionsFetchedCount = it
                        }
                        // Advances the counter so the next question continues from here.
                        val count = this@AsmTestRepo.questionsFetchedCounts[sectionNumber]
                        if (count != null) {
                            this@AsmTestRepo.questionsFetchedCounts[sectionNumber] = count + 1
                        }

                    }

                }

            }

            // Reached only by the single-page path.
            return@withContext items

        }

    }

    // Returns the first image URL found in the HTML, or an empty string if there is none.
    private fun extractImageUrl(imageLessCompString: String): String {

        // TextUtils.isEmpty is true for both null and empty text; here it returns the empty input
        // unchanged.
        if (TextUtils.isEmpty(imageLessCompString))
            return imageLessCompString

        // Group 1 captures the src value of an img tag in either single or double quotes.
        val imgRegEx = "<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>"

        val p: Pattern = Pattern.compile(imgRegEx)
        val m: Matcher = p.matcher(imageLessCompString)
        // Returns on the first match, so later images are ignored.
        while (m.find()) {
            var imgString: String? = m.group(1)
            if (imgString != null) {
                if (imgString.startsWith("//")) {
                    imgString = "https:" + imgString
                }
                return imgString
            }
        }

        // Reached when no img tag with a quoted src is present.
        return ""
    }


    /**
     * Stores the three loaded payloads into the repository fields and rebuilds sectionDetailsMap,
     * then derives the per-section answered, marked and both-marked-and-answered lists from the
     * saved responses. Values missing from the payloads leave the matching fields as they were,
     * except the section map, which is always replaced. The sectionNumber argument is not read.
     */
    private fun applyTestData(
        testQuestionsData: TestQuestions,
        testResponsesData: TestResponses,
        sectionNumber: Int,
        testStateData: TestState
    ) {

        // Stored first because syncResponsesToList and the page builders read them later.
        testResponses = testResponsesData
        testState = testStateData

        // A missing remT leaves remainingTime as it was.
        testStateData.data?.remT?.let {
            remainingTime = it.toInt()
        }

        // Languages replace the existing list. Null or empty codes are skipped.
        testQuestionsData.data?.languages?.let {
            languages.clear()
            for (language in it){
                if (!language.isNullOrEmpty()){
                    languages.add(language)
                }
            }
        }

        // Built apart from the live map and swapped in at the end, so the previous sections stay
        // readable until the new set is complete.
        val mSectionDetailsMap = HashMap<Int, SectionDetails>()

        // Keys are position plus one. A section without a title or a question count gets no entry,
        // yet later sections keep their positions, so keys can have gaps such as 1 and 3.
        testQuestionsData.data?.sections?.forEachIndexed { index, section ->

            val title = section.title ?: return@forEachIndexed
            // A non-numeric qCount makes toInt throw, ending the whole load.
            val totalQuestions = section.qCount?.toInt() ?: return@forEachIndexed

            // New SectionDetails objects start with empty answered and marked lists, which the
            // response pass below refills.
            mSectionDetailsMap[index+1] = SectionDetails().apply {
                this.title = title
                this.totalQuestionsCount = totalQuestions
            }

        }

        // Attaches each instruction to its section; instructions without a section number or text
        // are skipped.
        testQuestionsData.data?.aSMInstructions?.forEach {

            // The instruction's section number must already be a key built from sections above,
            // because the next lines dereference the entry with !!.
            val secNumber = it.sectionNumber?.toInt() ?: return@forEach
            val instructionsText = it.text ?: return@forEach

            // The instruction time is optional; when present it is stored as a whole number.
            val details = mSectionDetailsMap[secNumber]
            details!!.instructions = instructionsText
            it.time?.let { instructionsTime -> details!!.instructionsTime = instructionsTime.toInt() }
            mSectionDetailsMap[secNumber] = details
        }

        // A second pass over sections so that optional fields are applied only to sections that
        // got an entry in the first pass; the ?. calls skip positions that were dropped.
        testQuestionsData.data?.sections?.forEachIndexed { index, section ->
            section.containsCompSize?.let { mSectionDetailsMap[index+1]?.containsCompSize = it }
            section.compDetails?.let {
                // The cast makes the stored list the same object the parsed section holds.
                mSectionDetailsMap[index+1]?.compDetails = it as MutableList<CompDetail>
            }
            section.time?.let {seconds -> mSectionDetailsMap[index+1]?.sectionTime = seconds.toInt() }
            section.asmInformationOrdering?.let { mSectionDetailsMap[index+1]?.asmInformationOrdering = it }
        }

        // From here on the new section map is live, so the response pass below writes into it.
        sectionDetailsMap = mSectionDetailsMap

        // Each flag below is copied only when present, so a payload that omits one keeps the value
        // from an earlier load.
        testQuestionsData.data?.isSectionalSubmit?.let {
            sectionalSubmit = it
        }

        testQuestionsData.data?.sectionTimeSharedFlag?.let {
            sectionTimeSharedFlag = it
        }

        testQuestionsData.data?.isLive?.let {
            isLive = it
        }

        testQuestionsData.data?.duration?.let {
            duration = it.toInt()
        }


        // Rebuilds the three per-section lists from saved responses; a response whose section
        // number has no entry is ignored.
        testResponsesData.data?.entries?.forEach {

            var isMarked = false
            // A bookmarked response counts as marked whether or not it has an answer.
            if (it.value.isBookmarked == true) {
                val details = sectionDetailsMap[it.value.sectionNumber]
                details?.markedQuestionsList?.add(it.key)
                isMarked = true
            }

            // Only a non-empty marked option counts as answered; answered and bookmarked responses
            // also go into the combined list.
            if (it.value.markedOption?.isNotEmpty() == true) {
                val details = sectionDetailsMap[it.value.sectionNumber]
                details?.questionsAttemptedList?.add(it.key)
                if (isMarked) {
                    val detail = sectionDetailsMap[it.value.sectionNumber]
                    detail?.markedAndAttemptedQuestionList?.add(it.key)
                }
            }

        }

        // Overwrites the title only when the payload carries one.
        testQuestionsData.data?.title?.let { title = it }

        // Runs last because it needs the new test state, duration, section times and shared-time
        // flag.
        updateElapsedTime()
    }

    /**
     * Loads test metadata, saved responses and timer state in parallel and applies them to the
     * repository; callers should await it before building pages or summaries.
     */
    suspend fun getASMViewPagerFragmentDetails(
        testId: String,
        langCode: String,
        sectionNumber: Int,
        offset: Int,
        limit: Int,
        isFixedComp: Boolean
    ) {

        return withContext(ioDispatcher) {

            // The sections projection also requests the first page of questions, though only
            // metadata is used here.
            val questionTask = async { apiService.getASMTestQuestions(testId, langCode = langCode, sectionNumber = sectionNumber, offset = offset, limit = limit, projection = getSectionsQuery()) }
            val responseTask = async { apiService.getASMTestResponses(testId) }
            val stateTask = async { apiService.getASMTestState(testId) }

            // All three requests run at once; if one fails, the surrounding scope fails and
            // applyTestData does not run, leaving earlier state in place.
            val testQuestions = questionTask.await()
            val testResponses = responseTask.await()
            val testState = stateTask.await()

            // Applied only after all three arrive, so the repository never holds a partial set of
            // the new data.
            applyTestData(testQuestions, testResponses, sectionNumber, testState)

        }

    }

    /**
     * Resets elapsedTime from remT and, when section time is not shared, turns it into a figure
     * for the current section by walking section times in the map's iteration order.
     */
    fun updateElapsedTime() {
        // With no test state or no remT, elapsedTime keeps its current value.
        testState?.let {
            it.data?.remT?.let {
                elapsedTime = it.toInt()
            }
        }
        // When section time is shared, elapsedTime stays equal to remT.
        if(!sectionTimeSharedFlag){
            // convert the overall remaining time into the current section's remaining time
            var allotedTime = duration - elapsedTime
            // Example: duration 3600, remT 1000 and three sections of 1200 give a start of 2600;
            // after two sections 200 is left, which is under 1200, so elapsedTime becomes 1200
            // minus 200, that is 1000.
            for((key, value) in sectionDetailsMap){
                // The first section whose time exceeds what is left of the budget is taken as the
                // current one.
                if(allotedTime < value.sectionTime){
                    // Stops at the first such section; if no section exceeds the budget,
                    // elapsedTime keeps the remT value.
                    elapsedTime = value.sectionTime - allotedTime
                    break
                }else{
                    // Deducts a whole section's time and moves on to the next section.
                    allotedTime = allotedTime - value.sectionTime
                }
            }
        }
    }

    /**
     * Builds the section summary list from sectionDetailsMap: a header first, then one detailed
     * block per section up to sectionNumber, then two plain entries for each later section.
     * Returns an empty list, with no header, when no sections are loaded.
     */
    fun getSectionsSummary(sectionNumber: Int, isSummary: Boolean): List<Any> {

        val sectionsSummaryItems = ArrayList<Any>()

        // An empty map skips everything, including the header.
        if (!sectionDetailsMap.isEmpty()) {

            // These hold one section's figures at a time; they are reassigned for each section,
            // not summed.
            var total = 0
            var attempted = 0
            var unattempted = 0
            var marked = 0
            var markedAndAttempted = 0

            // Walks sections in the map's iteration order, which sets the order of the entries.
            for ((key, value) in sectionDetailsMap) {

                total = value.totalQuestionsCount
                attempted = value.questionsAttemptedList.size
                // Unanswered is the section's total minus its answered list: 20 questions with 7
                // answered gives 13.
                unattempted = value.totalQuestionsCount - value.questionsAttemptedList.size
                marked = value.markedQuestionsList.size
                markedAndAttempted = value.markedAndAttemptedQuestionList.size

                val items = ArrayList<AttemptedSectionData>()

                // Sections after sectionNumber get two summary entries each, the first with the
                // extra true flag, and no figures.
                if (key > sectionNumber) {
                    sectionsSummaryItems.add(
                        UnattemptedSectionsSummaryData(
                            value.title,
                            true
                        )
                    )
                    // continue skips the detailed block for sections not yet reached.
                    sectionsSummaryItems.add(UnattemptedSectionsSummaryData(value.title))
                    continue
                }

                // Six label and value rows for this section; only the last one is built with true.
                items.add(
                    AttemptedSectionData(
                        R.string.section_test,
                        value.title,
                        false
                    )
                )
                items.add(
                    AttemptedSectionData(
                        R.string.no_of_ques,
                        "$total",
                        false
                    )
                )
                items.add(
                    AttemptedSectionData(
                        R.string.answered,
                        "$attempted",
                        false
                    )
                )
                items.add(
                    AttemptedSectionData(
                        R.string.not_answered,
                        "$unattempted",
                        false
                    )
                )
                items.add(
                    AttemptedSectionData(
                        R.string.marked_for_review,
                        "$marked",
                        false
                    )
                )
                items.add(
                    AttemptedSectionData(
                        R.string.answered_marked_for_review,
                        "$markedAndAttempted",
                        true
                    )
                )

                // Inserting at index 0 reverses the order of reached sections: if the map yields
                // 1, 2, 3 with sectionNumber 3, the blocks read 3, 2, 1.
                sectionsSummaryItems.add(0, AttemptedSectionsSummaryData(value.title, items))

            }

            // The header follows isSummary and isLive: summary and live gives check_status,
            // summary and not live gives analysis, otherwise skip.
            if(isSummary && isLive){
                sectionsSummaryItems.add(0, SectionsSummaryTitleData(R.string.check_status, isSummary))
            }
            else if(isSummary && !isLive){
                sectionsSummaryItems.add(0, SectionsSummaryTitleData(R.string.analysis, isSummary))
            }
            else {
                // Inserted at index 0 after the loop, so the header always comes first.
                sectionsSummaryItems.add(0, SectionsSummaryTitleData(R.string.skip, isSummary))
            }

        }

        // Empty when no sections are loaded.
        return sectionsSummaryItems

    }


    /**
     * Builds four submit rows for the time-left, answered, unanswered and marked counts. A
     * sectionNumber with an entry in the map gives that section's figures; any other number gives
     * totals across all sections. An empty section map returns an empty list.
     */
    fun getSubmitSummary(sectionNumber: Int): List<Any> {

        val submitItems = ArrayList<Any>()

        if (!sectionDetailsMap.isEmpty()) {

            var timeLeft = ""
            var attempted = 0
            var unattempted = 0
            var marked = 0

            // A known section gives sectional figures; any other sectionNumber falls through to
            // whole-test totals.
            if (sectionDetailsMap.containsKey(sectionNumber)) {

                val details = sectionDetailsMap[sectionNumber]
                // Unanswered is that section's total minus its answered count, for example 20
                // minus 5 gives 15.
                attempted = details?.questionsAttemptedList?.size ?: 0
                details?.let {
                    unattempted = it.totalQuestionsCount - attempted
                }
                details?.markedQuestionsList?.let {
                    marked = it.size
                }

                // Both branches add the same four rows in the same order and differ only in the
                // counts.
                submitItems.add(
                    SubmitTestData(
                        R.drawable.time,
                        R.string.time_left, timeLeft, "1"
                    )
                )
                submitItems.add(
                    SubmitTestData(
                        R.drawable.ic_circle_check,
                        R.string.practice_attempted, "$attempted", "0"
                    )
                )
                submitItems.add(
                    SubmitTestData(
                        R.drawable.ic_circle_minus,
                        R.string.unattempted, "$unattempted", "0"
                    )
                )
                submitItems.add(
                    SubmitTestData(
                        R.drawable.ic_submit_marked_for_review,
                        R.string.marked, "$marked", "0"
                    )
                )

            } else {

                // Sums over every section: sections of 10 and 20 questions with 3 and 4 answered
                // give 7 answered and 23 unanswered.
                for ((key, value) in sectionDetailsMap) {
                    attempted = attempted + value.questionsAttemptedList.size
                    // Unanswered is each section's total minus its answered count, added up across
                    // sections.
                    unattempted += value.totalQuestionsCount - value.questionsAttemptedList.size
                    marked += value.markedQuestionsList.size
                }

                submitItems.add(
                    SubmitTestData(
                        R.drawable.time,
                        R.string.time_left, timeLeft, "1"
                    )
                )
                submitItems.add(
                    SubmitTestData(
                        R.drawable.ic_circle_check,
                        R.string.practice_attempted, "$attempted", "0"
                    )
                )
                submitItems.add(
                    SubmitTestData(
                        R.drawable.ic_circle_minus,
                        R.string.unattempted, "$unattempted", "0"
                    )
                )
                submitItems.add(
                    SubmitTestData(
                        R.drawable.ic_submit_marked_for_review,
                        R.string.marked, "$marked", "0"
                    )
                )

            }

        }


        return submitItems
    }

    /**
     * Fetches instructions for one language and section and returns the instruction objects as a
     * list.
     */
    suspend fun getSelectedLangInstructions(lang: String, sectionNumber: String): List<Any> {

        return withContext(ioDispatcher) {

            // Awaited at once, so the request runs alone on the IO dispatcher.
            val questions = async {
                apiService.getASMInstructions(
                    lang,
                    sectionNumber,
                    getInstructionsQuery()
                )
            }.await()
            // A response with no instructions yields an empty list.
            return@withContext extractInstructions(questions)

        }

    }

    /**
     * Copies each instruction object into a new list in response order.
     */
    private fun extractInstructions(testQuestions: TestQuestions): List<Any> {

        val instructionItems = ArrayList<Any>()

        // Null data or a null instruction list gives an empty result.
        testQuestions.data?.aSMInstructions?.forEach {
            instructionItems.add(it)
        }

        return instructionItems

    }

    /**
     * Field projection sent to the questions endpoint: each field set to 1 is requested. It covers
     * test metadata, section details, instructions and the language-filtered questions.
     */
    private fun getSectionsQuery(): String {
        return "{\"title\": 1, \"sectionTimeSharedFlag\": 1, \"isSectionalSubmit\": 1, \"languages\": 1, \"duration\": 1, \"isLive\": 1, \"sections\": {\"qCount\": 1, \"title\": 1, \"time\": 1, \"containsCompSize\": 1, \"compDetails\": 1, \"asmInformationOrdering\" :1}, \"asmInstructions\": 1, \"langFilteredSections\": {\"qCount\": 1, \"title\": 1, \"time\": 1, \"langFilteredQuestions\": {\"_id\": 1, \"ques\": {\"value\": 1, \"comp\": 1, \"options\": 1, \"isFixedComp\": 1, \"singlePageComp\": 1}}}}"
    }

    /**
     * Requests only each instruction's text and section number.
     */
    private fun getInstructionsQuery(): String {
        return "{\"asmInstructions\": {\"text\": 1, \"sectionNumber\": 1}}"
    }

    /**
     * Requests only the language-filtered sections and their questions, for page fetches made
     * after metadata is loaded.
     */
    private fun getLangFilteredQuery(): String {
        return "{\"langFilteredSections\": {\"qCount\": 1, \"title\": 1, \"time\": 1, \"langFilteredQuestions\": {\"_id\": 1, \"ques\": {\"value\": 1, \"comp\": 1, \"options\": 1, \"isFixedComp\": 1, \"singlePageComp\": 1}}}}"
    }

    /**
     * Builds one navigation entry per section, expanded for sectionNumber and collapsed for the
     * rest, each with an answered percentage and answered, marked and unanswered counts. An empty
     * section map gives an empty list.
     */
    fun getNavItems(sectionNumber: Int): List<Any> {

        val navItems = ArrayList<Any>()

        if (!sectionDetailsMap.isEmpty()) {

            for ((key, value) in sectionDetailsMap) {

                // Only the current section is expanded.
                if (key == sectionNumber) {

                    // The percentage uses integer division: 7 answered of 20 gives 700 / 20 = 35;
                    // a section with no questions gets 0 instead of dividing by zero.
                    val expItems = ExpandedNavItemData(
                        value.title,
                        if (value.totalQuestionsCount > 0) value.questionsAttemptedList.size * 100 / value.totalQuestionsCount else 0,
                        value.questionsAttemptedList.size.toString(),
                        value.markedQuestionsList.size.toString(),
                        (value.totalQuestionsCount - value.questionsAttemptedList.size).toString()
                    )
                    navItems.add(expItems)
                    continue
                }

                // Same figures as the expanded entry, in collapsed form.
                val collpItems = CollapsedNavItemData(
                    value.title,
                    if (value.totalQuestionsCount > 0) value.questionsAttemptedList.size * 100 / value.totalQuestionsCount else 0,
                    value.questionsAttemptedList.size.toString(),
                    value.markedQuestionsList.size.toString(),
                    (value.totalQuestionsCount - value.questionsAttemptedList.size).toString()
                )
                navItems.add(collpItems)

            }

        }

        return navItems
    }

    /**
     * Uploads a screenshot part and returns the server's upload response; any request failure
     * surfaces to the caller.
     */
    suspend fun postScreenshot(file: MultipartBody.Part): UploadImageResponse {
        return withContext(ioDispatcher) {
            async { apiService.postScreenshot(file) }.await()
        }
    }

    /**
     * Posts one answer sync for the test on the IO dispatcher and returns the server's reply.
     */
    suspend fun postQuestionResponse(
        testID: String,
        responseBody: QuestionResponseBody
    ): PostQuestionSyncResponse {
        return withContext(ioDispatcher) {
            async {
                apiService.postQuestionResponse(
                    testID,
                    responseBody
                )
            }.await()
        }

    }

    /**
     * Applies the response for questionId from the body to every matching header or options item
     * in the list and to the section's answered and marked lists. It then updates the combined
     * marked-and-answered list, the elapsed time and testResponses, and returns the same list it
     * was given, mutated in place.
     */
    fun syncResponsesToList(
        list: MutableList<Any>,
        questionResponseBody: QuestionResponseBody,
        questionId: String, sectionNumber: Int
    ): List<Any> {

        // One question can appear as both a header and an options item, so every item is checked,
        // not just the first match.
        list.forEach {

            if (it is ASMTestQuestionHeader) {
                if (it.questionId == questionId) {

                    // Inside this lambda, it still means the list item, because the lambda's value
                    // is named; a bookmark value also updates the section's marked list.
                    questionResponseBody.responses[questionId]?.isBookmarked?.let {
                        isBookmarked -> it.isMarked = isBookmarked
                        updateMarkedQuestion(isBookmarked, sectionNumber,questionId)
                    }

                    // An empty marked option removes the question from the section's answered
                    // list.
                    questionResponseBody.responses[questionId]?.markedOption?.let { markedOption ->
                        it.attemptedOption = markedOption
                        updateAttemptedQuestion(markedOption, sectionNumber,questionId)
                    }

                }
            }

            // Single-page options items get the same bookmark and answer updates as headers.
            if(it is SinglePageCompTestOptionsList){
                if (it.questionId == questionId) {

                    questionResponseBody.responses[questionId]?.isBookmarked?.let {
                        isBookmarked -> it.isMarked = isBookmarked
                        updateMarkedQuestion(isBookmarked, sectionNumber,questionId)
                    }

                    questionResponseBody.responses[questionId]?.markedOption?.let { markedOption ->
                        it.attemptedOption = markedOption
                        updateAttemptedQuestion(markedOption, sectionNumber,questionId)
                    }

                }
            }

            // Fixed-comp options items get the same updates.
            if (it is ASMFixedCompQuestionPlusOptions) {
                if (it.questionId == questionId) {

                    questionResponseBody.responses[questionId]?.isBookmarked?.let {
                            isBookmarked -> it.isMarked = isBookmarked
                        updateMarkedQuestion(isBookmarked, sectionNumber,questionId)
                    }

                    questionResponseBody.responses[questionId]?.markedOption?.let { markedOption ->
                        it.attemptedOption = markedOption
                        updateAttemptedQuestion(markedOption, sectionNumber,questionId)
                    }

                }
            }

        }

        // Runs over every response in the body, not only questionId, and attributes all of them to
        // sectionNumber.
        syncMarkedAndAttempted(questionResponseBody, sectionNumber)

        // Subtracts the response's time from elapsedTime before it is stored in any new response
        // entry below.
        questionResponseBody.responses[questionId]?.time?.let {
            elapsedTime -= it
        }

        // An existing response is edited in place; an unknown question gets a new entry carrying
        // the already-lowered elapsedTime. If testResponses or its data is null, nothing is
        // stored.
        questionResponseBody.responses[questionId]?.let {
            // The isNotEmpty check adds nothing to containsKey, since an empty map holds no key.
            if (testResponses?.data?.isNotEmpty() == true && testResponses?.data?.containsKey(questionId) == true) {
                testResponses?.data?.get(questionId)?.markedOption = it.markedOption
                testResponses?.data?.get(questionId)?.isBookmarked = it.isBookmarked
            } else {
                // The new entry takes its language, option and bookmark from the body.
                testResponses?.data?.put(
                    questionId, QuestionResponse(
                        it.lang, it.markedOption, elapsedTime, it.isBookmarked
                    )
                )
            }
        }

        // The same list object the caller passed in.
        return list
    }

    /**
     * Adds the question to the section's answered list for a non-empty option and removes it for
     * an empty one; a section without an entry is left alone.
     */
    private fun updateAttemptedQuestion(markedOption: String, key: Int, questionId: String) {

        // The contains check keeps the list free of duplicates when several items for one question
        // are synced.
        if (markedOption.isNotEmpty()) {
            val details = sectionDetailsMap[key]
            details?.questionsAttemptedList?.let {
                if (!it.contains(questionId)) {
                    sectionDetailsMap[key]?.questionsAttemptedList?.add(
                        questionId
                    )
                }
            }
        } else {
            // Removing an absent id does nothing.
            val details = sectionDetailsMap[key]
            details?.questionsAttemptedList?.remove(questionId)
        }

    }

    /**
     * Adds or removes the question in the section's marked list to match isMarked, without
     * duplicates.
     */
    private fun updateMarkedQuestion(isMarked: Boolean, key: Int, questionId: String) {

        // The contains check keeps one entry per question even when several items are synced.
        if (isMarked) {
            val details = sectionDetailsMap[key]
            details?.markedQuestionsList?.let {
                if (!it.contains(questionId)) {
                    sectionDetailsMap[key]?.markedQuestionsList?.add(
                        questionId
                    )
                }
            }
        } else {
            // Unbookmarking removes the id; an absent id does nothing.
            val details = sectionDetailsMap[key]
            details?.markedQuestionsList?.remove(questionId)
        }

    }

    /**
     * Makes the section's combined list hold exactly those body responses that are both bookmarked
     * and answered. Questions absent from the body are left as they are.
     */
    private fun syncMarkedAndAttempted(body: QuestionResponseBody, sectionNumber: Int) {

        var markedAndAttemptedList : ArrayList<String> = ArrayList()

        // When the section exists, the local variable is the section's own list, so the contains
        // checks below see each addition as it is made.
        val markedAndAttemptedListDetails = sectionDetailsMap[sectionNumber]?.markedAndAttemptedQuestionList
        if(markedAndAttemptedListDetails != null){
            markedAndAttemptedList = markedAndAttemptedListDetails
        }

        // Every response is treated as belonging to sectionNumber.
        for((key, value) in body.responses){
            // Both a bookmark and a non-empty option are needed to count as marked and answered.
            if(value.isBookmarked && value.markedOption.isNotEmpty()){
                if(!markedAndAttemptedList.contains(key)){
                   sectionDetailsMap[sectionNumber]?.markedAndAttemptedQuestionList?.add(key) ?: continue
                }
            }else{
                // A response that is no longer both bookmarked and answered is removed if present;
                // ?: continue only skips when the section has no entry.
                if(markedAndAttemptedList.contains(key)){
                    sectionDetailsMap[sectionNumber]?.markedAndAttemptedQuestionList?.remove(key) ?: continue
                }
            }

        }

    }

    /**
     * Sends a question report with the theme state and a device name added; returns the server's
     * reply.
     */
    suspend fun postReportedQuestion(
        testID: String, questionID : String, reportedOption: String,
        uploadedImage: String, reportComment: String, releatedTo :String,
        journeyInfo : String,  redirectedSource : String, questionNumber : Int, ): PostResponseBody {
        return withContext(ioDispatcher) {
            // Any theme value other than 0 is reported as night mode.
            val nightMode = MySharedPreferences.getTheme() != 0
            // Manufacturer, brand and model joined by single spaces.
            val deviceName =  Build.MANUFACTURER + " " + Build.BRAND + " " + Build.MODEL
                // Awaited at once, so the report request runs alone on the IO dispatcher.
                async { apiService.postReportedQuestion(testID, questionID, reportedOption,
                    uploadedImage, reportComment, releatedTo, nightMode, deviceName,
                    journeyInfo, redirectedSource, questionNumber  ) }.await()
        }
    }



      /**
       * Builds the list of report reasons from remote config, or from a built-in JSON set when
       * config is empty or does not parse. Reasons whose English value contains Solution are kept
       * only for solution or Saved Question modules. The last entry is flagged, and a previously
       * chosen option has its click state toggled.
       */
      fun getReportOptions(data: ReportQuestionData?, moduleType: String): List<ReportQuestionData> {
        val list = ArrayList<ReportQuestionData>()

        // Expected to be a JSON object mapping each reason to an object of language code and text.
        val questionReportIssues = RemoteConfigValues.getInstance().reportQuestionIssuesList

        val gson = GsonBuilder().create()
        // An empty or missing config value falls back to the built-in JSON string.
        val listConfigValue = if(questionReportIssues.isNullOrEmpty())
            "{\n  \"Wrong Question\": {\n    \"en\": \"Wrong Question\",\n    \"hi\": \"\u0917\u0932\u0924 \u092a\u094d\u0930\u0936\u094d\u0928\",\n    \"bn\": \"\u09ad\u09c1\u09b2 \u09aa\u09cd\u09b0\u09b6\u09cd\u09a8\",\n    \"ml\": \"\u0d24\u0d46\u0d31\u0d4d\u0d31\u0d3e\u0d2f \u0d1a\u0d4b\u0d26\u0d4d\u0d2f\u0d02\",\n    \"ta\": \"\u0ba4\u0bb5\u0bb1\u0bbe\u0ba9 \u0b95\u0bc7\u0bb3\u0bcd\u0bb5\u0bbf\",\n    \"te\": \"\u0c24\u0c2a\u0c4d\u0c2a\u0c41 \u0c2a\u0c4d\u0c30\u0c36\u0c4d\u0c28\",\n    \"kn\": \"\u0ca4\u0caa\u0ccd\u0caa\u0cc1 \u0caa\u0ccd\u0cb0\u0cb6\u0ccd\u0ca8\u0cc6\",\n    \"mr\": \"\u091a\u0941\u0915\u0940\u091a\u093e \u092a\u094d\u0930\u0936\u094d\u0928\"\n  },\n  \"Formatting Issues\": {\n    \"en\": \"Formatting Issues\",\n    \"hi\": \"\u0938\u094d\u0935\u0930\u0942\u092a\u0923 \u092e\u0941\u0926\u094d\u0926\u0947\",\n    \"bn\": \"\u09ab\u09b0\u09ae\u09cd\u09af\u09be\u099f\u09bf\u0982 \u09b8\u09ae\u09b8\u09cd\u09af\u09be\",\n    \"ml\": \"\u0d2b\u0d4b\u0d7c\u0d2e\u0d3e\u0d31\u0d4d\u0d31\u0d3f\u0d02\u0d17\u0d4d \u0d2a\u0d4d\u0d30\u0d36\u0d4d\u0d28\u0d19\u0d4d\u0d19\u0d7e\",\n    \"ta\": \"\u0bb5\u0b9f\u0bbf\u0bb5\u0bae\u0bc8\u0ba4\u0bcd\u0ba4\u0bb2\u0bcd \u0b9a\u0bbf\u0b95\u0bcd\u0b95\u0bb2\u0bcd\u0b95\u0bb3\u0bcd\",\n    \"te\": \"\u0c2b\u0c3e\u0c30\u0c4d\u0c2e\u0c3e\u0c1f\u0c3f\u0c02\u0c17\u0c4d \u0c38\u0c2e\u0c38\u0c4d\u0c2f\u0c32\u0c41\",\n    \"kn\": \"\u0cab\u0cbe\u0cb0\u0ccd\u0cae\u0ccd\u0caf\u0cbe\u0c9f\u0cbf\u0c82\u0c97\u0ccd \u0cb8\u0cae\u0cb8\u0ccd\u0caf\u0cc6\u0c97\u0cb3\u0cc1\",\n    \"mr\": \"\u0938\u094d\u0935\u0930\u0942\u092a\u0928 \u0938\u092e\u0938\u094d\u092f\u093e\"\n  },\n  \"Question and Options not visible\": {\n    \"en\": \"Question and Options not visible\",\n    \"hi\": \"\u092a\u094d\u0930\u0936\u094d\u0928 \u0914\u0930 \u0935\u093f\u0915\u0932\u094d\u092a \u0926\u093f\u0916\u093e\u0908 \u0928\u0939\u0940\u0902 \u0926\u0947 \u0930\u0939\u0947 \u0939\u0948\u0902\",\n    \"bn\": \"\u09aa\u09cd\u09b0\u09b6\u09cd\u09a8 \u098f\u09ac\u0982 \u09ac\u09bf\u0995\u09b2\u09cd\u09aa \u09a6\u09c3\u09b6\u09cd\u09af\u09ae\u09be\u09a8 \u09a8\u09af\u09bc\",\n    \"ml\": \"\u0d1a\u0d4b\u0d26\u0d4d\u0d2f\u0d19\u0d4d\u0d19\u0d33\u0d41\u0d02 \u0d13\u0d2a\u0d4d\u0d37\u0d28\u0d41\u0d15\u0d33\u0d41\u0d02 \u0d26\u0d43\u0d36\u0d4d\u0d2f\u0d2e\u0d32\u0d4d\u0d32\",\n    \"ta\": \"\u0b95\u0bc7\u0bb3\u0bcd\u0bb5\u0bbf \u0bae\u0bb1\u0bcd\u0bb1\u0bc1\u0bae\u0bcd \u0bb5\u0bbf\u0bb0\u0bc1\u0baa\u0bcd\u0baa\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0ba4\u0bc6\u0bb0\u0bbf\u0baf\u0bb5\u0bbf\u0bb2\u0bcd\u0bb2\u0bc8\",\n    \"te\": \"\u0c2a\u0c4d\u0c30\u0c36\u0c4d\u0c28 \u0c2e\u0c30\u0c3f\u0c2f\u0c41 \u0c0e\u0c02\u0c2a\u0c3f\u0c15\u0c32\u0c41 \u0c15\u0c28\u0c3f\u0c2a\u0c3f\u0c02\u0c1a\u0c35\u0c41\",\n    \"kn\": \"\u0caa\u0ccd\u0cb0\u0cb6\u0ccd\u0ca8\u0cc6 \u0cae\u0ca4\u0ccd\u0ca4\u0cc1 \u0c86\u0caf\u0ccd\u0c95\u0cc6\u0c97\u0cb3\u0cc1 \u0c97\u0ccb\u0c9a\u0cb0\u0cbf\u0cb8\u0cc1\u0cb5\u0cc1\u0ca6\u0cbf\u0cb2\u0ccd\u0cb2\",\n    \"mr\": \"\u092a\u094d\u0930\u0936\u094d\u0928 \u0906\u0923\u093f \u092a\u0930\u094d\u092f\u093e\u092f \u0926\u093f\u0938\u0924 \u0928\u093e\u0939\u0940\u0924\"\n  },\n  \"Question not visible, but Options visible\": {\n    \"en\": \"Question not visible, but Options visible\",\n    \"hi\": \"\u092a\u094d\u0930\u0936\u094d\u0928 \u0926\u093f\u0916\u093e\u0908 \u0928\u0939\u0940\u0902 \u0926\u0947 \u0930\u0939\u093e \u0939\u0948, \u0932\u0947\u0915\u093f\u0928 \u0935\u093f\u0915\u0932\u094d\u092a \u0926\u093f\u0916\u093e\u0908 \u0926\u0947 \u0930\u0939\u0947 \u0939\u0948\u0902\",\n    \"bn\": \"\u09aa\u09cd\u09b0\u09b6\u09cd\u09a8 \u09a6\u09c3\u09b6\u09cd\u09af\u09ae\u09be\u09a8 \u09a8\u09af\u09bc, \u0995\u09bf\u09a8\u09cd\u09a4\u09c1 \u09ac\u09bf\u0995\u09b2\u09cd\u09aa \u09a6\u09c3\u09b6\u09cd\u09af\u09ae\u09be\u09a8\",\n    \"ml\": \"\u0d1a\u0d4b\u0d26\u0d4d\u0d2f\u0d02 \u0d26\u0d43\u0d36\u0d4d\u0d2f\u0d2e\u0d32\u0d4d\u0d32, \u0d0e\u0d28\u0d4d\u0d28\u0d3e\u0d7d \u0d13\u0d2a\u0d4d\u0d37\u0d28\u0d41\u0d15\u0d7e \u0d26\u0d43\u0d36\u0d4d\u0d2f\u0d2e\u0d3e\u0d23\u0d4d\",\n    \"ta\": \"\u0b95\u0bc7\u0bb3\u0bcd\u0bb5\u0bbf \u0ba4\u0bc6\u0bb0\u0bbf\u0baf\u0bb5\u0bbf\u0bb2\u0bcd\u0bb2\u0bc8, \u0b86\u0ba9\u0bbe\u0bb2\u0bcd \u0bb5\u0bbf\u0bb0\u0bc1\u0baa\u0bcd\u0baa\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0ba4\u0bc6\u0bb0\u0bbf\u0baf\u0bc1\u0bae\u0bcd\",\n    \"te\": \"\u0c2a\u0c4d\u0c30\u0c36\u0c4d\u0c28 \u0c15\u0c28\u0c3f\u0c2a\u0c3f\u0c02\u0c1a\u0c26\u0c41, \u0c15\u0c3e\u0c28\u0c40 \u0c0e\u0c02\u0c2a\u0c3f\u0c15\u0c32\u0c41 \u0c15\u0c28\u0c3f\u0c2a\u0c3f\u0c38\u0c4d\u0c24\u0c3e\u0c2f\u0c3f\",\n    \"kn\": \"\u0caa\u0ccd\u0cb0\u0cb6\u0ccd\u0ca8\u0cc6 \u0c97\u0ccb\u0c9a\u0cb0\u0cbf\u0cb8\u0cc1\u0cb5\u0cc1\u0ca6\u0cbf\u0cb2\u0ccd\u0cb2, \u0c86\u0ca6\u0cb0\u0cc6 \u0c86\u0caf\u0ccd\u0c95\u0cc6\u0c97\u0cb3\u0cc1 \u0c97\u0ccb\u0c9a\u0cb0\u0cbf\u0cb8\u0cc1\u0ca4\u0ccd\u0ca4\u0cb5\u0cc6\",\n    \"mr\": \"\u092a\u094d\u0930\u0936\u094d\u0928 \u0926\u0943\u0936\u094d\u092f\u092e\u093e\u0928 \u0928\u093e\u0939\u0940, \u092a\u0930\u0902\u0924\u0941 \u092a\u0930\u094d\u092f\u093e\u092f \u0926\u0943\u0936\u094d\u092f\u092e\u093e\u0928 \u0906\u0939\u0947\u0924\u0928\"\n  },\n  \"Out of Syllabus\": {\n    \"en\": \"Out of Syllabus\",\n    \"hi\": \"\u0938\u093f\u0932\u0947\u092c\u0938 \u0938\u0947 \u092c\u093e\u0939\u0930\",\n    \"bn\": \"\u09b8\u09bf\u09b2\u09c7\u09ac\u09be\u09b8\u09c7\u09b0 \u09ac\u09be\u0987\u09b0\u09c7\",\n    \"ml\": \"\u0d38\u0d3f\u0d32\u0d2c\u0d38\u0d3f\u0d28\u0d4d \u0d2a\u0d41\u0d31\u0d24\u0d4d\u0d24\u0d4d\",\n    \"ta\": \"\u0baa\u0bbe\u0b9f\u0ba4\u0bcd\u0ba4\u0bbf\u0b9f\u0bcd\u0b9f\u0ba4\u0bcd\u0ba4\u0bbf\u0bb1\u0bcd\u0b95\u0bc1 \u0bb5\u0bc6\u0bb3\u0bbf\u0baf\u0bc7\",\n    \"te\": \"\u0c38\u0c3f\u0c32\u0c2c\u0c38\u0c4d \u0c2e\u0c41\u0c17\u0c3f\u0c38\u0c3f\u0c02\u0c26\u0c3f\",\n    \"kn\": \"\u0caa\u0ca0\u0ccd\u0caf\u0c95\u0ccd\u0cb0\u0cae\u0ca6\u0cbf\u0c82\u0ca6 \u0cb9\u0cca\u0cb0\u0c97\u0cbf\u0ca6\u0cc6\",\n    \"mr\": \"\u0905\u092d\u094d\u092f\u093e\u0938\u0915\u094d\u0930\u092e\u093e\u092c\u093e\u0939\u0947\u0930\"\n  },\n  \"Wrong Translation\": {\n    \"en\": \"Wrong Translation\",\n    \"hi\": \"\u0917\u0932\u094d\u0924 \u0905\u0928\u0941\u0935\u093e\u0926\",\n    \"bn\": \"\u09ad\u09c1\u09b2 \u0985\u09a8\u09c1\u09ac\u09be\u09a6\",\n    \"ml\": \"\u0d24\u0d46\u0d31\u0d4d\u0d31\u0d3e\u0d2f \u0d35\u0d3f\u0d35\u0d7c\u0d24\u0d4d\u0d24\u0d28\u0d02\",\n    \"ta\": \"\u0ba4\u0bb5\u0bb1\u0bbe\u0ba9 \u0bae\u0bca\u0bb4\u0bbf\u0baa\u0bc6\u0baf\u0bb0\u0bcd\u0baa\u0bcd\u0baa\u0bc1\",\n    \"te\": \"\u0c24\u0c2a\u0c4d\u0c2a\u0c41 \u0c05\u0c28\u0c41\u0c35\u0c3e\u0c26\u0c02\",\n    \"kn\": \"\u0ca4\u0caa\u0ccd\u0caa\u0cbe\u0ca6 \u0c85\u0ca8\u0cc1\u0cb5\u0cbe\u0ca6\",\n    \"mr\": \"\u091a\u0941\u0915\u0940\u091a\u0947 \u092d\u093e\u0937\u093e\u0902\u0924\u0930\"\n  },\n  \"Wrong Translation Test\": {\n    \"en\": \"Wrong Translation Test\",\n    \"hi\": \"\u0917\u0932\u0924 \u0905\u0928\u0941\u0935\u093e\u0926 \u092a\u0930\u0940\u0915\u094d\u0937\u0923\",\n    \"bn\": \"\u09ad\u09c1\u09b2 \u0985\u09a8\u09c1\u09ac\u09be\u09a6 \u09aa\u09b0\u09c0\u0995\u09cd\u09b7\u09be\",\n    \"ml\": \"\u0d24\u0d46\u0d31\u0d4d\u0d31\u0d3e\u0d2f \u0d35\u0d3f\u0d35\u0d7c\u0d24\u0d4d\u0d24\u0d28 \u0d2a\u0d30\u0d3f\u0d36\u0d4b\u0d27\u0d28\",\n    \"ta\": \"\u0ba4\u0bb5\u0bb1\u0bbe\u0ba9 \u0bae\u0bca\u0bb4\u0bbf\u0baa\u0bc6\u0baf\u0bb0\u0bcd\u0baa\u0bcd\u0baa\u0bc1 \u0b9a\u0bcb\u0ba4\u0ba9\u0bc8\",\n    \"te\": \"\u0c24\u0c2a\u0c4d\u0c2a\u0c41 \u0c05\u0c28\u0c41\u0c35\u0c3e\u0c26 \u0c2a\u0c30\u0c40\u0c15\u0c4d\u0c37\",\n    \"kn\": \"\u0ca4\u0caa\u0ccd\u0caa\u0cbe\u0ca6 \u0c85\u0ca8\u0cc1\u0cb5\u0cbe\u0ca6 \u0caa\u0cb0\u0cc0\u0c95\u0ccd\u0cb7\u0cc6\",\n    \"mr\": \"\u091a\u0941\u0915\u0940\u091a\u0947 \u092d\u093e\u0937\u093e\u0902\u0924\u0930 \u091a\u093e\u091a\u0923\u0940\"\n  },\n  \"No Solution\": {\n    \"en\": \"No Solution\",\n    \"hi\": \"\u0915\u094b\u0908 \u0939\u0932 \u0928\u0939\u0940\u0902\",\n    \"bn\": \"\u0995\u09cb\u09a8 \u09b8\u09ae\u09be\u09a7\u09be\u09a8 \u09a8\u09c7\u0987\",\n    \"ml\": \"\u0d2a\u0d30\u0d3f\u0d39\u0d3e\u0d30\u0d2e\u0d3f\u0d32\u0d4d\u0d32\",\n    \"ta\": \"\u0ba4\u0bc0\u0bb0\u0bcd\u0bb5\u0bc1 \u0b87\u0bb2\u0bcd\u0bb2\u0bc8\",\n    \"te\": \"\u0c2a\u0c30\u0c3f\u0c37\u0c4d\u0c15\u0c3e\u0c30\u0c02 \u0c32\u0c47\u0c26\u0c41\",\n    \"kn\": \"\u0caa\u0cb0\u0cbf\u0cb9\u0cbe\u0cb0\u0cb5\u0cbf\u0cb2\u0ccd\u0cb2\",\n    \"mr\": \"\u0909\u092a\u093e\u092f \u0928\u093e\u0939\u0940\"\n  },\n  \"Other\": {\n    \"en\": \"Other\",\n    \"hi\": \"\u0905\u0928\u094d\u092f\",\n    \"bn\": \"\u0985\u09a8\u09cd\u09af\u09be\u09a8\u09cd\u09af\",\n    \"ml\": \"\u0d2e\u0d31\u0d4d\u0d31\u0d41\u0d33\u0d4d\u0d33\u0d35\",\n    \"ta\": \"\u0bae\u0bb1\u0bcd\u0bb1\u0bb5\u0bc8\",\n    \"te\": \"\u0c07\u0c24\u0c30\",\n    \"kn\": \"\u0c87\u0ca4\u0cb0\u0cc6\",\n    \"mr\": \"\u0907\u0924\u0930\"\n  }\n}"
        else questionReportIssues
        var resultMap: HashMap<String, HashMap<String, String>>
        // Any parse failure, such as malformed config, falls back to the built-in string in the
        // catch block.
        try {

            val listType: Type =
                object : TypeToken<HashMap<String, HashMap<String, String>>>() {}.type
            // The type token is needed because generic map types are erased at runtime; parsing
            // into HashMap means entries come out in hash order, not the order written in the
            // JSON.
            resultMap = gson.fromJson(listConfigValue, listType)

        }catch (e: Exception){
            // Same map type as in the try block.
            val listType: Type =
                object : TypeToken<HashMap<String, HashMap<String, String>>>() {}.type
           // Built-in fallback JSON used when the config value cannot be parsed.
           val listconfig = "{\n  \"Wrong Question\": {\n    \"en\": \"Wrong Question\",\n    \"hi\": \"\u0917\u0932\u0924 \u092a\u094d\u0930\u0936\u094d\u0928\",\n    \"bn\": \"\u09ad\u09c1\u09b2 \u09aa\u09cd\u09b0\u09b6\u09cd\u09a8\",\n    \"ml\": \"\u0d24\u0d46\u0d31\u0d4d\u0d31\u0d3e\u0d2f \u0d1a\u0d4b\u0d26\u0d4d\u0d2f\u0d02\",\n    \"ta\": \"\u0ba4\u0bb5\u0bb1\u0bbe\u0ba9 \u0b95\u0bc7\u0bb3\u0bcd\u0bb5\u0bbf\",\n    \"te\": \"\u0c24\u0c2a\u0c4d\u0c2a\u0c41 \u0c2a\u0c4d\u0c30\u0c36\u0c4d\u0c28\",\n    \"kn\": \"\u0ca4\u0caa\u0ccd\u0caa\u0cc1 \u0caa\u0ccd\u0cb0\u0cb6\u0ccd\u0ca8\u0cc6\",\n    \"mr\": \"\u091a\u0941\u0915\u0940\u091a\u093e \u092a\u094d\u0930\u0936\u094d\u0928\"\n  },\n  \"Formatting Issues\": {\n    \"en\": \"Formatting Issues\",\n    \"hi\": \"\u0938\u094d\u0935\u0930\u0942\u092a\u0923 \u092e\u0941\u0926\u094d\u0926\u0947\",\n    \"bn\": \"\u09ab\u09b0\u09ae\u09cd\u09af\u09be\u099f\u09bf\u0982 \u09b8\u09ae\u09b8\u09cd\u09af\u09be\",\n    \"ml\": \"\u0d2b\u0d4b\u0d7c\u0d2e\u0d3e\u0d31\u0d4d\u0d31\u0d3f\u0d02\u0d17\u0d4d \u0d2a\u0d4d\u0d30\u0d36\u0d4d\u0d28\u0d19\u0d4d\u0d19\u0d7e\",\n    \"ta\": \"\u0bb5\u0b9f\u0bbf\u0bb5\u0bae\u0bc8\u0ba4\u0bcd\u0ba4\u0bb2\u0bcd \u0b9a\u0bbf\u0b95\u0bcd\u0b95\u0bb2\u0bcd\u0b95\u0bb3\u0bcd\",\n    \"te\": \"\u0c2b\u0c3e\u0c30\u0c4d\u0c2e\u0c3e\u0c1f\u0c3f\u0c02\u0c17\u0c4d \u0c38\u0c2e\u0c38\u0c4d\u0c2f\u0c32\u0c41\",\n    \"kn\": \"\u0cab\u0cbe\u0cb0\u0ccd\u0cae\u0ccd\u0caf\u0cbe\u0c9f\u0cbf\u0c82\u0c97\u0ccd \u0cb8\u0cae\u0cb8\u0ccd\u0caf\u0cc6\u0c97\u0cb3\u0cc1\",\n    \"mr\": \"\u0938\u094d\u0935\u0930\u0942\u092a\u0928 \u0938\u092e\u0938\u094d\u092f\u093e\"\n  },\n  \"Question and Options not visible\": {\n    \"en\": \"Question and Options not visible\",\n    \"hi\": \"\u092a\u094d\u0930\u0936\u094d\u0928 \u0914\u0930 \u0935\u093f\u0915\u0932\u094d\u092a \u0926\u093f\u0916\u093e\u0908 \u0928\u0939\u0940\u0902 \u0926\u0947 \u0930\u0939\u0947 \u0939\u0948\u0902\",\n    \"bn\": \"\u09aa\u09cd\u09b0\u09b6\u09cd\u09a8 \u098f\u09ac\u0982 \u09ac\u09bf\u0995\u09b2\u09cd\u09aa \u09a6\u09c3\u09b6\u09cd\u09af\u09ae\u09be\u09a8 \u09a8\u09af\u09bc\",\n    \"ml\": \"\u0d1a\u0d4b\u0d26\u0d4d\u0d2f\u0d19\u0d4d\u0d19\u0d33\u0d41\u0d02 \u0d13\u0d2a\u0d4d\u0d37\u0d28\u0d41\u0d15\u0d33\u0d41\u0d02 \u0d26\u0d43\u0d36\u0d4d\u0d2f\u0d2e\u0d32\u0d4d\u0d32\",\n    \"ta\": \"\u0b95\u0bc7\u0bb3\u0bcd\u0bb5\u0bbf \u0bae\u0bb1\u0bcd\u0bb1\u0bc1\u0bae\u0bcd \u0bb5\u0bbf\u0bb0\u0bc1\u0baa\u0bcd\u0baa\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0ba4\u0bc6\u0bb0\u0bbf\u0baf\u0bb5\u0bbf\u0bb2\u0bcd\u0bb2\u0bc8\",\n    \"te\": \"\u0c2a\u0c4d\u0c30\u0c36\u0c4d\u0c28 \u0c2e\u0c30\u0c3f\u0c2f\u0c41 \u0c0e\u0c02\u0c2a\u0c3f\u0c15\u0c32\u0c41 \u0c15\u0c28\u0c3f\u0c2a\u0c3f\u0c02\u0c1a\u0c35\u0c41\",\n    \"kn\": \"\u0caa\u0ccd\u0cb0\u0cb6\u0ccd\u0ca8\u0cc6 \u0cae\u0ca4\u0ccd\u0ca4\u0cc1 \u0c86\u0caf\u0ccd\u0c95\u0cc6\u0c97\u0cb3\u0cc1 \u0c97\u0ccb\u0c9a\u0cb0\u0cbf\u0cb8\u0cc1\u0cb5\u0cc1\u0ca6\u0cbf\u0cb2\u0ccd\u0cb2\",\n    \"mr\": \"\u092a\u094d\u0930\u0936\u094d\u0928 \u0906\u0923\u093f \u092a\u0930\u094d\u092f\u093e\u092f \u0926\u093f\u0938\u0924 \u0928\u093e\u0939\u0940\u0924\"\n  },\n  \"Question not visible, but Options visible\": {\n    \"en\": \"Question not visible, but Options visible\",\n    \"hi\": \"\u092a\u094d\u0930\u0936\u094d\u0928 \u0926\u093f\u0916\u093e\u0908 \u0928\u0939\u0940\u0902 \u0926\u0947 \u0930\u0939\u093e \u0939\u0948, \u0932\u0947\u0915\u093f\u0928 \u0935\u093f\u0915\u0932\u094d\u092a \u0926\u093f\u0916\u093e\u0908 \u0926\u0947 \u0930\u0939\u0947 \u0939\u0948\u0902\",\n    \"bn\": \"\u09aa\u09cd\u09b0\u09b6\u09cd\u09a8 \u09a6\u09c3\u09b6\u09cd\u09af\u09ae\u09be\u09a8 \u09a8\u09af\u09bc, \u0995\u09bf\u09a8\u09cd\u09a4\u09c1 \u09ac\u09bf\u0995\u09b2\u09cd\u09aa \u09a6\u09c3\u09b6\u09cd\u09af\u09ae\u09be\u09a8\",\n    \"ml\": \"\u0d1a\u0d4b\u0d26\u0d4d\u0d2f\u0d02 \u0d26\u0d43\u0d36\u0d4d\u0d2f\u0d2e\u0d32\u0d4d\u0d32, \u0d0e\u0d28\u0d4d\u0d28\u0d3e\u0d7d \u0d13\u0d2a\u0d4d\u0d37\u0d28\u0d41\u0d15\u0d7e \u0d26\u0d43\u0d36\u0d4d\u0d2f\u0d2e\u0d3e\u0d23\u0d4d\",\n    \"ta\": \"\u0b95\u0bc7\u0bb3\u0bcd\u0bb5\u0bbf \u0ba4\u0bc6\u0bb0\u0bbf\u0baf\u0bb5\u0bbf\u0bb2\u0bcd\u0bb2\u0bc8, \u0b86\u0ba9\u0bbe\u0bb2\u0bcd \u0bb5\u0bbf\u0bb0\u0bc1\u0baa\u0bcd\u0baa\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0ba4\u0bc6\u0bb0\u0bbf\u0baf\u0bc1\u0bae\u0bcd\",\n    \"te\": \"\u0c2a\u0c4d\u0c30\u0c36\u0c4d\u0c28 \u0c15\u0c28\u0c3f\u0c2a\u0c3f\u0c02\u0c1a\u0c26\u0c41, \u0c15\u0c3e\u0c28\u0c40 \u0c0e\u0c02\u0c2a\u0c3f\u0c15\u0c32\u0c41 \u0c15\u0c28\u0c3f\u0c2a\u0c3f\u0c38\u0c4d\u0c24\u0c3e\u0c2f\u0c3f\",\n    \"kn\": \"\u0caa\u0ccd\u0cb0\u0cb6\u0ccd\u0ca8\u0cc6 \u0c97\u0ccb\u0c9a\u0cb0\u0cbf\u0cb8\u0cc1\u0cb5\u0cc1\u0ca6\u0cbf\u0cb2\u0ccd\u0cb2, \u0c86\u0ca6\u0cb0\u0cc6 \u0c86\u0caf\u0ccd\u0c95\u0cc6\u0c97\u0cb3\u0cc1 \u0c97\u0ccb\u0c9a\u0cb0\u0cbf\u0cb8\u0cc1\u0ca4\u0ccd\u0ca4\u0cb5\u0cc6\",\n    \"mr\": \"\u092a\u094d\u0930\u0936\u094d\u0928 \u0926\u0943\u0936\u094d\u092f\u092e\u093e\u0928 \u0928\u093e\u0939\u0940, \u092a\u0930\u0902\u0924\u0941 \u092a\u0930\u094d\u092f\u093e\u092f \u0926\u0943\u0936\u094d\u092f\u092e\u093e\u0928 \u0906\u0939\u0947\u0924\u0928\"\n  },\n  \"Out of Syllabus\": {\n    \"en\": \"Out of Syllabus\",\n    \"hi\": \"\u0938\u093f\u0932\u0947\u092c\u0938 \u0938\u0947 \u092c\u093e\u0939\u0930\",\n    \"bn\": \"\u09b8\u09bf\u09b2\u09c7\u09ac\u09be\u09b8\u09c7\u09b0 \u09ac\u09be\u0987\u09b0\u09c7\",\n    \"ml\": \"\u0d38\u0d3f\u0d32\u0d2c\u0d38\u0d3f\u0d28\u0d4d \u0d2a\u0d41\u0d31\u0d24\u0d4d\u0d24\u0d4d\",\n    \"ta\": \"\u0baa\u0bbe\u0b9f\u0ba4\u0bcd\u0ba4\u0bbf\u0b9f\u0bcd\u0b9f\u0ba4\u0bcd\u0ba4\u0bbf\u0bb1\u0bcd\u0b95\u0bc1 \u0bb5\u0bc6\u0bb3\u0bbf\u0baf\u0bc7\",\n    \"te\": \"\u0c38\u0c3f\u0c32\u0c2c\u0c38\u0c4d \u0c2e\u0c41\u0c17\u0c3f\u0c38\u0c3f\u0c02\u0c26\u0c3f\",\n    \"kn\": \"\u0caa\u0ca0\u0ccd\u0caf\u0c95\u0ccd\u0cb0\u0cae\u0ca6\u0cbf\u0c82\u0ca6 \u0cb9\u0cca\u0cb0\u0c97\u0cbf\u0ca6\u0cc6\",\n    \"mr\": \"\u0905\u092d\u094d\u092f\u093e\u0938\u0915\u094d\u0930\u092e\u093e\u092c\u093e\u0939\u0947\u0930\"\n  },\n  \"Wrong Translation\": {\n    \"en\": \"Wrong Translation\",\n    \"hi\": \"\u0917\u0932\u094d\u0924 \u0905\u0928\u0941\u0935\u093e\u0926\",\n    \"bn\": \"\u09ad\u09c1\u09b2 \u0985\u09a8\u09c1\u09ac\u09be\u09a6\",\n    \"ml\": \"\u0d24\u0d46\u0d31\u0d4d\u0d31\u0d3e\u0d2f \u0d35\u0d3f\u0d35\u0d7c\u0d24\u0d4d\u0d24\u0d28\u0d02\",\n    \"ta\": \"\u0ba4\u0bb5\u0bb1\u0bbe\u0ba9 \u0bae\u0bca\u0bb4\u0bbf\u0baa\u0bc6\u0baf\u0bb0\u0bcd\u0baa\u0bcd\u0baa\u0bc1\",\n    \"te\": \"\u0c24\u0c2a\u0c4d\u0c2a\u0c41 \u0c05\u0c28\u0c41\u0c35\u0c3e\u0c26\u0c02\",\n    \"kn\": \"\u0ca4\u0caa\u0ccd\u0caa\u0cbe\u0ca6 \u0c85\u0ca8\u0cc1\u0cb5\u0cbe\u0ca6\",\n    \"mr\": \"\u091a\u0941\u0915\u0940\u091a\u0947 \u092d\u093e\u0937\u093e\u0902\u0924\u0930\"\n  },\n  \"Wrong Translation Test\": {\n    \"en\": \"Wrong Translation Test\",\n    \"hi\": \"\u0917\u0932\u0924 \u0905\u0928\u0941\u0935\u093e\u0926 \u092a\u0930\u0940\u0915\u094d\u0937\u0923\",\n    \"bn\": \"\u09ad\u09c1\u09b2 \u0985\u09a8\u09c1\u09ac\u09be\u09a6 \u09aa\u09b0\u09c0\u0995\u09cd\u09b7\u09be\",\n    \"ml\": \"\u0d24\u0d46\u0d31\u0d4d\u0d31\u0d3e\u0d2f \u0d35\u0d3f\u0d35\u0d7c\u0d24\u0d4d\u0d24\u0d28 \u0d2a\u0d30\u0d3f\u0d36\u0d4b\u0d27\u0d28\",\n    \"ta\": \"\u0ba4\u0bb5\u0bb1\u0bbe\u0ba9 \u0bae\u0bca\u0bb4\u0bbf\u0baa\u0bc6\u0baf\u0bb0\u0bcd\u0baa\u0bcd\u0baa\u0bc1 \u0b9a\u0bcb\u0ba4\u0ba9\u0bc8\",\n    \"te\": \"\u0c24\u0c2a\u0c4d\u0c2a\u0c41 \u0c05\u0c28\u0c41\u0c35\u0c3e\u0c26 \u0c2a\u0c30\u0c40\u0c15\u0c4d\u0c37\",\n    \"kn\": \"\u0ca4\u0caa\u0ccd\u0caa\u0cbe\u0ca6 \u0c85\u0ca8\u0cc1\u0cb5\u0cbe\u0ca6 \u0caa\u0cb0\u0cc0\u0c95\u0ccd\u0cb7\u0cc6\",\n    \"mr\": \"\u091a\u0941\u0915\u0940\u091a\u0947 \u092d\u093e\u0937\u093e\u0902\u0924\u0930 \u091a\u093e\u091a\u0923\u0940\"\n  },\n  \"No Solution\": {\n    \"en\": \"No Solution\",\n    \"hi\": \"\u0915\u094b\u0908 \u0939\u0932 \u0928\u0939\u0940\u0902\",\n    \"bn\": \"\u0995\u09cb\u09a8 \u09b8\u09ae\u09be\u09a7\u09be\u09a8 \u09a8\u09c7\u0987\",\n    \"ml\": \"\u0d2a\u0d30\u0d3f\u0d39\u0d3e\u0d30\u0d2e\u0d3f\u0d32\u0d4d\u0d32\",\n    \"ta\": \"\u0ba4\u0bc0\u0bb0\u0bcd\u0bb5\u0bc1 \u0b87\u0bb2\u0bcd\u0bb2\u0bc8\",\n    \"te\": \"\u0c2a\u0c30\u0c3f\u0c37\u0c4d\u0c15\u0c3e\u0c30\u0c02 \u0c32\u0c47\u0c26\u0c41\",\n    \"kn\": \"\u0caa\u0cb0\u0cbf\u0cb9\u0cbe\u0cb0\u0cb5\u0cbf\u0cb2\u0ccd\u0cb2\",\n    \"mr\": \"\u0909\u092a\u093e\u092f \u0928\u093e\u0939\u0940\"\n  },\n  \"Other\": {\n    \"en\": \"Other\",\n    \"hi\": \"\u0905\u0928\u094d\u092f\",\n    \"bn\": \"\u0985\u09a8\u09cd\u09af\u09be\u09a8\u09cd\u09af\",\n    \"ml\": \"\u0d2e\u0d31\u0d4d\u0d31\u0d41\u0d33\u0d4d\u0d33\u0d35\",\n    \"ta\": \"\u0bae\u0bb1\u0bcd\u0bb1\u0bb5\u0bc8\",\n    \"te\": \"\u0c07\u0c24\u0c30\",\n    \"kn\": \"\u0c87\u0ca4\u0cb0\u0cc6\",\n    \"mr\": \"\u0907\u0924\u0930\"\n  }\n}"
            resultMap = gson.fromJson(listconfig, listType)
        }


        // Iterates the parsed HashMap's keys, so the order of options follows the map, not the
        // JSON.
        for(reportOption in resultMap.keys){
            val data = resultMap[reportOption]?.let { ReportQuestionData(reportOption, it)}
            data?.let {
                // The contains checks are case-sensitive: moduleType must contain lowercase
                // solution, or equal Saved Question exactly, for Solution reasons to be kept.
                if(!it.englishValue.contains("Solution")){
                    list.add(it)
                }else if(moduleType.contains("solution") || moduleType == "Saved Question"){
                    list.add(it)
                }
            }
        }
        // Marks the final kept option, which the list must have at least one of.
        list.last().lastOption = true

        // When a previous selection is passed, the option with the same English value gets the
        // opposite of that selection's isClicked, so choosing a clicked option unclicks it.
        data?.let {
            for(item in list){
                if(it.englishValue == item.englishValue){
                    item.isClicked = !it.isClicked
                }
            }
        }

        // A new list of new ReportQuestionData objects built from config on every call.
        return list
    }

    /**
     * The report screen's form of the report: the chosen options, the reason and the screenshot
     * go with the question, the module type names what the report relates to and where it came
     * from, and the language is the journey it was read in.
     */
    suspend fun postReportedQuestion(
        questionText: String,
        language: String,
        questionId: String,
        testId: String,
        reason: String,
        type: String,
        image: String,
        position: Int
    ): PostResponseBody = postReportedQuestion(
        testId, questionId, questionText, image, reason, type, language, type, position
    )
}
