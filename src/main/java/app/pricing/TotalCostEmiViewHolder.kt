/*
 * Binds one total-cost row of an EMI pricing list: create inflates the standalone total-cost
 * layout, and bind writes the total and a coupon message from a TotalCostItem. The coupon block is
 * shown only when a coupon is applied and its discount is non-zero, and is hidden otherwise.
 */
package app.pricing

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.emi.databinding.ItemTotalCostEmiBinding
import app.emi.models.TotalCostItem
import com.dornerio.tbapp.select.R

class TotalCostEmiViewHolder(private val binding: ItemTotalCostEmiBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(item: TotalCostItem) {

        binding.totalCost.text = item.totalCost.toString()
        // The {amount} placeholder in the string resource is replaced with the discount's
        // toString. For example, a discount of 50 puts 50 in place of {amount}.
        binding.couponTv.text =
            binding.couponTv.context.getString(com.dornerio.tbapp.resource_module.R.string.coupon_applied_you_save_extra_x)
                .replace("{amount}", item.couponDiscount.toString())
        binding.linearCoupon.visibility =
            if (item.isCouponApplied && item.couponDiscount != 0) View.VISIBLE else View.GONE

    }


    companion object {
        private val layoutId = R.layout.item_total_cost_emi_standalone

        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): TotalCostEmiViewHolder {
            // attachToRoot is false because RecyclerView attaches the item view itself.
            val binding =
                DataBindingUtil.inflate<ItemTotalCostEmiBinding>(
                    inflater,
                    getLayoutId(),
                    parent,
                    false
                )
            return TotalCostEmiViewHolder(binding)
        }

        fun getLayoutId(): Int = layoutId
    }
}
