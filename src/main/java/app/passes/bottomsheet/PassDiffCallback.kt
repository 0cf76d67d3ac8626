/*
 * Tells the list's diff which rows are the same entry and whether they need redrawing. Pass cards
 * match by id and are redrawn when any field they show changes. The header, buy button and coupon
 * rows are single rows that match by type alone.
 */
package app.passes.bottomsheet

import androidx.recyclerview.widget.DiffUtil
import com.dornerio.tbapp.models.passes.TBPass
import com.dornerio.tbapp.models.tbPassBottomSheet.TBPassBottomSheetCTA
import com.dornerio.tbapp.models.tbPassBottomSheet.TBPassBottomSheetCoupon
import com.dornerio.tbapp.models.tbPassBottomSheet.TBPassBottomSheetHeader

class PassDiffCallback : DiffUtil.ItemCallback<Any>() {
    /**
     * Header and buy button rows always report equal contents, so a change to their data alone
     * never rebinds them; the coupon row rebinds only when its applied flag flips.
     */
    override fun areContentsTheSame(old: Any, new: Any): Boolean = when {
        (old is TBPass && new is TBPass) -> old._id == new._id &&
                old.isSelected == new.isSelected &&
                old.testPassOffersMetadata.offerDescription == new.testPassOffersMetadata.offerDescription &&
                old.newPricePerMonth == new.newPricePerMonth &&
                old.isRecommended == new.isRecommended &&
                old.cost == new.cost &&
                old.isCouponApplied == new.isCouponApplied &&
                old.couponAppliedText == new.couponAppliedText &&
                old.testPassOffersMetadata.claimedText == new.testPassOffersMetadata.claimedText
        (old is TBPassBottomSheetCoupon && new is TBPassBottomSheetCoupon) -> old.isApplied() == new.isApplied()
        else -> true
    }
    /**
     * Rows of different classes never match, so a row whose class changes is treated as one
     * removal and one insertion.
     */
    override fun areItemsTheSame(old: Any, new: Any): Boolean = when {
        (old is TBPass && new is TBPass) -> old._id == new._id
        (old is TBPassBottomSheetCTA && new is TBPassBottomSheetCTA) -> true
        (old is TBPassBottomSheetHeader && new is TBPassBottomSheetHeader) -> true
        (old is TBPassBottomSheetCoupon && new is TBPassBottomSheetCoupon) -> true
        else -> false
    }
}
