// Stand-in for Jetpack Compose ui-unit 1.1 (androidx.compose.ui.unit): Dp, DpOffset and DpSize are
// plain values.
package androidx.compose.ui.unit

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable

@Immutable
@JvmInline
value class Dp(val value: Float) : Comparable<Dp> {
    operator fun plus(other: Dp) = Dp(value + other.value)
    operator fun minus(other: Dp) = Dp(value - other.value)
    operator fun unaryMinus() = Dp(-value)
    operator fun div(other: Float) = Dp(value / other)
    operator fun div(other: Int) = Dp(value / other)
    operator fun div(other: Dp): Float = value / other.value
    operator fun times(other: Float) = Dp(value * other)
    operator fun times(other: Int) = Dp(value * other)
    override operator fun compareTo(other: Dp) = value.compareTo(other.value)
    override fun toString() = if (isUnspecified) "Dp.Unspecified" else "$value.dp"

    companion object {
        val Hairline = Dp(0f)
        val Infinity = Dp(Float.POSITIVE_INFINITY)
        val Unspecified = Dp(Float.NaN)
    }
}

val Dp.isSpecified: Boolean get() = !value.isNaN()
val Dp.isUnspecified: Boolean get() = value.isNaN()

@Stable
inline val Int.dp: Dp get() = Dp(this.toFloat())

@Stable
inline val Double.dp: Dp get() = Dp(this.toFloat())

@Stable
inline val Float.dp: Dp get() = Dp(this)

@Stable
operator fun Float.times(other: Dp) = Dp(this * other.value)

@Stable
operator fun Int.times(other: Dp) = Dp(this * other.value)

@Stable
operator fun Double.times(other: Dp) = Dp(this.toFloat() * other.value)
