/*
 * Shows one saved question in a RecyclerView row and wires its three click paths. bind fills the
 * icon, title and HTML question text, then sets listeners: the options button shows a small menu,
 * the remove entry opens a removal dialog on the hosting activity, and a tap on the row opens
 * NorraRioActivity with the question. create inflates the row layout and wraps it in a holder.
 */
package norrario

import android.os.Build
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.RemoveSavedItemDialogFragment
import com.dornerio.tbapp.models.analytics.SearchAnalyticsEvent
import com.dornerio.tbapp.android.navdrawer.vault.VaultActivity
import com.dornerio.tbapp.android.navdrawer.vault.search.UserLibrarySearchActivity
import com.dornerio.tbapp.models.norraRio.SavedQuestionActivityParams
import com.dornerio.tbapp.models.norraRio.SavedSubjectQuestionData
import com.dornerio.tbapp.saved_module.R
import bindings.ItemSavedQuestionListBinding
import com.dornerio.tbapp.saved_module.saved_notes.norraRio.NorraRioActivity
import de.greenrobot.event.EventBus
import app.utils.setClickListenerWithDelay

class SavedQuestionViewHolder(val binding: ItemSavedQuestionListBinding) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Called for each row bind, so every listener is replaced with one that captures this
     * question; pos is not read.
     */
    fun bind(question: SavedSubjectQuestionData, pos: Int, event: String? = null) {
        binding.apply {
            if (question.showIcon) {
                icon.visibility = View.VISIBLE
            } else {
                icon.visibility = View.GONE
            }
            if (question.title.isNullOrEmpty()) {
                // INVISIBLE rather than GONE keeps the title's space, so rows without a title keep
                // the same layout.
                titleTv.visibility = View.INVISIBLE
            } else {
                titleTv.text = question.title
                titleTv.visibility = View.VISIBLE
            }
            // A null question becomes an empty string before HTML parsing, so the text view shows
            // nothing rather than failing.
            questionTv.text = question.question.orEmpty().toSpanned()
        }

        binding.options.setClickListenerWithDelay {
            binding.optionsMenu.root.visibility = View.VISIBLE
            // Hide the options menu again after five seconds
            binding.optionsMenu.root.postDelayed({
                binding.optionsMenu.root.visibility = View.GONE
            }, 5000L)
        }

        binding.optionsMenu.removeQuestionLl.setClickListenerWithDelay {
            // Only those three activities are expected as the host; any other context reaches the
            // else cast and throws ClassCastException.
            val activityContext = when (itemView.context) {
                is UserLibrarySearchActivity -> itemView.context as UserLibrarySearchActivity
                is VaultActivity -> itemView.context as VaultActivity
                else -> itemView.context as NorraRioActivity
            }

            // The dialog gets the question id, its subject ids, the item type "saved_question" and
            // true, and is shown with the activity's fragment manager.
            RemoveSavedItemDialogFragment.newInstance(
                question.qid,
                question.subjectIdsList,
                "saved_question",
                true
            ).show(activityContext.supportFragmentManager, "RemoveSavedItemDialogFragment")
            // The menu is hidden at once instead of waiting for the delayed hide.
            binding.optionsMenu.root.visibility = View.GONE
        }

        binding.root.setClickListenerWithDelay {
            // The params carry the question and its list data, with openQuestionViewPager set so
            // the activity opens on the question pager.
            val savedQuestionActivityParams = SavedQuestionActivityParams().apply {
                openQuestionViewPager = true
                savedSubjectQuestionData = question
                savedQuestionListData = question.savedQuestionListData
            }
            NorraRioActivity.start(binding.root.context, savedQuestionActivityParams)

            // Analytics go out only when the binding caller passed "search"; the default null
            // posts nothing.
            if (event == "search") {
                EventBus.getDefault()
                    .post(SearchAnalyticsEvent(question, "search_library_question_click"))
            }
        }
    }

    private fun String.toSpanned(): Spanned =
        when {
            // From API 24 the compact HTML mode is used; older devices fall back to the
            // single-argument fromHtml.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> Html.fromHtml(
                this,
                Html.FROM_HTML_MODE_COMPACT
            )
            else -> Html.fromHtml(this)
        }

    companion object {

        /**
         * The same layout that create inflates, exposed for callers needing the row's layout id.
         */
        val layoutRes = R.layout.item_saved_question_list

        fun create(inflater: LayoutInflater, parent: ViewGroup): SavedQuestionViewHolder {

            // attachToParent is false because RecyclerView adds the row view to the parent itself.
            val binding = DataBindingUtil.inflate<ItemSavedQuestionListBinding>(
                inflater, R.layout.item_saved_question_list, parent, false
            )
            return SavedQuestionViewHolder(binding)
        }
    }
}
