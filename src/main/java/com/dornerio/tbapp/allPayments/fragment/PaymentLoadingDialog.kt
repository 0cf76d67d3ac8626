package com.dornerio.tbapp.allPayments.fragment

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.dornerio.tbapp.payment.R

/**
 * The blocking dialog shown while a payment goes through its stages (order, payment, status):
 * each update lists the stages reached so far, and it closes with the screen.
 */
class PaymentLoadingDialog private constructor(
    context: Context,
    lifecycle: Lifecycle
) : DefaultLifecycleObserver {

    private val dialog = Dialog(context)
    private val itemsLayout: LinearLayout

    init {
        val content = LayoutInflater.from(context).inflate(R.layout.payment_loading_dialog, null, false)
        itemsLayout = content.findViewById(R.id.loading_items)
        dialog.setContentView(content)
        dialog.setCancelable(false)
        lifecycle.addObserver(this)
    }

    /** Lists the given stages in order, the last one being the stage in progress, and shows. */
    fun updateItems(items: ArrayList<*>) {
        itemsLayout.removeAllViews()
        for (item in items) {
            val stage = TextView(itemsLayout.context)
            stage.text = item.toString()
            itemsLayout.addView(stage)
        }
        if (!dialog.isShowing) dialog.show()
    }

    fun dismiss() {
        if (dialog.isShowing) dialog.dismiss()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        dismiss()
        owner.lifecycle.removeObserver(this)
    }

    companion object {
        fun newInstance(context: Context, lifecycle: Lifecycle): PaymentLoadingDialog =
            PaymentLoadingDialog(context, lifecycle)
    }
}
