package utils

/** The utils package's name for common.SingleEvent (app.utils2.Event2): all stand for the one class. */
typealias SingleEvent<T> = common.SingleEvent<T>
