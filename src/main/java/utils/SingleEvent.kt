package utils

/** The utils package's name for common.SingleEvent: both stand for the one class. */
typealias SingleEvent<T> = common.SingleEvent<T>
