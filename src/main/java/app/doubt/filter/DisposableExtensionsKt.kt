/*
 * Adds a possibly null disposable to a composite container, skipping null, so callers can pass the
 * nullable result of a subscribe chain.
 */
package app.doubt.filter

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

fun addDisposable(compositeDisposable: CompositeDisposable, disposable: Disposable?) {
    addDisposableInternal(compositeDisposable, disposable)
}

// Adds the disposable to the container.
private fun addDisposableInternal(compositeDisposable: CompositeDisposable, disposable: Disposable?) {
    disposable?.let { compositeDisposable.add(it) }
}
