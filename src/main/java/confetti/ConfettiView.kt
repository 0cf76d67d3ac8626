package confetti

import android.content.Context
import android.graphics.Canvas
import android.view.View

/**
 * Draws the running confetti bursts ([systems]), one frame a draw, until each has ended; the
 * listener hears when a burst starts and ends, with the count of bursts still running.
 */
class ConfettiView(context: Context) : View(context) {

    val systems: MutableList<ParticleSystem> = mutableListOf()

    var listener: OnSystemListener? = null

    private var lastFrameTime = -1L

    interface OnSystemListener {
        fun onSystemStarted(view: ConfettiView, system: ParticleSystem, activeSystems: Int)
        fun onSystemEnded(view: ConfettiView, system: ParticleSystem, activeSystems: Int)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val now = System.nanoTime()
        val deltaTime = if (lastFrameTime < 0) 0f else (now - lastFrameTime) / 1_000_000_000f
        lastFrameTime = now
        val iterator = systems.iterator()
        while (iterator.hasNext()) {
            val system = iterator.next()
            val renderer = system.renderer
            renderer?.render(canvas, deltaTime)
            if (renderer == null || renderer.isDone()) {
                iterator.remove()
                listener?.onSystemEnded(this, system, systems.size)
            }
        }
        if (systems.isEmpty()) {
            lastFrameTime = -1L
        } else {
            invalidate()
        }
    }
}
