/*
 * Keeps the label text and a draw flag, both set by setCount, which also asks the host to redraw.
 * draw takes every size from the current bounds, so the badge scales with the icon it sits on.
 * setAlpha reaches both paints.
 */
package com.dornerio.tbapp.customviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import kotlin.math.max
import kotlin.math.min

/**
 * The count badge drawn over a toolbar icon's top right corner: a circle in the given color with
 * the count in white. A count of zero draws nothing.
 */
class FilterCountDrawable(context: Context, badgeColor: Int) : Drawable() {
    private val badgePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = badgeColor
        style = Paint.Style.FILL
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = android.graphics.Color.WHITE
        typeface = Typeface.DEFAULT_BOLD
        textAlign = Paint.Align.CENTER
        textSize = TEXT_SIZE_SP * context.resources.displayMetrics.scaledDensity
    }
    private val textBounds = Rect()
    private var count = ""
    private var willDraw = false

    /**
     * A count above MAX_COUNT shows as a capped label, so 150 shows "99+". Zero or a negative
     * count still sets the text but turns drawing off.
     */
    fun setCount(count: Int) {
        this.count = if (count > MAX_COUNT) "$MAX_COUNT+" else count.toString()
        willDraw = count > 0
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        if (!willDraw) return
        val width = bounds.right - bounds.left
        val height = bounds.bottom - bounds.top
        // The badge covers the quarter of the icon at its top right corner.
        val radius = max(width, height) / 2f / 2f
        // The circle touches the right and top edges: bounds of 96 by 96 at the origin give radius
        // 24 and a centre at (72, 24).
        val centerX = bounds.right - radius
        val centerY = bounds.top + radius
        canvas.drawCircle(centerX, centerY, radius, badgePaint)
        // Caps the text at 1.5 times the radius so the label fits the circle: a 24 px radius
        // allows at most 36 px.
        textPaint.textSize = min(textPaint.textSize, radius * 1.5f)
        textPaint.getTextBounds(count, 0, count.length, textBounds)
        // A baseline half the text's height below the centre puts the digits roughly in the middle
        // of the circle.
        val textY = centerY + (textBounds.bottom - textBounds.top) / 2f
        canvas.drawText(count, centerX, textY, textPaint)
    }

    override fun setAlpha(alpha: Int) {
        badgePaint.alpha = alpha
        textPaint.alpha = alpha
    }

    /**
     * Only the circle takes the filter; the count stays white.
     */
    override fun setColorFilter(colorFilter: ColorFilter?) {
        badgePaint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    companion object {
        private const val MAX_COUNT = 99
        private const val TEXT_SIZE_SP = 10f
    }
}
