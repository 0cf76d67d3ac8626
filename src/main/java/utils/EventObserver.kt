package utils

/** The utils package's name for common.EventObserver: both stand for the one class. */
typealias EventObserver<T> = common.EventObserver<T>
