/*
 * Wraps a callback so that invoking the object and calling onEvent both call it with the same
 * argument.
 */
package com.dornerio.tbapp.repo.repositories

class FunnelAttributesCallback<T>(private val callback: (T) -> Unit) :
    (T) -> Unit {
    override fun invoke(p1: T) {
        callback(p1)
    }

    fun onEvent(attributes: T) {
        callback(attributes)
    }
}
