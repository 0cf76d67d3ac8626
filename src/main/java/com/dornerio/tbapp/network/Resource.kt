package com.dornerio.tbapp.network

import com.dornerio.tbapp.ca_module.model.Status

/**
 * A value loaded from the database and the network together, with the state of the load: the
 * data shown so far and, for an error, the message.
 */
data class Resource<out T>(val status: Status, val data: T?, val message: String?) {
    companion object {
        fun <T> success(data: T?): Resource<T> = Resource(Status.SUCCESS, data, null)

        fun <T> error(message: String?, data: T?): Resource<T> = Resource(Status.ERROR, data, message)

        fun <T> loading(data: T?): Resource<T> = Resource(Status.LOADING, data, null)
    }
}
