package app.common

import androidx.lifecycle.Observer
import app.utils2.Event2

/**
 * Observes a state held in an Event2 and hands each value on, whether or not an event observer
 * already took it: a state is read again by whoever shows it (unlike common.EventObserver).
 */
class StateObserver<T>(private val onState: (T) -> Unit) : Observer<Event2<T>> {
    override fun onChanged(value: Event2<T>) {
        onState(value.peekContent())
    }
}
