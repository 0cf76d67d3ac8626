/*
 * Layout modifier node that registers itself with its layout node's line registry when
 * initialized. It reports every alignment line provided by the coordinators it wraps, combined
 * into one set.
 */
package ui.modifier

import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.LayoutModifier

internal class AlignmentLinesNode(
    wrapped: NodeCoordinator,
    modifier: LayoutModifier
) : DelegatingModifierNode<LayoutModifier>(wrapped, modifier) {

    override fun onInitialize() {
        super.onInitialize()
        layoutNode.lineRegistry.register(this)
    }

    override fun providedLines(): MutableSet<AlignmentLine> {
        // Gather the lines of each wrapped coordinator, stopping at the layout node's inner one.
        val set = mutableSetOf<AlignmentLine>()
        var node = layoutNode
        var coordinator: NodeCoordinator? = wrapped
        while (coordinator != null) {
            set += coordinator.providedLines()
            // The inner coordinator's lines are added before the loop stops.
            if (coordinator == layoutNode.innerCoordinator) {
                break
            }
            // A null wrapped coordinator also ends the walk.
            coordinator = coordinator.wrapped
        }
        return set
    }
}
