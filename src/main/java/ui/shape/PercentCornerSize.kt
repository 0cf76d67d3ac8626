/*
 * Holds a corner size as a percentage of the shape's width, checked at construction to lie in [0,
 * 100] inclusive; values outside that range throw IllegalArgumentException.
 */
package ui.shape

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density

internal class PercentCornerSize constructor(val percent: Float) : CornerSize {
    init {
        require(percent >= 0 && percent <= 100) {
            "The percent should be in the range of [0, 100]"
        }
    }

    /**
     * Only the width is used: a width of 200 with percent 25 gives 200 * 0.25 = 50 px, whatever
     * the height.
     */
    override fun toPx(shapeSize: Size, density: Density) = shapeSize.width * (percent / 100f)

    override fun toString(): String = "CornerSize(size = $percent%)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PercentCornerSize) return false

        if (percent != other.percent) return false

        return true
    }

    /**
     * Return the hashCode of this instance.
     */
    override fun hashCode(): Int {
        return percent.hashCode()
    }
}
