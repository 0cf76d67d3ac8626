// Stand-in for Jetpack Compose runtime 1.1 remember (androidx.compose.runtime): the running
// composition keeps the value by call site (and keys) from one run of the content to the next.
package androidx.compose.runtime

@Composable
fun <T> remember(calculation: @DisallowComposableCalls () -> T): T =
    Composition.running.remembered(emptyList(), calculation, null)

@Composable
fun <T> remember(key1: Any?, calculation: @DisallowComposableCalls () -> T): T =
    Composition.running.remembered(listOf(key1), calculation, null)

@Composable
fun <T> remember(
    key1: Any?,
    key2: Any?,
    calculation: @DisallowComposableCalls () -> T
): T = Composition.running.remembered(listOf(key1, key2), calculation, null)

@Composable
fun <T> remember(
    key1: Any?,
    key2: Any?,
    key3: Any?,
    calculation: @DisallowComposableCalls () -> T
): T = Composition.running.remembered(listOf(key1, key2, key3), calculation, null)

@Composable
fun <T> remember(vararg keys: Any?, calculation: @DisallowComposableCalls () -> T): T =
    Composition.running.remembered(keys.toList(), calculation, null)

@Composable
inline fun <T> key(vararg keys: Any?, block: @Composable () -> T): T = block()

@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.TYPE)
annotation class DisallowComposableCalls
