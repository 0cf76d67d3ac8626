package common

/**
 * A value handed to observers once: the first getContentIfNotHandled returns it, later calls
 * return null; peekContent returns it always.
 */
open class SingleEvent<out T>(val content: T) {

    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) return null
        hasBeenHandled = true
        return content
    }

    fun peekContent(): T = content
}
