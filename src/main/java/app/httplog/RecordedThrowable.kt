/*
 * Stores one recorded exception with its tag, time, class name, message and stack trace text.
 */
package app.httplog

import support.TimeFormatter

data class RecordedThrowable(
    var id: Long? = null,
    var tag: String? = null,
    var date: Long? = null,
    var clazz: String? = null,
    var message: String? = null,
    var content: String? = null
) {

    /**
     * Captures the current time in milliseconds and the throwable's class name, message and
     * formatted stack trace; id stays null.
     */
    constructor(tag: String, throwable: Throwable) : this(
        tag = tag,
        date = System.currentTimeMillis(),
        clazz = throwable.javaClass.name,
        message = throwable.message,
        content = TimeFormatter.formatStackTrace(throwable)
    )
}
