/*
 * Builds a confetti particle system centred on the layer's confetti container, sets its colours,
 * velocity, lifetime, shapes, sizes and emitter, then registers it with its view and stores it on
 * the layer. The centre comes from the container's global visible rectangle, so the container must
 * already be laid out and visible for a meaningful position. Each run builds and registers another
 * system and replaces the layer's stored reference.
 */
package app.peltedor.layer

import android.graphics.Rect
import com.fentavio.peltedor.R
import com.fentavio.peltedor.storylypresenter.storylylayer.PeltedorConfettiLayer
import confetti.ParticleSystem
import emitter.EmitterConfig
import emitter.ParticleRenderer
import models.ParticleShape
import models.ParticleSize

internal class ConfettiRunnable(private val layer: PeltedorConfettiLayer) : Runnable {
    override fun run() {
        val trackingRect = Rect()
        layer.confettiContainer.getGlobalVisibleRect(trackingRect)

        // Integer midpoint: a rectangle with left 100 and width 301 gives a centre x of 100 + 150
        // = 250.
        val centerX = trackingRect.left + (trackingRect.width() / 2)
        val centerY = trackingRect.top + (trackingRect.height() / 2)

        val particleSystem = ParticleSystem(layer.playbackSession)
        val colors = layer.resources.getIntArray(R.array.defaultKonfettiColors).toList()
        particleSystem.colors = colors.toMutableList()

        // The angles run from 0 to 359 degrees, converted to radians, so particles scatter in
        // almost every direction.
        particleSystem.velocity.minAngle = Math.toRadians(0.0)
        particleSystem.velocity.maxAngle = Math.toRadians(359.0)
        val velocity = particleSystem.velocity
        velocity.minSpeed = 4f
        velocity.maxSpeed = 7f

        val config = particleSystem.config
        config.fadeOut = true
        config.timeToLive = 2000L

        particleSystem.shapes = arrayOf<ParticleShape>(ParticleShape.Square, ParticleShape.Circle)
            .filterIsInstance<ParticleShape>()
            .toTypedArray()
        // The sizes are not set on the system but passed straight to the renderer below.
        val sizes = arrayOf(ParticleSize(10, 5f), ParticleSize(12, 6f))
            .filterIsInstance<ParticleSize>()
            .toTypedArray()

        val position = particleSystem.position
        position.x = centerX
        position.y = centerY

        val emitterConfig = EmitterConfig()
        emitterConfig.amount = 120
        emitterConfig.isStarted = false
        particleSystem.renderer = ParticleRenderer(
            position,
            particleSystem.velocity,
            sizes,
            particleSystem.shapes,
            particleSystem.colors,
            particleSystem.config,
            emitterConfig
        )

        // Register the system with its view and redraw
        val view = particleSystem.view
        view.systems.add(particleSystem)
        // The listener, when present, receives the system count after this system has been added.
        view.listener?.onSystemStarted(view, particleSystem, view.systems.size)
        view.invalidate()

        layer.particleSystem = particleSystem
    }
}
