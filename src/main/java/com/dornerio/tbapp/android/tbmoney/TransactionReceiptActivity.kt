/*
 * Fetches one transaction's receipt and fills the layout's text views when it arrives. onCreate
 * shows the id from the intent at once and registers with the default EventBus before it asks
 * ProfileApi for the receipt, so even an early reply reaches onEventMainThread. onDestroy
 * unregisters.
 */
package com.dornerio.tbapp.android.tbmoney

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.models.events.EventTransactionReceiptDetails
import com.dornerio.tbapp.models.misc.LoadingInterface
import com.dornerio.tbapp.volley.ProfileApi
import de.greenrobot.event.EventBus

/**
 * The receipt of one payment, opened with its transaction id under "transId": the id, status,
 * date, amount and the products bought. The receipt is fetched on opening and arrives on the
 * EventBus.
 */
class TransactionReceiptActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transaction_receipt)
        // A missing extra gives an empty id, which is both shown and sent with the request.
        val transId = intent.getStringExtra(TRANS_ID) ?: ""
        findViewById<TextView>(R.id.receipt_transaction_id).text = transId
        EventBus.getDefault().register(this)
        ProfileApi().fetchTransactionReceipt(this, transId, LoadingInterface.DUMMY)
    }

    override fun onDestroy() {
        // Unregistering stops the bus from calling onEventMainThread on a destroyed screen and
        // from keeping a reference to it.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * The bus finds this method by its name, and the MainThread suffix delivers the event on the
     * main thread, so the views can be set directly.
     */
    fun onEventMainThread(receipt: EventTransactionReceiptDetails.Data) {
        findViewById<TextView>(R.id.receipt_transaction_id).text = receipt.txn_id ?: ""
        findViewById<TextView>(R.id.receipt_status).text = receipt.status ?: ""
        findViewById<TextView>(R.id.receipt_date).text = receipt.createdOn ?: ""
        findViewById<TextView>(R.id.receipt_amount).text = receipt.amount.toString()
        // Null names are skipped and the rest are joined with commas: names A, null, B show as "A,
        // B". No bundles gives empty text.
        findViewById<TextView>(R.id.receipt_products).text =
            receipt.bundles?.mapNotNull { it.name }?.joinToString(", ") ?: ""
    }

    companion object {
        const val TRANS_ID = "transId"

        fun start(context: Context, transId: String?) {
            val intent = Intent(context, TransactionReceiptActivity::class.java)
            intent.putExtra(TRANS_ID, transId)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
