/*
 * Process-wide object holding one rendezvous channel of untyped pairs. Each send runs in its own
 * main-thread coroutine, so callers return at once while the coroutine waits for a receiver. init
 * passes the application on, but it is not stored.
 */
package velrivio

import android.app.Application

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

object SuperChannel {

    val channel: Channel<Pair<Any, Any>> = Channel()

    fun init(application: Application) {
        SuperChannel.setApplication(application)
    }


    fun sendChannelData(channelData: Pair<Any, Any>) {
        CoroutineScope(Dispatchers.Main).launch {
            channel.send(channelData)
        }
    }

    fun setApplication(it: Application) {
        // The application is not kept.
    }
}
