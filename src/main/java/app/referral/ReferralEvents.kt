/*
 * Passes (context, payload) pairs to whoever receives from the shared channel, sending each one
 * from its own coroutine.
 */
package app.referral

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

object ReferralEvents {
    // Rendezvous channel carrying (context, payload) pairs
    var events: Channel<Pair<Any, Any>> = Channel()
        private set

    /**
     * send suspends until a receiver takes the pair, so launching keeps callers from blocking.
     */
    fun emit(event: Pair<Any, Any>) {
        CoroutineScope(Dispatchers.Default).launch {
            events.send(event)
        }
    }
}
