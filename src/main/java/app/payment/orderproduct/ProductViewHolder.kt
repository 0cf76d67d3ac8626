/*
 * Binds one row of the order summary list: a number and name, a price with GST taken out when gst
 * is positive, and an optional installments line. create inflates the item layout through data
 * binding, and bind fills it for each position.
 */
package app.payment.orderproduct

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.payment.databinding.EmiSummaryBindingBase
import app.utils.UiHelper
import com.dornerio.tbapp.models.payment.orderSummary.Bundle
import com.dornerio.tbapp.resource_module.R
import kotlin.math.roundToInt

class ProductViewHolder(
    private val binding: EmiSummaryBindingBase
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): ProductViewHolder {
            val binding = DataBindingUtil.inflate<EmiSummaryBindingBase>(
                inflater,
                com.dornerio.tbapp.payment.R.layout.item_order_product,
                viewGroup,
                false
            )
            return ProductViewHolder(binding)
        }
    }

    private fun showInstallments(emiInstallments: List<Int>) {
        binding.emiSummaryItemTv.visibility = View.VISIBLE
        var installments = ""
        for (i in emiInstallments) {
            // Each value goes through UiHelper.ordinalSuffix and is followed by " & ".
            installments += UiHelper.ordinalSuffix(i) + " & "
        }

        // Drops the trailing " & " separator
        binding.emiSummaryItemTv.text = itemView.context
            .getString(R.string.installments)
            .replace(
                "{number}",
                installments.dropLast(3),
                false
            )
    }

    private fun roundToTwoDecimals(number: Double): Float {
        // Rounds to two places via hundredths: 12.345 becomes 1234.5, then 1235, then 12.35.
        return ((number * 100).roundToInt().toFloat() / 100)
    }

    fun bind(productDetails: Bundle) {
        // adapterPosition + 1 gives numbering that starts at 1.
        binding.emiSummaryItemSlNoTv.text = "${adapterPosition + 1}. ${productDetails.name}"
        val costWithoutGst =
            if (productDetails.gst > 0 && !TextUtils.isEmpty(productDetails.gst.toString())) {
                roundToTwoDecimals(
                    (productDetails.cost * (1 - ((productDetails.gst) / (100 + productDetails.gst))))
                )
            } else {
                productDetails.cost
            }

        // The amount fills the {amount} placeholder of the rupee string.
        binding.emiSummaryItemPriceTv.text = itemView.context.getString(R.string.rupee_amount).replace("{amount}", costWithoutGst.toString())

        if (!productDetails.emiInstallments.isNullOrEmpty()) {
            showInstallments(productDetails.emiInstallments)
        } else {
           // Hiding the line on every bind keeps a recycled view from showing an earlier row's
           // installments.
           binding.emiSummaryItemTv.visibility = View.GONE
        }
    }

}
