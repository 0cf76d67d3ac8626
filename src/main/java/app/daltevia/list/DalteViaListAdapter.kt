/*
 * Shows a mixed list of course groups, screen headings and empty-state entries in one
 * RecyclerView. Each item's runtime class picks its row type, and the layout resource id of the
 * matching view holder doubles as the view type number. The constructor arguments are handed to
 * every course-group row on each bind, so all rows share one view model, lifecycle owner, goal and
 * fragment manager. List diffing is delegated to SuperDashboardDiffCallback through ListAdapter.
 */
package app.daltevia.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.spacing.SuperDashboardDiffCallback
import app.garrirex.GalraVelCourseViewModel
import app.zaltetia.viewholder.SyriLinHeadingViewHolder
import com.dornerio.tbapp.models.bralara.postPurchase.SyriLinScreenHeading
import com.dornerio.tbapp.models.testbookSelect.response.AllCoursesWithTags
import app.utils2.Event2

class DalteViaListAdapter(
    private val galraVelCourseViewModel: GalraVelCourseViewModel,
    private val lifecycleOwner: LifecycleOwner,
    private val goalId: String,
    private val childFragmentManager: FragmentManager,
    private val goalTitle: String
) : ListAdapter<Any, RecyclerView.ViewHolder>(SuperDashboardDiffCallback()) {

    /**
     * The result of the super call is discarded. An item of any other class gets -1, which no
     * branch in onCreateViewHolder matches.
     */
    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        return when (getItem(position)) {
            is AllCoursesWithTags -> AllCoursesViewHolder.layoutRes
            is SyriLinScreenHeading -> SyriLinHeadingViewHolder.getLayoutId()
            is Event2<*> -> EmptyStateViewHolder.layoutRes
            else -> -1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Items are cast to the type their holder expects. This relies on getItemViewType and
        // onCreateViewHolder pairing each item class with its holder, so a mismatch would throw
        // ClassCastException.
        when (holder) {
            is AllCoursesViewHolder -> holder.bindItem(
                item as AllCoursesWithTags,
                galraVelCourseViewModel,
                lifecycleOwner,
                goalId,
                goalTitle,
                childFragmentManager,
            )
            is SyriLinHeadingViewHolder -> holder.bind(item as SyriLinScreenHeading)
            is EmptyStateViewHolder -> holder.bind()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The branches must stay in step with getItemViewType. An unmatched view type such as -1
        // leaves this null, and the non-null assertion below then throws NullPointerException.
        val viewHolder: RecyclerView.ViewHolder? = when (viewType) {
            AllCoursesViewHolder.layoutRes -> AllCoursesViewHolder.create(
                inflater,
                parent
            )
            SyriLinHeadingViewHolder.getLayoutId() -> SyriLinHeadingViewHolder.create(
                inflater,
                parent
            )
            EmptyStateViewHolder.layoutRes -> EmptyStateViewHolder.create(
                inflater,
                parent
            )
            else -> null
        }
        return viewHolder!!
    }
}
