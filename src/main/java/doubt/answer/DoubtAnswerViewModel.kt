/*
 * Keeps a working list of answer items (descriptions and image attachments) and publishes it to
 * the screen through answersResult. fetchAnswer loads the list. Text-change events from the
 * EventBus edit the description. uploadImage first adds a "loading" entry, then either fills it
 * with the uploaded image or removes it on failure. postAnswer sends the current list, and on
 * success reports analytics, posts a DoubtRequest on the bus and sets answerPosted. The model
 * registers with the bus on creation and unregisters in onCleared.
 */
package doubt.answer

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.DoubtsEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.DoubtsAttributes
import com.dornerio.tbapp.models.dnd.DoubtDescription
import com.dornerio.tbapp.models.doubts.UploadImageResponse
import com.dornerio.tbapp.models.doubts.answer.PostAnswerResponse
import com.dornerio.tbapp.models.viewType.DoubtItemViewType
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.DoubtsRepo
import de.greenrobot.event.EventBus
import doubt.DoubtAttachments
import doubt.addcomment.AddCommentEvent
import doubt.moderation.DoubtRequest
import kotlinx.coroutines.launch
import okhttp3.MultipartBody

class DoubtAnswerViewModel(
    private val repo: DoubtsRepo
) : ViewModel() {

    /**
     * Read for analytics subject tags and forwarded in the posted DoubtRequest; nothing in this
     * class assigns it.
     */
    val doubtItem: MutableLiveData<DoubtItemViewType> = MutableLiveData()
    /**
     * Starts false; this class only reads it and passes its value on in the DoubtRequest.
     */
    val submitEnabled: MutableLiveData<Boolean> = MutableLiveData(false)
    val answerPosted: MutableLiveData<Boolean> = MutableLiveData()
    val answersResult: MutableLiveData<RequestResult<Any>> = MutableLiveData()
    val uploadDone: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * The list postAnswer sends; the helpers below assign a freshly built list to it on each
     * change, and the upload helpers also publish that list as a Success.
     */
    private var items: ArrayList<Any> = arrayListOf()

    init {
        // Registration lets onEventMainThread receive AddCommentEvent; it is balanced by the
        // unregister in onCleared.
        EventBus.getDefault().register(this)
    }

    private fun sendPostAnswerAnalytics(response: PostAnswerResponse, context: Context?) {
        val doubtsAttributes = DoubtsAttributes()
        doubtsAttributes.doubtID = response.data?.answer?.id.toString()
        doubtsAttributes.type = response.data?.answer?.entityType.toString()
        // Title-cases the first letter, e.g. "product" becomes "Product", so the comparisons below
        // can match.
        doubtsAttributes.type = response.data?.answer?.entityType.toString().replaceFirstChar { if (it.isLowerCase()) it.titlecase() else it.toString() }

        // After normalising, "Product" is reported as "Course" and "Goal" as "ZalteTia"; any
        // other type passes through unchanged.
        if (doubtsAttributes.type == "Product")
            doubtsAttributes.type = "Course"
        else if (doubtsAttributes.type == "Goal")
            doubtsAttributes.type = "ZalteTia"

        // hasImage is set whenever images is non-null, even when that list is empty.
        response.data?.answer?.details?.images?.let {
             doubtsAttributes.hasImage= true
        }
        doubtItem.value?.tags?.let {
            doubtsAttributes.subject = it
        }

        Analytics.trackEvent(DoubtsEvent(doubtsAttributes), context)
    }

    fun fetchAnswer(doubtId: String, isExpertFlag: Boolean) {
        // Loading is set synchronously before the coroutine starts, so observers see it before any
        // result.
        answersResult.value = RequestResult.Loading("Fetching answer")

        viewModelScope.launch {
            try {
                val response = repo.getAddAnswer(doubtId, isExpertFlag)
                // The fetched response replaces the working list outright, dropping any local
                // edits or placeholders.
                items = response.let {
                    it
                }
                answersResult.value = RequestResult.Success(response)
            } catch (e: Exception) {
                answersResult.value = RequestResult.Error(e)
            }
        }
    }

    private fun updateDescription(description: String?) {
        val tempItems: ArrayList<Any> = arrayListOf()
        for (item in items) {
            if (item is DoubtDescription) {
                // A null description keeps the existing text, e.g. null leaves "abc" unchanged.
                item.description = description ?: item.description
                tempItems.add(item)
            } else {
                tempItems.add(item)
            }
        }

        items = tempItems

        // uploadDone is refreshed only for a non-null description and reports whether anything is
        // left to submit.
        description?.let {
            uploadDone.value = hasContent()
        }
    }

    private fun replaceLoadingWithImage(response: UploadImageResponse) {
        val tempItems: ArrayList<Any> = arrayListOf()
        var filled = false
        for (item in items) {
            if (item is DoubtAttachments) {
                val attachments: ArrayList<String> = arrayListOf()
                for (image in item.attachments) {
                    // Only the first "loading" entry gets response.data; other pending uploads
                    // keep their slots.
                    when {
                        image == "loading" && !filled -> {
                            attachments.add(response.data)
                            filled = true
                        }
                        else -> attachments.add(image)
                    }
                }
                tempItems.add(DoubtAttachments(attachments))
            } else {
                tempItems.add(item)
            }
        }

        items = tempItems
        answersResult.value = RequestResult.Success(tempItems)
        // Always true after a successful upload, without consulting hasContent.
        uploadDone.value = true
    }

    // Appends a "loading" entry to the attachments until the upload returns the image.
    private fun addLoadingPlaceholders() {
        val tempItems: ArrayList<Any> = arrayListOf()
        // Builds on the current working list.
        for (item in items) {
            if (item is DoubtAttachments) {
                // Copies the list so the previous DoubtAttachments object's list stays unchanged.
                val attachments: ArrayList<String> = ArrayList(item.attachments)
                attachments.add("loading")
                tempItems.add(DoubtAttachments(ArrayList(attachments)))
            } else {
                tempItems.add(item)
            }
        }

        items = tempItems
        answersResult.value = RequestResult.Success(tempItems)
    }

    fun canAddImage(): Boolean {
        val attachment = items.firstOrNull { it is DoubtAttachments }
        // Placeholders count toward the limit: three images plus one "loading" give size 4, so no
        // more may be added; with no attachments item, adding is allowed.
        return when {
            attachment == null -> true
            (attachment as DoubtAttachments).attachments.size < 4 -> true
            else -> false
        }
    }

    fun hasContent(): Boolean {
        // True if any description is non-empty or any attachments list has an entry; a lone
        // "loading" placeholder also counts.
        return items.any { item ->
            (item is DoubtDescription && item.description.isNotEmpty()) ||
                    (item is DoubtAttachments && item.attachments.size > 0)
        }
    }

    fun onAnswerPosted(response: PostAnswerResponse, context: Context?) {
        sendPostAnswerAnalytics(response, context)
        // Tells other bus subscribers the answer was posted, carrying the current doubt item and
        // submit state.
        EventBus.getDefault().post(DoubtRequest("post_answer", doubtItem.value, submitEnabled.value))
        this.answerPosted.value = true
    }

    fun postAnswer(doubtId: String, input: Any?, context: Context?) {
        viewModelScope.launch {
            try {
                // A null input is sent as an empty string.
                val response = repo.postAnswer(doubtId, items, input ?: "")
                onAnswerPosted(response, context)
            } catch (exception: Exception) {
                // A failure only sets answerPosted to false; answersResult is left as it was.
                answerPosted.value = false
            }
        }
    }

    fun uploadImage(file: MultipartBody.Part) {
        // The placeholder is added synchronously before the network call, so it shows at once.
        addLoadingPlaceholders()
        viewModelScope.launch {
            try {
                val response = repo.uploadImage(file)
                replaceLoadingWithImage(response)
            } catch (exception: Exception) {
                // The error is shown first; the list then loses the placeholder.
                answersResult.value = RequestResult.Error(exception)
                removeLoadingPlaceholder()
            }
        }
    }

    private fun removeLoadingPlaceholder() {
        val tempItems: ArrayList<Any> = arrayListOf()
        for (item in items) {
            if (item is DoubtAttachments) {
                val attachments: ArrayList<String> = ArrayList(item.attachments)
                // remove drops only the first "loading" in each list, so with two uploads pending,
                // one failure leaves the other's placeholder in place.
                attachments.remove("loading")
                tempItems.add(DoubtAttachments(attachments))
            } else {
                tempItems.add(item)
            }
        }

        items = tempItems
        answersResult.value = RequestResult.Success(tempItems)
        uploadDone.value = hasContent()
    }

    override fun onCleared() {
        // Balances the registration in init; without it the bus would keep delivering to, and
        // holding, this cleared model.
        EventBus.getDefault().unregister(this)
        super.onCleared()
    }

    fun onEventMainThread(event: AddCommentEvent) {
        // Only "on_text_change" is handled, and its payload is cast to String; any other action is
        // ignored.
        when (event.action) {
            "on_text_change" -> updateDescription(event.payload as String)
        }
    }
}
