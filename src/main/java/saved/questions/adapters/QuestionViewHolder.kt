/*
 * Renders one saved question as a list row: an optional title, the question text parsed from HTML,
 * an options button that briefly reveals a menu with a remove action, and a row tap that opens the
 * question's details. Each call to bind sets the texts and installs fresh click listeners that
 * capture the given item. create inflates the row through data binding, and layout exposes the
 * same layout resource id.
 */
package saved.questions.adapters

import android.os.Build
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import bindings.ItemSavedQuestionListBinding
import com.dornerio.tbapp.models.norraRio.SavedSubjectQuestionData
import com.dornerio.tbapp.saved_module.R
import com.dornerio.tbapp.saved_module.saved_notes.norraRio.NorraRioActivity
import app.dialogs.RemoveSavedItemDialogFragment
import app.utils.UiHelper.setThrottledClickListener as setSafeClickListener
import app.solution.ui.SavedSubjectQuestionDetailsFragment
import android.os.Bundle

class QuestionViewHolder(val binding: ItemSavedQuestionListBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(savedSubjectQuestionData: SavedSubjectQuestionData, i: Int) {
        // INVISIBLE keeps the title's space reserved, so a row without a title still leaves that
        // gap; GONE would collapse it.
        if (savedSubjectQuestionData.title.isNullOrEmpty()) {
            binding.titleTv.visibility = View.INVISIBLE
        } else {
            binding.titleTv.text = savedSubjectQuestionData.title
            binding.titleTv.visibility = View.VISIBLE
        }
        binding.questionTv.text = parseHtml(savedSubjectQuestionData.question)

        // The options menu hides itself again after five seconds
        binding.options.setSafeClickListener {
            binding.optionsMenu.root.visibility = View.VISIBLE
            // Each tap posts its own hide, so a second tap inside the window does not extend it:
            // the hide posted by the first tap still runs on schedule.
            binding.optionsMenu.root.postDelayed({
                binding.optionsMenu.root.visibility = View.GONE
            }, 5000)
        }
        binding.optionsMenu.removeQuestionLl.setSafeClickListener {
            // The dialog gets the question id, the question's subject id list and the literal
            // "saved_question"; the menu is hidden after the dialog is shown.
            val removeSavedItemDialogFragment = RemoveSavedItemDialogFragment.newInstance(
                savedSubjectQuestionData.qid,
                savedSubjectQuestionData.subjectIdsList,
                "saved_question"
            )
            // The cast requires the row's context to be NorraRioActivity, or it throws
            // ClassCastException.
            removeSavedItemDialogFragment.show(
                (itemView.context as NorraRioActivity).supportFragmentManager,
                "RemoveSavedItemDialogFragment"
            )
            binding.optionsMenu.root.visibility = View.GONE
        }

        binding.root.setSafeClickListener {
            // The details fragment gets the subject ids to load and the question id to scroll to,
            // so it opens at this question.
            val details = SavedSubjectQuestionDetailsFragment().apply {
                arguments = Bundle().apply {
                    putStringArrayList("subject_id_list", savedSubjectQuestionData.subjectIdsList)
                    putString("subject_name", savedSubjectQuestionData.subjectName)
                    putString("scroll_to_question_id", savedSubjectQuestionData.qid)
                }
            }

            (itemView.context as NorraRioActivity).supportFragmentManager
                .beginTransaction()
                .add(
                    R.id.saved_notes_fragment_container,
                    details
                )
                .addToBackStack("QuestionsReAttemptFragment")
                .commit()


            // With no subject name the toolbar keeps its current title.
            if (!savedSubjectQuestionData.subjectName.isNullOrEmpty()) {
                (itemView.context as NorraRioActivity).setToolbarTitle(savedSubjectQuestionData.subjectName)
            }
        }

    }

    /**
     * From API 24 on, compact mode separates block elements with single line breaks; older
     * versions fall back to the one-argument call.
     */
    private fun parseHtml(inputText: String): Spanned {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(inputText, Html.FROM_HTML_MODE_COMPACT)
        } else {
            Html.fromHtml(inputText)
        }
    }

    companion object {
        private val layoutId = R.layout.item_saved_question_list

        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): QuestionViewHolder {
            // attachToParent is false because RecyclerView attaches the holder's view itself.
            val binding = DataBindingUtil.inflate<ItemSavedQuestionListBinding>(
                inflater,
                layoutId, parent, false)
            return QuestionViewHolder(binding)
        }

        val layout: Int get() = layoutId
    }
}
