// Stand-in for Jetpack Compose ui-unit 1.1 (androidx.compose.ui.unit): a TextUnit is a value in
// sp or em, or unspecified.
package androidx.compose.ui.unit

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable

enum class TextUnitType { Unspecified, Sp, Em }

@Immutable
data class TextUnit(val value: Float, val type: TextUnitType) {
    /**
     * Scaling, dividing or negating Unspecified gives Unspecified here, unlike Compose, which
     * throws IllegalArgumentException.
     */
    operator fun times(other: Float) = TextUnit(value * other, type)
    operator fun times(other: Int) = TextUnit(value * other, type)
    operator fun div(other: Float) = TextUnit(value / other, type)
    operator fun unaryMinus() = TextUnit(-value, type)

    override fun toString() = when (type) {
        TextUnitType.Unspecified -> "Unspecified"
        TextUnitType.Sp -> "$value.sp"
        TextUnitType.Em -> "$value.em"
    }

    companion object {
        val Unspecified = TextUnit(Float.NaN, TextUnitType.Unspecified)
    }
}

val TextUnit.isSpecified: Boolean get() = type != TextUnitType.Unspecified
val TextUnit.isUnspecified: Boolean get() = type == TextUnitType.Unspecified

@Stable
operator fun Int.times(other: TextUnit) = other * this

@Stable
operator fun Float.times(other: TextUnit) = other * this

@Stable
val Int.sp: TextUnit get() = TextUnit(toFloat(), TextUnitType.Sp)

@Stable
val Float.sp: TextUnit get() = TextUnit(this, TextUnitType.Sp)

@Stable
val Double.sp: TextUnit get() = TextUnit(toFloat(), TextUnitType.Sp)
