/*
 * Tells ListAdapter's diffing which entries match: two Transactions are the same item when their
 * ids are equal and unchanged when the objects are equal, and a pair involving a non-Transaction
 * never matches.
 */
package app.transactions

import androidx.recyclerview.widget.DiffUtil
import com.dornerio.tbapp.models.payment.transaction.Transaction

class TransactionDiffCallback : DiffUtil.ItemCallback<Any>() {

    override fun areItemsTheSame(oldItem: Any, newItem: Any) =
        oldItem is Transaction && newItem is Transaction
                &&  oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: Any, newItem: Any) =
        oldItem is Transaction && newItem is Transaction
                &&  oldItem == newItem
}
