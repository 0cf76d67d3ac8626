/*
 * A singleton with a rendezvous channel of untyped pairs. postUtilsData sends each pair from a new
 * IO coroutine, so callers never block while the send waits for a receiver.
 */
package app.utils

import android.app.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel

object UtilsModule {

    val TAG = UtilsModule::class.java.simpleName

    val channel: Channel<Pair<Any, Any>> =
        Channel()

    fun initUtilsModule(application: Application) {
        setApplication(application)
    }

    fun postUtilsData(utilsChannelData: Pair<Any, Any>) {
        CoroutineScope(Dispatchers.IO).launch {
            channel.send(utilsChannelData)
        }
    }

    fun setApplication(application: Application) {
    }
}
