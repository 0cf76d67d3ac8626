/*
 * Two Compose drawing modifiers that paint behind the content: a coloured, blurred shadow drawn
 * through the platform paint's shadow layer, and a dashed rounded outline drawn with a dash path
 * effect. Both read the current size and density at draw time, so they follow the layout without
 * measuring anything themselves.
 */
package modifiers

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A soft shadow of [color] behind the content: a rounded rectangle of [borderRadius] blurred by
 * [shadowRadius], at [alpha] opacity, moved by [offsetX] and [offsetY].
 */
fun Modifier.coloredShadow(
    color: Color,
    alpha: Float = 0.2f,
    borderRadius: Dp = 0.dp,
    shadowRadius: Dp = 20.dp,
    offsetY: Dp = 0.dp,
    offsetX: Dp = 0.dp
): Modifier = drawBehind {
    val shadowColor = color.copy(alpha = alpha).toArgb()
    val transparent = color.copy(alpha = 0f).toArgb()
    drawIntoCanvas { canvas ->
        val paint = Paint()
        val frameworkPaint = paint.asFrameworkPaint()
        // The shape itself is fully transparent, so only its shadow layer shows; for example,
        // alpha 0.2 on black gives a 20% black blur around an invisible rectangle.
        frameworkPaint.color = transparent
        frameworkPaint.setShadowLayer(shadowRadius.toPx(), offsetX.toPx(), offsetY.toPx(), shadowColor)
        canvas.drawRoundRect(
            0f,
            0f,
            size.width,
            size.height,
            borderRadius.toPx(),
            borderRadius.toPx(),
            paint
        )
    }
}

/**
 * A dashed outline of [width] and [color] following [shape]'s corners, with dashes [on] long and
 * gaps [off] long.
 */
fun Modifier.dashedBorder(width: Dp, color: Color, shape: Shape, on: Dp, off: Dp): Modifier =
    drawBehind {
        val stroke = width.toPx()
        val outline = shape.createOutline(size, layoutDirection, this)
        // Only the top-left radius is used, for all four corners; shapes whose outline is not
        // rounded get square corners.
        val radius = (outline as? Outline.Rounded)?.roundRect?.topLeftCornerRadius ?: CornerRadius.Zero
        // A stroke is centred on its path, so the rectangle is inset by half the stroke and shrunk
        // by a whole stroke to keep the line inside the bounds; for example, a 4 px stroke starts
        // at (2, 2) and spans the width minus 4.
        drawRoundRect(
            brush = SolidColor(color),
            topLeft = Offset(stroke / 2f, stroke / 2f),
            size = Size(size.width - stroke, size.height - stroke),
            cornerRadius = radius,
            style = Stroke(
                width = stroke,
                pathEffect = PathEffect.dashPathEffect(floatArrayOf(on.toPx(), off.toPx()), 0f)
            )
        )
    }
