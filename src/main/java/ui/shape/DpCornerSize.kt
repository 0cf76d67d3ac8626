/*
 * Holds a corner size fixed in Dp: toPx converts it to pixels with the given Density and ignores
 * shapeSize, so the corner is the same on any shape, and equals and hashCode depend on size alone.
 */
package ui.shape

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

internal class DpCornerSize constructor(val size: Dp) :
    CornerSize {

    override fun toPx(shapeSize: Size, density: Density): Float = with(density) { size.toPx() }

    override fun toString(): String = "CornerSize(size = ${size.value}.dp)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DpCornerSize) return false

        if (size != other.size) return false

        return true
    }

    /**
     * Return the hashCode of this instance.
     */
    override fun hashCode(): Int {
        return size.hashCode()
    }
}
