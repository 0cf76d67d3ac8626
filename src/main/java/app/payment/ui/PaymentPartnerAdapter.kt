/*
 * Picks one of three view types for each item: a partner row, or a More entry in one of two looks.
 * It then builds and binds the matching holder. Every holder gets the shared view model and the
 * medium's paymentUiType, and partner rows also get the lifecycle owner. Items are typed as Any,
 * so the casts in onBindViewHolder decide the item types each holder accepts.
 */
package app.payment.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import allpayments.AllPaymentsViewModel
import com.dornerio.tbapp.models.payment.MorePaymentPartnerUI
import com.dornerio.tbapp.models.payment.PaymentUI

/**
 * The partner list of one payment medium: a row for each partner (PaymentUI) and, when the medium
 * has more partners than it shows, a trailing "More" entry. uiLayout "thumb" gives the horizontal
 * tiles' "More"; every other layout the vertical one.
 */
class PaymentPartnerAdapter(
    private val viewModel: AllPaymentsViewModel,
    private val paymentUiType: String,
    private val uiLayout: String?,
    private val lifecycleOwner: LifecycleOwner
) : ListAdapter<Any, RecyclerView.ViewHolder>(PaymentUiDiffCallback()) {

    override fun getItemViewType(position: Int): Int =
        if (getItem(position) is MorePaymentPartnerUI) {
            // The More entry's look depends on the adapter's uiLayout, not on the item. "thumb"
            // gives MORE_THUMB, while null or any other value gives MORE_VERTICAL.
            if (uiLayout == "thumb") MORE_THUMB else MORE_VERTICAL
        } else {
            PARTNER
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            MORE_THUMB -> MorePartnerThumbViewHolder.create(inflater, parent, viewModel, paymentUiType)
            MORE_VERTICAL -> MorePartnerVerticalViewHolder.create(inflater, parent, viewModel, paymentUiType)
            else -> PaymentPartnerViewHolder.create(inflater, parent, viewModel, paymentUiType, lifecycleOwner)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // The holder's class picks the cast, so an item of the wrong type for its holder would
        // throw ClassCastException.
        when (holder) {
            is MorePartnerThumbViewHolder -> holder.bind(item as MorePaymentPartnerUI)
            is MorePartnerVerticalViewHolder -> holder.bind(item as MorePaymentPartnerUI)
            is PaymentPartnerViewHolder -> holder.bind(item as PaymentUI)
        }
    }

    private companion object {
        const val PARTNER = 0
        const val MORE_THUMB = 1
        const val MORE_VERTICAL = 2
    }
}
