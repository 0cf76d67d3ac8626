/*
 * Tells DiffUtil, through the adapter's ListAdapter, which entries of two PYP item lists are the
 * same entry and whether a same entry needs rebinding. DiffUtil asks areItemsTheSame first and
 * calls areContentsTheSame only for pairs that passed it, so each model class is matched only
 * against its own class and any pair of different classes returns false from both.
 */
package app.pyp

import androidx.recyclerview.widget.DiffUtil
import com.dornerio.tbapp.models.common.pyp.IndividualYearFiltersTargetResponse.Data.YearWiseTest.Test
import com.dornerio.tbapp.models.common.pyp.SuperGroupTargets_PyPResponse
import com.dornerio.tbapp.models.common.pyp.Target
import com.dornerio.tbapp.models.common.pyp.TargetSuperGroupResponse
import com.dornerio.tbapp.models.mockTest.TestPassStartsFrom
import com.dornerio.tbapp.models.referral.referralCard.ReferralCardResponse
import com.dornerio.tbapp.models.students.StudentTargetsResponse
import com.dornerio.tbapp.models.tests.pypSubmodule.SearchQuery
import com.dornerio.tbapp.models.viewType.SectionTitleViewType

class PypItemDiffCallback() : DiffUtil.ItemCallback<Any>() {

    /**
     * For SuperGroupTargets_PyPResponse this is the only real comparison: its identity check is
     * always true, so a changed targets list rebinds the existing row instead of replacing it.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        if (oldItem is SectionTitleViewType && newItem is SectionTitleViewType)
            return oldItem.cta == newItem.cta
        if (oldItem is StudentTargetsResponse && newItem is StudentTargetsResponse)
            return true
        if (oldItem is TestPassStartsFrom && newItem is TestPassStartsFrom)
            return oldItem.haveTestPass == newItem.haveTestPass
        if (oldItem is ReferralCardResponse && newItem is ReferralCardResponse) {
            return oldItem.data?.card?.id == newItem.data?.card?.id
        }
        if (oldItem is TargetSuperGroupResponse && newItem is TargetSuperGroupResponse) {
            return oldItem.data?.superGroup == newItem.data?.superGroup
        }
        if (oldItem is SuperGroupTargets_PyPResponse && newItem is SuperGroupTargets_PyPResponse) {
            return oldItem.data?.targets == newItem.data?.targets
        }
        if (oldItem is Target && newItem is Target) {
            return oldItem.id == newItem.id
        }
        if (oldItem is SearchQuery && newItem is SearchQuery) {
            return oldItem.query == newItem.query
        }
        if (oldItem is Test && newItem is Test) {
            return oldItem.id == newItem.id
        }
        return false
    }

    /**
     * Most types reuse the same key as areContentsTheSame, so such a pair that passes here also
     * passes there and is never rebound; for example two Target objects with id 5 and different
     * names count as unchanged.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        if (oldItem is SectionTitleViewType && newItem is SectionTitleViewType)
            return oldItem.cta == newItem.cta
        if (oldItem is StudentTargetsResponse && newItem is StudentTargetsResponse)
            return true
        // Identity follows haveTestPass, so when it flips from false to true the old row is
        // removed and a new one inserted rather than updated.
        if (oldItem is TestPassStartsFrom && newItem is TestPassStartsFrom)
            return oldItem.haveTestPass == newItem.haveTestPass
        if (oldItem is ReferralCardResponse && newItem is ReferralCardResponse) {
            return oldItem.data?.card?.id == newItem.data?.card?.id
        }
        if (oldItem is TargetSuperGroupResponse && newItem is TargetSuperGroupResponse) {
            return oldItem.data?.superGroup == newItem.data?.superGroup
        }
        if (oldItem is SuperGroupTargets_PyPResponse && newItem is SuperGroupTargets_PyPResponse) {
            return true
        }
        if (oldItem is Target && newItem is Target) {
            return oldItem.id == newItem.id
        }
        if (oldItem is SearchQuery && newItem is SearchQuery) {
            return oldItem.query == newItem.query
        }
        if (oldItem is Test && newItem is Test) {
            return oldItem.id == newItem.id
        }
        return false
    }
}
