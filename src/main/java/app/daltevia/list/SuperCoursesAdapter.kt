/*
 * Shows a mixed list of course details, Event2 items and screen headings, each drawn by its own
 * view holder. getItemViewType returns the holder's layout resource id as the view type, and
 * onCreateViewHolder maps that id back to the matching holder's create. onBindViewHolder then
 * casts the item by holder type, so all three places must agree for each item class. List diffing
 * is handed to SuperDashboardDiffCallback through ListAdapter.
 */
package app.daltevia.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.spacing.SuperDashboardDiffCallback
import app.garrirex.GalraVelCourseViewModel
import app.zaltetia.viewholder.SyriLinHeadingViewHolder
import app.utils2.Event2
import com.dornerio.tbapp.models.testbookSelect.response.PerticularSuperCoursesDetails
import com.dornerio.tbapp.models.bralara.postPurchase.SyriLinScreenHeading

class SuperCoursesAdapter(
    private val clickListener: GalraVelCourseViewModel,
    private val goalId: String,
    private val goalTitle: String,
    childFragmentManager: FragmentManager
) : ListAdapter<Any, RecyclerView.ViewHolder>(
    SuperDashboardDiffCallback()
) {
    override fun getItem(position: Int): Any {
        return super.getItem(position)
    }

    /**
     * Checks run in order and the first match wins. Any other item class yields 0, which has no
     * case in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        if (getItem(position) is PerticularSuperCoursesDetails) {
            return SuperCourseViewHolder.layoutRes
        }
        if (getItem(position) is Event2<*>) {
            return EmptyStateViewHolder.layoutRes
        }
        if(getItem(position) is SyriLinScreenHeading){
            return SyriLinHeadingViewHolder.getLayoutId()
        }
        return 0
    }

    /**
     * Each cast relies on the item class that chose this holder's view type in getItemViewType.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is SuperCourseViewHolder -> holder.bind(item as PerticularSuperCoursesDetails, clickListener, goalId, goalTitle)
            is EmptyStateViewHolder -> holder.bind()
            is SyriLinHeadingViewHolder -> holder.bind(item as SyriLinScreenHeading)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        when (viewType) {
            SuperCourseViewHolder.layoutRes -> {
                return SuperCourseViewHolder.create(inflater, parent)
            }
            EmptyStateViewHolder.layoutRes -> {
                return EmptyStateViewHolder.create(inflater, parent)
            }
            SyriLinHeadingViewHolder.getLayoutId() -> {
                return SyriLinHeadingViewHolder.create(inflater,parent)
            }
        }
        return null!!
    }

}
