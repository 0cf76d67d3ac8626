// Stand-in for Jetpack Compose ui-graphics 1.1 shapes and outlines (androidx.compose.ui.graphics).
package androidx.compose.ui.graphics

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

@Stable
interface Shape {
    fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline
}

val RectangleShape: Shape = object : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density) =
        Outline.Rectangle(Rect(0f, 0f, size.width, size.height))

    override fun toString() = "RectangleShape"
}

@Immutable
sealed class Outline {
    abstract val bounds: Rect

    class Rectangle(val rect: Rect) : Outline() {
        override val bounds: Rect get() = rect
    }

    class Rounded(val roundRect: RoundRect) : Outline() {
        override val bounds: Rect
            get() = Rect(roundRect.left, roundRect.top, roundRect.right, roundRect.bottom)
    }

    class Generic(val path: Path) : Outline() {
        override val bounds: Rect get() = path.getBounds()
    }
}
