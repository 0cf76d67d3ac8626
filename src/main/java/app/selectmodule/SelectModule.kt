/*
 * Process-wide holder for the Application, an initialized flag, and a channel of Pair values.
 * `init` must run before `application` is read, or the lateinit access throws.
 */
package app.selectmodule

import android.app.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

object SelectModule {
    lateinit var application: Application
    private var initialized = false
    private val channel = Channel<Pair<Any, Any>>()

    fun init(application: Application) {
        this.application = application
    }

    fun getChannel(): Channel<Pair<Any, Any>> {
        return channel
    }

    fun isInitialized(): Boolean {
        return initialized
    }

    fun setInitialized(initialized: Boolean) {
        this.initialized = initialized
    }

    fun sendSelectChannelData(selectChannelData: Pair<Any, Any>) {
        // The default Channel is rendezvous, so each send suspends until a receiver takes the
        // value. A new coroutine per value keeps the caller from blocking.
        CoroutineScope(Dispatchers.Main).launch {
            channel.send(selectChannelData)
        }
    }
}
