/*
 * Process-wide rendezvous channel of untyped pairs: each publish launches a Default-dispatcher
 * coroutine whose send suspends until a getChannel receiver takes it.
 */
package app.course.module

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

object BaseCourseModuleChannel {

    private val channel: Channel<Pair<Any, Any?>> = Channel()

    fun getChannel() = channel

    fun publish(baseCourseModuleChannelData: Pair<Any, Any?>) {
        CoroutineScope(Dispatchers.Default).launch {
            channel.send(baseCourseModuleChannelData)
        }
    }

}
