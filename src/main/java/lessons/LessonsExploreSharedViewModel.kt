package lessons

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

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
}
