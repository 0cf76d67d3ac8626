// Stand-in for Jetpack Compose ui-graphics 1.1 Path, Paint and PathEffect
// (androidx.compose.ui.graphics), backed by the android.graphics ones as on Android.
package androidx.compose.ui.graphics

import android.graphics.RectF
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect

class Path internal constructor(val internalPath: android.graphics.Path) {
    fun moveTo(x: Float, y: Float) = internalPath.moveTo(x, y)
    fun lineTo(x: Float, y: Float) = internalPath.lineTo(x, y)
    fun close() = internalPath.close()

    fun addOval(oval: Rect) =
        internalPath.addOval(oval.toRectF(), android.graphics.Path.Direction.CCW)

    fun addRoundRect(roundRect: RoundRect) {
        val radii = with(roundRect) {
            floatArrayOf(
                topLeftCornerRadius.x, topLeftCornerRadius.y,
                topRightCornerRadius.x, topRightCornerRadius.y,
                bottomRightCornerRadius.x, bottomRightCornerRadius.y,
                bottomLeftCornerRadius.x, bottomLeftCornerRadius.y
            )
        }
        internalPath.addRoundRect(
            RectF(roundRect.left, roundRect.top, roundRect.right, roundRect.bottom),
            radii,
            android.graphics.Path.Direction.CCW
        )
    }

    fun addPath(path: Path, offset: Offset = Offset.Zero) =
        internalPath.addPath(path.internalPath, offset.x, offset.y)

    fun translate(offset: Offset) = internalPath.offset(offset.x, offset.y)

    fun getBounds(): Rect {
        val bounds = RectF()
        @Suppress("DEPRECATION")
        internalPath.computeBounds(bounds, true)
        return Rect(bounds.left, bounds.top, bounds.right, bounds.bottom)
    }
}

fun Path(): Path = Path(android.graphics.Path())

private fun Rect.toRectF() = RectF(left, top, right, bottom)

class Paint {
    private val frameworkPaint = android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG)

    fun asFrameworkPaint(): android.graphics.Paint = frameworkPaint

    var color: Color
        get() = Color(frameworkPaint.color)
        set(value) {
            frameworkPaint.color = value.toArgb()
        }

    var alpha: Float
        get() = frameworkPaint.alpha / 255f
        set(value) {
            frameworkPaint.alpha = (value * 255f).toInt()
        }
}

class PathEffect internal constructor(val nativePathEffect: android.graphics.PathEffect) {
    companion object {
        fun dashPathEffect(intervals: FloatArray, phase: Float = 0f): PathEffect =
            PathEffect(android.graphics.DashPathEffect(intervals, phase))
    }
}

/** A colour filter kept as its colour and blend mode. */
@androidx.compose.runtime.Immutable
data class ColorFilter internal constructor(val color: Color, val blendMode: BlendMode) {
    companion object {
        fun tint(color: Color, blendMode: BlendMode = BlendMode.SrcIn) = ColorFilter(color, blendMode)
    }
}

enum class BlendMode { SrcOver, SrcIn, SrcAtop, Modulate }

/** Where the drawing commands of a DrawScope go. Nothing implements it: the stand-in draws nothing. */
interface Canvas {
    val nativeCanvas: android.graphics.Canvas

    fun drawRoundRect(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        radiusX: Float,
        radiusY: Float,
        paint: Paint
    )
}

/** How the ends of stroked lines are drawn. */
enum class StrokeCap { Butt, Round, Square }

/** How stroked lines are joined. */
enum class StrokeJoin { Miter, Round, Bevel }
