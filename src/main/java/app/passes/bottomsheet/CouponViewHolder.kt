/*
 * Draws the coupon row of the pass list in one of three states and passes its two links to the
 * view model. With no coupon applied, it shows an offer tag with remote-config copy. With a coupon
 * applied to the selected pass, it shows a green tick, an applied message and a remove link. With
 * a coupon applied that does not cover the selected pass, it shows a flag and a not-applicable
 * message and hides the remove link.
 */
package app.passes.bottomsheet

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.analytics.RemoteConfigValues
import com.dornerio.tbapp.models.tbPassBottomSheet.TBPassBottomSheetCoupon
import com.dornerio.tbapp.payment.R
import kotlinx.android.synthetic.main.course_pass_item_couponcode.view.*

class CouponViewHolder (view: View, val viewModel: TestPassCouponViewModel) : RecyclerView.ViewHolder(view) {
    // Every branch sets the visibility of all three views, the icon, the coupon text and the
    // offers link text, because a recycled row may still carry the state of its previous bind.
    fun bind(item: TBPassBottomSheetCoupon) = itemView.run {
        // The remove label is set on every bind, even in states where the link ends up hidden.
        coupon_code_remove_tv.text = rootView.context.getString(com.dornerio.tbapp.resource_module.R.string.remove_with_underline)
        if(item.isApplied()){
            if (item.isCouponAppliedOnSelectedPass()) {
                tick_iv.visibility = View.VISIBLE
                coupon_code_tv.visibility = View.VISIBLE
                coupon_code_remove_tv.visibility = View.VISIBLE
                tick_iv.setImageResource(com.dornerio.tbapp.resource_module.R.drawable.ic_green_tick)
                coupon_code_tv.text = context.getString(com.dornerio.tbapp.resource_module.R.string.offer_applied)
                more_offer_tv.text = RemoteConfigValues.getInstance().getDynamicCouponMoreOffersCta()
            }else {
                tick_iv.visibility = View.VISIBLE
                coupon_code_tv.visibility = View.VISIBLE
                // Remove is offered only when the applied coupon covers the selected pass.
                coupon_code_remove_tv.visibility = View.GONE
                tick_iv.setImageResource(com.dornerio.tbapp.resource_module.R.drawable.flag_option_selected)
                coupon_code_tv.text = context.getString(com.dornerio.tbapp.resource_module.R.string.coupon_not_applicable_on_selected_pass)
                more_offer_tv.text = RemoteConfigValues.getInstance().getDynamicCouponMoreOffersCta()
            }
        }else{
            tick_iv.visibility = View.VISIBLE
            coupon_code_tv.visibility = View.VISIBLE
            coupon_code_remove_tv.visibility = View.GONE
            tick_iv.setImageResource(com.dornerio.tbapp.resource_module.R.drawable.ic_offer_tag)
            coupon_code_tv.text = RemoteConfigValues.getInstance().getDynamicCouponText()
            // The offers link reads "view offers" before a coupon is applied and "more offers"
            // after one is applied.
            more_offer_tv.text = RemoteConfigValues.getInstance().getDynamicCouponViewOffersCta()
        }


        // Tapping the offers link only asks the view model to show loading.
        more_offer_tv.setOnClickListener {
            viewModel.showLoading()
        }
        // Listeners are reattached on every bind, so the newest one replaces the previous one on a
        // recycled row.
        coupon_code_remove_tv.setOnClickListener {
           viewModel.resetCoupon()
        }
    }

    companion object FACTORY {
        fun create(inflater: LayoutInflater, viewGroup: ViewGroup, viewModel: TestPassCouponViewModel): CouponViewHolder {
            return CouponViewHolder(inflater.inflate(R.layout.course_pass_item_couponcode, viewGroup, false),viewModel)
        }
    }
}
