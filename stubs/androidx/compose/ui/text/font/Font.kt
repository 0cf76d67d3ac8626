// Stand-in for Jetpack Compose ui-text 1.1 fonts (androidx.compose.ui.text.font): weights, styles
// and families as plain values.
package androidx.compose.ui.text.font

import androidx.annotation.FontRes
import androidx.compose.runtime.Immutable

@Immutable
data class FontWeight(val weight: Int) : Comparable<FontWeight> {
    init {
        require(weight in 1..1000) { "Font weight can be in range [1, 1000]. Current value: $weight" }
    }

    override fun compareTo(other: FontWeight) = weight.compareTo(other.weight)

    companion object {
        val Light = FontWeight(300)
        val Normal = FontWeight(400)
        val Medium = FontWeight(500)
        val Bold = FontWeight(700)
        val ExtraLight = FontWeight(200)
        val ExtraBold = FontWeight(800)
    }
}

enum class FontStyle { Normal, Italic }

/** A font family: a generic one by name, or the fonts given. */
@Immutable
sealed class FontFamily {
    data class Generic internal constructor(val name: String) : FontFamily()
    data class FontListFamily internal constructor(val fonts: List<Font>) : FontFamily()

    companion object {
        val Default: FontFamily = Generic("sans-serif")
    }
}

@Immutable
data class Font(
    @FontRes val resId: Int,
    val weight: FontWeight = FontWeight.Normal,
    val style: FontStyle = FontStyle.Normal
)

fun FontFamily(vararg fonts: Font): FontFamily = FontFamily.FontListFamily(fonts.toList())
