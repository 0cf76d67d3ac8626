/*
 * Lets the paging adapter diff two lists: items with the same id count as one row, and that row is
 * redrawn only when the two objects are not equal.
 */
package welnolor

import androidx.recyclerview.widget.DiffUtil

import com.dornerio.tbapp.models.testSeries.popularTests.PopularTestSeries

class WelnoLorDiffCallback : DiffUtil.ItemCallback<PopularTestSeries>() {
    override fun areContentsTheSame(
        old: PopularTestSeries,
        new: PopularTestSeries
    ) = new == old

    override fun areItemsTheSame(
        old: PopularTestSeries,
        new: PopularTestSeries
    ) = old.id == new.id
}
