package navigation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import saved.SavedModule

/**
 * Opens a screen for a saved item: the sender and the screen's params go to the saved items'
 * channel, whose collector starts the screen. A fresh coroutine per call keeps the caller from
 * waiting for the collector.
 */
object NavigationHelper {
    @JvmStatic
    fun navigate(request: Pair<Any, Any>) {
        CoroutineScope(Dispatchers.Default).launch { SavedModule.channel.send(request) }
    }
}
