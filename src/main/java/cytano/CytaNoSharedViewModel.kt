/*
 * Holds the state of one practice session that several screens share. It loads a practice's
 * responses, tracks which language each question is shown in, and passes feedback, sync,
 * reattempt, progress and summary calls to the repositories. Loading runs in two stages: an RxJava
 * call fetches the responses off the main thread, then a coroutine asks the repository for a
 * further form of them before handleResponses stores them in currentResponses and publishes them.
 * updateQuestionLanguage, markPracticeAttempted and getCytaNoResponses read currentResponses, so
 * they have nothing to work on until a load has finished. Each call reports through its own
 * LiveData, and onCleared drops the pending Rx subscriptions.
 */
package cytano

import android.content.Context
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.live.lesson.SingleLiveEvent

import com.dornerio.tbapp.models.commonFeedback.Feedbacks
import com.dornerio.tbapp.models.course.cytaNoInfo.Lang
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoBundle
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoNewBundle
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoQuestion
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoQuestionState
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoResponses
import com.dornerio.tbapp.models.course.cytaNoQuestions.PracticeReattemptResponse
import com.dornerio.tbapp.models.course.cytaNoQuestions.GalveVanPracticeSummary
import com.dornerio.tbapp.models.course.cytaNoQuestionsResponses.CytaNoQuestionsStats
import com.dornerio.tbapp.models.feedback.FeedbackRequestParams
import com.dornerio.tbapp.models.practice.models.FilterData
import com.dornerio.tbapp.models.utils.CytaNoQuestionUtil
import com.dornerio.tbapp.models.utils.LanguageMapCodeUtil
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.CommonFeedbackRepo
import com.dornerio.tbapp.repo.repositories.CytaNoRepo
import com.dornerio.tbapp.test.QuestionCardView

import kotlinx.coroutines.launch
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The repository comes from the caller, while the feedback repository is built inside the class.
 */
class CytaNoSharedViewModel(
    context: Context,
    cytaNoRepo: CytaNoRepo
) : ViewModel() {


    private val feedbackRepository = CommonFeedbackRepo()

    /**
     * Holds the Rx subscriptions from loadCytaNo and submitFeedback so that onCleared can dispose
     * them; coroutine work runs in viewModelScope instead, which the ViewModel cancels on its own.
     */
    private val disposables = CompositeDisposable()

    val repository = cytaNoRepo

    val questionEvent = SingleLiveEvent<CytaNoQuestion>()

    val startQuestionEvent = SingleLiveEvent<CytaNoQuestion>()

    val refreshEvent = SingleLiveEvent<Unit>()

    val galveVanEvent = SingleLiveEvent<Unit>()

    val practiceCompletedEvent = SingleLiveEvent<Any>()

    val statsLiveData = MutableLiveData<CytaNoQuestionsStats>()

    val currentQuestion = MutableLiveData<CytaNoQuestion>()

    val previousQuestionEvent = SingleLiveEvent<CytaNoQuestion>()

    val nextQuestionEvent = SingleLiveEvent<CytaNoQuestion>()

    val skipQuestionEvent = SingleLiveEvent<CytaNoQuestion>()

    val responsesResult = MutableLiveData<RequestResult<Any>>()

    val attemptedLiveData = MutableLiveData<Boolean>()

    private val startingQuestionLiveData = MutableLiveData<CytaNoQuestion>()

    val continueQuestionLiveData = MutableLiveData<CytaNoQuestion>()

    val languageLiveData = MutableLiveData<String>()

    val showLanguageLiveData = MutableLiveData<String>()

    val filteredQuestionsLiveData = MutableLiveData<Any>()

    val preferredLanguageLiveData = MutableLiveData<Boolean>()

    /**
     * Filter choices keyed by question state; callers fill this map before calling
     * filterQuestions, which hands it to the repository.
     */
    val filterMap = HashMap<CytaNoQuestionState, FilterData>()

    val progressEvent = SingleLiveEvent<Unit>()

    val reattemptResult = MutableLiveData<RequestResult<Any>>()

    val syncEvent = SingleLiveEvent<Unit>()

    val questionTestMap: HashMap<Int, QuestionCardView> = HashMap()

    val galveVanSummaryResult = MutableLiveData<RequestResult<Any>>()

    /**
     * Only handleResponses sets this, and it keeps the last successful load until the next one
     * replaces it; markPracticeAttempted changes a flag on it in place.
     */
    var currentResponses: CytaNoResponses? = null
        private set

    val syncResultLiveData = MutableLiveData<Boolean>()

    val languagesLiveData = MutableLiveData<List<Lang>>()

    val feedbackLiveData = MutableLiveData<Any>()


    /**
     * The request is recorded before anything else, so reloadPractice can repeat it even if this
     * load fails. Loading is posted before the call. If the repository returns null, the safe
     * calls skip subscribing and responsesResult stays at Loading.
     */
    fun loadCytaNo(cytaNoBundle: CytaNoBundle, lessonId: String, language: String) {
        lastLoadRequest = Triple(cytaNoBundle, lessonId, language)
        responsesResult.value = RequestResult.Loading(Unit)
        repository.getCytaNoResponses(cytaNoBundle, lessonId)?.subscribeOn(Schedulers.io())?.observeOn(
            AndroidSchedulers.mainThread()
        )?.subscribe(
            {
                it?.let { responses ->
                    getBookmarkedPracticeQuestions(responses, language)
                }
            },
            {
                // Errors from the first stage end up in the same responsesResult as errors from
                // the second stage.
                postResponsesError(it)
            }
        )?.let { disposables.add(it) }
    }

    /**
     * Both the result and the error go to feedbackLiveData, which is typed Any, so observers tell
     * them apart by type.
     */
    fun submitFeedback(feedbackRequestParams: FeedbackRequestParams) {
        feedbackRepository.getFeedbacks(feedbackRequestParams)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                { feedbacks ->
                    postFeedback(feedbacks)
                },
                { throwable ->
                    postFeedbackError(throwable)
                }
            )?.let { disposables.add(it) }
    }

    private fun postFeedbackError(throwable: Throwable) {
        feedbackLiveData.value = throwable
    }

    private fun postFeedback(feedback: Feedbacks) {
        feedbackLiveData.value = feedback
    }

    /**
     * Both loading stages use this, so any failure leaves responsesResult holding an Error instead
     * of Loading.
     */
    private fun postResponsesError(it: Throwable) {
        it.printStackTrace()
        responsesResult.value = RequestResult.Error(it)
    }


    private fun getBookmarkedPracticeQuestions(responses: CytaNoResponses, language: String) {
        // Setting LiveData.value directly inside the coroutine is allowed because viewModelScope
        // runs on the main dispatcher.
        viewModelScope.launch {
            try {
                responses.let {
                    // Any exception from this repository call or from handleResponses is caught
                    // below and posted as an Error in responsesResult.
                    val data = repository.getNorraRioResponse(it)
                    handleResponses(data, language)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                postResponsesError(e)
            }
        }
    }

    /**
     * currentResponses is stored before Success is posted, so an observer that reacts by calling
     * getCytaNoResponses already gets the new data.
     */
    private fun handleResponses(responses: CytaNoResponses, language: String) {
        currentResponses = responses
        for (question in responses.questionsResponse.cytaNoQuestions) {
            // Unlike updateQuestionLanguage, this sets every question to the requested language
            // without checking whether it has content in it.
            question.showQuestionInEnglish.value = language
        }
        responsesResult.value = RequestResult.Success(responses)
        // A missing starting or continue question leaves that LiveData at its earlier value.
        responses.startingQuestion?.let { postStartingQuestion(it) }
        responses.continueQuestion?.let { postContinueQuestion(it) }
    }

    private fun postStartingQuestion(question: CytaNoQuestion) {
        startingQuestionLiveData.value = question
    }

    private fun postContinueQuestion(question: CytaNoQuestion) {
        continueQuestionLiveData.value = question
    }

    fun clearData(cytaNoNewBundle: CytaNoNewBundle) {
        viewModelScope.launch {
            try {
                // If the repository returns any other type, the cast throws, and the catch posts
                // it as an Error.
                val data = repository.clearPracticeData(cytaNoNewBundle) as PracticeReattemptResponse
                reattemptResult.value = RequestResult.Success(data)
            } catch (e: Exception) {
                reattemptResult.value = RequestResult.Error(e)
                e.printStackTrace()
            }
        }
    }

    /**
     * Always reports the module as "incomplete"; a failure is only logged, and nothing is posted.
     */
    fun postCytaNoProgress(classId: String, moduleId: String) {
        viewModelScope.launch {
            try {
                val bundle = CytaNoBundle(classId, moduleId)
                repository.postModuleCompletionSuspend(bundle, "incomplete")
                Log.d("Network Call", "Success")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun postQuizPreferredLanguage(testLang: String) {
        // No LiveData is updated, so a failure here is only logged.
        viewModelScope.launch {
            try {
                repository.postQuizPreferredLanguage(testLang)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Example: with the language "fr" and three questions of which only the second has non-blank
     * French content, the questions are set to "en", "fr" and "en", and languageLiveData gets
     * "fr". If no responses are loaded yet, no question changes and languageLiveData gets "en".
     */
    fun updateQuestionLanguage(language: String) {
        // Stays on English until a question has content in the selected language
        var languageToShow = "en"
        currentResponses?.let {
            for (question in it.questionsResponse.cytaNoQuestions) {
                val content = LanguageMapCodeUtil.getMapForLangCode(question)[language]
                val shouldShowLanguage = !content?.value.isNullOrBlank()
                // Each question gets the selected language only if it has content in it, and
                // English otherwise.
                if (shouldShowLanguage) languageToShow = language
                question.showQuestionInEnglish.value = if (shouldShowLanguage) language else "en"
            }
        }
        languageLiveData.value = languageToShow
    }


    fun filterQuestions() {
        // Passes whatever responsesResult holds at the moment, which may still be Loading or
        // Error; the repository decides what to return for those.
        filteredQuestionsLiveData.value = repository.filterQuestions(filterMap, responsesResult.value)
    }

    fun getLang() {
        viewModelScope.launch {
            try {
                // On failure the list keeps its earlier value, and the error is only logged.
                languagesLiveData.value = repository.getLanguages2()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun getStudentPreferredLanguage() {
        viewModelScope.launch {
            try {
                repository.getStudentPreferredLanguage()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Observers see only a Boolean, so a thrown error and a false result from the repository look
     * the same.
     */
    fun syncCall(cytaNoNewBundle: CytaNoNewBundle) {
        viewModelScope.launch {
            try {
                val result = repository.makeSyncCall(cytaNoNewBundle)
                // On failure, syncResultLiveData is set to false.
                syncResultLiveData.value = result
            } catch (e: Exception) {
                syncResultLiveData.value = false
                e.printStackTrace()
            }
        }
    }

    /**
     * Can only switch the flag on: when the util returns false, an earlier true stays.
     * currentResponses and its stats are passed even if they are null.
     */
    fun markPracticeAttempted(util: CytaNoQuestionUtil) {
        val attemptedWithoutSkipped = util.isPracticeAttemptedWithoutSkipped(
            currentResponses,
            currentResponses?.questionsStats
        )

        if (attemptedWithoutSkipped) {
            currentResponses?.practiceAttemptedInLesson = true
        }
    }

    fun getGalveVanSummary(cytaNoNewBundle: CytaNoNewBundle) {
        viewModelScope.launch {
            try {
                // Loading is posted inside the try, so each call to getGalveVanSummary starts from
                // Loading before it ends in Success or Error.
                galveVanSummaryResult.value = RequestResult.Loading("Loading")
                // A result of another type fails the cast and is reported as an Error.
                val data = repository.getSummary(cytaNoNewBundle) as GalveVanPracticeSummary.Data.Summary
                galveVanSummaryResult.value = (RequestResult.Success(data))
            } catch (e: Exception) {
                galveVanSummaryResult.value = RequestResult.Error(e)
                e.printStackTrace()
            }
        }
    }

    /** The responses of the practice now loaded; null until loadCytaNo has handled them. */
    fun getCytaNoResponses(): CytaNoResponses? = currentResponses

    /** The practice's responses as loadCytaNo posts them. */
    fun getPracticeResult(): MutableLiveData<RequestResult<Any>> = responsesResult

    /**
     * Returns filteredQuestionsLiveData itself, so values posted by filterQuestions reach
     * observers of this getter.
     */
    fun getFilteredResponses(): MutableLiveData<Any> = filteredQuestionsLiveData

    fun getQuestionsStatsLiveData(): MutableLiveData<CytaNoQuestionsStats> = statsLiveData

    /** The question the screen is asked to show. */
    fun getGoToQuestionEvent(): SingleLiveEvent<CytaNoQuestion> = questionEvent

    /** Asks the screen to load the practice again. */
    fun getReloadEvent(): SingleLiveEvent<Unit> = refreshEvent

    fun getFinishPracticeEvent(): SingleLiveEvent<Any> = practiceCompletedEvent

    /** The summary that getGalveVanSummary loads. */
    fun getStudySummaryResult(): MutableLiveData<RequestResult<Any>> = galveVanSummaryResult

    /**
     * May hold either a Feedbacks result or a Throwable, set by submitFeedback.
     */
    fun getFeedbackResult(): MutableLiveData<Any> = feedbackLiveData

    /** What loadCytaNo last asked for, so reloadPractice can ask again. */
    private var lastLoadRequest: Triple<CytaNoBundle, String, String>? = null

    /** Loads the practice again with the bundle, lesson and language of the last loadCytaNo. */
    fun reloadPractice() {
        // Does nothing if loadCytaNo has never been called.
        lastLoadRequest?.let { loadCytaNo(it.first, it.second, it.third) }
    }

    /** The question the screen shows now. */
    fun getQuestionViewedEvent(): MutableLiveData<CytaNoQuestion> = currentQuestion

    /** Whether syncCall got the attempt through to the server. */
    fun getPracticeSubmittedResult(): MutableLiveData<Boolean> = syncResultLiveData

    override fun onCleared() {
        // Disposing the pending Rx subscriptions stops their callbacks from writing to LiveData
        // after the ViewModel is gone; coroutines are cancelled separately through viewModelScope.
        disposables.clear()
        super.onCleared()
    }
}
