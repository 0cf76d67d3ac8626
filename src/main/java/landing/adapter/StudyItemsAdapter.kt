/*
 * Feeds a RecyclerView a mixed list of section titles, saved items, saved questions, student notes
 * and blog posts, diffed by StudyItemDiffCallback through ListAdapter. getItemViewType maps each
 * item's class to a layout resource id. onCreateViewHolder maps that id back to the matching
 * holder's create call, and onBindViewHolder picks the bind call by holder class. All three must
 * agree for every item class, or binding casts the item to the wrong type.
 */
package landing.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import blog.viewholders.BlogPostViewHolder
import com.dornerio.tbapp.models.misc.BlogPost
import com.dornerio.tbapp.models.savedItems.SavedItemData
import com.dornerio.tbapp.models.norraRio.SavedSubjectQuestionData
import com.dornerio.tbapp.models.galveVan.components.LandingScreenTitleWithPosition
import com.dornerio.tbapp.models.vault.savedNotes.StudentNote
import com.dornerio.tbapp.saved_module.R
import landing.viewmodel.LandingViewModel
import saved.viewholders.SavedItemViewHolder
import saved.notes.viewholders.StudentNoteViewHolder
import norrario.SavedQuestionViewHolder

/**
 * Only fragmentManager and viewModel are kept as properties. fragmentManager goes to the
 * saved-item and blog-post holders, and viewModel goes to the title rows.
 */
class StudyItemsAdapter constructor(
    context: Context,
    private val fragmentManager: FragmentManager,
    private val viewModel: LandingViewModel,
    from: String
) : ListAdapter<Any, RecyclerView.ViewHolder>(StudyItemDiffCallback()) {

    /**
     * Layout ids double as view types. A new item class needs a distinct layout id here and a
     * branch with the same id in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        if (position < 0)
            return super.getItemViewType(position)

        // An item of a class not listed here falls through to the default type from super.
        // onCreateViewHolder has no branch for that type, so its !! throws.
        when (getItem(position)) {
            is LandingScreenTitleWithPosition -> {
                return LandingTitleViewHolder.getLayoutId()
            }
            is SavedItemData -> {
                return SavedItemViewHolder.layoutId
            }
            is SavedSubjectQuestionData -> {
                return SavedQuestionViewHolder.layoutRes
            }
            is StudentNote -> {
                return R.layout.item_saved_notes
            }
            is BlogPost -> {
                return BlogPostViewHolder.layoutRes
            }
        }

        return super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        // The unchecked casts hold because getItemViewType chose this holder's type from the same
        // item's class.
        if (holder is LandingTitleViewHolder) {
            holder.bind(item as LandingScreenTitleWithPosition, viewModel)
        } else if (holder is SavedItemViewHolder) {
            // Saved items and saved questions are both bound with the "search" source label.
            holder.bind(item as SavedItemData, "search")
        } else if (holder is SavedQuestionViewHolder) {
            holder.bind(item as SavedSubjectQuestionData, position, "search")
        } else if (holder is StudentNoteViewHolder) {
            holder.bind(item as StudentNote)
        } else if (holder is BlogPostViewHolder) {
            holder.bind(item as BlogPost)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        val viewHolder: RecyclerView.ViewHolder? = when (viewType) {
            LandingTitleViewHolder.getLayoutId() -> {
                LandingTitleViewHolder.create(inflater, parent)
            }

            SavedItemViewHolder.layoutId -> {
                SavedItemViewHolder.create(inflater, parent, fragmentManager)
            }

            SavedQuestionViewHolder.layoutRes -> {
                SavedQuestionViewHolder.create(inflater, parent)
            }
            R.layout.item_saved_notes -> {
                StudentNoteViewHolder.create(inflater, parent)
            }
            BlogPostViewHolder.layoutRes -> {
                BlogPostViewHolder.create(inflater, parent, fragmentManager)
            }
            else -> null
        }

        // If no branch matched, viewHolder is null here and !! throws a NullPointerException
        // instead of returning a null holder.
        return viewHolder!!
    }
}
