package norrario

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.live.lesson.SingleLiveEvent
import com.dornerio.tbapp.base.BaseUiModule
import com.dornerio.tbapp.models.norraRio.LikeDislikedSavedQuestionItem
import com.dornerio.tbapp.models.norraRio.api.SavedQuestionListData
import com.dornerio.tbapp.models.norraRio.postResponse.PostResponseQuestionBody
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.network.RequestResult
import kotlinx.coroutines.launch

/**
 * Activity-scoped state of the saved questions ("norra rio"): saving and removing a question, and
 * the events that tell the open screens which question changed.
 */
class NorraRioSharedViewModel() : ViewModel() {

    private val service: NorraRioService =
        BaseRepository().getRetrofit().create(NorraRioService::class.java)

    private val bookmarkAddedEvent = SingleLiveEvent<String>()
    private val bookmarkRemovedEvent = SingleLiveEvent<String>()

    /** The id of a question that was removed from the saved questions. */
    val questionRemovedEvent = SingleLiveEvent<String>()

    /** The id of a question whose saved state changed. */
    val questionUpdatedEvent = SingleLiveEvent<String>()

    /** The id of the question the practice continues from. */
    val continueQuestionLiveData = MutableLiveData<String>()

    /** The id of the question whose preferred language was changed. */
    val preferredLanguageLiveData = MutableLiveData<String>()

    fun getBookmarkAddedEvent(): LiveData<String> = bookmarkAddedEvent

    fun getBookmarkRemovedEvent(): LiveData<String> = bookmarkRemovedEvent

    fun saveQuestion(
        questionId: String,
        isSaved: Boolean,
        language: String,
        type: String,
        subject: String?,
        subjectId: String?
    ) {
        if (!isSaved) {
            removeQuestion(questionId)
            return
        }
        viewModelScope.launch {
            try {
                val response = service.saveQuestion(questionId, language, type, subject, subjectId)
                if (response.success) {
                    bookmarkAddedEvent.value = questionId
                    questionUpdatedEvent.value = questionId
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun removeQuestion(questionId: String) {
        viewModelScope.launch {
            try {
                val response = service.removeQuestions(PostResponseQuestionBody(listOf(questionId)))
                if (response.success) {
                    loadedQuestions.removeAll { it.qid == questionId }
                    bookmarkRemovedEvent.value = questionId
                    questionRemovedEvent.value = questionId
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun removeSavedQuestion(questionId: String) = removeQuestion(questionId)

    /** Saves a question of a test (its name and id standing as the subject), saying whether it was skipped. */
    fun addBookmark(
        questionId: String,
        isSkipped: Boolean,
        language: String,
        type: String,
        testName: String?,
        testId: String?
    ) {
        viewModelScope.launch {
            try {
                val response = service.addBookmark(questionId, isSkipped, language, type, testName, testId)
                if (response.success) {
                    bookmarkAddedEvent.value = questionId
                    questionUpdatedEvent.value = questionId
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Built by the activity's default factory, which hands over the intent's extras: the subjects
     * (subject_id_list) whose saved questions the screen pages through. Their first page is asked
     * for at once.
     */
    constructor(savedState: SavedStateHandle) : this() {
        savedState.get<ArrayList<String>>("subject_id_list")?.let { screenSubjectIds = it }
        if (savedState.contains("subject_id_list") || savedState.contains("scroll_to_question_id")) {
            loadMoreQuestions()
        }
    }

    private var screenSubjectIds: List<String> = emptyList()
    private val norraRioResult = MutableLiveData<RequestResult<*>>()
    private val loadedQuestions = ArrayList<SavedQuestionListData>()
    private var allLoaded = false
    private var loadingPage = false
    private val selectedSubjectIds = MutableLiveData<List<String>>(emptyList())
    private val subjectQuestionCounts = HashMap<String, Int>()
    private val showExplanation = MutableLiveData<Boolean>()
    private val voteEvent = SingleLiveEvent<LikeDislikedSavedQuestionItem>()
    private val languageClickEvent = SingleLiveEvent<Boolean>()
    private val detailResult = MutableLiveData<RequestResult<*>>()
    private val updatedQuestions = MutableLiveData<List<Any>>()

    /** The saved questions loaded so far, as one growing list (Success of an ArrayList). */
    fun getNorraRioResult(): LiveData<RequestResult<*>> = norraRioResult

    /** The subjects a filter picked; empty while none is picked, and then the screen's own subjects count. */
    fun getSelectedSubjectIds(): LiveData<List<String>> = selectedSubjectIds

    fun getSubjectQuestionCounts(): Map<String, Int> = subjectQuestionCounts

    fun getSubjectQuestionCount(subjectId: String): Int = subjectQuestionCounts[subjectId] ?: 0

    fun getTotalQuestionCount(): Int = subjectQuestionCounts.values.sum()

    /** Whether the pages show the answer and solution, as the bottom bar's toggle says. */
    fun showExplanationState(): LiveData<Boolean> = showExplanation

    fun onCheckedToggle(isChecked: Boolean) {
        showExplanation.value = isChecked
    }

    fun voteEvent(): LiveData<LikeDislikedSavedQuestionItem> = voteEvent

    fun getLanguageClickEvent(): LiveData<Boolean> = languageClickEvent

    fun onLanguageClicked() {
        languageClickEvent.value = true
    }

    /** Where a question asked for again (another language) stands. */
    fun getDetailResult(): LiveData<RequestResult<*>> = detailResult

    /** The questions fetched again, newest first; questionUpdatedEvent names the one that changed. */
    fun updatedQuestions(): LiveData<List<Any>> = updatedQuestions

    /**
     * Asks for the next page of the screen's subjects and adds it to the list. Until a page comes
     * back short, each subject's count is what is loaded plus one, so the last page asks again.
     */
    fun loadMoreQuestions() {
        if (loadingPage || allLoaded) return
        loadingPage = true
        if (loadedQuestions.isEmpty()) norraRioResult.value = RequestResult.Loading(null)
        viewModelScope.launch {
            try {
                val language = BaseUiModule.localeManager.getCurrentLanguage()
                val page = service.getSavedQuestions(
                    screenSubjectIds.joinToString(","), "", language, loadedQuestions.size, PAGE_SIZE
                ).data?.norraRio.orEmpty()
                loadedQuestions.addAll(page)
                allLoaded = page.size < PAGE_SIZE
                val known = if (allLoaded) loadedQuestions.size else loadedQuestions.size + 1
                subjectQuestionCounts.clear()
                subjectQuestionCounts[screenSubjectIds.firstOrNull() ?: ""] = known
                norraRioResult.value = RequestResult.Success(ArrayList(loadedQuestions))
            } catch (e: Exception) {
                norraRioResult.value = RequestResult.Error<Any>(e)
            } finally {
                loadingPage = false
            }
        }
    }

    /** Sends the student's vote on a solution ("1" like, "-1" dislike); the page at position shows it. */
    fun rateSolution(questionId: String, vote: String, language: String, position: Int) {
        viewModelScope.launch {
            try {
                val response = service.voteSolution(questionId, vote, language)
                if (response.success) {
                    voteEvent.value = LikeDislikedSavedQuestionItem(Pair(vote, questionId), position)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /** Fetches the saved question again in the language and hands it to its page. */
    fun updateQuestionLanguage(questionId: String, language: String) {
        detailResult.value = RequestResult.Loading(null)
        viewModelScope.launch {
            try {
                val question = service.getSavedQuestions("", questionId, language, 0, 1)
                    .data?.norraRio?.firstOrNull { it.qid == questionId }
                if (question != null) {
                    updatedQuestions.value = listOf(question)
                    questionUpdatedEvent.value = questionId
                }
                detailResult.value = RequestResult.Success(question)
            } catch (e: Exception) {
                detailResult.value = RequestResult.Error<Any>(e)
            }
        }
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
