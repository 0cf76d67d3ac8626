// Stand-in for Jetpack Compose runtime 1.1 effects (androidx.compose.runtime): effects run their
// blocks in the running composition, again when their keys change, and are undone when the
// content no longer reaches them or the composition is disposed.
package androidx.compose.runtime

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

@Composable
fun SideEffect(effect: () -> Unit) {
    // Runs at once, mid-composition, unlike Compose, which runs it only after the composition's
    // changes are applied.
    effect()
}

class DisposableEffectScope {
    inline fun onDispose(crossinline onDisposeEffect: () -> Unit): DisposableEffectResult =
        object : DisposableEffectResult {
            override fun dispose() {
                onDisposeEffect()
            }
        }
}

interface DisposableEffectResult {
    fun dispose()
}

private fun disposableEffect(keys: List<Any?>, effect: DisposableEffectScope.() -> DisposableEffectResult) {
    // The effect runs while composing, as the remembered value is created, not once the changes
    // are applied as in Compose.
    Composition.running.remembered(keys, { DisposableEffectScope().effect() }) { it.dispose() }
}

@Composable
fun DisposableEffect(key1: Any?, effect: DisposableEffectScope.() -> DisposableEffectResult) =
    disposableEffect(listOf(key1), effect)

@Composable
fun DisposableEffect(
    key1: Any?,
    key2: Any?,
    effect: DisposableEffectScope.() -> DisposableEffectResult
) = disposableEffect(listOf(key1, key2), effect)

@Composable
fun DisposableEffect(
    vararg keys: Any?,
    effect: DisposableEffectScope.() -> DisposableEffectResult
) = disposableEffect(keys.toList(), effect)

private fun launchedEffect(keys: List<Any?>, block: suspend CoroutineScope.() -> Unit) {
    val composition = Composition.running
    composition.remembered(keys, { composition.scope.launch(block = block) }) { it.cancel() }
}

@Composable
fun LaunchedEffect(key1: Any?, block: suspend CoroutineScope.() -> Unit) =
    launchedEffect(listOf(key1), block)

@Composable
fun LaunchedEffect(key1: Any?, key2: Any?, block: suspend CoroutineScope.() -> Unit) =
    launchedEffect(listOf(key1, key2), block)

@Composable
fun LaunchedEffect(key1: Any?, key2: Any?, key3: Any?, block: suspend CoroutineScope.() -> Unit) =
    launchedEffect(listOf(key1, key2, key3), block)

@Composable
fun LaunchedEffect(vararg keys: Any?, block: suspend CoroutineScope.() -> Unit) =
    launchedEffect(keys.toList(), block)

/** A scope whose coroutines are cancelled when the content no longer reaches this call. */
@Composable
fun rememberCoroutineScope(
    getContext: () -> CoroutineContext = { EmptyCoroutineContext }
): CoroutineScope {
    val composition = Composition.running
    return composition.remembered(emptyList(), {
        val parent = composition.scope.coroutineContext
        CoroutineScope(parent + getContext() + Job(parent[Job]))
    }) { it.cancel() }
}
