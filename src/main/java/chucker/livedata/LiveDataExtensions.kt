package chucker.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * A LiveData that passes on a value only when it differs from the last one passed on, as
 * [areEqual] judges. The first value is always passed on.
 */
fun <T> LiveData<T>.distinctUntilChanged(
    areEqual: (old: T, new: T) -> Boolean = { old, new -> old == new }
): LiveData<T> {
    val distinct = MediatorLiveData<T>()
    var hasValue = false
    var lastValue: T? = null
    distinct.addSource(this) { value ->
        @Suppress("UNCHECKED_CAST")
        if (!hasValue || !areEqual(lastValue as T, value)) {
            hasValue = true
            lastValue = value
            distinct.value = value
        }
    }
    return distinct
}
