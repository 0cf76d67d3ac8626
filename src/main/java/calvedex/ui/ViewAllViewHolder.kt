/*
 * Shows the view-all button row and forwards taps to a ViewAllProgramListener through a throttled
 * click listener.
 */
package calvedex.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.utils.setThrottledClickListener
import com.dornerio.tbapp.models.calveDex.ViewAllProgramCTA
import com.dornerio.tbapp.select.R
import databinding.ItemViewAllSuggestedCoursesBinding

class ViewAllViewHolder(private val binding: ItemViewAllSuggestedCoursesBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: ViewAllProgramCTA, listener: ViewAllProgramListener) {
        binding.viewAllBtn.setThrottledClickListener {
            // The position is read when the tap happens, not at bind time, so it reflects any
            // moves since binding.
            listener.onViewAllClick(item, absoluteAdapterPosition)
        }
    }

    companion object {
        /**
         * Serves as the view-type key that SkillCourseAdapter matches in getItemViewType and
         * onCreateViewHolder.
         */
        val layoutRes = R.layout.item_view_all_program_cta

        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): ViewAllViewHolder {
            val binding: ItemViewAllSuggestedCoursesBinding = DataBindingUtil.inflate(
                inflater,
                R.layout.item_view_all_suggested_courses,
                viewGroup,
                false
            )
            return ViewAllViewHolder(binding)
        }
    }
}
