// Stand-in for Jetpack Compose ui 1.1 modifier locals (androidx.compose.ui.modifier): values a
// modifier provides to the modifiers after it in the chain, read through a read scope.
package androidx.compose.ui.modifier

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier

/** A key for a value that modifiers provide and read; [defaultFactory] gives it unprovided. */
@Stable
abstract class ModifierLocal<T> internal constructor(internal val defaultFactory: () -> T)

@Stable
class ProvidableModifierLocal<T>(defaultFactory: () -> T) : ModifierLocal<T>(defaultFactory)

fun <T> modifierLocalOf(defaultFactory: () -> T): ProvidableModifierLocal<T> =
    ProvidableModifierLocal(defaultFactory)

/** Where modifier locals are read: the value provided nearest before the reader. */
interface ModifierLocalReadScope {
    val <T> ModifierLocal<T>.current: T
}

/** A modifier that reads modifier locals; it is told again when what it read changes. */
@Stable
interface ModifierLocalConsumer : Modifier.Element {
    fun onModifierLocalsUpdated(scope: ModifierLocalReadScope)
}

/** A modifier that provides [value] for [key] to the modifiers after it. */
@Stable
interface ModifierLocalProvider<T> : Modifier.Element {
    val key: ProvidableModifierLocal<T>
    val value: T
}
