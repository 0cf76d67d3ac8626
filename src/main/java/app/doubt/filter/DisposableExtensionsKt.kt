package app.doubt.filter

/**
 * A null disposable is accepted and forwarded unchanged.
 */
fun addDisposable(compositeDisposable: af0.b_2, disposable: af0.c_2?) {
    addDisposableInternal(compositeDisposable, disposable)
}

// Does not add the disposable to the container.
private fun addDisposableInternal(compositeDisposable: af0.b_2, disposable: af0.c_2?) {
}
