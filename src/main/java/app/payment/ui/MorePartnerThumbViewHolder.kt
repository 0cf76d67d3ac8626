/*
 * Shows the trailing "more" tile of a partner thumbnail row. bind puts the item's title on the
 * tile, and a tap posts a MoreClicked event with this holder's payment type to the shared view
 * model. The Factory inflates the tile layout and builds the holder.
 */
package app.payment.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import allpayments.AllPaymentsViewModel
import com.dornerio.tbapp.models.payment.MorePaymentPartnerUI
import com.dornerio.tbapp.payment.R
import app.payment.databinding.MoreBindingBase

class MorePartnerThumbViewHolder(
    private val binding: MoreBindingBase,
    val viewModel: AllPaymentsViewModel,
    val paymentUIType: String
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(paymentUI: MorePaymentPartnerUI) {
        binding.moreText.text = paymentUI.title
        binding.moreLayout.setOnClickListener {
            viewModel.errorEventLiveData.value = AllPaymentsViewModel.UpiApp.MoreClicked(paymentUIType)
        }
    }

    companion object Factory {
        fun create(
            inflater: LayoutInflater,
            viewGroup: ViewGroup,
            viewModel: AllPaymentsViewModel,
            paymentUIType: String
        ): MorePartnerThumbViewHolder {
            // Inflated with attachToParent false because RecyclerView attaches item views itself.
            val binding = DataBindingUtil.inflate<MoreBindingBase>(
                inflater,
                R.layout.payment_partner_thumb_more_item,
                viewGroup,
                false
            )
            return MorePartnerThumbViewHolder(binding, viewModel, paymentUIType)
        }
    }
}
