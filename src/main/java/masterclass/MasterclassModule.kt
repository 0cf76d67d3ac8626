package masterclass

import kotlinx.coroutines.channels.Channel

/**
 * Navigation requests from masterclass screens: each element pairs the sending screen with the
 * params of the screen to open. A rendezvous channel: each send waits until the collector takes
 * it.
 */
object MasterclassModule {
    val channel = Channel<Pair<Any, Any>>()
}
