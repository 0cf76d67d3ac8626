// Stand-in for Jetpack Compose foundation 1.1 shapes (androidx.compose.foundation.shape): rounded
// and cut corner shapes that work out their outlines as Compose does.
package androidx.compose.foundation.shape

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.toRect
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

@Stable
fun interface CornerSize {
    fun toPx(shapeSize: Size, density: Density): Float
}

@Stable
fun CornerSize(size: Dp): CornerSize = CornerSize { _, density -> with(density) { size.toPx() } }

/**
 * Any percent is kept here, so 150 on a 40 by 100 shape gives 40 * 150 / 100 = 60 px, while
 * Compose's percent CornerSize throws IllegalArgumentException outside 0 to 100.
 */
@Stable
fun CornerSize(percent: Int): CornerSize = CornerSize { shapeSize, _ -> shapeSize.minDimension * percent / 100f }

abstract class CornerBasedShape(
    val topStart: CornerSize,
    val topEnd: CornerSize,
    val bottomEnd: CornerSize,
    val bottomStart: CornerSize
) : Shape {
    final override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        var topStart = topStart.toPx(size, density)
        var topEnd = topEnd.toPx(size, density)
        var bottomEnd = bottomEnd.toPx(size, density)
        var bottomStart = bottomStart.toPx(size, density)
        val minDimension = size.minDimension
        if (topStart + bottomStart > minDimension) {
            val scale = minDimension / (topStart + bottomStart)
            topStart *= scale
            bottomStart *= scale
        }
        if (topEnd + bottomEnd > minDimension) {
            val scale = minDimension / (topEnd + bottomEnd)
            topEnd *= scale
            bottomEnd *= scale
        }
        // Negative corner sizes pass through here, while Compose's CornerBasedShape throws
        // IllegalArgumentException when any scaled corner is negative.
        return createOutline(size, topStart, topEnd, bottomEnd, bottomStart, layoutDirection)
    }

    abstract fun createOutline(
        size: Size,
        topStart: Float,
        topEnd: Float,
        bottomEnd: Float,
        bottomStart: Float,
        layoutDirection: LayoutDirection
    ): Outline
}

/**
 * Equality here is identity and each CornerSize is a new lambda, so RoundedCornerShape(4.dp) !=
 * RoundedCornerShape(4.dp). In Compose the two are equal, because the shape compares its corner
 * sizes.
 */
class RoundedCornerShape(
    topStart: CornerSize,
    topEnd: CornerSize,
    bottomEnd: CornerSize,
    bottomStart: CornerSize
) : CornerBasedShape(topStart, topEnd, bottomEnd, bottomStart) {
    override fun createOutline(
        size: Size,
        topStart: Float,
        topEnd: Float,
        bottomEnd: Float,
        bottomStart: Float,
        layoutDirection: LayoutDirection
    ): Outline = if (topStart + topEnd + bottomEnd + bottomStart == 0f) {
        Outline.Rectangle(size.toRect())
    } else {
        val ltr = layoutDirection == LayoutDirection.Ltr
        Outline.Rounded(
            RoundRect(
                0f, 0f, size.width, size.height,
                topLeftCornerRadius = CornerRadius(if (ltr) topStart else topEnd),
                topRightCornerRadius = CornerRadius(if (ltr) topEnd else topStart),
                bottomRightCornerRadius = CornerRadius(if (ltr) bottomEnd else bottomStart),
                bottomLeftCornerRadius = CornerRadius(if (ltr) bottomStart else bottomEnd)
            )
        )
    }

    override fun toString() = "RoundedCornerShape(topStart=$topStart, topEnd=$topEnd, bottomEnd=$bottomEnd, bottomStart=$bottomStart)"
}

fun RoundedCornerShape(corner: CornerSize) = RoundedCornerShape(corner, corner, corner, corner)

fun RoundedCornerShape(size: Dp) = RoundedCornerShape(CornerSize(size))

fun RoundedCornerShape(percent: Int) = RoundedCornerShape(CornerSize(percent))

fun RoundedCornerShape(
    topStart: Dp = 0.dp,
    topEnd: Dp = 0.dp,
    bottomEnd: Dp = 0.dp,
    bottomStart: Dp = 0.dp
) = RoundedCornerShape(CornerSize(topStart), CornerSize(topEnd), CornerSize(bottomEnd), CornerSize(bottomStart))

val CircleShape = RoundedCornerShape(50)

class CutCornerShape(
    topStart: CornerSize,
    topEnd: CornerSize,
    bottomEnd: CornerSize,
    bottomStart: CornerSize
) : CornerBasedShape(topStart, topEnd, bottomEnd, bottomStart) {
    override fun createOutline(
        size: Size,
        topStart: Float,
        topEnd: Float,
        bottomEnd: Float,
        bottomStart: Float,
        layoutDirection: LayoutDirection
    ): Outline = if (topStart + topEnd + bottomEnd + bottomStart == 0f) {
        Outline.Rectangle(size.toRect())
    } else {
        val ltr = layoutDirection == LayoutDirection.Ltr
        val topLeft = if (ltr) topStart else topEnd
        val topRight = if (ltr) topEnd else topStart
        val bottomRight = if (ltr) bottomEnd else bottomStart
        val bottomLeft = if (ltr) bottomStart else bottomEnd
        Outline.Generic(Path().apply {
            moveTo(0f, topLeft)
            lineTo(topLeft, 0f)
            lineTo(size.width - topRight, 0f)
            lineTo(size.width, topRight)
            lineTo(size.width, size.height - bottomRight)
            lineTo(size.width - bottomRight, size.height)
            lineTo(bottomLeft, size.height)
            lineTo(0f, size.height - bottomLeft)
            close()
        })
    }
}

fun CutCornerShape(size: Dp) = CornerSize(size).let { CutCornerShape(it, it, it, it) }
