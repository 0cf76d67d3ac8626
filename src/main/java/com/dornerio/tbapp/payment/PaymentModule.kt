/*
 * Passes payment data pairs to whoever receives from paymentChannel.
 */
package com.dornerio.tbapp.payment

import android.app.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

object PaymentModule {

    fun setApplication(app: Application) {
    }

    /**
     * A rendezvous channel: each send suspends its main-thread coroutine until a receiver takes
     * the pair.
     */
    val paymentChannel: Channel<Pair<Any, Any>> = Channel()

    fun initPaymentChannel(paymentChannelData: Pair<Any, Any>) {
        CoroutineScope(Dispatchers.Main).launch {
            paymentChannel.send(paymentChannelData)
        }
    }
}
