/*
 * Shows one subject with its title and saved question count. A tap reports the subject id to the
 * hosting NorraRioActivity and pushes a fragment listing that subject's saved questions, passing
 * the subject id and name as arguments. create inflates the row through data binding, and layout
 * exposes its resource id.
 */
package saved.questions.adapters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import bindings.ItemSavedQuestionSubjectsBinding
import com.dornerio.tbapp.base.LanguageCallback
import com.dornerio.tbapp.models.norraRio.Subject
import com.dornerio.tbapp.saved_module.R
import com.dornerio.tbapp.saved_module.saved_notes.norraRio.NorraRioActivity
import app.utils.UiHelper.setThrottledClickListener as setSafeClickListener
import fragments.SavedSubjectQuestionsListFragment

class SubjectViewHolder(
    private val binding: ItemSavedQuestionSubjectsBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: Subject, viewModel: LanguageCallback) {
        binding.subjectTitleTv.text = item.title

        // A null count is shown as "0 Questions".
        binding.questionCountTv.text = "${(item.count?:0)} Questions"

        // The view's context must be NorraRioActivity, or the casts here throw
        // ClassCastException.
        binding.root.setSafeClickListener {
            // onSubjectSelected runs only for a non-null id, but the fragment below is still
            // pushed, then with a null subject_id.
            item.id?.let {
                (itemView.context as NorraRioActivity).onSubjectSelected(it)
            }
            // add keeps the current fragment underneath instead of replacing it, and the back
            // stack entry lets Back pop the list and return to it.
            val subjectListFragment = SavedSubjectQuestionsListFragment().apply {
                arguments = Bundle().apply {
                    putString("subject_id", item.id)
                    putString("subject_name", item.title)
                }
            }

            (itemView.context as NorraRioActivity).supportFragmentManager
                .beginTransaction()
                .add(
                    R.id.saved_notes_fragment_container,
                    subjectListFragment
                )
                .addToBackStack("SavedSubjectQuestionsListFragment")
                .commit()

        }
    }

    companion object {
        private val layoutId: Int = R.layout.item_saved_question_subjects

        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): SubjectViewHolder {
            // attachToParent is false because RecyclerView attaches the holder's view itself.
            val binding = DataBindingUtil.inflate<ItemSavedQuestionSubjectsBinding>(
                inflater,
                layoutId,
                parent,
                false
            )
            return SubjectViewHolder(binding)
        }

        val layout: Int get() = layoutId
    }
}
