// Stand-in for Jetpack Compose runtime 1.1 CompositionLocals (androidx.compose.runtime): a
// provider puts its values in force while its content runs (a restart scope); current reads the
// innermost one.
package androidx.compose.runtime

@Stable
sealed class CompositionLocal<T>(private val defaultFactory: () -> T) {
    @Suppress("UNCHECKED_CAST")
    val current: T
        @Composable
        get() {
            val provided = CompositionLocals.values.get()[this] ?: return defaultFactory()
            return provided.last() as T
        }
}

@Stable
abstract class ProvidableCompositionLocal<T> internal constructor(defaultFactory: () -> T) :
    CompositionLocal<T>(defaultFactory) {
    infix fun provides(value: T) = ProvidedValue(this, value, true)
    infix fun providesDefault(value: T) = ProvidedValue(this, value, false)
}

/**
 * The policy is stored but never consulted, and reading current records no read, so a changed
 * provided value reruns nothing by itself; in Compose a dynamic local's readers recompose when its
 * value changes under this policy.
 */
internal class DynamicProvidableCompositionLocal<T>(
    val policy: SnapshotMutationPolicy<T>,
    defaultFactory: () -> T
) : ProvidableCompositionLocal<T>(defaultFactory)

internal class StaticProvidableCompositionLocal<T>(defaultFactory: () -> T) :
    ProvidableCompositionLocal<T>(defaultFactory)

class ProvidedValue<T> internal constructor(
    val compositionLocal: CompositionLocal<T>,
    val value: T,
    val canOverride: Boolean
)

fun <T> compositionLocalOf(
    policy: SnapshotMutationPolicy<T> = structuralEqualityPolicy(),
    defaultFactory: () -> T
): ProvidableCompositionLocal<T> = DynamicProvidableCompositionLocal(policy, defaultFactory)

fun <T> staticCompositionLocalOf(defaultFactory: () -> T): ProvidableCompositionLocal<T> =
    StaticProvidableCompositionLocal(defaultFactory)

@Composable
fun CompositionLocalProvider(vararg values: ProvidedValue<*>, content: @Composable () -> Unit) {
    val provided = CompositionLocals.values.get()
    // A default (providesDefault) gives way to a value already in force.
    val pushed = values.filter { it.canOverride || provided[it.compositionLocal].isNullOrEmpty() }
    pushed.forEach { provided.getOrPut(it.compositionLocal) { ArrayList() }.add(it.value) }
    try {
        restartable(content)
    } finally {
        pushed.asReversed().forEach { value ->
            val stack = provided.getValue(value.compositionLocal)
            stack.removeAt(stack.lastIndex)
            if (stack.isEmpty()) provided.remove(value.compositionLocal)
        }
    }
}

internal object CompositionLocals {
    val values: ThreadLocal<HashMap<CompositionLocal<*>, ArrayList<Any?>>> =
        ThreadLocal.withInitial { HashMap() }
}
