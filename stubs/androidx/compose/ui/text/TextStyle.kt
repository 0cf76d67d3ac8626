// Stand-in for Jetpack Compose ui-text 1.1 styles (androidx.compose.ui.text): text and span
// styles are plain values that keep what they are given.
package androidx.compose.ui.text

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit

/**
 * This stub has only these ten attributes, while Compose TextStyle has more, such as shadow,
 * textIndent and baselineShift. So merge here carries nothing else.
 */
@Immutable
data class TextStyle(
    val color: Color = Color.Unspecified,
    val fontSize: TextUnit = TextUnit.Unspecified,
    val fontWeight: FontWeight? = null,
    val fontStyle: FontStyle? = null,
    val fontFamily: FontFamily? = null,
    val letterSpacing: TextUnit = TextUnit.Unspecified,
    val background: Color = Color.Unspecified,
    val textDecoration: TextDecoration? = null,
    val textAlign: TextAlign? = null,
    val lineHeight: TextUnit = TextUnit.Unspecified
) {
    /** This style with the given values of [other] in place of its own. */
    fun merge(other: TextStyle? = null): TextStyle {
        if (other == null || other == Default) return this
        return TextStyle(
            color = if (other.color != Color.Unspecified) other.color else color,
            fontSize = if (other.fontSize != TextUnit.Unspecified) other.fontSize else fontSize,
            fontWeight = other.fontWeight ?: fontWeight,
            fontStyle = other.fontStyle ?: fontStyle,
            fontFamily = other.fontFamily ?: fontFamily,
            letterSpacing = if (other.letterSpacing != TextUnit.Unspecified) other.letterSpacing else letterSpacing,
            background = if (other.background != Color.Unspecified) other.background else background,
            textDecoration = other.textDecoration ?: textDecoration,
            textAlign = other.textAlign ?: textAlign,
            lineHeight = if (other.lineHeight != TextUnit.Unspecified) other.lineHeight else lineHeight
        )
    }

    companion object {
        val Default = TextStyle()
    }
}

@Immutable
data class SpanStyle(
    val color: Color = Color.Unspecified,
    val fontSize: TextUnit = TextUnit.Unspecified,
    val fontWeight: FontWeight? = null,
    val fontStyle: FontStyle? = null,
    val fontFamily: FontFamily? = null,
    val letterSpacing: TextUnit = TextUnit.Unspecified,
    val background: Color = Color.Unspecified,
    val textDecoration: TextDecoration? = null
)
