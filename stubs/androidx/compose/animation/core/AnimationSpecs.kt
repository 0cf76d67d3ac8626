// Stand-in for Jetpack Compose animation-core 1.1 (androidx.compose.animation.core): animation
// specs and easings as plain values; Animatable reaches its target when the animation would end.
package androidx.compose.animation.core

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import kotlinx.coroutines.delay

@Stable
fun interface Easing {
    fun transform(fraction: Float): Float
}

/** A cubic Bézier from (0, 0) to (1, 1) through (a, b) and (c, d), solved for x by bisection. */
@Immutable
class CubicBezierEasing(private val a: Float, private val b: Float, private val c: Float, private val d: Float) :
    Easing {
    private fun evaluate(p1: Float, p2: Float, t: Float) =
        3 * p1 * (1 - t) * (1 - t) * t + 3 * p2 * (1 - t) * t * t + t * t * t

    override fun transform(fraction: Float): Float {
        if (fraction <= 0f || fraction >= 1f) return fraction.coerceIn(0f, 1f)
        var start = 0f
        var end = 1f
        while (true) {
            val midpoint = (start + end) / 2
            val x = evaluate(a, c, midpoint)
            if (kotlin.math.abs(fraction - x) < 0.001f) return evaluate(b, d, midpoint)
            if (x < fraction) start = midpoint else end = midpoint
        }
    }
}

val FastOutSlowInEasing: Easing = CubicBezierEasing(0.4f, 0.0f, 0.2f, 1.0f)
val FastOutLinearInEasing: Easing = CubicBezierEasing(0.4f, 0.0f, 1.0f, 1.0f)
val LinearEasing: Easing = Easing { fraction -> fraction }

interface AnimationSpec<T>

/** An animation that runs for a fixed time. */
interface DurationBasedAnimationSpec<T> : AnimationSpec<T> {
    val durationMillis: Int
    val delayMillis: Int
}

@Immutable
data class TweenSpec<T>(
    override val durationMillis: Int = 300,
    override val delayMillis: Int = 0,
    val easing: Easing = FastOutSlowInEasing
) : DurationBasedAnimationSpec<T>

@Immutable
data class SpringSpec<T>(
    val dampingRatio: Float = 1f,
    val stiffness: Float = 1500f,
    val visibilityThreshold: T? = null
) : AnimationSpec<T>

enum class RepeatMode { Restart, Reverse }

@Immutable
data class InfiniteRepeatableSpec<T>(
    val animation: DurationBasedAnimationSpec<T>,
    val repeatMode: RepeatMode = RepeatMode.Restart
) : AnimationSpec<T>

@Stable
fun <T> tween(durationMillis: Int = 300, delayMillis: Int = 0, easing: Easing = FastOutSlowInEasing): TweenSpec<T> =
    TweenSpec(durationMillis, delayMillis, easing)

@Stable
fun <T> spring(dampingRatio: Float = 1f, stiffness: Float = 1500f, visibilityThreshold: T? = null): SpringSpec<T> =
    SpringSpec(dampingRatio, stiffness, visibilityThreshold)

@Stable
fun <T> infiniteRepeatable(
    animation: DurationBasedAnimationSpec<T>,
    repeatMode: RepeatMode = RepeatMode.Restart
): InfiniteRepeatableSpec<T> = InfiniteRepeatableSpec(animation, repeatMode)

/**
 * A value that animates to its targets. Nothing is drawn, so no frame in between is worked out:
 * the value becomes the target when the animation would end (at once for a spring).
 */
class Animatable<T>(initialValue: T) {
    private val valueState = mutableStateOf(initialValue)

    val value: T get() = valueState.value

    var targetValue: T = initialValue
        private set

    var isRunning: Boolean = false
        private set

    suspend fun animateTo(targetValue: T, animationSpec: AnimationSpec<T> = spring()) {
        this.targetValue = targetValue
        isRunning = true
        try {
            if (animationSpec is DurationBasedAnimationSpec<T>) {
                delay((animationSpec.delayMillis + animationSpec.durationMillis).toLong())
            }
            valueState.value = targetValue
        } finally {
            isRunning = false
        }
    }

    suspend fun snapTo(targetValue: T) {
        this.targetValue = targetValue
        valueState.value = targetValue
    }
}

/** An infinite transition: its values start at their initial values, and nothing is drawn. */
class InfiniteTransition internal constructor() {
    /** The animations declared, each as its initial and target value and spec. */
    val animations = mutableListOf<Triple<Any?, Any?, InfiniteRepeatableSpec<*>>>()
}

@Composable
fun InfiniteTransition.animateFloat(
    initialValue: Float,
    targetValue: Float,
    animationSpec: InfiniteRepeatableSpec<Float>
): State<Float> {
    return remember {
        animations += Triple(initialValue, targetValue, animationSpec)
        mutableStateOf(initialValue)
    }
}

@Composable
fun rememberInfiniteTransition(): InfiniteTransition = remember { InfiniteTransition() }
