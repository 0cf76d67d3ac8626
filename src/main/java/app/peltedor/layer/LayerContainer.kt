package app.peltedor.layer

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

/**
 * Holds the layer views of one story, sized after the frame it sits in, with a thin bar along its
 * bottom edge that shows how far the story has come (0 to 1).
 */
internal class LayerContainer(context: Context) : FrameLayout(context) {

    val progressBar = LayerProgressBar(context)

    init {
        clipChildren = false
        clipToPadding = false
        addView(
            progressBar,
            LayoutParams(LayoutParams.MATCH_PARENT, PROGRESS_HEIGHT).apply { gravity = Gravity.BOTTOM }
        )
    }

    /**
     * Takes the parent frame's size, so the layers place themselves against the whole story area.
     */
    fun onParentSizeChanged(width: Int, height: Int) {
        layoutParams = LayoutParams(width, height)
        requestLayout()
    }

    /**
     * A bar filled from the left by the share [setProgress] last gave it.
     */
    internal class LayerProgressBar(context: Context) : View(context) {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }

        private var share: Float = 0f

        fun setProgress(value: Float) {
            share = value.coerceIn(0f, 1f)
            invalidate()
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            canvas.drawRect(0f, 0f, width * share, height.toFloat(), paint)
        }
    }

    companion object {
        private const val PROGRESS_HEIGHT = 4
    }
}
