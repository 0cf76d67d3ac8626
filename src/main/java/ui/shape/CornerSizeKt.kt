package ui.shape

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

/**
 * Always 0 px, whatever the shape size or density.
 */
private val ZeroCornerSize = object : CornerSize {
    override fun toPx(shapeSize: Size, density: Density): Float = 0.0f

    override fun toString(): String {
        return "ZeroCornerSize"
    }
}

/**
 * Creates a [CornerSize] of percent size.
 *
 * @param percent of the current height or width depending on where the corner size will be applied. The
 * percentage should be in the range of [0, 100].
 */
fun percentCornerSize(percent: Int): CornerSize {
    // Values outside 0..100 throw IllegalArgumentException from the PercentCornerSize constructor.
    return PercentCornerSize(percent.toFloat())
}

/**
 * Creates a [CornerSize] of [Dp] size.
 *
 * @param dp of the current height or width depending on where the corner size will be applied.
 */
fun dpCornerSize(dp: Dp): CornerSize {
    return DpCornerSize(dp)
}
