/*
 * Lists DailyScheduleDate entries with DailyScheduleDateViewHolder, using
 * DailyScheduleDiffCallback for updates. The shared TestBookSelectViewModel is handed to each
 * holder twice: once when it is created and again on every bind.
 */
package app.feed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.select.viewholders.DailyScheduleDateViewHolder
import com.dornerio.tbapp.models.testbookSelect.dailySchedule.DailyScheduleDate
import select.viewmodels.TestBookSelectViewModel

class DailyScheduleAdapter(private val viewModel: TestBookSelectViewModel)
    :
    ListAdapter<Any, RecyclerView.ViewHolder>(DailyScheduleDiffCallback()) {

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        // A DailyScheduleDate entry reports the date holder's layout id; any other entry reports
        // 0.
        return if (getItem(position) is DailyScheduleDate)
            DailyScheduleDateViewHolder.Companion.factory.layoutId
        else
            0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A date holder casts its entry to DailyScheduleDate, so any other entry bound to such a
        // holder throws ClassCastException.
        when (holder) {
            is DailyScheduleDateViewHolder -> {
                holder.bind(getItem(position) as DailyScheduleDate, viewModel)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Both branches build a DailyScheduleDateViewHolder, so type 0 also yields a date holder.
        return when (viewType) {
            DailyScheduleDateViewHolder.Companion.factory.layoutId -> {
                DailyScheduleDateViewHolder.Companion.factory.create(layoutInflater, parent, viewModel)
            }
            else -> {
                DailyScheduleDateViewHolder.Companion.factory.create(layoutInflater, parent, viewModel)
            }
        }
    }


}
