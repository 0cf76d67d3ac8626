package ui.modifier

import androidx.compose.ui.modifier.ModifierLocal

/**
 * Answers reads of its element's key with the element's value and passes every other
 * read on to the rest of the chain.
 */
internal class ModifierLocalProvider<T>(
    wrapped: NodeCoordinator,
    modifier: androidx.compose.ui.modifier.ModifierLocalProvider<T>
) : DelegatingModifierNode<androidx.compose.ui.modifier.ModifierLocalProvider<T>>(wrapped, modifier) {
    override fun <V> readModifierLocal(modifierLocal: ModifierLocal<V>) =
        if (modifier.key == modifierLocal) {
            // Unchecked cast; it holds only because an equal key carries the same value type as
            // this element's key.
            modifier.value as V
        } else {
            // Other keys go on down the chain, so for its own key this provider answers before any
            // further one.
            super.readModifierLocal(modifierLocal)
        }
}
