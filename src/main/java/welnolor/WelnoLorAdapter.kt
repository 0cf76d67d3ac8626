/*
 * Shows PopularTestSeries items from a PagedList in RecyclerView rows. WelnoLorDiffCallback
 * decides which rows changed, and each row is a SuggestedTestSeriesViewHolder built by its
 * factory.
 */
package welnolor

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.paging.PagedListAdapter

import com.dornerio.tbapp.models.testSeries.popularTests.PopularTestSeries

import populartests.SuggestedTestSeriesViewHolder

class WelnoLorAdapter :
    PagedListAdapter<PopularTestSeries, SuggestedTestSeriesViewHolder>(WelnoLorDiffCallback())
{
    override fun onBindViewHolder(holder: SuggestedTestSeriesViewHolder, position: Int) {
        // getItem returns null for a position whose item has not loaded yet, and such a row is
        // left unbound.
        getItem(position)?.let {
            holder.bind(it)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = SuggestedTestSeriesViewHolder.PopularTestSeriesViewHolderFactory.create(
        LayoutInflater.from(parent.context),
        parent
    )
}
