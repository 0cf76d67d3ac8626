/*
 * Shows a paged list of mixed masterclass items in one horizontal row. getItemViewType maps each
 * item's class to its holder's layout id, and onCreateViewHolder maps that id back to the matching
 * factory. onBindViewHolder then casts the item to the type that holder's bind takes. The only
 * state kept across binds is selectedPosition, shared by the super group chips. It is set from
 * superGroup on first bind and moved by taps, with the old and new chip rows bound again.
 */
package app.masterclass.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import app.masterclass.holders.HeadingViewHolder
import app.masterclass.holders.LiveViewAllViewHolder
import app.masterclass.holders.MCCategoryFilterViewHolder
import app.masterclass.holders.OngoingSeriesViewHolder
import app.masterclass.holders.SeriesLessonViewHolder
import app.masterclass.holders.ViewMoreViewHolder
import app.masterclass.series.MixedItemDiff
import app.network.api.MasterclassItemListener
import com.dornerio.tbapp.models.masterclassmodule.HeadingModel
import com.dornerio.tbapp.models.masterclassmodule.ViewMoreModel
import com.dornerio.tbapp.models.masterclassmodule.mcCategory.MCSuperGroup
import com.dornerio.tbapp.models.masterclassmodule.mcDetails.MasterclassSeries
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.Lesson
import masterclassitems.GenericListItem

/**
 * One horizontal masterclass row: lessons, series, super group chips, headings and view-more
 * cards, each in its own holder. The layout id of the holder is the view type. A super group chip
 * is shown selected when it is [superGroup]; tapping another selects it and tells [vmListener].
 */
class HorizontalAdapter(
    private val context: Context,
    private val vmListener: MasterclassItemListener,
    private var superGroup: MCSuperGroup?,
    val isWithSuperGroup: Boolean = false
) : PagingDataAdapter<Any, RecyclerView.ViewHolder>(MixedItemDiff()) {

    /**
     * Position of the selected super group chip, or NO_POSITION until a bound chip matches
     * superGroup or a chip is tapped.
     */
    private var selectedPosition = RecyclerView.NO_POSITION

    override fun getItemViewType(position: Int): Int {
        // An item of none of these classes, or a null item not yet loaded, takes the default type
        // from super.
        return when (getItem(position)) {
            is Lesson -> SeriesLessonViewHolder.getLayoutRes()
            is MCSuperGroup -> MCCategoryFilterViewHolder.layoutRes
            is MasterclassSeries -> OngoingSeriesViewHolder.layoutId
            is ViewMoreModel -> ViewMoreViewHolder.FACTORY.getLayoutRes()
            is GenericListItem -> LiveViewAllViewHolder.layoutId
            is HeadingModel -> HeadingViewHolder.factory.layoutRes
            else -> super.getItemViewType(position)
        }
    }

    /**
     * These branches must mirror getItemViewType: every layout id returned there needs a case
     * here, and the holders' layout ids must differ. Otherwise a row gets the wrong holder or
     * reaches the exception.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            SeriesLessonViewHolder.getLayoutRes() -> SeriesLessonViewHolder.create(context, inflater, parent)
            MCCategoryFilterViewHolder.layoutRes -> MCCategoryFilterViewHolder.create(context, inflater, parent)
            OngoingSeriesViewHolder.layoutId -> OngoingSeriesViewHolder.create(context, inflater, parent)
            ViewMoreViewHolder.FACTORY.getLayoutRes() -> ViewMoreViewHolder.FACTORY.create(context, inflater, parent)
            LiveViewAllViewHolder.layoutId -> LiveViewAllViewHolder.create(context, inflater, parent)
            HeadingViewHolder.factory.layoutRes -> HeadingViewHolder.factory.create(context, inflater, parent)
            else -> throw IllegalArgumentException("No masterclass row for view type $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null item, not yet loaded, leaves the holder as it was last bound.
        val item = getItem(position) ?: return
        when (holder) {
            is SeriesLessonViewHolder -> holder.bind(item, vmListener)
            is MCCategoryFilterViewHolder -> {
                val group = item as MCSuperGroup
                // This runs only while nothing is selected: the first bound chip whose non-null
                // _id equals superGroup's _id becomes the selection. Later binds therefore never
                // move it. For example, if superGroup has _id "g2" and sits at position 3, binding
                // position 3 sets selectedPosition to 3.
                if (selectedPosition == RecyclerView.NO_POSITION && group._id != null && group._id == superGroup?._id) {
                    selectedPosition = position
                }
                // The holder receives its own position and the selected one, and calls back with
                // the tapped position and group.
                holder.bind(group, position, selectedPosition) { clicked, clickedGroup ->
                    val previous = selectedPosition
                    selectedPosition = clicked
                    superGroup = clickedGroup
                    // Both the old and the new chip rows are bound again against the new
                    // selectedPosition. For example, tapping position 5 while 3 is selected
                    // rebinds 3 and then 5. When nothing was selected before, only the tapped row
                    // is rebound.
                    if (previous != RecyclerView.NO_POSITION) notifyItemChanged(previous)
                    notifyItemChanged(clicked)
                    // The listener hears of the tap only after selectedPosition and superGroup
                    // already point at the tapped chip.
                    vmListener.onSuperGroupClicked(clickedGroup, clicked)
                }
            }
            is OngoingSeriesViewHolder -> holder.bind(item as MasterclassSeries)
            is ViewMoreViewHolder -> holder.bind(item as ViewMoreModel)
            is LiveViewAllViewHolder -> holder.bind(item as GenericListItem)
            is HeadingViewHolder -> holder.bind(item as HeadingModel)
        }
    }
}
