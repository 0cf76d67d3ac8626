// Stand-in for the Jetpack Compose runtime 1.1 composition (androidx.compose.runtime): a
// composition runs its content on the main thread with the CompositionLocals it is given. The
// content lambdas that this stand-in's layouts run (Box, Row, Column, Surface, Card, Scaffold's
// slots, lazy list items, CompositionLocalProvider's content, ...) are restart scopes, as
// composable lambdas are in Compose: after a state read inside one has changed, that lambda alone
// runs again (recomposes), with the CompositionLocals it had and the nodes the rest of the content
// emitted in place; a state read outside any of them runs the whole content again. Composable
// functions are plain functions here (no Compose compiler): a composable member function with no
// parameters that returns nothing is a restart scope too, as in Compose (found on the call stack
// when it first remembers, reads, emits or opens a scope, and run again alone on its receiver,
// which the content around it holds); a read in any other composable function restarts the
// nearest scope around it. What a scope remembers, its effects and its inner scopes are kept by
// call site from one run to the next and forgotten when a run no longer reaches them; effects run
// in the composition's coroutine scope. Nothing is drawn: what the content shows is kept as the
// nodes it emitted.
package androidx.compose.runtime

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.util.IdentityHashMap
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext

class Composition internal constructor(coroutineContext: CoroutineContext) {
    internal val scope = CoroutineScope(SupervisorJob() + coroutineContext)

    /** What a call site remembered: its keys, its value and what forgetting it undoes. */
    private class Slot(val keys: List<Any?>, val value: Any?, val onForget: ((Any?) -> Unit)?)

    /** One run of a restart scope's content, and what it keeps from one run to the next. */
    internal inner class RestartScope(private val parent: RestartScope?) {
        val depth: Int = if (parent == null) 0 else parent.depth + 1
        var content: () -> Unit = {}
        var locals: HashMap<CompositionLocal<*>, ArrayList<Any?>> = HashMap()
        private val slots = LinkedHashMap<String, Slot>()
        private val children = LinkedHashMap<String, RestartScope>()
        private val reached = HashSet<String>()
        private val occurrences = HashMap<String, Int>()
        private val reads = HashSet<SnapshotMutableState<*>>()
        /** The nodes emitted and the inner scopes run by the last run, in order. */
        val entries = ArrayList<Any>()
        var running = false
        var disposed = false
            private set

        private fun keyFor(site: String): String {
            val count = occurrences.getOrDefault(site, 0)
            occurrences[site] = count + 1
            return "$site#$count".also { reached += it }
        }

        fun begin() {
            invalid -= this
            entries.clear()
            reached.clear()
            occurrences.clear()
            forgetReads()
            running = true
        }

        fun end() {
            running = false
            children.keys.filter { it !in reached }.forEach { children.remove(it)?.dispose() }
            slots.keys.filter { it !in reached }.asReversed().forEach { forget(it) }
        }

        fun recordRead(state: SnapshotMutableState<*>) {
            if (reads.add(state)) state.addObserver(this)
        }

        /** A state this scope read has changed: it runs again, once, soon after. */
        fun invalidate() {
            if (Looper.myLooper() == Looper.getMainLooper()) markInvalid(this)
            else mainHandler.post { markInvalid(this) }
        }

        fun child(site: String): RestartScope {
            val key = keyFor(site)
            val child = children.getOrPut(key) { RestartScope(this) }
            entries += child
            return child
        }

        @Suppress("UNCHECKED_CAST")
        fun <T> remembered(site: String, keys: List<Any?>, create: () -> T, onForget: ((T) -> Unit)?): T {
            val key = keyFor(site)
            val slot = slots[key]
            if (slot != null && slot.keys == keys) return slot.value as T
            if (slot != null) forget(key)
            val value = create()
            slots[key] = Slot(keys, value, onForget as ((Any?) -> Unit)?)
            return value
        }

        private fun forget(key: String) {
            val slot = slots.remove(key) ?: return
            slot.onForget?.invoke(slot.value)
        }

        private fun forgetReads() {
            reads.forEach { it.removeObserver(this) }
            reads.clear()
        }

        fun dispose() {
            if (disposed) return
            disposed = true
            invalid -= this
            forgetReads()
            children.values.toList().asReversed().forEach { it.dispose() }
            children.clear()
            slots.keys.toList().asReversed().forEach { forget(it) }
        }

        fun collect(into: MutableList<EmittedNode>) {
            entries.forEach { if (it is RestartScope) it.collect(into) else into += it as EmittedNode }
        }
    }

    private val root = RestartScope(null)
    private val looseSlots = ArrayList<Slot>()
    private val invalid = LinkedHashSet<RestartScope>()
    private var composingScope: RestartScope? = null
    private var recomposeScheduled = false

    /** A composable function's scope, open while the function runs: its place on the stack and its receiver. */
    private class OpenFunction(val key: String, val scope: RestartScope, val receiver: Any?)

    /** The scope the current run started with, and the composable functions open in it, outermost first. */
    private var runBase: RestartScope? = null
    private var openFunctions = ArrayList<OpenFunction>()

    private val composing: Boolean get() = composingScope != null

    /** The nodes the content emitted (texts, images, spacers, ...), in order. */
    val nodes: List<EmittedNode> get() = ArrayList<EmittedNode>().also { root.collect(it) }

    var isDisposed = false
        private set

    internal fun emit(node: EmittedNode) {
        enterFunctions()
        (composingScope ?: root).entries += node
    }

    /** Runs [content] in this composition, with [values] provided to it. */
    fun setContent(vararg values: ProvidedValue<*>, content: @Composable () -> Unit) {
        check(!isDisposed) { "The composition is disposed" }
        root.content = { CompositionLocalProvider(*values, content = content) }
        root.locals = snapshotLocals()
        run(root, restoreLocals = false)
    }

    /** Runs [content] as an inner restart scope of the scope that is running now. */
    internal fun restartable(content: () -> Unit) {
        enterFunctions()
        val parent = composingScope ?: return content()
        val child = parent.child(callSite())
        child.content = content
        child.locals = snapshotLocals()
        run(child, restoreLocals = false)
    }

    private fun run(scope: RestartScope, restoreLocals: Boolean) {
        val outer = current.get()
        val outerScope = composingScope
        val outerLocals = CompositionLocals.values.get()
        if (restoreLocals) {
            CompositionLocals.values.set(HashMap(scope.locals.mapValues { ArrayList(it.value) }))
        }
        val outerBase = runBase
        val outerFunctions = openFunctions
        current.set(this)
        composingScope = scope
        runBase = scope
        openFunctions = ArrayList()
        scope.begin()
        try {
            scope.content()
        } finally {
            closeFunctions(0)
            runBase = outerBase
            openFunctions = outerFunctions
            composingScope = outerScope
            current.set(outer)
            if (restoreLocals) CompositionLocals.values.set(outerLocals)
            scope.end()
        }
    }

    private fun snapshotLocals() =
        HashMap(CompositionLocals.values.get().mapValues { ArrayList(it.value) })

    internal fun recordRead(state: SnapshotMutableState<*>) {
        enterFunctions()
        composingScope?.recordRead(state)
    }

    /**
     * Brings the open composable-function scopes in line with the call stack: those the run has
     * left end, and each restartable composable function the run is now inside (beyond the run's
     * own content) opens as an inner scope, so what it remembers, reads and emits is its own.
     */
    private fun enterFunctions() {
        val base = runBase ?: return
        val trace = Throwable().stackTrace
        val runAt = trace.indexOfFirst { it.className == Composition::class.java.name && it.methodName == "run" }
        if (runAt < 0) return
        val path = ArrayList<Pair<String, Method>>()
        var content = true
        for (i in runAt - 1 downTo 0) {
            if (!isAppFrame(trace[i])) continue
            // The outermost app frame is the run's own content (a lambda, or the function run again).
            if (content) {
                content = false
                continue
            }
            val function = restartableFunction(trace[i]) ?: continue
            path += "${trace[i].className}.${trace[i].methodName}@${trace[i + 1]}" to function
        }
        var same = 0
        while (same < openFunctions.size && same < path.size && openFunctions[same].key == path[same].first) same++
        closeFunctions(same)
        for (k in same until path.size) {
            val function = path[k].second
            val receiver = if (Modifier.isStatic(function.modifiers)) null
            else findReceiver(function.declaringClass) ?: break
            val scope = (openFunctions.lastOrNull()?.scope ?: base).child(path[k].first)
            scope.content = { invokeFunction(function, receiver) }
            scope.locals = snapshotLocals()
            scope.begin()
            openFunctions += OpenFunction(path[k].first, scope, receiver)
        }
        composingScope = openFunctions.lastOrNull()?.scope ?: base
    }

    /** Ends the open function scopes from the [keep]th on, innermost first. */
    private fun closeFunctions(keep: Int) {
        while (openFunctions.size > keep) openFunctions.removeAt(openFunctions.size - 1).scope.end()
        composingScope = openFunctions.lastOrNull()?.scope ?: runBase
    }

    /** The object a function's scope runs it on: held by the open functions or by the run's content. */
    private fun findReceiver(type: Class<*>): Any? {
        openFunctions.asReversed().forEach { if (type.isInstance(it.receiver)) return it.receiver }
        val seen = IdentityHashMap<Any, Boolean>()
        var level: List<Any> = listOf(runBase?.content ?: return null)
        repeat(5) {
            val next = ArrayList<Any>()
            for (holder in level) {
                if (seen.put(holder, true) != null) continue
                if (type.isInstance(holder)) return holder
                if (!holder.javaClass.name.contains('$')) continue
                var cls: Class<*>? = holder.javaClass
                while (cls != null && cls != Any::class.java) {
                    for (field in cls.declaredFields) {
                        if (Modifier.isStatic(field.modifiers) || field.type.isPrimitive) continue
                        val value = try {
                            field.isAccessible = true
                            field.get(holder)
                        } catch (e: Exception) {
                            null
                        }
                        if (value != null) next += value
                    }
                    cls = cls.superclass
                }
            }
            level = next
        }
        return null
    }

    private fun markInvalid(scope: RestartScope) {
        if (isDisposed || scope.disposed || scope.running) return
        invalid += scope
        if (recomposeScheduled) return
        recomposeScheduled = true
        mainHandler.post {
            recomposeScheduled = false
            if (!isDisposed) recomposeInvalid()
        }
    }

    /** Runs each invalid scope again, outer ones first (an inner one runs as part of its outer). */
    private fun recomposeInvalid() {
        invalid.sortedBy { it.depth }.forEach { scope ->
            if (!isDisposed && scope in invalid && !scope.disposed) run(scope, restoreLocals = true)
        }
    }

    /**
     * The value remembered at the calling site for [keys], worked out by [create] when the site
     * is new or its keys changed; [onForget] undoes it when it is replaced or no longer reached.
     */
    @Suppress("UNCHECKED_CAST")
    internal fun <T> remembered(keys: List<Any?>, create: () -> T, onForget: ((T) -> Unit)?): T {
        val scope = composingScope
        if (scope == null) {
            val value = create()
            if (onForget != null) looseSlots += Slot(keys, value, onForget as (Any?) -> Unit)
            return value
        }
        return scope.remembered(callSite(), keys, create, onForget)
    }

    fun dispose() {
        if (isDisposed) return
        isDisposed = true
        root.dispose()
        looseSlots.asReversed().forEach { it.onForget?.invoke(it.value) }
        looseSlots.clear()
        scope.cancel()
    }

    companion object {
        private val current = ThreadLocal<Composition>()

        /** Frames of the runtime, the libraries and the platform are not the app's. */
        private val notApp = arrayOf(
            "java.", "javax.", "jdk.", "sun.", "kotlin.", "kotlinx.", "android.", "androidx.", "com.android.",
            "dalvik.", "libcore.", "org.robolectric.", "org.junit.", "com.google.accompanist.", "coil.compose.",
            "com.airbnb.lottie.compose."
        )

        private fun isAppFrame(frame: StackTraceElement) = notApp.none { frame.className.startsWith(it) }

        private val functions = ConcurrentHashMap<String, Any>()
        private val none = Any()

        /**
         * The composable function a frame runs when it is a restart scope: a @Composable function
         * without parameters that returns nothing, the only one of its name in its class.
         */
        private fun restartableFunction(frame: StackTraceElement): Method? {
            val found = functions.getOrPut("${frame.className}.${frame.methodName}") {
                try {
                    val type = Class.forName(frame.className, false, Composition::class.java.classLoader)
                    type.declaredMethods.filter { it.name == frame.methodName }.singleOrNull()
                        ?.takeIf {
                            it.parameterCount == 0 && it.returnType == Void.TYPE &&
                                it.isAnnotationPresent(Composable::class.java)
                        }
                        ?.also { it.isAccessible = true } ?: none
                } catch (e: Throwable) {
                    none
                }
            }
            return found as? Method
        }

        private fun invokeFunction(function: Method, receiver: Any?) {
            try {
                function.invoke(receiver)
            } catch (e: InvocationTargetException) {
                throw e.targetException
            }
        }
        private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

        /** The packages of this stand-in, whose frames do not make a call site of the app. */
        private val standInPackages = arrayOf(
            "androidx.compose.", "androidx.activity.compose.", "androidx.constraintlayout.compose.",
            "com.google.accompanist.", "coil.compose.", "com.airbnb.lottie.compose."
        )

        /** The runtime's own remember, effect and scope functions, which every site goes through. */
        private val primitives = arrayOf(
            Composition::class.java.name, "androidx.compose.runtime.RememberKt",
            "androidx.compose.runtime.EffectsKt", "androidx.compose.runtime.CompositionKt"
        )

        /**
         * Where remember, an effect or a scope was called from: the frame that called the runtime,
         * and the first frame of the app above it (they differ when a stand-in composable called it).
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

/**
 * Runs a layout's composable [content] as a restart scope of the running composition (at once,
 * as a plain call, when no composition is running).
 */
internal fun restartable(content: () -> Unit) {
    val composition = Composition.composingNow ?: return content()
    composition.restartable(content)
}
