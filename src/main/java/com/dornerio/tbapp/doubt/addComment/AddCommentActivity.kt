/*
 * An activity that wires the reply screen's views to AddCommentViewModel. Each text edit is posted
 * over the default EventBus, canSubmit enables or disables the post button, and commentResult
 * drives the progress bar and the error toast. The activity is registered with EventBus from
 * onCreate until onDestroy, so a DoubtRequest reaches it only in that span. open() packs an
 * AddCommentBundle into the starting intent.
 */
package com.dornerio.tbapp.doubt.addComment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import app.utils.ToastUtils
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.doubt.R
import com.dornerio.tbapp.network.RequestResult
import de.greenrobot.event.EventBus
import doubt.addcomment.AddCommentEvent
import doubt.addcomment.AddCommentViewModel
import doubt.addcomment.AddCommentViewModelFactory
import doubt.moderation.DoubtRequest

/**
 * The reply screen for one answer of a doubt: it loads the answer, takes the reply's text and
 * posts it, then closes once the comment is posted.
 */
class AddCommentActivity : BaseActivity() {

    private lateinit var viewModel: AddCommentViewModel
    private var bundle: AddCommentBundle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.add_comment_activity)
        // This is null when the activity starts without the extra. In that case nothing is loaded,
        // and posting sends an empty answer id.
        bundle = intent.getParcelableExtra(ADD_COMMENT_BUNDLE)
        viewModel = ViewModelProvider(this, AddCommentViewModelFactory()).get(AddCommentViewModel::class.java)
        // Registers before any event can be posted, so onEventMainThread receives the post_comment
        // request.
        EventBus.getDefault().register(this)

        val postButton = findViewById<Button>(R.id.post_btn)
        val progress = findViewById<View>(R.id.progress_bar)
        // The view model hears the text through the same event the attachment views send.
        findViewById<EditText>(R.id.comment_et).doAfterTextChanged {
            EventBus.getDefault().post(AddCommentEvent("on_text_change", it?.toString().orEmpty()))
        }
        viewModel.canSubmit.observe(this) { postButton.isEnabled = it }
        viewModel.commentResult.observe(this) {
            progress.visibility = if (it is RequestResult.Loading) View.VISIBLE else View.GONE
            if (it is RequestResult.Error) ToastUtils.showErrorToast(this, getString(com.dornerio.tbapp.resource_module.R.string.something_went_wrong))
        }
        postButton.setOnClickListener {
            // The button is disabled at once so that a second tap cannot start another post.
            // canSubmit may enable it again.
            postButton.isEnabled = false
            // The reply is posted under the answer it replies to.
            viewModel.postComment(bundle?.answerId.orEmpty(), this, bundle)
        }
        // The answer is loaded only when a bundle is present, using its doubt and answer ids.
        bundle?.let { viewModel.getAddComment(it.doubtId, it.answerId, false) }
    }

    /**
     * EventBus calls this on the main thread for every DoubtRequest posted. Requests with any key
     * other than post_comment are ignored.
     */
    fun onEventMainThread(request: DoubtRequest) {
        if (request.key == "post_comment") finish()
    }

    override fun onDestroy() {
        // Unregisters before the activity is torn down, so no event is delivered to a destroyed
        // screen.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    companion object {
        const val ADD_COMMENT_BUNDLE = "ADD_COMMENT_BUNDLE"

        fun open(context: Context, bundle: AddCommentBundle) {
            val intent = Intent(context, AddCommentActivity::class.java)
            intent.putExtra(ADD_COMMENT_BUNDLE, bundle)
            // Starting an activity from a non-Activity context, such as the application, requires
            // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
