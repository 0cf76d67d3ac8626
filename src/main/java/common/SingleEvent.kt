package common

/**
 * The common package's name for app.utils2.Event2, a value handed to observers once: both stand
 * for the one class.
 */
typealias SingleEvent<T> = app.utils2.Event2<T>
