// Stand-in for the Jetpack Compose runtime 1.1 composition (androidx.compose.runtime): a
// composition runs its content once, on the calling thread, with the CompositionLocals it is
// given; its effects run in its coroutine scope and are disposed with it. Nothing is drawn.
package androidx.compose.runtime

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

class Composition internal constructor(coroutineContext: CoroutineContext) {
    internal val scope = CoroutineScope(SupervisorJob() + coroutineContext)
    private val onDispose = ArrayList<() -> Unit>()
    private val emitted = ArrayList<EmittedNode>()

    /** The nodes the content emitted (texts, images, spacers, ...), in the order it ran. */
    val nodes: List<EmittedNode> get() = emitted

    internal fun emit(node: EmittedNode) {
        emitted += node
    }

    var isDisposed = false
        private set

    internal fun onDispose(block: () -> Unit) {
        onDispose += block
    }

    /** Runs [content] in this composition, with [values] provided to it. */
    fun setContent(vararg values: ProvidedValue<*>, content: @Composable () -> Unit) {
        check(!isDisposed) { "The composition is disposed" }
        emitted.clear()
        val outer = current.get()
        current.set(this)
        try {
            CompositionLocalProvider(*values, content = content)
        } finally {
            current.set(outer)
        }
    }

    fun dispose() {
        if (isDisposed) return
        isDisposed = true
        val blocks = onDispose.toList().asReversed()
        onDispose.clear()
        blocks.forEach { it() }
        scope.cancel()
    }

    companion object {
        private val current = ThreadLocal<Composition>()

        fun create(coroutineContext: CoroutineContext = Dispatchers.Main.immediate) =
            Composition(coroutineContext)

        /** The composition that is running, or one that lives for the thread when none is. */
        internal val running: Composition
            get() = current.get() ?: threadComposition.get()

        private val threadComposition = ThreadLocal.withInitial { create() }
    }
}

/** A node a composable emits: its kind and the values it was given. */
data class EmittedNode(val name: String, val values: List<Any?>)

/** Emits a node into the running composition. */
internal fun emitNode(name: String, vararg values: Any?) {
    Composition.running.emit(EmittedNode(name, values.toList()))
}
