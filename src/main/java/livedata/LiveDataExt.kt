package livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * A view of this LiveData that hands each value set after the call to its observer once. The
 * value the source already held when it was wrapped is not handed on, so an observer attached
 * again (a new view of the same screen) does not see an old event a second time.
 */
fun <T> LiveData<T>.toSingleEvent(): LiveData<T> {
    val source = this
    val initial = source.value
    var skipInitial = initial != null
    val result = SingleEventLiveData<T>()
    result.addSource(source) { value ->
        if (skipInitial && value === initial) {
            skipInitial = false
            return@addSource
        }
        skipInitial = false
        result.value = value
    }
    return result
}

/** Same as [toSingleEvent]: each new value reaches the observer once. */
fun <T> LiveData<T>.toSingleLiveEvent(): LiveData<T> = toSingleEvent()

/** Same as [toSingleEvent], for values that are wrapped once per screen. */
fun <T> LiveData<T>.wrapLiveData(): LiveData<T> = toSingleEvent()

/** Each emitted item is handed on once, as a stream of events to observe. */
fun <T> LiveData<T>.toFlow(): LiveData<T> = toSingleEvent()

/** Exposes a mutable LiveData to observers as a read-only one. */
fun <T> LiveData<T>.asObservable(): LiveData<T> = this

/**
 * Mediator that dispatches a value once: a value set while no observer is active waits for the
 * next one, and is not dispatched again after it has been handed on.
 */
private class SingleEventLiveData<T> : MediatorLiveData<T>() {
    private var pending = false
    private val wrappers = HashMap<androidx.lifecycle.Observer<in T>, androidx.lifecycle.Observer<T>>()

    override fun observe(
        owner: androidx.lifecycle.LifecycleOwner,
        observer: androidx.lifecycle.Observer<in T>
    ) {
        val wrapper = androidx.lifecycle.Observer<T> { value ->
            if (pending) {
                pending = false
                observer.onChanged(value)
            }
        }
        wrappers[observer] = wrapper
        super.observe(owner, wrapper)
    }

    /** Takes the observer given to observe, or the wrapper that observe registered for it. */
    override fun removeObserver(observer: androidx.lifecycle.Observer<in T>) {
        val wrapper = wrappers.remove(observer)
        wrappers.values.removeAll { it === observer }
        if (wrapper != null) super.removeObserver(wrapper) else super.removeObserver(observer)
    }

    override fun setValue(value: T?) {
        pending = true
        super.setValue(value)
    }
}

/** Same as [toSingleEvent]. */
fun <T> LiveData<T>.asSingleEvent(): LiveData<T> = toSingleEvent()

/** [toSingleEvent] for callers that wrap a LiveData through a helper rather than an extension. */
object LiveDataUtils {
    @JvmStatic
    fun <T> toSingleEvent(source: LiveData<T>): LiveData<T> = source.toSingleEvent()
}
