// Stand-in for Jetpack Compose ui 1.1 ViewCompositionStrategy (androidx.compose.ui.platform): when
// a ComposeView disposes its composition.
package androidx.compose.ui.platform

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewTreeLifecycleOwner

interface ViewCompositionStrategy {
    /** Installs the strategy on [view]; the returned function uninstalls it. */
    fun installFor(view: AbstractComposeView): () -> Unit

    object DisposeOnDetachedFromWindow : ViewCompositionStrategy {
        override fun installFor(view: AbstractComposeView): () -> Unit {
            val listener = object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) = Unit
                override fun onViewDetachedFromWindow(v: View) {
                    view.disposeComposition()
                }
            }
            view.addOnAttachStateChangeListener(listener)
            return { view.removeOnAttachStateChangeListener(listener) }
        }
    }

    /**
     * Disposes on detach, except for a view inside a RecyclerView, whose rows are detached while
     * they wait in the pool: those keep their composition until the row view itself goes.
     */
    object DisposeOnDetachedFromWindowOrReleasedFromPool : ViewCompositionStrategy {
        override fun installFor(view: AbstractComposeView): () -> Unit {
            val listener = object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) = Unit
                override fun onViewDetachedFromWindow(v: View) {
                    // Views under any RecyclerView are never disposed here, since nothing watches
                    // for release from the pool; Compose checks for a pooling container and also
                    // disposes on release.
                    if (!view.isInRecyclerView()) view.disposeComposition()
                }
            }
            view.addOnAttachStateChangeListener(listener)
            return { view.removeOnAttachStateChangeListener(listener) }
        }
    }

    object DisposeOnViewTreeLifecycleDestroyed : ViewCompositionStrategy {
        override fun installFor(view: AbstractComposeView): () -> Unit {
            // Compose checks attachment first and throws for an attached view without an owner;
            // this stub installs whenever an owner is found and leaves an attached ownerless view
            // unwatched.
            ViewTreeLifecycleOwner.get(view)?.let { return installForLifecycle(view, it.lifecycle) }
            var disposer: (() -> Unit)? = null
            val listener = object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    val owner = checkNotNull(ViewTreeLifecycleOwner.get(view)) {
                        "View tree for $view has no ViewTreeLifecycleOwner"
                    }
                    view.removeOnAttachStateChangeListener(this)
                    disposer = installForLifecycle(view, owner.lifecycle)
                }

                override fun onViewDetachedFromWindow(v: View) = Unit
            }
            view.addOnAttachStateChangeListener(listener)
            return {
                view.removeOnAttachStateChangeListener(listener)
                disposer?.invoke()
            }
        }
    }
}

private fun installForLifecycle(view: AbstractComposeView, lifecycle: Lifecycle): () -> Unit {
    check(lifecycle.currentState > Lifecycle.State.DESTROYED) {
        "Cannot configure $view to dispose on a lifecycle that is already destroyed"
    }
    val observer = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) view.disposeComposition()
    }
    lifecycle.addObserver(observer)
    return { lifecycle.removeObserver(observer) }
}

private fun View.isInRecyclerView(): Boolean {
    var parent = parent
    while (parent != null) {
        if (parent is androidx.recyclerview.widget.RecyclerView) return true
        parent = parent.parent
    }
    return false
}
