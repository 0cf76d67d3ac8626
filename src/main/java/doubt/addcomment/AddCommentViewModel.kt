/*
 * Holds the working list of a comment being composed, such as a description entry and an
 * attachments entry, and publishes each revision through commentResult for the screen to draw.
 * getAddComment loads the list from the repository. Text changes arrive over EventBus and edit the
 * description. uploadImage adds a "loading" slot, which the response fills or a failure removes.
 * canSubmit is recomputed from hasContent after edits and failures. postComment sends the current
 * list and, on success, broadcasts a DoubtRequest and logs an analytics event instead of updating
 * commentResult.
 */
package doubt.addcomment

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.DoubtsEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.DoubtsAttributes
import com.dornerio.tbapp.doubt.addComment.AddCommentBundle
import com.dornerio.tbapp.models.dnd.DoubtDescription
import com.dornerio.tbapp.models.doubts.UploadImageResponse
import com.dornerio.tbapp.models.doubts.comments.PostCommentResponse
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.DoubtsRepo
import de.greenrobot.event.EventBus
import doubt.moderation.DoubtRequest
import doubt.DoubtAttachments
import kotlinx.coroutines.launch
import okhttp3.MultipartBody

class AddCommentViewModel(val repo: DoubtsRepo) : ViewModel() {
    init {
        // Must stay paired with the unregister in onCleared so the bus stops delivering events to
        // a cleared instance.
        EventBus.getDefault().register(this)
    }

    /**
     * Shared by every method below. Each edit builds a fresh list and reassigns it, except that
     * updateDescription also changes the DoubtDescription object itself.
     */
    private var items = ArrayList<Any>()
    val commentResult = MutableLiveData<RequestResult<Any>>()
    val canSubmit = MutableLiveData<Boolean>()

    fun getAddComment(doubtId: String, answerId: String, forceRefresh: Boolean) {
        commentResult.value = RequestResult.Loading("Fetching answer")
        viewModelScope.launch {
            try {
                // Replaces the whole working list, so text or images added before the call are
                // dropped.
                items = repo.getAddComment(doubtId, answerId, forceRefresh) as ArrayList<Any>
                commentResult.value = RequestResult.Success(items)
            } catch (e: Exception) {
                commentResult.value = RequestResult.Error(e)
            }
        }
    }

    private fun onCommentPosted(response: PostCommentResponse, context: Context?, bundle: AddCommentBundle?) {
        // Broadcast on the default EventBus; commentResult is not updated when posting succeeds.
        EventBus.getDefault().post(DoubtRequest("post_comment"))
        trackCommentPosted(response, context, bundle)
    }

    // Appends a "loading" placeholder to the attachments until the upload finishes.
    private fun markImagesLoading() {
        // Builds on the current working list.
        val existingItems = items
        items = ArrayList()
        // Only DoubtAttachments entries change; every other item is carried over as the same
        // object.
        existingItems.forEach {
            when (it) {
                is DoubtAttachments -> {
                    // Copied so that the previous DoubtAttachments, which the last published
                    // result still refers to, is not modified.
                    val attachments = ArrayList(it.attachments)
                    attachments.add("loading")
                    items.add(DoubtAttachments(ArrayList(attachments)))
                }
                else ->
                    items.add(it)
            }
        }
        // Published at once so the placeholder is shown before the request in uploadImage starts.
        commentResult.value = RequestResult.Success(items)
    }

    /**
     * The first "loading" entry becomes the uploaded image, e.g. ["a", "loading", "loading"]
     * becomes ["a", response.data, "loading"]; other pending uploads keep their slots.
     */
    private fun replaceLoadingWithImage(response: UploadImageResponse) {
        val result = ArrayList<Any>()
        // Shared across all attachment entries, so each response fills exactly one slot in the
        // whole list.
        var filled = false
        items.forEachIndexed { _, item ->
            when (item) {
                is DoubtAttachments -> {
                    val attachments = item.attachments
                    val result2 = ArrayList<String>()
                    attachments.forEach { attachment ->
                        if (attachment != "loading" || filled) {
                            result2.add(attachment)
                        } else {
                            result2.add(response.data)
                            filled = true
                        }
                    }
                    result.add(DoubtAttachments(result2))
                }
                else ->
                    result.add(item)
            }
        }
        items = result
        commentResult.value = RequestResult.Success(items)
        canSubmit.value = true
    }

    private fun trackCommentPosted(data: PostCommentResponse, context: Context?, bundle: AddCommentBundle?) {
        val event = DoubtsEvent(DoubtsAttributes().apply {
            // Calling toString on a null chain gives the text "null" rather than throwing.
            doubtID = data.data?.answer?.id.toString()
            // Only the first character is capitalised, e.g. "product" becomes "Product", which the
            // mapping below then turns into "Course".
            type = data.data?.answer?.entityType.toString().replaceFirstChar { if (it.isLowerCase()) it.titlecase() else it.toString() }
            // Product is reported as Course and Goal as ZalteTia; every other type passes
            // through unchanged.
            if (type == "Product") {
                type = "Course"
            } else if (type == "Goal") {
                type = "ZalteTia"
            }
            // hasImage is only ever set to true here; when images is null, the attribute keeps its
            // default.
            if (data.data?.answer?.details?.images != null) {
                hasImage = true
            }
            subject = bundle?.subject ?: ""
        })
        Analytics.trackEvent(event, context)
    }

    private fun updateDescription(description: String?) {
        val result = ArrayList<Any>()
        items.forEach {
            when (it) {
                is DoubtDescription -> {
                    // A null description leaves the text unchanged and skips the canSubmit update
                    // below. The object is changed in place, so the same DoubtDescription stays in
                    // items.
                    it.description = description ?: it.description
                    result.add(it)
                }
                else -> result.add(it)
            }
        }
        items = result
        if (description != null) {
            canSubmit.value = hasContent()
        }
    }

    /**
     * Returns at the first non-empty description or non-empty attachment list; other item types
     * are ignored, and an empty list gives false.
     */
    fun hasContent(): Boolean {
        items.forEach {
            when (it) {
                is DoubtDescription -> {
                    if (it.description.isNotEmpty()) {
                        return true
                    }
                }
                is DoubtAttachments -> {
                    if (it.attachments.size > 0) {
                        return true
                    }
                }
            }
        }
        return false
    }

    fun uploadImage(file: MultipartBody.Part) {
        // Runs before launch so the placeholder is already there when the response looks for it.
        markImagesLoading()
        viewModelScope.launch {
            try {
                val response = repo.uploadImage(file)
                replaceLoadingWithImage(response)
            } catch (e: Exception) {
                // One placeholder goes; any other belongs to an upload still under way.
                items = ArrayList(items.map { item ->
                    if (item is DoubtAttachments) {
                        DoubtAttachments(ArrayList(item.attachments).apply { remove("loading") })
                    } else {
                        item
                    }
                })
                commentResult.value = RequestResult.Success(items)
                // Recomputed because removing the placeholder may leave nothing to submit.
                canSubmit.value = hasContent()
            }
        }
    }

    fun postComment(tag: Any, context: Context?, bundle: AddCommentBundle?) {
        viewModelScope.launch {
            try {
                // Sends the whole working list, with description and attachments as they stand at
                // this moment.
                val data = repo.postComment(items, tag)
                onCommentPosted(data, context, bundle)
            } catch (e: Exception) {
                commentResult.value = RequestResult.Error(e)
                canSubmit.value = hasContent()
            }
        }
    }

    /**
     * By EventBus naming, this is delivered on the main thread. Only "on_text_change" is acted on,
     * and event.value must be a String for the cast to succeed.
     */
    fun onEventMainThread(event: AddCommentEvent) {
        when (event.type) {
            "on_text_change" -> {
                updateDescription(event.value as String)
            }
        }
    }

    /**
     * Ends the subscription begun in init before the parent cleanup runs.
     */
    override fun onCleared() {
        EventBus.getDefault().unregister(this)
        super.onCleared()
    }
}
