/*
 * Delivers pairs of values to whoever receives from one shared channel, sending each from a new
 * coroutine so that publish returns without waiting.
 */
package app.scholarship

import android.app.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

object ScholarshipChannel {
    /**
     * With no capacity given this channel holds nothing, so each send waits until a receiver takes
     * the pair.
     */
    val channel = Channel<Pair<Any, Any>>()

    fun init(application: Application) {
        setApplication(application)

    }

    fun setApplication(application: Application) {

    }

    fun publish(scholarshipChannelData: Pair<Any, Any>) {
        CoroutineScope(Dispatchers.Default).launch {
            channel.send(scholarshipChannelData)
        }
    }
}
