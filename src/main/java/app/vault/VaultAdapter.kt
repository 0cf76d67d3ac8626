/*
 * A RecyclerView adapter that shows a mixed list of saved-content models, one row type per model
 * class. getItemViewType turns each item's class into a layout resource id. onCreateViewHolder
 * uses that same id to pick and inflate a holder, and onBindViewHolder matches on the holder's
 * class to cast the item back. All three when blocks must stay in step: a model class missing from
 * any of them cannot be shown. List diffing for submitList is handled by VaultDiffCallback.
 */
package app.vault

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import blog.viewholders.BlogPostViewHolder
import com.dornerio.tbapp.models.misc.BlogPost
import com.dornerio.tbapp.models.savedItems.SavedItemData
import com.dornerio.tbapp.models.savedItems.vault.VaultGridParent
import com.dornerio.tbapp.models.norraRio.SavedSubjectQuestionData
import com.dornerio.tbapp.models.galveVan.components.LandingScreenSearch
import com.dornerio.tbapp.models.vault.DefaultPageTitle
import com.dornerio.tbapp.models.vault.savedNotes.StudentNote
import com.dornerio.tbapp.saved_module.R
import saved.notes.viewholders.StudentNoteViewHolder
import saved.viewholders.SavedItemViewHolder
import norrario.SavedQuestionViewHolder
import vault.viewholders.DefaultPageTitleViewHolder
import study.tab.ui.LandingScreenSearchViewHolder
import vault.views.VaultGridViewHolder

/**
 * The fragment manager and activity are passed on only to holders whose create methods take them.
 */
internal class VaultAdapter(private val fragmentManager: FragmentManager,private val activity: Activity) :
    ListAdapter<Any, RecyclerView.ViewHolder>(VaultDiffCallback()) {

    /**
     * Layout ids double as view types, so each model class gets its own int as long as the layouts
     * differ. A non-negative position is the normal case; any other position goes straight to the
     * default.
     */
    override fun getItemViewType(position: Int) = if (position >= 0) {
        // An item of an unlisted class falls to the default type, which matches no branch in
        // onCreateViewHolder.
        getItem(position).let { data ->
            when (data) {
                is LandingScreenSearch -> LandingScreenSearchViewHolder.layoutRes
                is VaultGridParent -> VaultGridViewHolder.layoutRes
                is DefaultPageTitle -> DefaultPageTitleViewHolder.layoutRes
                is SavedItemData -> SavedItemViewHolder.layoutId
                is StudentNote -> R.layout.item_saved_notes
                is BlogPost -> BlogPostViewHolder.layoutRes
                is SavedSubjectQuestionData -> SavedQuestionViewHolder.layoutRes
                else -> super.getItemViewType(position)
            }
        }
    } else {
        super.getItemViewType(position)
    }

    /**
     * The holder was chosen from this item's class, so each cast holds while the three mappings
     * agree. A holder matching no branch is left unbound. SavedQuestionViewHolder is the only
     * holder that also receives the position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        getItem(position).let { data ->
            when (holder) {
                is LandingScreenSearchViewHolder -> holder.bind(data as LandingScreenSearch)
                is VaultGridViewHolder -> holder.bind(data as VaultGridParent)
                is DefaultPageTitleViewHolder -> holder.bind(data as DefaultPageTitle)
                is SavedItemViewHolder -> holder.bind(data as SavedItemData)
                is StudentNoteViewHolder -> holder.bind(data as StudentNote)
                is BlogPostViewHolder -> holder.bind(data as BlogPost)
                is SavedQuestionViewHolder -> holder.bind(data as SavedSubjectQuestionData,position)

            }
        }
    }

    /**
     * The inflater comes from the parent's context, so rows pick up the theme of the list they sit
     * in.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Each branch must equal a value getItemViewType can return. An unknown view type yields
        // null, and the !! then throws NullPointerException.
        return when (viewType) {
            LandingScreenSearchViewHolder.layoutRes -> LandingScreenSearchViewHolder.create(
                inflater,
                parent,
                fragmentManager,
                activity
            )
            VaultGridViewHolder.layoutRes -> VaultGridViewHolder.create(
                inflater,
                parent,
                fragmentManager
            )
            DefaultPageTitleViewHolder.layoutRes -> DefaultPageTitleViewHolder.create(
                inflater,
                parent
            )
            SavedItemViewHolder.layoutId -> SavedItemViewHolder.create(
                inflater,
                parent,
                fragmentManager
            )
            R.layout.item_saved_notes -> StudentNoteViewHolder.create(inflater, parent)
            BlogPostViewHolder.layoutRes -> BlogPostViewHolder.create(inflater, parent, fragmentManager)
            SavedQuestionViewHolder.layoutRes -> SavedQuestionViewHolder.create(inflater, parent)
            else -> null
        }!!
    }
}
