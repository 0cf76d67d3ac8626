package ui.modifier

import androidx.compose.ui.modifier.ModifierLocalConsumer
import androidx.compose.ui.modifier.ModifierLocal
import androidx.compose.ui.modifier.ModifierLocalReadScope

/**
 * Wraps a [ModifierLocalConsumer] and, while attached, observes the reads it makes. When the
 * observed values change the element is notified again, with this node as its read scope.
 */
internal class ObserverModifierNode(
    wrapped: NodeCoordinator,
    modifier: ModifierLocalConsumer,
) : DelegatingModifierNode<ModifierLocalConsumer>(wrapped, modifier), ModifierLocalReadScope {
    /**
     * Attaching starts observing the reads the element makes; those reads are tracked only while
     * the node is attached.
     */
    override fun onAttach() {
        super.onAttach()
        invalidate()
    }

    override fun onDetach() {
        super.onDetach()
        invalidate()
    }

    private fun invalidate() {
       if (!isAttached) return
        // Each run records the reads of this block; when any of them changes, invalidator calls
        // invalidate again, which records afresh.
        layoutNode.requireOwner().snapshotObserver.observeReads(this, invalidator) {
            modifier.onModifierLocalsUpdated(this)
        }
    }

    override val <T> ModifierLocal<T>.current: T
        get() = readModifierLocal(this)

    private companion object {
        // A single lambda shared by all nodes; the changed node arrives as its argument.
        private val invalidator: (ObserverModifierNode) -> Unit = { node ->
            node.invalidate()
        }
    }
}
