// Stand-in for Jetpack Compose runtime 1.1 remember (androidx.compose.runtime): each composable
// runs once per composition here, so remembering is working the value out in that run.
package androidx.compose.runtime

@Composable
inline fun <T> remember(calculation: @DisallowComposableCalls () -> T): T = calculation()

@Composable
inline fun <T> remember(key1: Any?, calculation: @DisallowComposableCalls () -> T): T = calculation()

@Composable
inline fun <T> remember(
    key1: Any?,
    key2: Any?,
    calculation: @DisallowComposableCalls () -> T
): T = calculation()

@Composable
inline fun <T> remember(
    key1: Any?,
    key2: Any?,
    key3: Any?,
    calculation: @DisallowComposableCalls () -> T
): T = calculation()

@Composable
inline fun <T> remember(vararg keys: Any?, calculation: @DisallowComposableCalls () -> T): T =
    calculation()

@Composable
inline fun <T> key(vararg keys: Any?, block: @Composable () -> T): T = block()

@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.TYPE)
annotation class DisallowComposableCalls
