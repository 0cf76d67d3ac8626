package app.select.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.libs.DateUtils2
import com.dornerio.tbapp.models.testbookSelect.dailySchedule.DailyScheduleDate
import com.dornerio.tbapp.select.R
import select.viewmodels.TestBookSelectViewModel

/**
 * One day of the daily schedule strip: its weekday and day of the month, drawn selected when it is
 * the picked day. Tapping a day picks it and loads its classes.
 */
class DailyScheduleDateViewHolder(
    itemView: View,
    private val viewModel: TestBookSelectViewModel
) : RecyclerView.ViewHolder(itemView) {

    private val dayName: TextView = itemView.findViewById(R.id.schedule_day_name)
    private val dayNumber: TextView = itemView.findViewById(R.id.schedule_day_number)

    fun bind(item: DailyScheduleDate, viewModel: TestBookSelectViewModel) {
        dayName.text = DateUtils2.formatDate(item.date, "EEE")
        dayNumber.text = DateUtils2.formatDate(item.date, "dd")
        itemView.isSelected = item.isSelected
        dayName.isSelected = item.isSelected
        dayNumber.isSelected = item.isSelected
        itemView.setOnClickListener {
            // An already picked day is not loaded again.
            if (item.isSelected) return@setOnClickListener
            val picked = DailyScheduleDate(date = item.date, isSelected = true)
            viewModel.refreshScheduleForDate(picked, true)
            viewModel.loadSchedulesForDate(picked, false, false)
            viewModel.shouldRefresh.value = true
        }
    }

    class Factory {
        val layoutId: Int = R.layout.item_zennonix_daily_schedule_date

        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup,
            viewModel: TestBookSelectViewModel
        ): DailyScheduleDateViewHolder =
            DailyScheduleDateViewHolder(inflater.inflate(layoutId, parent, false), viewModel)
    }

    companion object {
        val factory = Factory()
    }
}
