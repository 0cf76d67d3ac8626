package emitter

import android.graphics.Canvas
import android.graphics.Paint
import android.content.res.Resources
import confetti.ParticleSystem
import models.ParticleShape
import models.ParticleSize
import kotlin.math.cos
import kotlin.math.sin
import kotlin.random.Random

/**
 * Runs one burst: on its first frame it sends out the emitter's amount of particles from the
 * position, each in a random direction and speed within the velocity's bounds and with a random
 * size, shape and color; every frame moves them (falling faster the heavier they are), fades them
 * when asked, and drops those that have lived their time.
 */
class ParticleRenderer(
    private val position: ParticleSystem.Position,
    private val velocity: ParticleSystem.Velocity,
    private val sizes: Array<ParticleSize>,
    private val shapes: Array<ParticleShape>,
    private val colors: List<Int>,
    private val config: ParticleSystem.Config,
    private val emitterConfig: EmitterConfig
) {
    private val particles = mutableListOf<Particle>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val density = Resources.getSystem().displayMetrics.density

    private class Particle(
        var x: Float,
        var y: Float,
        var speedX: Float,
        var speedY: Float,
        val size: Float,
        val mass: Float,
        val shape: ParticleShape,
        val color: Int,
        var age: Long = 0L
    )

    fun render(canvas: Canvas, deltaTime: Float) {
        if (!emitterConfig.isStarted) {
            emitterConfig.isStarted = true
            repeat(emitterConfig.amount) { particles.add(createParticle()) }
        }
        // Speeds are per frame at 60 frames a second.
        val frames = deltaTime * 60f
        val iterator = particles.iterator()
        while (iterator.hasNext()) {
            val particle = iterator.next()
            particle.age += (deltaTime * 1000).toLong()
            if (particle.age >= config.timeToLive) {
                iterator.remove()
                continue
            }
            particle.speedY += GRAVITY * particle.mass * frames
            particle.x += particle.speedX * frames
            particle.y += particle.speedY * frames
            val alpha = if (config.fadeOut) {
                (255 * (1f - particle.age.toFloat() / config.timeToLive)).toInt().coerceIn(0, 255)
            } else 255
            paint.color = particle.color
            paint.alpha = alpha
            canvas.save()
            canvas.translate(particle.x, particle.y)
            particle.shape.draw(canvas, paint, particle.size)
            canvas.restore()
        }
    }

    fun isDone(): Boolean = emitterConfig.isStarted && particles.isEmpty()

    private fun createParticle(): Particle {
        val angle = velocity.minAngle + Random.nextDouble() * (velocity.maxAngle - velocity.minAngle)
        val speed = velocity.minSpeed + Random.nextFloat() * (velocity.maxSpeed - velocity.minSpeed)
        val size = sizes.randomOrNull() ?: ParticleSize(16)
        return Particle(
            x = position.x.toFloat(),
            y = position.y.toFloat(),
            speedX = (speed * cos(angle)).toFloat(),
            speedY = (speed * sin(angle)).toFloat(),
            size = size.sizeInDp * density,
            mass = size.mass,
            shape = shapes.randomOrNull() ?: ParticleShape.Square,
            color = colors.randomOrNull() ?: android.graphics.Color.RED
        )
    }

    companion object {
        private const val GRAVITY = 0.01f
    }
}
