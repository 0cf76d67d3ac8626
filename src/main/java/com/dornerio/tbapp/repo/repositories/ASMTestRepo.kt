/*
 * Fetches an online test's questions, saved responses and state from the injected ApiService, and
 * posts answers, question reports and screenshots back to it. Each suspend method starts its
 * service call with async inside coroutineScope and returns the awaited result unchanged. Three
 * JSON query strings, built once when the repository is constructed, are passed to
 * getTestQuestions to pick the fields each question fetch requests. The page fetch uses the
 * translation query, the details fetch the sections query, and the instructions fetch the
 * instructions query.
 */
package com.dornerio.tbapp.repo.repositories

import api.ApiService
import com.google.gson.reflect.TypeToken
import com.dornerio.tbapp.models.PostResponseBody
import com.dornerio.tbapp.models.courseVideo.notes.models.UploadImageResponse
import com.dornerio.tbapp.models.tests.asm.PostQuestionSyncResponse
import com.dornerio.tbapp.models.tests.asm.QuestionResponseBody
import com.dornerio.tbapp.models.tests.asm.TestQuestions
import com.dornerio.tbapp.models.tests.response.TestResponses
import com.dornerio.tbapp.models.tests.state.TestState
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import okhttp3.MultipartBody

open class ASMTestRepo {

    private val service: ApiService by inject()
    /**
     * The three query strings are computed once per instance during construction. The builder
     * functions only return literals, so declaring them below these fields is fine.
     */
    private val langFilteredQuery = getTranslation()
    private val instructionsQuery = getInstructions()
    private val sectionsQuery = getSections()

    //questions
    suspend fun getASMTestQuestions(pTestid: String, pToken: String, pFrom: Int, pSize: Int, pTotal: Int): TestQuestions =
        coroutineScope {
            // The call is awaited right away, so the result matches a direct service call. Any
            // exception from getTestQuestions propagates out of coroutineScope to the caller.
            val data = async {
                service.getTestQuestions(pTestid, pToken, pFrom, pSize, pTotal, langFilteredQuery, "", "", "")
            }
            data.await()
        }

    // Loads questions, responses and state of a test in parallel
    suspend fun getASMViewPagerFragmentDetails(
        pTestid: String,
        pToken: String,
        pFrom: Int,
        pSize: Int,
        pTotal: Int
    ): Triple<TestQuestions, TestResponses, TestState> =
        coroutineScope {
            //questions
            val data = async {
                // Uses sectionsQuery, so this fetch also brings back test metadata and section
                // details, unlike getASMTestQuestions.
                service.getTestQuestions(pTestid, pToken, pFrom, pSize, pTotal, sectionsQuery, "", "", "")
            }
            //response
            val response = async { service.getTestResponses(pTestid, "", "", "") }
            //state
            val state = async { service.getTestState(pTestid, false, "", "", "") }
            // All three requests run concurrently inside coroutineScope. If any one fails, the
            // scope cancels the other two and rethrows, so the caller gets either all three
            // results or an exception.
            Triple(data.await(), response.await(), state.await())
        }

    /**
     * Takes no paging arguments and passes the fixed values 1, 0 and 1 for from, size and total,
     * together with the instructions-only query.
     */
    suspend fun getSelectedLangInstructions(pTestid: String, pToken: String): TestQuestions =
        coroutineScope {
            val data = async {
                service.getTestQuestions(pTestid, pToken, 1, 0, 1, instructionsQuery, "", "", "")
            }
            data.await()
        }

    /**
     * Sends one answer object for the given test and returns the service's sync response as is.
     */
    suspend fun postQuestionResponse(pTestid: String, pAnswerObject: QuestionResponseBody): PostQuestionSyncResponse =
        coroutineScope {
            val data = async { service.postQuestionResponse(pTestid, pAnswerObject, "", "", "") }
            data.await()
        }

    //REPORTED QUESTIONS
    suspend fun postReportedQuestion(
        pDeviceId: String,
        pStudentId: String,
        pTestID: String,
        pQuestionID: String,
        pComment: String,
        pType: String,
        pTakeScreenshot: Boolean,
        pImageData: String,
        eventSource: String,
        pTTL: Int
    ): PostResponseBody =
        coroutineScope {
            val data = async {
                service.postReportedQuestion(pDeviceId, pStudentId, pTestID, pQuestionID, pComment, pComment, pType, pTakeScreenshot, pImageData, eventSource, pTTL)
            }
            data.await()
        }

    /**
     * Expects a multipart image part already built by the caller; the body is passed through
     * untouched.
     */
    suspend fun postScreenshot(pImage: MultipartBody.Part): UploadImageResponse =
        coroutineScope {
            async { service.postScreenshot(pImage) }.await()
        }

    /**
     * Only the questions of the language-filtered sections, for page fetches that need no test
     * metadata.
     */
    private fun getTranslation(): String =
        "{\"langFilteredSections\": {\"qCount\": 1, \"title\": 1, \"time\": 1, \"langFilteredQuestions\": {\"_id\": 1, \"ques\": {\"value\": 1, \"comp\": 1, \"options\": 1, \"isFixedComp\": 1, \"singlePageComp\": 1}}}}"

    /** Only the instruction texts with their section numbers. */
    private fun getInstructions(): String = "{\"asmInstructions\": {\"text\": 1, \"sectionNumber\": 1}}"

    /** The test's metadata and sections with the language-filtered questions. */
    private fun getSections(): String =
        "{\"title\": 1, \"sectionTimeSharedFlag\": 1, \"isSectionalSubmit\": 1, \"languages\": 1, \"duration\": 1, \"isLive\": 1, \"sections\": {\"qCount\": 1, \"title\": 1, \"time\": 1, \"containsCompSize\": 1, \"compDetails\": 1, \"asmInformationOrdering\" :1}, \"asmInstructions\": 1, \"langFilteredSections\": {\"qCount\": 1, \"title\": 1, \"time\": 1, \"langFilteredQuestions\": {\"_id\": 1, \"ques\": {\"value\": 1, \"comp\": 1, \"options\": 1, \"isFixedComp\": 1, \"singlePageComp\": 1}}}}"

    /**
     * Subclassing TypeToken keeps the full generic type HashMap<String, HashMap<String, String>>
     * at runtime, so Gson can deserialize nested string maps. LocaleMapTypeToken2 describes the
     * same type.
     */
    class LocaleMapTypeToken : TypeToken<HashMap<String, HashMap<String, String>>>() {}
    class LocaleMapTypeToken2 : TypeToken<HashMap<String, HashMap<String, String>>>() {}
}
