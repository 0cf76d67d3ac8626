package callback

/** Receives one result of type [T]. */
interface ResultCallback<T> {
    fun onResult(data: T)
}
