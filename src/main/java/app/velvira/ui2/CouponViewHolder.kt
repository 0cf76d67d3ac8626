/*
 * Binds one selectable coupon row and switches it between a claimed look and an unclaimed look.
 * bind fills the text, attaches click listeners chosen from coupon.isApplied, then draws the
 * matching state. Applying goes through CouponViewModel.applyCoupon. Removing or unapplying sets
 * the coupon's isApplied flag to false and clears the selection held in CouponSelectionViewModel.
 * Both visual states set the same five view properties, so a recycled holder never keeps leftovers
 * from a previous coupon.
 */
package app.velvira.ui2

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.dynamicCoupons.Coupon
import com.dornerio.tbapp.resource_module.R as ResourceR
import com.dornerio.tbapp.select.R
import coupon.viewmodel.CouponSelectionViewModel
import coupon.viewmodel.CouponViewModel
import selectbinding.DynamicCouponCourseItemBinding

class CouponViewHolder(private val binding: DynamicCouponCourseItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(
            inflater: LayoutInflater,
            viewGroup: ViewGroup
        ): CouponViewHolder {
            val binding = DataBindingUtil.inflate<DynamicCouponCourseItemBinding>(
                inflater,
                R.layout.dynamic_coupon_course_item,
                viewGroup,
                false
            )

            return CouponViewHolder(binding)
        }
    }

    /**
     * Captured at construction, before any setTextColor call, so this is the layout's own
     * ColorStateList; showClaimState restores it after showClaimedState has greyed the text.
     */
    private val defaultShortDescColors = binding.tvShortDesc.textColors

    private fun showClaimedState() {
        binding.tvClaimCoupon.text = itemView.context.getString(ResourceR.string.coupon_claimed)
        binding.ivRemoveCoupon.visibility = View.VISIBLE
        binding.root.setBackgroundResource(ResourceR.drawable.coupon_bg)
        binding.ivCoupon.setImageResource(ResourceR.drawable.active_coupon_ic)
        binding.tvShortDesc.setTextColor(Color.parseColor("#8a8a8a"))
    }

    private fun bindCouponActions(
        coupon: Coupon,
        courseId: String,
        couponCodeApplyViewModel: CouponViewModel,
        couponSharedViewModel: CouponSelectionViewModel
    ) {
        // The claim text's action is fixed at bind time from isApplied: an applied coupon gets the
        // unapply handler, any other gets the apply handler. The remove icon always gets the
        // remove handler, whatever the state.
        if (coupon.isApplied)
            binding.tvClaimCoupon.setOnClickListener { onUnapplyClick(coupon, couponSharedViewModel, it) }
        else
            binding.tvClaimCoupon.setOnClickListener {
                onApplyClick(
                    couponCodeApplyViewModel,
                    coupon,
                    courseId,
                    it
                )
            }

        binding.ivRemoveCoupon.setOnClickListener { onRemoveClick(coupon, couponSharedViewModel, it) }
    }

    private fun onUnapplyClick(
        coupon: Coupon,
        couponSharedViewModel: CouponSelectionViewModel,
        view: View
    ) {
        // Clears the flag on the shared Coupon object as well as the selection, so the next bind
        // of this row draws it unclaimed and wires the apply handler.
        coupon.isApplied = false
        couponSharedViewModel.clearCoupon()

        showClaimState()
    }

    private fun onApplyClick(
        couponCodeApplyViewModel: CouponViewModel,
        coupon: Coupon,
        courseId: String,
        view: View
    ) {
        // The request is typed as "course" for the given courseId. The claimed look is shown right
        // away, without waiting for a result. coupon.isApplied is left unchanged here, so the
        // claim text keeps its apply listener until bind runs again.
        couponCodeApplyViewModel.applyCoupon(coupon.code, courseId, "course")
        showClaimedState()
    }

    private fun onRemoveClick(
        coupon: Coupon,
        couponSharedViewModel: CouponSelectionViewModel,
        view: View
    ) {
        // Does the same as onUnapplyClick, but is reached from the remove icon rather than the
        // claim text.
        coupon.isApplied = false
        couponSharedViewModel.clearCoupon()

        showClaimState()
    }

    private fun showClaimState() {
        // INVISIBLE rather than GONE keeps the remove icon's space, so the row layout does not
        // shift between states.
        binding.ivRemoveCoupon.visibility =
            View.INVISIBLE
        binding.tvClaimCoupon.text = itemView.context.getString(ResourceR.string.claim_coupon)
        binding.root.setBackgroundResource(ResourceR.drawable.coupon_bg_red)
        binding.ivCoupon.setImageResource(ResourceR.drawable.inactive_coupon_ic)
        binding.tvShortDesc.setTextColor(defaultShortDescColors)
    }

    fun bind(
        coupon: Coupon,
        courseId: String,
        couponCodeApplyViewModel: CouponViewModel,
        couponSharedViewModel: CouponSelectionViewModel
    ) {
        binding.tvShortDesc.text = coupon.shortDesc
        binding.tvLongDesc.text = coupon.longDesc

        // Listeners are attached before the state is drawn; either order gives the same result,
        // since neither state method touches listeners.
        bindCouponActions(coupon, courseId, couponCodeApplyViewModel, couponSharedViewModel)

        if (coupon.isApplied) {
            showClaimedState()
        } else {
            showClaimState()
        }
    }
}
