/*
 * Decides, for a RecyclerView list that mixes many model types, whether an old and a new entry are
 * the same row and whether that row must be redrawn. DiffUtil calls areItemsTheSame first and
 * calls areContentsTheSame only for pairs that pass it, so both methods must agree on which type
 * pairs they recognise. Each method starts from a default value and then walks type checks in a
 * fixed order. Standalone checks placed after a chain can overwrite its result. A pair of
 * different types, or of a type that no check lists, yields false, so the list treats it as a
 * removal plus an insertion.
 */
package app.courses

import androidx.recyclerview.widget.DiffUtil
import app.testseries.TestSeriesDiffCallback
import livepanel.LivePanelDiffCallback
import com.dornerio.tbapp.models.livePanel.model.LivePanelWrapper
import com.dornerio.tbapp.models.mockTest.TestPassCouponItem
import com.dornerio.tbapp.models.mockTest.TestPassNoticeItem
import com.dornerio.tbapp.models.mockTest.TestPassStartsFrom
import com.dornerio.tbapp.models.passes.TBPass
import com.dornerio.tbapp.models.passes.models.HowItWorks
import com.dornerio.tbapp.models.passes.models.TestPassNotice
import com.dornerio.tbapp.models.referral.referralCard.ReferralCardResponse
import com.dornerio.tbapp.models.testSeries.enrolledTest.EnrolledTests
import com.dornerio.tbapp.models.testSeries.cylaTix.TestCategoryResponse
import com.dornerio.tbapp.models.testSeries.explore.EnrolledExamsSectionTitleViewAllViewType
import com.dornerio.tbapp.models.testSeries.explore.LivePanelSectionTitleViewType
import com.dornerio.tbapp.models.testSeries.explore.TestSeriesExploreSectionTitle
import com.dornerio.tbapp.models.testSeries.explore.ViewAttemptedTestCard
import com.dornerio.tbapp.models.testSeries.explore.YourExamsSectionTitleViewAllViewType
import com.dornerio.tbapp.models.testSeries.popularTests.PopularTestSeries

class ExploreDiffCallback : DiffUtil.ItemCallback<Any>() {
    /**
     * Used only by the EnrolledTests branch, to compare the wrapped test series one position at a
     * time.
     */
    private val testSeriesItemComparer = TestSeriesDiffCallback()
    /**
     * Used only by the LivePanelWrapper branch, in the same position-by-position way as the test
     * series comparer.
     */
    private val livePanelItemComparer = LivePanelDiffCallback()
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        // Starts from the PopularTestSeries id check. Any branch below that matches a pair
        // replaces this value. A pair that no branch matches keeps it, which is false for every
        // type other than PopularTestSeries.
        var areItemTheSame =
            oldItem is PopularTestSeries && newItem is PopularTestSeries && oldItem.id == newItem.id
        // This check sits outside the else-if chain that follows. No branch of that chain matches
        // ViewAttemptedTestCard, so this result survives.
        if(oldItem is ViewAttemptedTestCard && newItem is ViewAttemptedTestCard && oldItem.text == newItem.text) {
            areItemTheSame = true
        }
        // Rows of this title type carry no key, so any two of them count as the same row. The
        // three title types after it match on their title text instead.
        if(oldItem is TestSeriesExploreSectionTitle && newItem is TestSeriesExploreSectionTitle){
            areItemTheSame = true
        } else if( oldItem is EnrolledExamsSectionTitleViewAllViewType && newItem is EnrolledExamsSectionTitleViewAllViewType){
            areItemTheSame = oldItem.title == newItem.title
        } else if( oldItem is YourExamsSectionTitleViewAllViewType && newItem is YourExamsSectionTitleViewAllViewType){
            areItemTheSame = oldItem.title == newItem.title
        } else if( oldItem is LivePanelSectionTitleViewType && newItem is LivePanelSectionTitleViewType){
            areItemTheSame = oldItem.title == newItem.title
        } else if(oldItem is TBPass && newItem is TBPass || oldItem is TestPassStartsFrom && newItem is TestPassStartsFrom) {
            areItemTheSame = true
        }
        else if(oldItem is TestPassCouponItem && newItem is TestPassCouponItem) {
            areItemTheSame = true
        }
        else if(oldItem is EnrolledTests &&
            newItem is EnrolledTests) {
            // A shrinking list keeps the default of false. With an old size of 2 and a new size of
            // 3, only index 1 decides the result. With an empty old list the loop never runs, and
            // the result stays false.
            if (newItem.testSeries.size >= oldItem.testSeries.size) {
                // the outcome is that of the last compared pair
                for (i in 0 until oldItem.testSeries.size) {
                    areItemTheSame = testSeriesItemComparer.areItemsTheSame(oldItem.testSeries[i], newItem.testSeries[i])
                }
            }

        } else if (oldItem is LivePanelWrapper && newItem is LivePanelWrapper) {
            if (newItem.livePanelList.size >= oldItem.livePanelList.size) {
                // the outcome is that of the last compared pair
                for (i in 0 until oldItem.livePanelList.size) {
                    areItemTheSame = livePanelItemComparer.areItemsTheSame(oldItem.livePanelList[i], newItem.livePanelList[i])
                }
            }

        } else if(
            oldItem is TestSeriesExploreSectionTitle && newItem is TestSeriesExploreSectionTitle ||
            oldItem is EnrolledExamsSectionTitleViewAllViewType && newItem is EnrolledExamsSectionTitleViewAllViewType ||
            oldItem is YourExamsSectionTitleViewAllViewType && newItem is YourExamsSectionTitleViewAllViewType ||
            oldItem is LivePanelSectionTitleViewType && newItem is LivePanelSectionTitleViewType ||
            oldItem is HowItWorks && newItem is HowItWorks
        ) {
            areItemTheSame = true
        } else if(oldItem is TestCategoryResponse && newItem is TestCategoryResponse) {
            // Equality of data follows its equals method, so a change in any compared field makes
            // the category a different row.
            areItemTheSame = oldItem.data == newItem.data
        } else if(oldItem is TestPassNotice && newItem is TestPassNotice){
            areItemTheSame = true
        } else if(oldItem is TestPassNoticeItem && newItem is TestPassNoticeItem){
            areItemTheSame = true
        }
        // Checked after the chain, so a match on a referral card is decided here alone.
        if(oldItem is ReferralCardResponse && newItem is ReferralCardResponse){
            areItemTheSame = oldItem.data == newItem.data
        }
        return areItemTheSame
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        // The default handles TBPass. The TBPass branch below recomputes the same three fields:
        // id, monthly price and coupon state.
        var areItemTheSame =
            oldItem is TBPass && newItem is TBPass && oldItem._id == newItem._id && oldItem.newPricePerMonth == newItem.newPricePerMonth &&  oldItem.isCouponApplied == newItem.isCouponApplied
        if(oldItem is PopularTestSeries && newItem is PopularTestSeries) {
            // Uses the type's own equals, so every field that method compares takes part.
            areItemTheSame = oldItem == newItem
        }
        else if(oldItem is TBPass && newItem is TBPass) {
            areItemTheSame = oldItem._id == newItem._id && oldItem.newPricePerMonth == newItem.newPricePerMonth &&  oldItem.isCouponApplied == newItem.isCouponApplied
        }
        else if(oldItem is TestPassStartsFrom && newItem is TestPassStartsFrom) {
            // The starts-from row is redrawn when its nested pass changes id, monthly price or
            // coupon state.
            areItemTheSame = oldItem.tbPass._id == newItem.tbPass._id && oldItem.tbPass.newPricePerMonth == newItem.tbPass.newPricePerMonth &&  oldItem.tbPass.isCouponApplied == newItem.tbPass.isCouponApplied
        }
        if(oldItem is TestPassCouponItem && newItem is TestPassCouponItem) {
            areItemTheSame = oldItem.couponCode == newItem.couponCode
        }
        else if(oldItem is EnrolledTests && newItem is EnrolledTests)
                // contentEquals compares element by element in order. Lists of different length,
                // or the same entries in another order, count as changed.
                areItemTheSame = oldItem.testSeries.toTypedArray().contentEquals(newItem.testSeries.toTypedArray())
        else
            if(oldItem is LivePanelWrapper && newItem is LivePanelWrapper)
                areItemTheSame = oldItem.livePanelList.toTypedArray().contentEquals(newItem.livePanelList.toTypedArray())
            else if(
                oldItem is TestSeriesExploreSectionTitle && newItem is TestSeriesExploreSectionTitle ||
                oldItem is EnrolledExamsSectionTitleViewAllViewType && newItem is EnrolledExamsSectionTitleViewAllViewType ||
                oldItem is YourExamsSectionTitleViewAllViewType && newItem is YourExamsSectionTitleViewAllViewType ||
                oldItem is LivePanelSectionTitleViewType && newItem is LivePanelSectionTitleViewType ||
                oldItem is HowItWorks && newItem is HowItWorks ||
                oldItem is TestCategoryResponse && newItem is TestCategoryResponse
            ) {
                // Once matched, these rows are never redrawn, even if their fields change.
                areItemTheSame = true
            }
        else if(oldItem is TestPassNotice && newItem is TestPassNotice){
            // Unless both sides have a current pass, the row is always reported as changed and
            // rebound.
            areItemTheSame = if(oldItem.currentTestPass!=null && newItem.currentTestPass!=null) {
                oldItem == newItem
            } else{
                false
            }
        }else if(oldItem is TestPassNoticeItem && newItem is TestPassNoticeItem){
            // Only the subtitle and the call to action decide whether this row is redrawn.
            areItemTheSame = oldItem.subTitle == newItem.subTitle && oldItem.cta == newItem.cta
        } else if(oldItem is ViewAttemptedTestCard && newItem is ViewAttemptedTestCard){
            areItemTheSame = oldItem.text == newItem.text
        }
        if(oldItem is TestPassCouponItem && newItem is TestPassCouponItem) {
            areItemTheSame = oldItem.couponCode == newItem.couponCode
        }
        if(oldItem is ReferralCardResponse && newItem is ReferralCardResponse){
            // The safe calls make two cards with no data, or with no card, compare as equal,
            // because both sides are null.
            areItemTheSame = oldItem.data?.card?.id == newItem.data?.card?.id
        }
        return areItemTheSame
    }
}
