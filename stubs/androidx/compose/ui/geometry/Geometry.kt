// Stand-in for Jetpack Compose ui-geometry 1.1 (androidx.compose.ui.geometry): offsets, sizes,
// rectangles and rounded rectangles as plain values.
package androidx.compose.ui.geometry

import androidx.compose.runtime.Immutable
import kotlin.math.min

@Immutable
data class Offset(val x: Float, val y: Float) {
    operator fun plus(other: Offset) = Offset(x + other.x, y + other.y)
    operator fun minus(other: Offset) = Offset(x - other.x, y - other.y)
    operator fun times(operand: Float) = Offset(x * operand, y * operand)
    operator fun div(operand: Float) = Offset(x / operand, y / operand)
    operator fun unaryMinus() = Offset(-x, -y)

    companion object {
        val Zero = Offset(0f, 0f)
        val Infinite = Offset(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)
        val Unspecified = Offset(Float.NaN, Float.NaN)
    }
}

@Immutable
data class Size(val width: Float, val height: Float) {
    val minDimension: Float get() = min(width, height)

    companion object {
        val Zero = Size(0f, 0f)
        val Unspecified = Size(Float.NaN, Float.NaN)
    }
}

fun Size.toRect(): Rect = Rect(Offset.Zero, this)

@Immutable
data class Rect(val left: Float, val top: Float, val right: Float, val bottom: Float) {
    constructor(offset: Offset, size: Size) :
        this(offset.x, offset.y, offset.x + size.width, offset.y + size.height)

    val width: Float get() = right - left
    val height: Float get() = bottom - top
    val size: Size get() = Size(width, height)
}

@Immutable
data class CornerRadius(val x: Float, val y: Float = x) {
    companion object {
        val Zero = CornerRadius(0f)
    }
}

@Immutable
data class RoundRect(
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float,
    val topLeftCornerRadius: CornerRadius = CornerRadius.Zero,
    val topRightCornerRadius: CornerRadius = CornerRadius.Zero,
    val bottomRightCornerRadius: CornerRadius = CornerRadius.Zero,
    val bottomLeftCornerRadius: CornerRadius = CornerRadius.Zero
) {
    val width: Float get() = right - left
    val height: Float get() = bottom - top
}

/** Whether all four corners have the same radius, equal in x and y. */
val RoundRect.isSimple: Boolean
    get() = topLeftCornerRadius.x == topLeftCornerRadius.y &&
        topLeftCornerRadius == topRightCornerRadius &&
        topLeftCornerRadius == bottomRightCornerRadius &&
        topLeftCornerRadius == bottomLeftCornerRadius
