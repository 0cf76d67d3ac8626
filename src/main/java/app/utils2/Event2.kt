package app.utils2

/**
 * A value that LiveData hands to observers as a one-off event: getContentIfNotHandled gives it
 * once and null after that, peekContent gives it always.
 */
open class Event2<out T>(val content: T) {

    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }

    fun peekContent(): T = content
}
