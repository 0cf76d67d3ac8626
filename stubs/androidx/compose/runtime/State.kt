// Stand-in for Jetpack Compose runtime 1.1 state (androidx.compose.runtime): states hold and hand
// on their values; a change runs again the restart scopes that read the state (nothing is drawn).
package androidx.compose.runtime

import kotlin.reflect.KProperty

@Stable
interface State<out T> {
    val value: T
}

@Stable
interface MutableState<T> : State<T> {
    override var value: T
    operator fun component1(): T
    operator fun component2(): (T) -> Unit
}

interface SnapshotMutationPolicy<T> {
    fun equivalent(a: T, b: T): Boolean
}

private object StructuralEqualityPolicy : SnapshotMutationPolicy<Any?> {
    override fun equivalent(a: Any?, b: Any?) = a == b
}

@Suppress("UNCHECKED_CAST")
fun <T> structuralEqualityPolicy(): SnapshotMutationPolicy<T> =
    StructuralEqualityPolicy as SnapshotMutationPolicy<T>

internal class SnapshotMutableState<T>(
    initial: T,
    val policy: SnapshotMutationPolicy<T>
) : MutableState<T> {
    @Volatile
    private var current: T = initial
    private val observers = LinkedHashSet<Composition.RestartScope>()

    override var value: T
        get() {
            Composition.composingNow?.recordRead(this)
            return current
        }
        set(value) {
            // Writes take effect at once on every thread, with no snapshot isolating them as in
            // Compose.
            if (policy.equivalent(current, value)) return
            current = value
            synchronized(observers) { observers.toList() }.forEach { it.invalidate() }
        }

    fun addObserver(scope: Composition.RestartScope) {
        synchronized(observers) { observers += scope }
    }

    fun removeObserver(scope: Composition.RestartScope) {
        synchronized(observers) { observers -= scope }
    }

    override fun component1(): T = value
    override fun component2(): (T) -> Unit = { value = it }
    override fun toString() = "MutableState(value=$current)"
}

fun <T> mutableStateOf(
    value: T,
    policy: SnapshotMutationPolicy<T> = structuralEqualityPolicy()
): MutableState<T> = SnapshotMutableState(value, policy)

/** A state whose value is worked out again from [calculation] at each read. */
fun <T> derivedStateOf(calculation: () -> T): State<T> = object : State<T> {
    // Compose caches the result and works it out again only when a state it read changes; no value
    // is cached here.
    override val value: T get() = calculation()
}

@Suppress("NOTHING_TO_INLINE")
inline operator fun <T> State<T>.getValue(thisObj: Any?, property: KProperty<*>): T = value

@Suppress("NOTHING_TO_INLINE")
inline operator fun <T> MutableState<T>.setValue(thisObj: Any?, property: KProperty<*>, value: T) {
    this.value = value
}
