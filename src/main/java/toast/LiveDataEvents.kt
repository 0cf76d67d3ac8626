package toast

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * This LiveData's values as one-off events: each value reaches the observer once and is not
 * delivered again when the observer subscribes anew (after a configuration change, say).
 */
fun <T> LiveData<T>.toEvents(): LiveData<T> = EventLiveData(this)

private class EventLiveData<T>(source: LiveData<T>) : MediatorLiveData<T>() {
    private val pending = AtomicBoolean(false)

    init {
        addSource(source) { value ->
            pending.set(true)
            setValue(value)
        }
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { value ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        }
    }
}
