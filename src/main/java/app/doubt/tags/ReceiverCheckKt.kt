/*
 * Adds a validate extension to CompositeDisposable that hands the given Disposable to a private
 * helper.
 */
package app.doubt.tags

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

fun CompositeDisposable.validate(value: Disposable) {
    checkReceiver(value)
}

private fun CompositeDisposable.checkReceiver(value: Disposable) {
}
