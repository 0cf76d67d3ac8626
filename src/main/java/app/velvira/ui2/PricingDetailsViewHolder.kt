/*
 * Binds a price summary row that is shown only when a coupon is applied. Otherwise the row is
 * collapsed to zero height and hidden, so it takes no space in the list. When an old price exists,
 * the compare price and the discount are shown beside the final price. Each amount is formatted by
 * replacing the {amount} placeholder in the rupee_amount string.
 */
package app.velvira.ui2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.velviRa.PricingDetailsData
import com.dornerio.tbapp.select.R
import databinding.ItemPricingDetailsBinding

class PricingDetailsViewHolder(
    val binding: ItemPricingDetailsBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(pricingDetailsData: PricingDetailsData) {
        if (pricingDetailsData.isCouponApplied) {
            // Height is reset to WRAP_CONTENT because a recycled holder may have been collapsed to
            // 0 by an earlier bind.
            val param = binding.root.layoutParams
            param.height = ViewGroup.LayoutParams.WRAP_CONTENT
            binding.root.layoutParams = param
            binding.root.visibility = View.VISIBLE

            // Without an old price there is nothing to compare against, so all strike and discount
            // views are hidden.
            if(pricingDetailsData.oldPrice == null) {
                binding.totalComparePriceStrike.visibility = View.GONE
                binding.totalComparePrice.visibility = View.GONE
                binding.discount.visibility = View.GONE
                binding.discountValue.visibility = View.GONE
                binding.discountValueStrike.visibility = View.GONE
            }

            pricingDetailsData.oldPrice?.let {
                binding.totalComparePrice.text = binding.root.context.getString(com.dornerio.tbapp.resource_module.R.string.rupee_amount)
                    .replace("{amount}", pricingDetailsData.oldPrice.toString())
                // The discount is the old price minus the new price. For example, 1000 and 800
                // give 200, shown as "- " followed by the formatted amount.
                val discount = pricingDetailsData.oldPrice!! - pricingDetailsData.newPrice
                binding.discountValue.text = "- " + binding.root.context.getString(com.dornerio.tbapp.resource_module.R.string.rupee_amount)
                    .replace("{amount}", discount.toString())
                binding.totalComparePriceStrike.visibility = View.VISIBLE
                binding.totalComparePrice.visibility = View.VISIBLE
                binding.discount.visibility = View.VISIBLE
                binding.discountValue.visibility = View.VISIBLE
                binding.discountValueStrike.visibility = View.VISIBLE

            }

            binding.finalPrice.text = binding.root.context.getString(com.dornerio.tbapp.resource_module.R.string.rupee_amount)
                .replace("{amount}", pricingDetailsData.newPrice.toString())
        } else {
            val param = binding.root.layoutParams
            // Height 0 together with GONE keeps the hidden row from leaving a gap in the list.
            param.height = 0
            binding.root.layoutParams = param
            binding.root.visibility = View.GONE
        }
    }

    companion object Factory {
        val layoutRes: Int = R.layout.item_pricing_details

        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): PricingDetailsViewHolder {
            val binding: ItemPricingDetailsBinding =
                DataBindingUtil.inflate(inflater, R.layout.item_pricing_details, viewGroup, false)
            return PricingDetailsViewHolder(binding)
        }
    }
}
