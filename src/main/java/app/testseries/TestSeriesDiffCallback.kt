/*
 * Compares list items for TestSeriesAdapter. Both methods apply the same checks: a TestSeries pair
 * must match id, colourHex, freeTestCount, studentStats.testsAttempted and name, and a
 * LatestTestSeries pair must match id, freeTestCount, paidTestCount, colourHex and icon.
 */
package app.testseries

import androidx.recyclerview.widget.DiffUtil
import com.dornerio.tbapp.models.livePanel.model.TestSeries
import com.dornerio.tbapp.models.testSeriesSections.models.LatestTestSeries

/**
 * Only like-typed pairs are compared field by field. Any other pairing, including one TestSeries
 * with one LatestTestSeries, counts as a different item.
 */
class TestSeriesDiffCallback : DiffUtil.ItemCallback<Any>() {
    /**
     * Because the identity check includes displayed fields, DiffUtil treats a change in any of
     * them as a removed row plus an inserted row, not a changed one. For example, a TestSeries
     * whose testsAttempted goes from 2 to 3 counts as a different item.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when {
            oldItem is TestSeries && newItem is TestSeries -> {
                oldItem.id == newItem.id &&
                        oldItem.colourHex == newItem.colourHex &&
                        oldItem.freeTestCount == newItem.freeTestCount &&
                        oldItem.studentStats.testsAttempted == newItem.studentStats.testsAttempted &&
                        oldItem.name == newItem.name
            }
            oldItem is LatestTestSeries && newItem is LatestTestSeries -> {
                oldItem.id == newItem.id &&
                        oldItem.freeTestCount == newItem.freeTestCount &&
                        oldItem.paidTestCount == newItem.paidTestCount &&
                        oldItem.colourHex == newItem.colourHex &&
                        oldItem.icon == newItem.icon
            }
            else -> false
        }
    }

    /**
     * DiffUtil calls this only for pairs that areItemsTheSame accepted, and those pairs pass the
     * same checks here, so it returns true for every pair DiffUtil asks about.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when {
            oldItem is TestSeries && newItem is TestSeries -> {
                oldItem.id == newItem.id &&
                        oldItem.colourHex == newItem.colourHex &&
                        oldItem.freeTestCount == newItem.freeTestCount &&
                        oldItem.studentStats.testsAttempted == newItem.studentStats.testsAttempted &&
                        oldItem.name == newItem.name
            }
            oldItem is LatestTestSeries && newItem is LatestTestSeries -> {
                oldItem.id == newItem.id &&
                        oldItem.freeTestCount == newItem.freeTestCount &&
                        oldItem.paidTestCount == newItem.paidTestCount &&
                        oldItem.colourHex == newItem.colourHex &&
                        oldItem.icon == newItem.icon
            }
            else -> true
        }
    }
}
