/*
 * Draws a filled rectangle in the span's own color behind each line, as wide as the line's
 * measured text plus padding on each side. The gravity value passed as style places it
 * left-aligned (the default), centered or right-aligned. drawBackground computes the edges, fills
 * one reused Rect and draws it, then puts the paint's color back.
 */
package app.highlight

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.style.LineBackgroundSpan
import android.view.Gravity
import kotlin.math.roundToInt

class PaddedLineBackgroundSpan(private val color: Int, private val style: Int, private val padding: Int) : LineBackgroundSpan {
    /**
     * Reused on every drawBackground call instead of allocating a Rect per line.
     */
    private val bounds = Rect()

    @SuppressLint("RtlHardcoded")
    override fun drawBackground(
        canvas: Canvas,
        paint: Paint,
        left: Int,
        right: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence,
        start: Int,
        end: Int,
        lnum: Int
    ) {
        val width = paint.measureText(text, start, end).roundToInt()
        val paintColor: Int = paint.color

        val bgLeft: Int
        val bgRight: Int
        when (style) {
            Gravity.CENTER_HORIZONTAL -> {
                val w = right - left
                // Centering uses the width from left to right only. For example, w = 100, width =
                // 40 and padding = 4 give bgLeft = 26 and bgRight = 74.
                bgLeft = (w - width) / 2 - padding
                bgRight = (w + width) / 2 + padding
            }
            Gravity.RIGHT -> {
                bgLeft = right - width - padding
                bgRight = right + padding
            }
            else -> {
                bgLeft = left - padding
                bgRight = left + width + padding
            }
        }

        // With padding 8, the first line's box starts 4 above its top, and each later line's box
        // starts 4 below its top. Every box ends 4 below its bottom.
        bounds.set(
            bgLeft,
            top - (if (lnum == 0) padding / 2 else padding / -2),
            bgRight,
            bottom + padding/2
        )
        paint.color = color
        canvas.drawRect(bounds, paint)

        // Restores the caller's color so drawing with this paint afterwards is unaffected.
        paint.color = paintColor
    }
}
