package app.testseries

import androidx.recyclerview.widget.DiffUtil
import com.dornerio.tbapp.models.testSeriesSections.models.LatestTestSeries

/** One test series of a list: the same series when the ids match. */
class TestSeriesItemDiffCallback : DiffUtil.ItemCallback<LatestTestSeries>() {

    override fun areItemsTheSame(oldItem: LatestTestSeries, newItem: LatestTestSeries): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: LatestTestSeries, newItem: LatestTestSeries): Boolean =
        oldItem == newItem
}
