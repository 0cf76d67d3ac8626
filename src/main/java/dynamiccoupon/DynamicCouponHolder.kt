package dynamiccoupon

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SmartDynamicCouponParentLayoutBinding
import com.dornerio.tbapp.models.velviRa.DynamicCouponList
import com.dornerio.tbapp.ui.R
import couponviewmodel.DynamicCouponViewModelV2

/**
 * The coupons offered on the passes page, one card each under the other. Tapping a card's apply
 * button applies its code through the view model; the applied card shows the tick.
 */
class DynamicCouponHolder(private val binding: SmartDynamicCouponParentLayoutBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * The cards are built again on every bind, so a recycled holder never keeps another list's
     * coupons.
     */
    fun bind(dynamicCouponList: DynamicCouponList, viewModel: DynamicCouponViewModelV2) {
        val container = binding.root as ViewGroup
        container.removeAllViews()
        val inflater = LayoutInflater.from(container.context)
        dynamicCouponList.couponList.forEach { coupon ->
            val card = inflater.inflate(R.layout.dynamic_coupon_item, container, false)
            card.findViewById<TextView>(R.id.coupon_code_tv).text = coupon.code.orEmpty()
            card.findViewById<TextView>(R.id.title_tv).text = coupon.shortDesc.orEmpty()
            card.findViewById<TextView>(R.id.description_tv).text = coupon.longDesc.orEmpty()
            card.findViewById<View>(R.id.tick_iv).visibility =
                if (coupon.isApplied) View.VISIBLE else View.GONE
            val code = coupon.code
            card.findViewById<View>(R.id.apply_tv).setOnClickListener {
                if (!code.isNullOrEmpty()) {
                    viewModel.applyCoupon(code)
                }
            }
            container.addView(card)
        }
    }

    companion object FACTORY {
        fun create(inflater: LayoutInflater, parent: ViewGroup): DynamicCouponHolder {
            val binding: SmartDynamicCouponParentLayoutBinding = DataBindingUtil.inflate(
                inflater,
                R.layout.smart_dynamic_coupon_parent_layout,
                parent,
                false
            )
            return DynamicCouponHolder(binding)
        }
    }
}
