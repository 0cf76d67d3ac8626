package lessons

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.utils.MasterSeriesUtils
import com.dornerio.tbapp.models.common.entity.SaveEntityRequest
import com.dornerio.tbapp.repo.repositories.MasterclassRepo
import com.dornerio.tbapp.repo.repositories.CommonFeedbackRepo
import com.dornerio.tbapp.models.feedback.FeedbackRequestParams
import com.dornerio.tbapp.models.commonFeedback.Feedbacks
import com.dornerio.tbapp.repo.repositories.SaveEntityRepository
import kotlinx.coroutines.launch

/**
 * Shared by the lesson explore screen and the dialogs it opens: a dialog hands the screen the
 * entity it opens, the message it closes with ("WillCompleteLater", "MarkAsComplete"), and a
 * request to start loading again.
 */
class LessonsExploreSharedViewModel : ViewModel() {

    private val entityId = MutableLiveData<String>()
    private val message = MutableLiveData<String>()
    private val loading = MutableLiveData<Boolean>()

    val entityIdLiveData: LiveData<String> get() = entityId
    val messageLiveData: LiveData<String> get() = message
    val loadingLiveData: LiveData<Boolean> get() = loading

    fun setEntityId(id: String) {
        entityId.value = id
    }

    fun setMessage(text: String) {
        message.value = text
    }

    fun startLoading() {
        loading.value = true
    }

    private val entityClosed = MutableLiveData<Boolean>()
    private val masterclassRepository = MasterclassRepo()
    private val saveEntityRepository = SaveEntityRepository()

    /** True once the entity screen opened from the lesson has been closed. */
    fun getEntityClosedEvent(): LiveData<Boolean> = entityClosed

    /**
     * Asks for a reminder on the masterclass lesson id of the series mcSeriesId, the same request
     * as the masterclass series screen sends. Failures are ignored: the screen has already redrawn
     * the button.
     */
    fun toggleReminder(id: String, mcSeriesId: String) {
        viewModelScope.launch {
            try {
                val reminderMeta = MasterSeriesUtils.buildChildPayload(id, mcSeriesId)
                masterclassRepository.remindMe(MasterSeriesUtils.toRequestBody(reminderMeta))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Saves the entity for the user; called off the main thread, so nothing is posted. A failure is
     * thrown on to the caller.
     */
    suspend fun saveEntity(request: SaveEntityRequest) {
        try {
            saveEntityRepository.save(request)
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }
    }

    private val feedbacks = MutableLiveData<Feedbacks>()
    private val feedbackRepository = CommonFeedbackRepo()

    /** The student's feedback on the lesson last asked for by fetchFeedbacks. */
    fun getFeedbacks(): LiveData<Feedbacks> = feedbacks

    /** Reads the student's feedback on a lesson; a failed read leaves the last one in place. */
    fun fetchFeedbacks(lessonId: String) {
        viewModelScope.launch {
            try {
                feedbacks.value = feedbackRepository.fetchFeedbacks(
                    FeedbackRequestParams(
                        docId = lessonId,
                        collection = "lessons",
                        type = "Lesson",
                        innerType = "Lesson"
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
