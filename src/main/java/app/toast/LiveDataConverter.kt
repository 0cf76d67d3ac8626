/*
 * convert and the LiveData overload of toLiveData return the source itself, typed read-only; the
 * Flow overload collects through asLiveData. toSingleEvent feeds the source into a
 * MediatorLiveData that counts the values it is set to and remembers, for each observer, the count
 * it last passed on.
 */
package app.toast

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.Flow

/** Hands view models' streams to the screens as read-only LiveData. */
object LiveDataConverter {

    @JvmStatic
    fun <T> convert(source: LiveData<T>): LiveData<T> = source

    @JvmStatic
    fun <T> toLiveData(source: LiveData<T>): LiveData<T> = source

    @JvmStatic
    fun <T> toLiveData(source: Flow<T>): LiveData<T> = source.asLiveData()

    /** Each value reaches the observer once: a screen that observes again gets no replay. */
    @JvmStatic
    fun <T> toSingleEvent(source: LiveData<T>): LiveData<T> = SingleEventLiveData<T>().apply {
        addSource(source) { value = it }
    }

    /**
     * version counts every setValue; delivered maps each caller's observer to the version it last
     * received; wrappers maps it to the observer actually registered with LiveData.
     */
    private class SingleEventLiveData<T> : MediatorLiveData<T>() {
        private var version = 0
        private val delivered = HashMap<Observer<in T>, Int>()
        private val wrappers = HashMap<Observer<in T>, Observer<T>>()

        override fun setValue(value: T?) {
            version++
            super.setValue(value)
        }

        override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
            // Storing the current version here is what stops replay: LiveData hands a new active
            // observer the latest value, and the wrapper drops it. E.g. version 3 at observe: the
            // third value is skipped, the fourth passes.
            delivered[observer] = version
            val wrapper = Observer<T> { value ->
                if ((delivered[observer] ?: 0) < version) {
                    delivered[observer] = version
                    observer.onChanged(value)
                }
            }
            wrappers[observer] = wrapper
            super.observe(owner, wrapper)
        }

        override fun removeObserver(observer: Observer<in T>) {
            // Accepts either the caller's observer or its wrapper, and clears both maps by the
            // caller's observer.
            val original = if (wrappers.containsKey(observer)) observer
                else wrappers.entries.firstOrNull { it.value === observer }?.key
            val wrapper = original?.let { wrappers.remove(it) }
            if (original != null) delivered.remove(original)
            if (wrapper != null) super.removeObserver(wrapper) else super.removeObserver(observer)
        }
    }
}
