/*
 * Shows a list of plan days, one row per DailyPlanDayModules item, each row inflated from a single
 * layout and holding its own nested RecyclerView. Rows are built with both view models and the
 * context, while the lifecycle owner is handed over on each bind. ListAdapter compares the
 * submitted lists through DailyPlanDiffCallback.
 */
package app.dailyplan

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.course.module.VideoDownloadViewModel
import app.databinding.DailyPlanDayBinding
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.testbookSelect.dailyPlan.DailyPlanDayModules

class DailyPlanAdapter(
    private val context: Context,
    private val viewModel: DailyPlanItemViewModel,
    private val videoViewModel: VideoDownloadViewModel,
    private val viewLifecycleOwner: LifecycleOwner
) : ListAdapter<Any, DailyPlanDayViewHolder>(DailyPlanDiffCallback()) {

    // Shared pool for the nested module lists of every day
    private val recycledViewPool = RecyclerView.RecycledViewPool()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DailyPlanDayViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding: DailyPlanDayBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.purchased_course_new_recyclerview_item,
            parent,
            false
        )
        val holder =
            DailyPlanDayViewHolder(binding, viewModel, videoViewModel, context)
        // Set once per created holder, so the nested list of every row draws from one pool and
        // item views left by one day can be reused by another.
        holder.binding.recyclerView.setRecycledViewPool(recycledViewPool)
        return holder
    }

    override fun onBindViewHolder(holder: DailyPlanDayViewHolder, position: Int) {
        val getItem = getItem(position)
        // The cast throws unless every submitted item is a DailyPlanDayModules.
        holder.bind(getItem as DailyPlanDayModules, viewLifecycleOwner)

    }

    override fun onViewRecycled(holder: DailyPlanDayViewHolder) {
        super.onViewRecycled(holder)

    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.purchased_course_new_recyclerview_item
    }
}
