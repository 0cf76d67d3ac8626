package subjectgrid

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.dornerio.tbapp.base.LanguageCallback
import com.dornerio.tbapp.models.savedItems.SubjectGridItem
import saved.viewholders.SubjectGridViewHolder

/**
 * The two-column grid of the subjects of the saved lessons, one tile each; a tapped tile opens
 * that subject's saved lessons. [viewModel] goes to every tile.
 */
class SubjectGridAdapter(
    private val viewModel: LanguageCallback,
    private val fragmentManager: FragmentManager
) : ListAdapter<SubjectGridItem, SubjectGridViewHolder>(SubjectGridDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubjectGridViewHolder =
        SubjectGridViewHolder.create(LayoutInflater.from(parent.context), parent)

    override fun onBindViewHolder(holder: SubjectGridViewHolder, position: Int) {
        holder.bind(getItem(position), viewModel)
    }

    /** A tile is the same subject by its id; it changes with its title, subtitle or count. */
    private class SubjectGridDiffCallback : DiffUtil.ItemCallback<SubjectGridItem>() {
        override fun areItemsTheSame(oldItem: SubjectGridItem, newItem: SubjectGridItem) = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: SubjectGridItem, newItem: SubjectGridItem) = oldItem == newItem
    }
}
