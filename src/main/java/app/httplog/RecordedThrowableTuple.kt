/*
 * Holds the same fields as RecordedThrowable except the stack trace content.
 */
package app.httplog

data class RecordedThrowableTuple(
    var id: Long? = null,
    var tag: String? = null,
    var date: Long? = null,
    var clazz: String? = null,
    var message: String? = null
)
