// Stand-in for Jetpack Compose ui-unit 1.1 (androidx.compose.ui.unit): Density converts between
// dp, sp and pixels.
package androidx.compose.ui.unit

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import kotlin.math.roundToInt

@Immutable
interface Density {
    val density: Float
    val fontScale: Float

    @Stable
    fun Dp.toPx(): Float = value * density

    @Stable
    fun Dp.roundToPx(): Int = toPx().roundToInt()

    @Stable
    fun TextUnit.toPx(): Float {
        check(type == TextUnitType.Sp) { "Only Sp can convert to Px" }
        return value * fontScale * density
    }

    @Stable
    fun TextUnit.toDp(): Dp {
        check(type == TextUnitType.Sp) { "Only Sp can convert to Dp" }
        return Dp(value * fontScale)
    }

    @Stable
    fun Int.toDp(): Dp = Dp(this / density)

    @Stable
    fun Float.toDp(): Dp = Dp(this / density)
}

private data class DensityImpl(override val density: Float, override val fontScale: Float) : Density

@Stable
fun Density(density: Float, fontScale: Float = 1f): Density = DensityImpl(density, fontScale)

enum class LayoutDirection { Ltr, Rtl }

@Immutable
data class IntOffset(val x: Int, val y: Int) {
    operator fun plus(other: IntOffset) = IntOffset(x + other.x, y + other.y)
    operator fun minus(other: IntOffset) = IntOffset(x - other.x, y - other.y)

    companion object {
        val Zero = IntOffset(0, 0)
    }
}

@Immutable
data class IntSize(val width: Int, val height: Int) {
    companion object {
        val Zero = IntSize(0, 0)
    }
}

/** The constraints a layout measures its children under. */
@Immutable
data class Constraints(
    val minWidth: Int = 0,
    val maxWidth: Int = Infinity,
    val minHeight: Int = 0,
    val maxHeight: Int = Infinity
) {
    /**
     * Constraints here keeps any bounds as given, such as a minimum above its maximum or below
     * zero, which Compose's Constraints function rejects.
     */
    val hasBoundedWidth: Boolean get() = maxWidth != Infinity
    val hasBoundedHeight: Boolean get() = maxHeight != Infinity

    companion object {
        const val Infinity = Int.MAX_VALUE
    }
}

@Immutable
data class Velocity(val x: Float, val y: Float) {
    companion object {
        val Zero = Velocity(0f, 0f)
    }
}
