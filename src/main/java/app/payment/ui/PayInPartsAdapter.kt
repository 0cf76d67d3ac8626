/*
 * Lists EMI options, using NeverEqualDiffCallback so every submitted list rebinds all rows.
 * getItemViewType uses the pay_in_parts_item layout id as the view type for Emi items, and
 * onCreateViewHolder maps that id back to an EmiViewHolder. Each bind passes the Emi together with
 * the shared EmiAccessViewModel.
 */
package app.payment.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.velviRa.Emi
import com.dornerio.tbapp.payment.R
import app.search2.EmiAccessViewModel

class PayInPartsAdapter(context: Context, private val viewModel: EmiAccessViewModel) : ListAdapter<Any, RecyclerView.ViewHolder>(
    NeverEqualDiffCallback()
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val viewHolder = when (viewType) {
            R.layout.pay_in_parts_item -> {
                EmiViewHolder.create(inflater, parent)
            }
            else -> null
        }
        // Only Emi items are supported: any other item gets view type 0, no holder is built, and
        // the !! throws a NullPointerException.
        return viewHolder!!
    }

    /**
     * Made public so code outside the adapter can read the item at a position.
     */
    public override fun getItem(position: Int): Any {
        return super.getItem(position)
    }

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        val current = getItem(position)
        if (current is Emi) {
            return R.layout.pay_in_parts_item
        }
        return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val current = getItem(position)
        when (holder) {
            is EmiViewHolder -> holder.bind((current as Emi), viewModel)
        }
    }
}
