// Stand-in for the Jetpack Compose runtime 1.1 composition (androidx.compose.runtime): a
// composition runs its content on the main thread with the CompositionLocals it is given, and
// runs it again (recomposes) after a state it read has changed. What the content remembers and
// its effects are kept by call site from one run to the next and forgotten when a run no longer
// reaches them; effects run in the composition's coroutine scope. Nothing is drawn: what the
// content shows is kept as the nodes it emitted.
package androidx.compose.runtime

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

class Composition internal constructor(coroutineContext: CoroutineContext) {
    internal val scope = CoroutineScope(SupervisorJob() + coroutineContext)

    /** What a call site remembered: its keys, its value and what forgetting it undoes. */
    private class Slot(val keys: List<Any?>, val value: Any?, val onForget: ((Any?) -> Unit)?)

    private val slots = LinkedHashMap<String, Slot>()
    private val reached = HashSet<String>()
    private val occurrences = HashMap<String, Int>()
    private val readStates = HashSet<SnapshotMutableState<*>>()
    private val emitted = ArrayList<EmittedNode>()
    private var provided: Array<out ProvidedValue<*>> = emptyArray()
    private var content: (@Composable () -> Unit)? = null
    private var composing = false
    private var recomposeScheduled = false

    /** The nodes the content emitted in its last run (texts, images, spacers, ...), in order. */
    val nodes: List<EmittedNode> get() = emitted

    var isDisposed = false
        private set

    internal fun emit(node: EmittedNode) {
        emitted += node
    }

    /** Runs [content] in this composition, with [values] provided to it. */
    fun setContent(vararg values: ProvidedValue<*>, content: @Composable () -> Unit) {
        check(!isDisposed) { "The composition is disposed" }
        this.provided = values
        this.content = content
        recompose()
    }

    private fun recompose() {
        val content = content ?: return
        emitted.clear()
        reached.clear()
        occurrences.clear()
        forgetReads()
        val outer = current.get()
        current.set(this)
        composing = true
        try {
            CompositionLocalProvider(*provided, content = content)
        } finally {
            composing = false
            current.set(outer)
        }
        val unreached = slots.keys.filter { it !in reached }
        unreached.asReversed().forEach { forget(it) }
    }

    private fun forget(key: String) {
        val slot = slots.remove(key) ?: return
        slot.onForget?.invoke(slot.value)
    }

    private fun forgetReads() {
        readStates.forEach { it.removeObserver(this) }
        readStates.clear()
    }

    internal fun recordRead(state: SnapshotMutableState<*>) {
        if (readStates.add(state)) state.addObserver(this)
    }

    /** A state this composition read has changed: runs the content again, once, soon after. */
    internal fun invalidate() {
        if (isDisposed || recomposeScheduled || content == null) return
        if (composing && Looper.myLooper() == Looper.getMainLooper()) return
        recomposeScheduled = true
        mainHandler.post {
            recomposeScheduled = false
            if (!isDisposed) recompose()
        }
    }

    /**
     * The value remembered at the calling site for [keys], worked out by [create] when the site
     * is new or its keys changed; [onForget] undoes it when it is replaced or no longer reached.
     */
    @Suppress("UNCHECKED_CAST")
    internal fun <T> remembered(keys: List<Any?>, create: () -> T, onForget: ((T) -> Unit)?): T {
        if (!composing) {
            val value = create()
            if (onForget != null) {
                slots["unkeyed#${slots.size}"] = Slot(keys, value, onForget as (Any?) -> Unit)
            }
            return value
        }
        val site = callSite()
        val count = occurrences.getOrDefault(site, 0)
        occurrences[site] = count + 1
        val key = "$site#$count"
        reached += key
        val slot = slots[key]
        if (slot != null && slot.keys == keys) return slot.value as T
        if (slot != null) forget(key)
        val value = create()
        slots[key] = Slot(keys, value, onForget as ((Any?) -> Unit)?)
        return value
    }

    fun dispose() {
        if (isDisposed) return
        isDisposed = true
        forgetReads()
        slots.keys.toList().asReversed().forEach { forget(it) }
        scope.cancel()
    }

    companion object {
        private val current = ThreadLocal<Composition>()
        private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

        /** The packages of this stand-in, whose frames do not make a call site of the app. */
        private val standInPackages = arrayOf(
            "androidx.compose.", "androidx.activity.compose.", "androidx.constraintlayout.compose.",
            "com.google.accompanist.", "coil.compose.", "com.airbnb.lottie.compose."
        )

        /** The runtime's own remember and effect functions, which every site goes through. */
        private val primitives = arrayOf(
            Composition::class.java.name, "androidx.compose.runtime.RememberKt",
            "androidx.compose.runtime.EffectsKt"
        )

        /**
         * Where remember or an effect was called from: the frame that called the runtime, and the
         * first frame of the app above it (they differ when a stand-in composable called it).
         */
        private fun callSite(): String {
            val trace = Throwable().stackTrace
            var inner = 0
            while (inner < trace.size && trace[inner].className.substringBefore('$') in primitives) inner++
            var outer = inner
            while (outer < trace.size && standInPackages.any { trace[outer].className.startsWith(it) }) outer++
            val innerFrame = trace.getOrNull(inner)
            val outerFrame = trace.getOrNull(outer)
            return "$innerFrame|$outerFrame"
        }

        fun create(coroutineContext: CoroutineContext = Dispatchers.Main) = Composition(coroutineContext)

        /** The composition that is running, or one that lives for the thread when none is. */
        internal val running: Composition
            get() = current.get() ?: threadComposition.get()

        /** The composition whose content runs on this thread now, if any. */
        internal val composingNow: Composition?
            get() = current.get()?.takeIf { it.composing }

        private val threadComposition = ThreadLocal.withInitial { create() }
    }
}

/** A node a composable emits: its kind and the values it was given. */
data class EmittedNode(val name: String, val values: List<Any?>)

/** Emits a node into the running composition. */
internal fun emitNode(name: String, vararg values: Any?) {
    Composition.running.emit(EmittedNode(name, values.toList()))
}
