package models

import android.graphics.Canvas
import android.graphics.Paint

/** The shapes confetti particles are drawn as, each filling a square of the particle's size. */
sealed class ParticleShape {
    abstract fun draw(canvas: Canvas, paint: Paint, size: Float)

    object Square : ParticleShape() {
        override fun draw(canvas: Canvas, paint: Paint, size: Float) {
            canvas.drawRect(0f, 0f, size, size, paint)
        }
    }

    object Circle : ParticleShape() {
        override fun draw(canvas: Canvas, paint: Paint, size: Float) {
            val radius = size / 2f
            canvas.drawCircle(radius, radius, radius, paint)
        }
    }
}
