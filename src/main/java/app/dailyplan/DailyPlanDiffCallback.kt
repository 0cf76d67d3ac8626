/*
 * Tells ListAdapter how plan days match across list updates: a day keeps its identity by its date,
 * and any pair that is not two DailyPlanDayModules never matches.
 */
package app.dailyplan

import androidx.recyclerview.widget.DiffUtil
import com.dornerio.tbapp.models.testbookSelect.dailyPlan.DailyPlanDayModules

class DailyPlanDiffCallback : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            return if (oldItem is DailyPlanDayModules && newItem is DailyPlanDayModules) {
                oldItem.date == newItem.date
            } else false

        }

        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            return if (oldItem is DailyPlanDayModules && newItem is DailyPlanDayModules) {
                // Date, module id list and full equality must all hold before the row is skipped
                // on rebind.
                oldItem.date == newItem.date &&
                        oldItem.moduleIdList == newItem.moduleIdList &&
                        oldItem == newItem
            } else false
        }
}
