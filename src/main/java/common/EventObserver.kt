package common

import androidx.lifecycle.Observer

/**
 * Observes SingleEvents and calls onEventUnhandledContent only with a content not handled before.
 */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<SingleEvent<T>> {
    override fun onChanged(value: SingleEvent<T>) {
        value.getContentIfNotHandled()?.let { onEventUnhandledContent(it) }
    }
}
