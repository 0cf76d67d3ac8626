// Stand-in for Jetpack Compose ui 1.1 alignment lines and layout modifiers
// (androidx.compose.ui.layout): the stand-in measures nothing, so they are the types alone.
package androidx.compose.ui.layout

import androidx.compose.runtime.Immutable
import androidx.compose.ui.Modifier

/** A line that a layout provides to its parent to align by; [merger] merges two positions. */
@Immutable
sealed class AlignmentLine(internal val merger: (Int, Int) -> Int)

class HorizontalAlignmentLine(merger: (Int, Int) -> Int) : AlignmentLine(merger)

class VerticalAlignmentLine(merger: (Int, Int) -> Int) : AlignmentLine(merger)

/** A modifier that changes how its element is measured and placed. */
interface LayoutModifier : Modifier.Element
