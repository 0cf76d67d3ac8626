/*
 * register stores the listener, starts the retriever and then registers this receiver for the
 * retrieved action. Only a sender that holds the retriever's send permission can deliver to it.
 * onReceive reads the status: on SUCCESS it passes the message body, on TIMEOUT it calls the
 * timeout, and any other status is ignored.
 */
package com.dornerio.tbapp.ui.com.testbook.tbapp.ui.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import sms.SmsListener

/**
 * Waits for the OTP message through the SMS Retriever API and hands its body, or the timeout, to
 * the listener given to register. Its owner unregisters it from the same context.
 */
class SmsBroadcastReceiver : BroadcastReceiver() {

    private var listener: SmsListener? = null

    fun register(context: Context, listener: SmsListener) {
        this.listener = listener
        SmsRetriever.getClient(context).startSmsRetriever()
        val filter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        // The retrieved broadcast comes from outside the app, so where the flag exists the
        // receiver is registered as exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(
                this, filter, SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED
            )
        } else {
            context.registerReceiver(this, filter, SmsRetriever.SEND_PERMISSION, null)
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action != SmsRetriever.SMS_RETRIEVED_ACTION) return
        val extras = intent.extras ?: return
        // A missing status extra, or one that is not a Status, ends the handling without telling
        // the listener.
        val status = extras.get(SmsRetriever.EXTRA_STATUS) as? Status ?: return
        when (status.statusCode) {
            CommonStatusCodes.SUCCESS -> {
                val message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE)
                if (message != null) {
                    listener?.onSmsReceived(message)
                }
            }
            CommonStatusCodes.TIMEOUT -> listener?.onSmsTimeout()
        }
    }
}
