package norrario

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.live.lesson.SingleLiveEvent
import com.dornerio.tbapp.models.norraRio.postResponse.PostResponseQuestionBody
import com.dornerio.tbapp.network.BaseRepository
import kotlinx.coroutines.launch

/**
 * Activity-scoped state of the saved questions ("norra rio"): saving and removing a question, and
 * the events that tell the open screens which question changed.
 */
class NorraRioSharedViewModel : ViewModel() {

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
}
