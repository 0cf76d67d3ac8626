// Stand-in for Jetpack Compose ui 1.1 Alignment (androidx.compose.ui): bias alignments that place
// a size inside a space.
package androidx.compose.ui

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.roundToInt

@Stable
fun interface Alignment {
    fun align(size: IntSize, space: IntSize, layoutDirection: LayoutDirection): IntOffset

    @Stable
    fun interface Horizontal {
        fun align(size: Int, space: Int, layoutDirection: LayoutDirection): Int
    }

    @Stable
    fun interface Vertical {
        fun align(size: Int, space: Int): Int
    }

    companion object {
        @Stable val TopStart: Alignment = BiasAlignment(-1f, -1f)
        @Stable val TopCenter: Alignment = BiasAlignment(0f, -1f)
        @Stable val TopEnd: Alignment = BiasAlignment(1f, -1f)
        @Stable val CenterStart: Alignment = BiasAlignment(-1f, 0f)
        @Stable val Center: Alignment = BiasAlignment(0f, 0f)
        @Stable val CenterEnd: Alignment = BiasAlignment(1f, 0f)
        @Stable val BottomStart: Alignment = BiasAlignment(-1f, 1f)
        @Stable val BottomCenter: Alignment = BiasAlignment(0f, 1f)
        @Stable val BottomEnd: Alignment = BiasAlignment(1f, 1f)

        @Stable val Top: Vertical = BiasAlignment.Vertical(-1f)
        @Stable val CenterVertically: Vertical = BiasAlignment.Vertical(0f)
        @Stable val Bottom: Vertical = BiasAlignment.Vertical(1f)

        @Stable val Start: Horizontal = BiasAlignment.Horizontal(-1f)
        @Stable val CenterHorizontally: Horizontal = BiasAlignment.Horizontal(0f)
        @Stable val End: Horizontal = BiasAlignment.Horizontal(1f)
    }
}

private fun biased(size: Int, space: Int, bias: Float) = ((space - size) / 2f * (1 + bias)).roundToInt()

@Immutable
data class BiasAlignment(val horizontalBias: Float, val verticalBias: Float) : Alignment {
    override fun align(size: IntSize, space: IntSize, layoutDirection: LayoutDirection): IntOffset {
        val bias = if (layoutDirection == LayoutDirection.Ltr) horizontalBias else -horizontalBias
        return IntOffset(
            biased(size.width, space.width, bias),
            biased(size.height, space.height, verticalBias)
        )
    }

    @Immutable
    data class Horizontal(val bias: Float) : Alignment.Horizontal {
        override fun align(size: Int, space: Int, layoutDirection: LayoutDirection): Int =
            biased(size, space, if (layoutDirection == LayoutDirection.Ltr) bias else -bias)
    }

    @Immutable
    data class Vertical(val bias: Float) : Alignment.Vertical {
        override fun align(size: Int, space: Int): Int = biased(size, space, bias)
    }
}
