package app.payment.ui

import androidx.recyclerview.widget.DiffUtil
import com.dornerio.tbapp.models.payment.PaymentUI

/**
 * Payment partner rows are the same row when their ppid matches, and unchanged when every field
 * is equal. Items that are not PaymentUI are compared by equality.
 */
class PaymentUiDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return if (oldItem is PaymentUI && newItem is PaymentUI) {
            oldItem.ppid == newItem.ppid
        } else {
            oldItem == newItem
        }
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return oldItem == newItem
    }
}
