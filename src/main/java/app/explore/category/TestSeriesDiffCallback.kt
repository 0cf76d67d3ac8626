/*
 * Tells the paging adapter whether two entries are the same item and whether their shown content
 * changed, for the three item classes in the category list. Entries of different classes never
 * match. Popular series match by id, section titles always match each other, and enrolled-test
 * groups defer to TestSeriesItemDiffCallback position by position.
 */
package app.explore.category

import androidx.recyclerview.widget.DiffUtil
import app.testseries.TestSeriesItemDiffCallback
import com.dornerio.tbapp.models.testSeries.enrolledTest.EnrolledTests
import com.dornerio.tbapp.models.testSeries.explore.TestSeriesExploreSectionTitle
import com.dornerio.tbapp.models.testSeries.popularTests.PopularTestSeries

internal class TestSeriesDiffCallback : DiffUtil.ItemCallback<Any>() {

    private var itemComparator: TestSeriesItemDiffCallback = TestSeriesItemDiffCallback()

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = when {
        oldItem is PopularTestSeries && newItem is PopularTestSeries -> {
            oldItem.id == newItem.id
        }
        oldItem is EnrolledTests && newItem is EnrolledTests -> {
            // Every pair is compared, and all pairs must match
            if (newItem.testSeries.size < oldItem.testSeries.size) false
            else (0 until oldItem.testSeries.size).all { i ->
                itemComparator.areItemsTheSame(
                    oldItem.testSeries[i],
                    newItem.testSeries[i]
                )
            }
        }
        oldItem is TestSeriesExploreSectionTitle && newItem is TestSeriesExploreSectionTitle -> {
            true
        }
        else -> false
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = when {
        oldItem is PopularTestSeries && newItem is PopularTestSeries -> oldItem == newItem
        // Converting both lists to arrays lets contentEquals require equal length and equality at
        // each position.
        oldItem is EnrolledTests && newItem is EnrolledTests -> oldItem.testSeries
            .toTypedArray().contentEquals(newItem.testSeries.toTypedArray())
        oldItem is TestSeriesExploreSectionTitle && newItem is TestSeriesExploreSectionTitle -> {
            oldItem == newItem
        }
        else -> false
    }
}
