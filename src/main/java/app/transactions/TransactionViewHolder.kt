/*
 * create inflates the row without attaching it to the parent, and the constructor looks up the
 * four TextViews once. bind then writes all four for each transaction, so a recycled row never
 * keeps the previous payment's text.
 */
package app.transactions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.models.payment.transaction.Transaction
import com.dornerio.tbapp.payment.R
import java.text.DecimalFormat

/**
 * One payment of the transactions list: what was bought, the amount, whether it went through and
 * its date. Only "success" counts as a successful payment.
 */
class TransactionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val titleTv: TextView = view.findViewById(R.id.transaction_title_tv)
    private val amountTv: TextView = view.findViewById(R.id.transaction_amount_tv)
    private val statusTv: TextView = view.findViewById(R.id.transaction_status_tv)
    private val dateTv: TextView = view.findViewById(R.id.transaction_date_tv)

    fun bind(transaction: Transaction) {
        val context = itemView.context
        titleTv.text = transaction.title.orEmpty()
        // A null amount leaves the text empty. Otherwise "{amount}" in the rupee string is
        // replaced by the amount with at most two decimals and no trailing zeros: 1500.5 gives
        // "1500.5", 200.0 gives "200".
        amountTv.text = transaction.amount?.let {
            context.getString(com.dornerio.tbapp.resource_module.R.string.rupee_amount_nospace)
                .replace("{amount}", DecimalFormat("0.##").format(it))
        }.orEmpty()
        // The comparison is exact and case-sensitive, so null or any other status shows the
        // failure text.
        statusTv.text = context.getString(
            if (transaction.status == "success") com.dornerio.tbapp.resource_module.R.string.payment_success
            else com.dornerio.tbapp.resource_module.R.string.payment_title_failure
        )
        dateTv.text = DateUtils3.getFormattedDate(transaction.createdOn)
    }

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): TransactionViewHolder =
            TransactionViewHolder(inflater.inflate(R.layout.new_transaction_item, parent, false))
    }
}
