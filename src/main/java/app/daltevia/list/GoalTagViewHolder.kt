/*
 * Binds one tag-filter row and records a tap on it as the chosen filter. The radio button is
 * checked by comparing the row's tag against the filter id stored in MySharedPreferences. A tap
 * informs the view model, stores the tag's id and title, and raises the enrolled flag that closes
 * the bottom sheet.
 */
package app.daltevia.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.superbinding.LayoutGoalsBottomSheetItemBinding
import app.garrirex.GalraVelCourseViewModel
import com.dornerio.tbapp.models.bralara.tag_stats.TagStats
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.bralara.R

class GoalTagViewHolder(val binding: LayoutGoalsBottomSheetItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(
        responseData: TagStats,
        model: GalraVelCourseViewModel,
        index: Int
    ) {
        // All three branches set the checked state because rows are recycled. Without the final
        // false, a reused row would keep the check from its earlier tag. When the stored id equals
        // "", the tag titled "All" is checked instead.
        if (MySharedPreferences.getToShowFilterInSuper() == responseData.id) binding.tagRadioButton.isChecked =
            true
        else if (MySharedPreferences.getToShowFilterInSuper() == "" && responseData.titles == "All") binding.tagRadioButton.isChecked =
            true
        else binding.tagRadioButton.isChecked = false
        binding.tagTitleTv.text = responseData.titles
        binding.tagItemLayout.setOnClickListener {
            // The index is the adapter position captured at bind time, not at the moment of the
            // tap.
            model.onFilterClicked(responseData, "classes", index)
            MySharedPreferences.setToShowFilterInSuper(responseData.id)
            MySharedPreferences.setSelectedFilterInSuper(responseData.titles)
            // Raising this flag is what makes FilterBottomSheetFragment remove itself.
            model.setEnrolled(true)
        }
    }

    companion object {
        private val LAYOUT_RES = R.layout.layout_goals_bottom_sheet_item

        fun create(inflater: LayoutInflater, parent: ViewGroup): GoalTagViewHolder {
            val binding = DataBindingUtil.inflate<LayoutGoalsBottomSheetItemBinding>(
                inflater, layoutRes, parent, false
            )
            return GoalTagViewHolder(binding)
        }

        /**
         * TagStatsAdapter uses this value as the view type number as well.
         */
        val layoutRes: Int
            get() = LAYOUT_RES

    }
}
