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
    fun relativeLineTo(dx: Float, dy: Float) = internalPath.rLineTo(dx, dy)
    fun quadraticBezierTo(x1: Float, y1: Float, x2: Float, y2: Float) =
        internalPath.quadTo(x1, y1, x2, y2)
    fun cubicTo(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) =
        internalPath.cubicTo(x1, y1, x2, y2, x3, y3)
    fun close() = internalPath.close()
    fun reset() = internalPath.reset()

    fun addRect(rect: Rect) =
        internalPath.addRect(rect.toRectF(), android.graphics.Path.Direction.CCW)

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

    val isEmpty: Boolean get() = internalPath.isEmpty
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

        fun cornerPathEffect(radius: Float): PathEffect =
            PathEffect(android.graphics.CornerPathEffect(radius))
    }
}

/** A colour filter kept as its colour and blend mode. */
@androidx.compose.runtime.Immutable
data class ColorFilter internal constructor(val color: Color, val blendMode: BlendMode) {
    companion object {
        fun tint(color: Color, blendMode: BlendMode = BlendMode.SrcIn) = ColorFilter(color, blendMode)
    }
}

enum class BlendMode { Clear, Src, Dst, SrcOver, DstOver, SrcIn, DstIn, SrcOut, DstOut, SrcAtop, DstAtop, Xor, Plus, Modulate, Screen, Multiply }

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

    fun drawRect(left: Float, top: Float, right: Float, bottom: Float, paint: Paint)

    fun drawPath(path: Path, paint: Paint)
}

interface ImageBitmap {
    val width: Int
    val height: Int
}

fun android.graphics.Bitmap.asImageBitmap(): ImageBitmap {
    val bitmap = this
    return object : ImageBitmap {
        override val width: Int get() = bitmap.width
        override val height: Int get() = bitmap.height
    }
}
