package subjects

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.dornerio.tbapp.base.LanguageCallback
import com.dornerio.tbapp.models.norraRio.Subject
import saved.questions.adapters.SubjectViewHolder

/**
 * The subjects of the saved questions, one tile each with its question count; a tapped tile opens
 * that subject's saved questions. [viewModel] goes to every tile.
 */
class SubjectAdapter(
    private val viewModel: LanguageCallback
) : ListAdapter<Subject, SubjectViewHolder>(SubjectDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubjectViewHolder =
        SubjectViewHolder.create(LayoutInflater.from(parent.context), parent)

    override fun onBindViewHolder(holder: SubjectViewHolder, position: Int) {
        holder.bind(getItem(position), viewModel)
    }

    /** A subject is the same by its id; its tile changes with its title or count. */
    private class SubjectDiffCallback : DiffUtil.ItemCallback<Subject>() {
        override fun areItemsTheSame(oldItem: Subject, newItem: Subject) = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: Subject, newItem: Subject) = oldItem == newItem
    }
}
