/*
 * Tells DiffUtil that two series are the same row when their ids match, and unchanged only when
 * equals says so.
 */
package app.testseries3

import androidx.recyclerview.widget.DiffUtil
import com.dornerio.tbapp.models.livePanel.model.TestSeries

class TestSeriesDiffCallback : DiffUtil.ItemCallback<TestSeries>() {
    override fun areItemsTheSame(oldItem: TestSeries, newItem: TestSeries): Boolean {
        return (oldItem.id == newItem.id)
    }

    override fun areContentsTheSame(oldItem: TestSeries, newItem: TestSeries): Boolean {
        return (newItem == oldItem)
    }

}
