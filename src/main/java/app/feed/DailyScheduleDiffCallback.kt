package app.feed

import androidx.recyclerview.widget.DiffUtil
import com.dornerio.tbapp.models.testbookSelect.dailySchedule.DailyScheduleDate

class DailyScheduleDiffCallback : DiffUtil.ItemCallback<Any>() {

    /**
     * Identity is the day. Pairs that are not both DailyScheduleDate count as different items.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
        if (oldItem is DailyScheduleDate && newItem is DailyScheduleDate) oldItem.getDate() == newItem.getDate() else false

    /**
     * A day is redrawn when its selection, or where it was picked from, changes.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean =
        if (oldItem is DailyScheduleDate && newItem is DailyScheduleDate)
            oldItem.isSelected == newItem.isSelected && oldItem.fromModuleList == newItem.fromModuleList
        else false
}
