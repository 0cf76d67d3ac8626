// Stand-in for Jetpack Compose ui-graphics 1.1 draw scopes (androidx.compose.ui.graphics.drawscope):
// the interfaces a draw block is written against. The stand-in draws nothing, so nothing
// implements them.
package androidx.compose.ui.graphics.drawscope

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

sealed class DrawStyle

object Fill : DrawStyle()

class Stroke(
    val width: Float = 0f,
    val miter: Float = 4f,
    val pathEffect: PathEffect? = null
) : DrawStyle()

interface DrawTransform {
    fun clipPath(path: Path)
    fun translate(left: Float = 0f, top: Float = 0f)
}

interface DrawContext {
    val canvas: Canvas
    val transform: DrawTransform
    fun save()
    fun restore()
}

interface DrawScope : Density {
    val drawContext: DrawContext
    val size: Size
    val layoutDirection: LayoutDirection

    fun drawRect(
        brush: Brush,
        topLeft: Offset = Offset.Zero,
        size: Size = this.size,
        alpha: Float = 1f,
        style: DrawStyle = Fill
    )

    fun drawRect(
        color: Color,
        topLeft: Offset = Offset.Zero,
        size: Size = this.size,
        alpha: Float = 1f,
        style: DrawStyle = Fill
    )

    fun drawRoundRect(
        brush: Brush,
        topLeft: Offset = Offset.Zero,
        size: Size = this.size,
        cornerRadius: CornerRadius = CornerRadius.Zero,
        alpha: Float = 1f,
        style: DrawStyle = Fill
    )

    fun drawPath(path: Path, brush: Brush, alpha: Float = 1f, style: DrawStyle = Fill)
}

interface ContentDrawScope : DrawScope {
    fun drawContent()
}

inline fun DrawScope.withTransform(
    transformBlock: DrawTransform.() -> Unit,
    drawBlock: DrawScope.() -> Unit
) {
    drawContext.save()
    try {
        drawContext.transform.transformBlock()
        drawBlock()
    } finally {
        drawContext.restore()
    }
}

inline fun DrawScope.drawIntoCanvas(block: (Canvas) -> Unit) = block(drawContext.canvas)
