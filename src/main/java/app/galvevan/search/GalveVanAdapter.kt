/*
 * Backs a RecyclerView of search results whose items are several card models held in one list.
 * getItemViewType maps each item's class to a holder's layout resource id. onCreateViewHolder maps
 * that id back to the matching holder factory, and onBindViewHolder casts the item to the model
 * that holder expects. The three methods must agree, so a new card type needs a branch in each.
 * Otherwise an item gets a view type with no holder, or a holder gets a model it cannot cast.
 */
package app.galvevan.search

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.galvevan.practice.ChapterPracticeViewHolder
import app.norvotro.VerticalCardViewHolder
import com.dornerio.tbapp.models.galveVan.components.ChapterPracticeCard
import com.dornerio.tbapp.models.galveVan.components.LandingScreenTitleWithPosition
import com.dornerio.tbapp.models.galveVan.components.SimpleCard
import com.dornerio.tbapp.models.galveVan.components.StudyNoteCard
import com.dornerio.tbapp.models.galveVan.components.VerticalCard
import study.card.SimpleCardViewHolder
import study.tab.ui.TitleViewAllViewHolder
import drariro.ui.DrariRoCardViewHolder

/**
 * Items are typed as Any so title rows and card kinds can share one list. fragmentManager goes to
 * every holder factory except the title one, and from is passed to simple and vertical cards when
 * they are bound.
 */
class GalveVanAdapter(context: Context,
                      private val fragmentManager : FragmentManager,
                      private val viewModel: GalveVanSearchViewModel,
                     private val from: String)
    : ListAdapter<Any, RecyclerView.ViewHolder>(GalveVanDiffCallback()) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // There is no else branch, so a holder type not listed here is left unbound.
        when (holder) {
            is TitleViewAllViewHolder ->  holder.bind(getItem(position) as LandingScreenTitleWithPosition, viewModel)
            is SimpleCardViewHolder -> holder.bind(getItem(position) as SimpleCard, from)
            is VerticalCardViewHolder -> holder.bind(getItem(position) as VerticalCard, "search", from)
            is ChapterPracticeViewHolder -> { holder.bind(getItem(position) as ChapterPracticeCard) }
            is DrariRoCardViewHolder -> holder.bind(getItem(position) as StudyNoteCard)

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // The view type is a layout resource id, so each branch depends on these ids being
        // distinct; if two were equal, the first branch would win.
        return when (viewType) {
            TitleViewAllViewHolder.Factory.getLayoutId()-> { TitleViewAllViewHolder.Factory.create(layoutInflater, parent) }
            SimpleCardViewHolder.layoutRes -> { SimpleCardViewHolder.create(inflater = layoutInflater, viewGroup = parent, manager = fragmentManager)}
            VerticalCardViewHolder.getLayoutRes() -> { VerticalCardViewHolder.create(inflater = layoutInflater, viewGroup = parent, manager = fragmentManager)}
            ChapterPracticeViewHolder.layoutRes -> { ChapterPracticeViewHolder.create(inflater = layoutInflater, viewGroup = parent, fragmentManager = fragmentManager)}
            DrariRoCardViewHolder.getLayoutRes() -> { DrariRoCardViewHolder.create(inflater = layoutInflater,viewGroup = parent, manager = fragmentManager)}
            else -> {
                // Unknown view types are not supported
                null!!
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The position >= 0 checks let callers pass RecyclerView.NO_POSITION (-1), as
        // ItemSpacingDecoration can for a view leaving the list. getItem(-1) would throw, so such
        // calls fall through to super.
        if(position >= 0 && getItem(position) is LandingScreenTitleWithPosition) {
            return  TitleViewAllViewHolder.Factory.getLayoutId()
        } else if(position >= 0 && getItem(position) is SimpleCard) {
            return SimpleCardViewHolder.layoutRes
        } else if(position >= 0 && getItem(position) is VerticalCard){
            return VerticalCardViewHolder.getLayoutRes()
        } else if(position >= 0 && getItem(position) is ChapterPracticeCard) {
            return ChapterPracticeViewHolder.layoutRes
        } else if (position >= 0 && getItem(position) is StudyNoteCard) {
            return DrariRoCardViewHolder.getLayoutRes()
        }
        return super.getItemViewType(position)
    }


}
