/*
 * Builds a text box and a submit button in code. A tap sends the text through the handed-over
 * DoubtsRepo for the handed-over answer row. The request runs on the IO scheduler and its result
 * is handled on the main thread: success posts a DoubtRequest on EventBus and dismisses the sheet,
 * and failure shows the error's message in a toast. Subscriptions are kept in a
 * CompositeDisposable that is cleared with the view.
 */
package doubt.moderation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import app.utils.ToastUtils
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.viewType.DoubtItemViewType
import com.dornerio.tbapp.repo.repositories.DoubtsRepo
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import de.greenrobot.event.EventBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Asks the student why an answer did not help and sends it as the answer's negative feedback;
 * once sent, the doubt screen hears "post_answer_feedback" and reloads.
 */
class DoubtFeedbackSheet : BottomSheetDialogFragment() {

    /**
     * Set only by newInstance and not kept in the arguments; while either field is null, submit
     * does nothing.
     */
    private var repo: DoubtsRepo? = null
    private var doubtItem: DoubtItemViewType? = null
    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val padding = (16 * inflater.context.resources.displayMetrics.density).toInt()
        val layout = LinearLayout(inflater.context)
        layout.orientation = LinearLayout.VERTICAL
        layout.setPadding(padding, padding, padding, padding)
        val feedback = EditText(inflater.context)
        feedback.setHint(R.string.doubt_feedback_hint)
        feedback.minLines = 3
        layout.addView(feedback)
        val submit = Button(inflater.context)
        submit.setText(R.string.doubt_feedback_submit)
        submit.setOnClickListener { sendFeedback(feedback.text.toString()) }
        layout.addView(submit)
        return layout
    }

    private fun sendFeedback(text: String) {
        val item = doubtItem ?: return
        // A missing repository ends the tap quietly, the same way a missing answer row does.
        val request = repo?.submitFeedback(item, text, "true") ?: return
        disposables.add(
            request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    EventBus.getDefault().post(DoubtRequest("post_answer_feedback", item))
                    dismiss()
                }, { error ->
                    ToastUtils.showErrorToast(context, error.message)
                })
        )
    }

    override fun onDestroyView() {
        // Clearing drops a pending request's subscription so its callbacks cannot run against a
        // destroyed view. The container stays usable for a new view.
        disposables.clear()
        super.onDestroyView()
    }

    companion object {
        /**
         * args carries the ids of the doubt and the answer (or where the sheet was opened from);
         * the repository and the answer row are handed over as they are.
         */
        fun newInstance(args: Bundle, repo: DoubtsRepo, doubtItem: DoubtItemViewType): DoubtFeedbackSheet {
            val sheet = DoubtFeedbackSheet()
            sheet.arguments = args
            sheet.repo = repo
            sheet.doubtItem = doubtItem
            return sheet
        }

        /**
         * Another name for newInstance, taking the same arguments.
         */
        fun getInstance(args: Bundle, repo: DoubtsRepo, doubtItem: DoubtItemViewType) =
            newInstance(args, repo, doubtItem)
    }
}
