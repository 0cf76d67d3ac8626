package com.dornerio.tbapp.network

/**
 * The state of a request as the screens observe it: still loading (with whatever the loader wants
 * to show meanwhile), done with its data, or failed with the error.
 */
sealed class RequestResult<out T> {
    data class Loading<out T>(val data: T) : RequestResult<T>()

    data class Success<out T>(val data: T) : RequestResult<T>() {
        /** The same data, under the name some screens read it by. */
        val payload: T get() = data
    }

    data class Error<out T>(val error: Throwable) : RequestResult<T>() {
        /** The same error, under the name some screens read it by. */
        val throwable: Throwable get() = error

        /** The same error, under the name the card form and the live-test list read it by. */
        val exception: Throwable get() = error
    }
}
