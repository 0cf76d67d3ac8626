/*
 * updateLayout measures the text, builds a centred StaticLayout no wider than maxWidth and sets
 * the bounds to that layout's size. draw moves to those bounds, turns the canvas and paints the
 * layout. Alpha and colour filter changes go onto the paint, which is the same paint the layout
 * draws with.
 */
package drawable

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.Spannable
import android.text.StaticLayout
import android.text.TextPaint

/**
 * Draws a piece of styled text, wrapped to at most maxWidth pixels and turned by rotation degrees
 * around its centre. After changing spannable, the paint's size or rotation, updateLayout lays the
 * text out again.
 */
class TextDrawable(context: Context, private val maxWidth: Int) : Drawable() {

    /**
     * Callers set size and colour on this paint directly. The layout keeps using the same paint,
     * so a size change only takes effect in the wrapping after updateLayout runs.
     */
    val paint = TextPaint(TextPaint.ANTI_ALIAS_FLAG).apply {
        density = context.resources.displayMetrics.density
    }

    var spannable: Spannable? = null

    var rotation: Float = 0f

    private var layout: StaticLayout? = null

    fun updateLayout() {
        val text = spannable
        layout = if (text == null) {
            null
        } else {
            // The width is the widest line plus one pixel, capped at maxWidth and kept at least 1.
            // For a 120.4-pixel line and maxWidth 100, 120 + 1 = 121 is capped to 100 and the text
            // wraps; an 80.6-pixel line gives 81.
            val width = minOf(maxWidth, StaticLayout.getDesiredWidth(text, paint).toInt() + 1).coerceAtLeast(1)
            StaticLayout.Builder.obtain(text, 0, text.length, paint, width)
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .build()
        }
        // With no text the bounds become 0 by 0.
        setBounds(0, 0, intrinsicWidth.coerceAtLeast(0), intrinsicHeight.coerceAtLeast(0))
    }

    override fun getIntrinsicWidth(): Int = layout?.width ?: 0

    override fun getIntrinsicHeight(): Int = layout?.height ?: 0

    override fun draw(canvas: Canvas) {
        val textLayout = layout ?: return
        canvas.save()
        canvas.translate(bounds.left.toFloat(), bounds.top.toFloat())
        // The pivot is the layout's centre, applied after the translate, so the text turns in
        // place; rotated corners can reach outside the bounds.
        canvas.rotate(rotation, textLayout.width / 2f, textLayout.height / 2f)
        textLayout.draw(canvas)
        // restore undoes the translate and rotate so later drawing on the canvas is unaffected.
        canvas.restore()
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    /**
     * Always reported as translucent, since text leaves most pixels uncovered.
     */
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
