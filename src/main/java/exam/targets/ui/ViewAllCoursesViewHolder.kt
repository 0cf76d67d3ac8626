/*
 * Shows a "view all" row for suggested courses. bind gives the row full width with a 10 dp top
 * margin. It also sets a click handler that opens AllSuggestedCoursesActivity and then moves the
 * dashboard to tab and position 3.
 */
package exam.targets.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.android.DashboardActivityHelper
import com.dornerio.tbapp.select.R
import com.dornerio.tbapp.select.testbookSelect.views.activities.AllSuggestedCoursesActivity
import databinding.ItemViewAllSuggestedCoursesBinding
import app.utils.UiHelper

class ViewAllCoursesViewHolder(
    private val binding: ItemViewAllSuggestedCoursesBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        val layoutRes = R.layout.item_view_all_suggested_courses

        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): ViewAllCoursesViewHolder {
            val binding = DataBindingUtil.inflate<ItemViewAllSuggestedCoursesBinding>(
                inflater, layoutRes, viewGroup, false)
            return ViewAllCoursesViewHolder(binding)
        }
    }

    fun bind() {
        // Layout params are replaced on every bind, which discards the params generated during
        // inflation for this row.
        val layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        layoutParams.setMargins(UiHelper.dpToPxSystem(0), UiHelper.dpToPxSystem(10), UiHelper.dpToPxSystem(0), UiHelper.dpToPxSystem(0))
        binding.root.layoutParams = layoutParams
        binding.tvViewAll.setOnClickListener {
            // The context must implement DashboardActivityHelper, or the casts throw
            // ClassCastException. The tab change and scroll run after the launch call.
            AllSuggestedCoursesActivity.launch(itemView.context)
            (itemView.context as DashboardActivityHelper).setCurrentTab(3)
            (itemView.context as DashboardActivityHelper).scrollToPosition(3)
        }
    }
}
