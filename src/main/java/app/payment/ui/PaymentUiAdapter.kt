/*
 * Lists payment options in a RecyclerView, with ListAdapter diffing updates through
 * PaymentUiDiffCallback. Each view holder is created with the shared AllPaymentsViewModel, the
 * paymentUiType string and the LifecycleOwner given to the adapter.
 */
package app.payment.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import allpayments.AllPaymentsViewModel
import com.dornerio.tbapp.models.payment.PaymentUI

class PaymentUiAdapter(
    private val viewModel: AllPaymentsViewModel,
    private val paymentUiType: String,
    private val lifecycleOwner: LifecycleOwner
) : ListAdapter<Any, PaymentPartnerViewHolder>(
    PaymentUiDiffCallback()
) {

    /**
     * Each item is cast to PaymentUI, so submitting any other type throws.
     */
    override fun onBindViewHolder(holder: PaymentPartnerViewHolder, position: Int) {
        with(holder) {
            bindPaymentUi(getItem(position) as PaymentUI)
        }
    }

    /**
     * viewType is ignored, so every row uses the same holder type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentPartnerViewHolder {
        return PaymentPartnerViewHolder.create(LayoutInflater.from(parent.context), parent, viewModel, paymentUiType, lifecycleOwner)
    }
}
