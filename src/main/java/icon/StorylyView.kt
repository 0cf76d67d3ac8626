package icon

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.SweepGradient
import android.widget.ImageView
import peltedor.group.StoryGroupStyling
import kotlin.math.min

/**
 * A story group's round icon: the image, drawn inside a ring in the border colors (one color, or
 * a sweep through several).
 */
internal class StorylyView(
    context: Context,
    private val storyGroupStyling: StoryGroupStyling
) : ImageView(context) {

    private var borderColors: List<Int> = emptyList()

    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = BORDER_WIDTH * context.resources.displayMetrics.density
    }

    init {
        scaleType = ScaleType.CENTER_CROP
        setBackgroundColor(storyGroupStyling.storyGroupIconBackgroundColor)
    }

    /**
     * Sets the ring's colors; null entries are skipped and no color leaves no ring.
     */
    fun setBorderColor(colors: Array<Int?>) {
        borderColors = colors.filterNotNull()
        updateShader()
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateShader()
    }

    private fun updateShader() {
        borderPaint.shader = if (borderColors.size > 1) {
            SweepGradient(width / 2f, height / 2f, (borderColors + borderColors.first()).toIntArray(), null)
        } else {
            null
        }
        borderColors.singleOrNull()?.let { borderPaint.color = it }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (borderColors.isEmpty()) {
            return
        }
        val radius = (min(width, height) - borderPaint.strokeWidth) / 2f
        canvas.drawCircle(width / 2f, height / 2f, radius, borderPaint)
    }

    companion object {
        private const val BORDER_WIDTH = 2f
    }
}
