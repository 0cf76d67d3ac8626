/*
 * Shows the "view more" row at the end of a vertical partner list. bind labels it from the
 * view_more string resource, and a tap posts a MoreClicked event with this holder's payment type
 * into the view model's errorEventLiveData. The Factory inflates the vertical more-item layout.
 */
package app.payment.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import allpayments.AllPaymentsViewModel
import app.payment.databinding.PaymentPartnerVerticalMoreItemBinding
import com.dornerio.tbapp.models.payment.MorePaymentPartnerUI
import com.dornerio.tbapp.resource_module.R

class MorePartnerVerticalViewHolder(
    private val binding: PaymentPartnerVerticalMoreItemBinding,
    val viewModel: AllPaymentsViewModel,
    val paymentUIType: String
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(paymentUI: MorePaymentPartnerUI) {
        binding.moreText.text = binding.moreText.context.getString(R.string.view_more)
        binding.moreLayout.setOnClickListener {
            // Assigning value directly works here because click listeners run on the main thread,
            // which LiveData requires for setting value.
            viewModel.errorEventLiveData.value = AllPaymentsViewModel.UpiApp.MoreClicked(paymentUIType)
        }
    }

    companion object Factory {
        fun create(
            inflater: LayoutInflater,
            viewGroup: ViewGroup,
            viewModel: AllPaymentsViewModel,
            paymentUIType: String
        ): MorePartnerVerticalViewHolder {
            val binding = DataBindingUtil.inflate<PaymentPartnerVerticalMoreItemBinding>(
                inflater,
                com.dornerio.tbapp.payment.R.layout.payment_partner_vertical_more_item,
                viewGroup,
                false
            )
            return MorePartnerVerticalViewHolder(binding, viewModel, paymentUIType)
        }
    }
}
