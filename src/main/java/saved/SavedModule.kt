package saved

import kotlinx.coroutines.channels.Channel

/**
 * Navigation requests from saved items: each element pairs the sending screen with the params of
 * the screen to open. A rendezvous channel: each send waits until the collector takes it.
 */
object SavedModule {
    val channel = Channel<Pair<Any, Any>>()
}
