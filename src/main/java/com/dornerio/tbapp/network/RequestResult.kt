package com.dornerio.tbapp.network

/**
 * The state of a request as the screens observe it: still loading (with whatever the loader wants
 * to show meanwhile), done with its data, or failed with the error.
 */
sealed class RequestResult<out T> {
    /**
     * Loading and Success take their data as it comes, null included (a list not loaded yet, a
     * view model's items before the first load), and hand it back as the type the observers read.
     */
    class Loading<out T>(data: T?) : RequestResult<T>() {
        @Suppress("UNCHECKED_CAST")
        val data: T = data as T

        override fun equals(other: Any?) = other is Loading<*> && other.data == data
        override fun hashCode() = data?.hashCode() ?: 0
        override fun toString() = "Loading(data=$data)"
    }

    class Success<out T>(data: T?) : RequestResult<T>() {
        @Suppress("UNCHECKED_CAST")
        val data: T = data as T

        /** The same data, under the name some screens read it by. */
        val payload: T get() = data

        override fun equals(other: Any?) = other is Success<*> && other.data == data
        override fun hashCode() = data?.hashCode() ?: 0
        override fun toString() = "Success(data=$data)"
    }

    data class Error<out T>(val error: Throwable) : RequestResult<T>() {
        /** The same error, under the name some screens read it by. */
        val throwable: Throwable get() = error

        /** The same error, under the name the card form and the live-test list read it by. */
        val exception: Throwable get() = error
    }
}
