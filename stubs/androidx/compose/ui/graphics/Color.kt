// Stand-in for Jetpack Compose ui-graphics 1.1 Color (androidx.compose.ui.graphics): an sRGB
// colour kept as its ARGB bits in the upper half of the value, as Compose does.
package androidx.compose.ui.graphics

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import kotlin.math.roundToInt

@Immutable
@JvmInline
value class Color(val value: ULong) {
    private val argb: Int get() = (value shr 32).toInt()

    val alpha: Float get() = ((argb ushr 24) and 0xFF) / 255f
    val red: Float get() = ((argb shr 16) and 0xFF) / 255f
    val green: Float get() = ((argb shr 8) and 0xFF) / 255f
    val blue: Float get() = (argb and 0xFF) / 255f

    operator fun component1(): Float = red
    operator fun component2(): Float = green
    operator fun component3(): Float = blue
    operator fun component4(): Float = alpha

    @Stable
    fun copy(
        alpha: Float = this.alpha,
        red: Float = this.red,
        green: Float = this.green,
        blue: Float = this.blue
    ): Color = Color(red, green, blue, alpha)

    override fun toString() = "Color(${red}, ${green}, ${blue}, ${alpha})"

    companion object {
        @Stable val Black = Color(0xFF000000)
        @Stable val Gray = Color(0xFF888888)
        @Stable val LightGray = Color(0xFFCCCCCC)
        @Stable val White = Color(0xFFFFFFFF)
        @Stable val Green = Color(0xFF00FF00)
        @Stable val Transparent = Color(0x00000000)
        /** No colour given: a default applies (the value Compose uses for it). */
        @Stable val Unspecified = Color(0x10UL)
    }
}

@Stable
fun Color(color: Int): Color = Color(color.toUInt().toULong() shl 32)

@Stable
fun Color(color: Long): Color = Color(color.toInt())

@Stable
fun Color(red: Int, green: Int, blue: Int, alpha: Int = 0xFF): Color = Color(
    ((alpha and 0xFF) shl 24) or ((red and 0xFF) shl 16) or ((green and 0xFF) shl 8) or (blue and 0xFF)
)

@Stable
fun Color(red: Float, green: Float, blue: Float, alpha: Float = 1f): Color = Color(
    (red.coerceIn(0f, 1f) * 255f).roundToInt(),
    (green.coerceIn(0f, 1f) * 255f).roundToInt(),
    (blue.coerceIn(0f, 1f) * 255f).roundToInt(),
    (alpha.coerceIn(0f, 1f) * 255f).roundToInt()
)

@Stable
fun Color.toArgb(): Int = (value shr 32).toInt()

val Color.isSpecified: Boolean get() = value != Color.Unspecified.value
val Color.isUnspecified: Boolean get() = value == Color.Unspecified.value
