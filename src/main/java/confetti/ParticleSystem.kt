package confetti

import android.graphics.Color
import emitter.ParticleRenderer
import models.ParticleShape

/**
 * One burst of confetti drawn on a [ConfettiView]: where it starts, how fast and in which
 * directions the particles fly, their colors and shapes, and how long they live. The renderer
 * built from these runs the burst.
 */
class ParticleSystem(val view: ConfettiView) {

    var colors: MutableList<Int> = mutableListOf(Color.RED)
    var shapes: Array<ParticleShape> = arrayOf(ParticleShape.Square)
    val velocity = Velocity()
    val config = Config()
    val position = Position()
    var renderer: ParticleRenderer? = null

    /** Directions in radians (0 is to the right, growing clockwise) and speeds in px a frame. */
    class Velocity {
        var minAngle: Double = 0.0
        var maxAngle: Double = 0.0
        var minSpeed: Float = 0f
        var maxSpeed: Float = 0f
    }

    /** fadeOut lets a particle grow transparent as it ages; timeToLive is its life in ms. */
    class Config {
        var fadeOut: Boolean = false
        var timeToLive: Long = 2000L
    }

    /** The point the particles start from, in px of the view. */
    class Position {
        var x: Int = 0
        var y: Int = 0
    }
}
