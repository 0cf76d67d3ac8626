/*
 * Loads test details, sends answers and section choices, and manages unenrolled targets through a
 * Retrofit ApiService, running nearly every call on ioDispatcher. getTestInstructions asks for a
 * fixed set of fields and hands the response to buildViewType. That method builds the title and
 * instruction items and also fills the repository's public state: flags, times, languages,
 * optional sections and subsections by serial. Callers read this state after getTestInstructions
 * returns, so it must run first; reading testInstructionsResponse before then throws because it is
 * lateinit. Most other methods send one request and return its result unchanged.
 */
package com.dornerio.tbapp.repo.repositories

import api.ApiService
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.models.PostResponseBody
import com.dornerio.tbapp.models.galveVan.response.BaseResponse
import com.dornerio.tbapp.models.tests.asm.PostQuestionSyncResponse
import com.dornerio.tbapp.models.tests.asm.QuestionResponseBody
import com.dornerio.tbapp.models.tests.instructions.OptionalSection
import com.dornerio.tbapp.models.tests.instructions.OptionalSectionResponseBody
import com.dornerio.tbapp.models.tests.instructions.Subsection
import com.dornerio.tbapp.models.tests.instructions.TestInstructionInfo
import com.dornerio.tbapp.models.tests.instructions.TestInstructionTitle
import com.dornerio.tbapp.models.tests.instructions.TestInstructionViewType
import com.dornerio.tbapp.models.tests.instructions.TestInstructionsResponse
import com.dornerio.tbapp.models.tests.preInstructions.Buckets
import com.dornerio.tbapp.models.tests.unenrolledTargets.TargetResponseData
import com.dornerio.tbapp.models.tests.unenrolledTargets.TargetsResponse
import com.dornerio.tbapp.network.BaseRepository
import html.HtmlUtils
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class TestRepository(
) : BaseRepository() {

    private val apiService = retrofit.create(
        ApiService::class.java
    )

    /**
     * Only buildViewType sets startTime and curTime, copying them from the latest instructions
     * response; both stay null until then or when the response lacks them.
     */
    var startTime: String? = null
        private set

    var curTime: String? = null
        private set

    /**
     * buildViewType only ever sets this to true, and nothing in this class sets it back to false.
     */
    var isOptionalSectionsEnabled = false

    /**
     * isAsm, isScholarship and scholarshipId are overwritten only when the response carries a
     * non-null value; otherwise they keep their earlier values.
     */
    var isAsm = false

    var isScholarship = false

    var scholarshipId: String = ""

    lateinit var testInstructionsResponse: TestInstructionsResponse

    val languages = arrayListOf<String>()

    /**
     * Each buildViewType call appends to this list and never clears it; only sections that have a
     * sectionSerialNumber are added.
     */
    val optionalSections = mutableListOf<OptionalSection>()

    /**
     * Keyed by sectionSerialNumber; a later section with the same serial replaces the earlier
     * subsections.
     */
    val subsectionsBySerial = hashMapOf<Int, List<Subsection>>()

    /**
     * Field projection sent with getTestDetails; sections is narrowed to maxM, which is all
     * buildViewType needs to total the marks.
     */
    private fun instructionsFields(): String {
        // language=json
        return """{"containOptionalSections": 1, "instructions": 1, "duration": 1, "startTime": 1, "isASM": 1, "endTime": 1, "isScholarship": 1, "scholarshipId": 1, "sections": {"maxM" :1}, "title": 1, "languages": 1, "scholarshipId": 1, "optionalSections": 1, "forceAndroidUpdate": 1}"""
    }

    private fun forceUpdateFields(): String {
        // language=json
        return """{"forceAndroidUpdate": 1}"""
    }

    /**
     * The async block is awaited at once, so the request and the state changes in buildViewType
     * both run in sequence on ioDispatcher.
     */
    suspend fun getTestInstructions(testId: String): TestInstructionViewType =
        withContext(ioDispatcher) {
            val response = async {
                apiService.getTestDetails(
                    testId,
                    instructionsFields()
                )
            }.await()
            response.run {
                buildViewType(this)
            }
        }

    private fun buildViewType(response: TestInstructionsResponse): TestInstructionViewType {
        val titleAndInstruction = mutableListOf<Any>()
        response.data?.isASM?.let {
            isAsm = it
        }
        response.data?.startTime?.let {
            response.data?.live = DateUtils3.isDateFormat(it)
        }
        // Sections with a null maxM add nothing; section marks of 50, null and 30 give 80.
        var totalMarks = 0
        response.data?.sections?.forEach { section ->
            section.maxM?.let { marks ->
                totalMarks += marks
            }
        }

        this.curTime = response.curTime
        this.startTime = response.data?.startTime

        response.data?.isScholarship?.let {
            isScholarship = it
        }

        response.data?.scholarshipId?.let {
            scholarshipId = it
        }

        // The title item is added only when both title and duration are present, and it comes
        // before every instruction item.
        response.data?.title?.also { title ->
            response.data?.duration?.toInt()?.also { time ->
                titleAndInstruction.add(
                    TestInstructionTitle(
                        title,
                        "Duration: $time Mins.",
                        "Maximum Marks: $totalMarks"
                    )
                )
            }
        }
        // Instructions with a null value are skipped; each remaining value has its outer paragraph
        // tag stripped by cleanHtml.
        response.data?.instructions?.forEach { instruction ->
            instruction.value?.let {
                titleAndInstruction.add(TestInstructionInfo(cleanHtml(it)))
            }
        }
        // The languages replace the existing list, and null or empty entries are skipped.
        response.data?.languages?.let { languages.clear() }
        response.data?.languages?.forEach { language ->
            if (!language.isNullOrEmpty())
                languages.add(language)
        }

        // Optional sections are collected only when containOptionalSections is true; false or null
        // leaves the flag and both collections unchanged.
        response.data?.containOptionalSections?.let { containOptionalSections ->
            if (containOptionalSections) {
                this.isOptionalSectionsEnabled = containOptionalSections
                response.data?.optionalSections?.forEach { optionalSection ->
                    optionalSection.sectionSerialNumber?.let { sectionSerial ->
                        optionalSections.add(optionalSection)
                        optionalSection.subsections?.let { subsections ->
                            subsectionsBySerial[sectionSerial] = subsections
                        }
                    }
                }
            }
        }
        // Stored only after all the derived state above has been updated from the same response.
        this.testInstructionsResponse = response
        val instructionViewType = TestInstructionViewType(titleAndInstruction)
        instructionViewType.forceAndroidUpdate = response.data?.forceAndroidUpdate ?: false
        return instructionViewType
    }

    /**
     * Also used by getForceUpdateInfo; a missing data object or flag counts as false.
     */
    private fun getForceAndroidUpdate(response: TestInstructionsResponse): Boolean {
        return response.data?.forceAndroidUpdate ?: false
    }

    private fun cleanHtml(html: String): String {
        // Unescape, then remove <p and end </p> tag
        var str = HtmlUtils.unescapeHtml(html).trim { it <= ' ' }
        // "<p class=x>Read</p>" becomes "Read", while "<p>A</p><p>B</p>" becomes "A</p><p>B"
        // because only the first opening tag and the last closing tag are removed.
        if (str.startsWith("<p") && str.endsWith("</p>")) {
            var out = str.replaceFirst("^<p(.*?)>".toRegex(), "")
            val oldString = StringBuffer(out)
            val index: Int = oldString.lastIndexOf("</p>")
            // The check matters because the opening-tag regex can consume the closing tag:
            // "<p</p>" matches the regex as a whole, leaving an empty string with no "</p>" to
            // remove.
            if (index > -1) {
                oldString.replace(index, index + 4, "")
            }
            out = oldString.toString()
            str = out
        }
        return str
    }

    suspend fun postOptionalSectionResponse(
        testId: String,
        body: OptionalSectionResponseBody
    ): PostResponseBody =
        withContext(ioDispatcher) {
            async {
                apiService.postOptionalSectionResponse(testId, body)
            }.await()
        }

    /**
     * Forwards every argument to the API unchanged and returns the sync response; no repository
     * state is read or written.
     */
    suspend fun submitTest(
        testId: String,
        postOptionalSectionResponseBody: QuestionResponseBody,
        attemptId: String,
        sectionId: String,
        questionId: String,
        timeSpent: String,
        userDeviceId: String,
        appVersion: String,
        internetSpeed: String,
        sourceScreen: String,
        referrer: String
    ): PostQuestionSyncResponse =
        withContext(ioDispatcher) {
            async {
                apiService.submitTest(
                    testId,
                    postOptionalSectionResponseBody,
                    attemptId,
                    sectionId,
                    questionId,
                    timeSpent,
                    userDeviceId,
                    appVersion,
                    internetSpeed,
                    sourceScreen,
                    referrer
                )
            }.await()
        }

    suspend fun postQuestionResponse(
        testId: String,
        postQuestionResponseBody: QuestionResponseBody,
        attemptId: String,
        sectionId: String,
        questionId: String
    ): PostQuestionSyncResponse =
        withContext(ioDispatcher) {
            async { apiService.postQuestionResponse(testId, postQuestionResponseBody, attemptId, sectionId, questionId) }.await()
        }

    /**
     * Returns the data of the response, or null when either the response or its data is null.
     */
    suspend fun getTestBucketInfo(testId: String): Buckets? =
        withContext(ioDispatcher) {
            async { apiService.getTestBucketInfo(testId) }.await()?.data
        }

    suspend fun postSectionChoices(
        testId: String,
        sectionId: String
    ): BaseResponse<String> =
        withContext(ioDispatcher) {
            async { apiService.postSectionChoices(testId, sectionId) }.await()
        }

    /**
     * Unlike the other calls this is not wrapped in withContext, so it runs on the caller's
     * dispatcher and returns the API result as is.
     */
    suspend fun getASMStatus(testId: String) =
        apiService.getASMStatus(testId)

    /**
     * Asks only for forceAndroidUpdate and leaves the repository state untouched, unlike
     * getTestInstructions.
     */
    suspend fun getForceUpdateInfo(testId: String): Boolean {
        return withContext(ioDispatcher) {
            val response = async { apiService.getTestDetails(testId, forceUpdateFields()) }.await()
            getForceAndroidUpdate(response)
        }
    }

    suspend fun getUnenrolledTargetDetails(targetId: String): List<Any> =
        withContext(ioDispatcher) {
            val targetResponse = async { apiService.getUnenrolledTargets(targetId) }.await()
            buildTargetList(targetResponse)
        }

    /**
     * Copies the targets into a List<Any>; null data gives an empty list.
     */
    private fun buildTargetList(targetResponse: TargetsResponse): List<Any> {
        val responseList: MutableList<Any> = mutableListOf()

        targetResponse.data?.let {
            for (response in it)
                responseList.add(response)
        }

        return responseList
    }

    suspend fun notInterestedInTarget(targetId: String): PostResponseBody =
        withContext(ioDispatcher) {
            async { apiService.notInterestedInTarget(targetId) }.await()
        }

    /**
     * Keeps only TargetResponseData items whose id differs from selectedTargetId; items of any
     * other type are dropped too, and the input list is not modified.
     */
    fun excludeSelectedTarget(data: List<Any>, selectedTargetId: String): List<Any> {
        val filteredList = mutableListOf<Any>()
        data.forEach {
            if (it is TargetResponseData) {
                if (it.id != selectedTargetId) {
                    filteredList.add(it)
                }
            }
        }
        return filteredList
    }

    suspend fun addTarget(targetId: String): PostResponseBody =
        withContext(ioDispatcher) {
            async { apiService.addTarget(targetId) }.await()
        }
}
