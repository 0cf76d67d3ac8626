/*
 * Shows three classes of item in one RecyclerView: getItemViewType maps each item's class to a
 * type constant, onCreateViewHolder builds the holder for that type and onBindViewHolder casts the
 * item back to the class its holder binds. The type chosen for an item and the cast made for its
 * holder have to agree, since a mismatch throws ClassCastException at bind time. Items are
 * compared by ExploreDiffCallback when a new list is submitted.
 */
package app.courses

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.referral.ReferralCardViewHolder
import com.dornerio.tbapp.models.livePanel.model.TestSeries
import com.dornerio.tbapp.models.referral.referralCard.ReferralCardResponse
import com.dornerio.tbapp.models.testSeries.popularTests.PopularTestSeries
import populartests.SuggestedTestSeriesViewHolder
import testseries.ui.TestSeriesViewHolder

/**
 * The explore list: the series the student is enrolled in, the popular series of the student's
 * exam and the referral card. Each item's class selects its view type.
 */
class ExploreTestAdapter(
    private val context: Context,
    private val viewModel: TestSeriesExploreViewModel,
    private val fragmentManager: FragmentManager
) : ListAdapter<Any, RecyclerView.ViewHolder>(ExploreDiffCallback()) {

    /**
     * An item of any other class takes the adapter's base view type.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is TestSeries -> TYPE_ENROLLED_SERIES
            is PopularTestSeries -> TYPE_POPULAR_SERIES
            is ReferralCardResponse -> TYPE_REFERRAL_CARD
            else -> super.getItemViewType(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflates with the adapter's context rather than the parent's.
        val inflater = LayoutInflater.from(context)
        return when (viewType) {
            // TYPE_POPULAR_SERIES and every unlisted type fall to the else branch.
            TYPE_ENROLLED_SERIES -> TestSeriesViewHolder.create(inflater, parent)
            TYPE_REFERRAL_CARD -> ReferralCardViewHolder.create(inflater, parent, SCREEN_NAME)
            else -> SuggestedTestSeriesViewHolder.create(inflater, parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Dispatches on the holder's class, so each cast relies on getItemViewType having chosen
        // that holder for this item's class.
        when (holder) {
            // Enrolled series are bound as enrolled, outside any section.
            is TestSeriesViewHolder -> holder.bind(item as TestSeries, true, null, null) { _, _ -> }
            is SuggestedTestSeriesViewHolder -> holder.bind(item as PopularTestSeries)
            is ReferralCardViewHolder -> holder.bind(item as ReferralCardResponse)
        }
    }

    private companion object {
        const val TYPE_ENROLLED_SERIES = 1
        const val TYPE_POPULAR_SERIES = 2
        const val TYPE_REFERRAL_CARD = 3
        /**
         * Passed to the referral card holder as the screen the card sits on.
         */
        const val SCREEN_NAME = "All Test Series"
    }
}
