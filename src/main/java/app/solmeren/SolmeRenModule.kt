/*
 * Holds one shared channel of pairs and lets any caller push a pair into it without blocking. Each
 * call launches a new coroutine on the main thread, and that coroutine's send waits until a
 * receiver takes the pair.
 */
package app.solmeren

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

object SolmeRenModule {

    val channel  = Channel<Pair<Any, Any>>()
    fun initSolmeRenCourseModuleChannel(solmeRenModuleChannelData:  Pair<Any,Any>) {

        CoroutineScope(Dispatchers.Main).launch {
            channel.send(solmeRenModuleChannelData)

        }
    }
}
