/*
 * Shows a list in a RecyclerView where only Transaction items get a row. getItemViewType picks the
 * view type, onCreateViewHolder builds a TransactionViewHolder for it and onBindViewHolder hands
 * it the item, while TransactionDiffCallback matches old and new list entries.
 */
package app.transactions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.payment.transaction.Transaction
import com.dornerio.tbapp.payment.R

class TransactionAdapter :
    ListAdapter<Any, RecyclerView.ViewHolder>(TransactionDiffCallback()) {

    /**
     * The layout resource id doubles as the view type, so onCreateViewHolder switches on that same
     * value to choose the holder.
     */
    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        val item = getItem(position)
        return when(item) {
            is Transaction -> R.layout.new_transaction_item
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is TransactionViewHolder -> holder.bind(item as Transaction)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            R.layout.new_transaction_item -> TransactionViewHolder.create(layoutInflater, parent)

            else -> null!!
        }
    }
}
