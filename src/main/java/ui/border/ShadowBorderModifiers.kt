/*
 * Two drawing modifiers. coloredShadow paints an invisible rounded rectangle whose native paint
 * shadow layer produces a tinted, blurred shadow behind the content. The colour overload of
 * dashedBorder wraps the colour in a SolidColor and delegates to the brush overload. The brush
 * overload computes the outline, the dashed stroke and any paths in the drawWithCache block, then
 * draws the border on top of the content. Rectangles get a plain dashed rectangle inset by half
 * the stroke. Other shapes get a slightly wider stroke, clipped to the full-size outline, so the
 * visible band stays inside the shape.
 */
package ui.border

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.isSimple
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Draws a rounded-rect drop shadow of the given colour behind the content; alpha is applied to the shadow colour.
 */
fun Modifier.coloredShadow(
    colour: Color,
    alpha: Float = 0.2f,
    borderRadius: Dp = 0.dp,
    blurRadius: Dp = 20.dp,
    offsetY: Dp = 0.dp,
    spread: Dp = 0.dp
): Modifier = composed {
    // Alpha is applied only to the shadow colour; the fully transparent copy becomes the fill, so
    // the rectangle itself is never visible.
    val shadowColor = colour.copy(alpha = alpha).toArgb()
    val transparentColor = colour.copy(alpha = 0.0f).toArgb()

    this.drawBehind {
        drawIntoCanvas {
            val paint = Paint()
            val frameworkPaint = paint.asFrameworkPaint()
            // With a transparent fill, only the shadow from setShadowLayer shows; its horizontal
            // offset is fixed at 0, so only offsetY moves the shadow.
            frameworkPaint.color = transparentColor
            val spreadPx = spread.toPx()
            frameworkPaint.setShadowLayer(
                blurRadius.toPx(),
                0f,
                offsetY.toPx(),
                shadowColor
            )

            // The rectangle grows by spreadPx past every edge: a 100x50 px node with a 4 px spread
            // is drawn from (-4,-4) to (104,54), using borderRadius for both corner axes.
            it.drawRoundRect(
                -spreadPx,
                -spreadPx,
                this.size.width + spreadPx,
                this.size.height + spreadPx,
                borderRadius.toPx(),
                borderRadius.toPx(),
                paint
            )
        }
    }
}

fun Modifier.dashedBorder(
    strokeWidth: Dp,
    color: Color,
    shape: Shape,
    dashLength: Dp,
    gapLength: Dp,
): Modifier {
    // Delegates to the brush overload with a SolidColor, so both overloads share one drawing path.
    return dashedBorder(
        strokeWidth = strokeWidth,
        brush = SolidColor(color),
        shape = shape,
        dashLength = dashLength,
        gapLength = gapLength,
    )
}

/**
 * Draws a dashed border of the given shape over the content.
 */
fun Modifier.dashedBorder(
    strokeWidth: Dp,
    brush: Brush,
    shape: Shape,
    dashLength: Dp,
    gapLength: Dp,
): Modifier = composed(
    inspectorInfo = debugInspectorInfo {
        // For a solid brush, the colour is exposed both as a property and as the inspector value;
        // other brushes are listed under "brush".
        name = "border"
        properties["width"] = strokeWidth
        if (brush is SolidColor) {
            properties["color"] = brush.value
            value = brush.value
        } else {
            properties["brush"] = brush
        }
        properties["shape"] = shape
    }
) {
    this.then(
        Modifier.drawWithCache {
            // The outline uses the full node size and is rebuilt whenever the cache is
            // invalidated, for example on a size change.
            val shapeOutline = shape.createOutline(size, layoutDirection, this)
            // A hairline width is drawn as 1 px instead of converting it from Dp.
            val strokePx = if (strokeWidth == Dp.Hairline) {
                1f
            } else {
                strokeWidth.toPx()
            }

            // These locals are captured by the draw lambda below; a null stroke means only the
            // content is drawn.
            var fillOutline: Outline? = null
            var stroke: Stroke? = null
            var strokePath: Path? = null
            var fillInset = 0f
            var fillPath: Path? = null

            // A zero stroke width or a zero-sized node leaves every value null.
            if (strokePx > 0f && size.minDimension > 0f) {
                // A rectangle needs no clip or paths; it is drawn later by the inset drawRect
                // branch.
                if (shapeOutline is Outline.Rectangle) {
                    stroke = Stroke(
                        width = strokePx,
                        pathEffect = PathEffect.dashPathEffect(
                            floatArrayOf(dashLength.toPx(), gapLength.toPx())
                        )
                    )
                } else {
                    // Slightly wider stroke, clipped to the shape so the border stays inside it
                    val fillStrokeWidth = strokePx * 1.2f
                    // The inset is 0.4 times the stroke: with a 10 px stroke, the widened stroke
                    // is 12 px and the inset is 4 px, so the fill size shrinks by 8 px per side.
                    fillInset = strokePx - fillStrokeWidth / 2f

                    val fillSize = Size(
                        width = size.width - fillInset * 2f,
                        height = size.height - fillInset * 2f
                    )
                    // The inset outline starts at the origin; its offset by fillInset is applied
                    // later, either by a translate or by the translated fillPath.
                    fillOutline = shape.createOutline(fillSize, layoutDirection, this)
                    stroke = Stroke(
                        width = fillStrokeWidth,
                        pathEffect = PathEffect.dashPathEffect(
                            floatArrayOf(dashLength.toPx(), gapLength.toPx())
                        )
                    )

                    // This full-size outline is the clip path and has the same geometry as the
                    // node's shape.
                    strokePath = when (shapeOutline) {
                        is Outline.Rounded -> Path().apply { addRoundRect(shapeOutline.roundRect) }
                        is Outline.Generic -> shapeOutline.path
                        else -> null
                    }

                    // A separate path is built only for rounded rectangles with unequal corners
                    // and for generic shapes; a rounded rectangle with equal corners is drawn with
                    // drawRoundRect instead.
                    fillPath = if (fillOutline is Outline.Rounded && !fillOutline.roundRect.isSimple) {
                        Path().apply {
                            addRoundRect(fillOutline.roundRect)
                            translate(Offset(fillInset, fillInset))
                        }
                    } else if (fillOutline is Outline.Generic) {
                        Path().apply {
                            addPath(fillOutline.path, Offset(fillInset, fillInset))
                        }
                    } else {
                        null
                    }
                }
            }

            // The border is drawn after the content, so it covers the content's edges.
            onDrawWithContent {
                drawContent()
                val strokeStyle = stroke
                if (strokeStyle != null) {
                    val clipOutline = fillOutline
                    val outlinePath = strokePath
                    // Both values are set only in the non-rectangle branch.
                    if (clipOutline != null && outlinePath != null) {
                        val isSimpleRadius =
                            clipOutline is Outline.Rounded && clipOutline.roundRect.isSimple
                        // With a 10 px stroke, the 12 px stroke is centred 4 px inside the bounds
                        // and spans from -2 px to 10 px; clipping to the outline removes the outer
                        // 2 px, leaving a 10 px band inside the shape.
                        withTransform({
                            clipPath(outlinePath)
                            if (isSimpleRadius) {
                                translate(fillInset, fillInset)
                            }
                        }) {
                            if (isSimpleRadius) {
                                // All corners are equal here, so the top-left radius stands for
                                // every corner.
                                val strokeRect = (fillOutline as Outline.Rounded).roundRect
                                drawRoundRect(
                                    brush = brush,
                                    topLeft = Offset(strokeRect.left, strokeRect.top),
                                    size = Size(strokeRect.width, strokeRect.height),
                                    cornerRadius = strokeRect.topLeftCornerRadius,
                                    style = strokeStyle
                                )
                            } else {
                                // fillPath already carries the fillInset offset, so no translate
                                // is applied in this case.
                                val path = fillPath
                                if (path != null) {
                                    drawPath(
                                        path = path,
                                        brush = brush,
                                        style = strokeStyle
                                    )
                                }
                            }
                        }
                    } else {
                        // The stroke is centred on the rectangle, so a half-stroke inset keeps it
                        // within bounds: a 100x50 node with a 4 px stroke gets a rectangle at
                        // (2,2) of size 96x46.
                        val strokeSize = strokeStyle.width
                        val strokeInset = strokeSize / 2f
                        drawRect(
                            brush = brush,
                            topLeft = Offset(strokeInset, strokeInset),
                            size = Size(
                                width = size.width - strokeSize,
                                height = size.height - strokeSize
                            ),
                            style = strokeStyle
                        )
                    }
                }
            }
        }
    )
}
