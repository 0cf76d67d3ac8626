package app.doubt.tags

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Adds a subscription to a screen's disposables so it ends with them. A chain that gave no
 * subscription (null) adds nothing.
 */
object KotlinDisposableHelper {
    fun add(disposables: CompositeDisposable, disposable: Disposable?) {
        if (disposable != null) {
            disposables.add(disposable)
        }
    }
}
