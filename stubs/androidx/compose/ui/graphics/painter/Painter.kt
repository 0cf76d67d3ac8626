// Stand-in for Jetpack Compose ui-graphics 1.1 Painter (androidx.compose.ui.graphics.painter):
// what an Image or Icon would draw, kept as a value; the stand-in draws nothing.
package androidx.compose.ui.graphics.painter

import androidx.compose.ui.geometry.Size

abstract class Painter {
    /** The size the painter has of its own, or Size.Unspecified when it has none. */
    abstract val intrinsicSize: Size
}
