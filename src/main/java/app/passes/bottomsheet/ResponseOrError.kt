package app.passes.bottomsheet

/**
 * The outcome of a request that either answered or failed, such as checking a coupon code.
 */
sealed class ResponseOrError<out T> {
    data class Response<out T>(val response: T) : ResponseOrError<T>()

    data class Error(val error: Throwable) : ResponseOrError<Nothing>()
}
