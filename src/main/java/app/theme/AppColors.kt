/*
 * Defines a fixed palette as top-level Color values, some of them aliases of others, plus Colors
 * extension helpers that each choose between two colors by the theme's isLight flag. The helpers
 * are composable extensions, so they are called on a Colors instance inside composition.
 */
package app.theme

import androidx.compose.material.Colors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

val PrimaryLight = Color(0xFF85AAFF)
val PrimaryDark = Color(0xFF2564F5)

val Accent = Color(0xFFFFB891)
val AccentDark = Color(0xFFFFA270)
val SecondaryDark = Color(0xFF774EF2)
val White = Color(0xFFFFFFFF)
val Warning = Color(0xFFFABE41)
val Black = Color(0xFF181B1F)
val Ink = Color(0xFF0033BA)

val Background = Color(0xFFF7F8FA)
val Surface = Color(0xFFF0F2F7)
val SurfaceAlt = Color(0xFFE1E6F0)
val ChipFill = Color(0xFFF0F4FF)

val CardPrimary = Color(0xFFF3F0FF)
/**
 * Declared var, unlike most entries, so any code may reassign it at runtime; it is a plain
 * property that Compose does not observe, so composables that have already read it are not
 * recomposed.
 */
var CardSecondary = Color(0xFFE5FFF4)
var CardAccent = Color(0xFFFFF0F1)

var TextPrimary = Color(0xFFF4707D)
var TextSecondary = Color(0xFFF04354)
var TextTertiary = Color(0xFFE03141)
val Placeholder = Color(0xFF868B96)
val Disabled = Color(0xFF5B5F69)

var Success = Color(0xFF38D993)

val Error = Color(0xFF363940)
val Info = Color(0xFFD0BFFF)
val Caution = Color(0xFFFCCF6F)
var Danger = Color(0xFFB30E1B)
var Highlight = Color(0xFFFED5D8)
val Outline = Color(0xFFC6CCDA)
val BorderLight = Color(0xFFAFB6C5)

val Shadow = Color(0xFF070809)
var IconTint = Color(0xFF0B9C5D)
var IconActive = Color(0xFF12B870)
val Overlay = Color(0xFFEFDBFF)
val Link = Color(0xFF0A4CEE)

/**
 * An all-zero ARGB value, which is fully transparent.
 */
val Clear = Color(0)
/**
 * Brand, Strong and Primary alias val entries, so they always equal them.
 */
val Brand = Black
val Strong = Placeholder
val Primary = PrimaryDark
/**
 * Focus copies TextSecondary when this file's properties initialize, so reassigning the var
 * TextSecondary later leaves Focus unchanged.
 */
val Focus = TextSecondary
var Selected = Color(0xFF2F3133)

var Hovered = Color(0xFF222426)
var Pressed = Color(0xFF383A3D)
var Ribbon = Color(0xFF057846)
val Neutral = Color(0xFF2D6BFA)

@Composable
fun Colors.themedPrimary(): Color {
        // Each helper below returns its first value when isLight is true and its second otherwise.
        val isLight = this.isLight
        return if (isLight) {
                PrimaryDark
        } else {
                PrimaryLight
        }
}

@Composable
fun Colors.themedDivider(): Color {
        val isLight = this.isLight
        return if (isLight) {
                // Uses inline literals rather than palette entries, so editing the palette does
                // not change the divider.
                Color(0xFF636363)
        } else {
                Color(0xFF171717)
        }
}

@Composable
fun Colors.neutralColor(): Color {
        val isLight = this.isLight
        // Both branches return Neutral, so the result is the same in light and dark themes.
        return if (isLight) {
                Neutral
        } else {
                Neutral
        }
}

@Composable
fun Colors.themedSurface(): Color {
        val isLight = this.isLight
        return if (isLight) {
                SurfaceAlt
        } else {
                Disabled
        }
}

@Composable
fun Colors.themedSurfaceError(): Color {
        val isLight = this.isLight
        return if (isLight) {
                Surface
        } else {
                Error
        }
}

@Composable
fun Colors.themedPlaceholder(): Color {
        val isLight = this.isLight
        return if (isLight) {
                Placeholder
        } else {
                // The dark value is an inline literal with no matching named palette entry.
                Color(0xFF9398A3)
        }
}

@Composable
fun Colors.themedSurfaceBlack(): Color {
        val isLight = this.isLight
        return if (isLight) {
                Surface
        } else {
                Black
        }
}

@Composable
fun Colors.themedBlackWhite(): Color {
        val isLight = this.isLight
        return if (isLight) {
                Black
        } else {
                White
        }
}

@Composable
fun Colors.themedNeutralPrimary(): Color {
        val isLight = this.isLight
        return if (isLight) {
                Neutral
        } else {
                PrimaryLight
        }
}

@Composable
fun Colors.themedHint(): Color {
        val isLight = this.isLight
        return if (isLight) {
                // The light value equals Disabled and the dark value equals Outline, but as
                // separate literals they do not follow edits to those entries.
                Color(0xFF5B5F69)
        } else {
                Color(0xFFC6CCDA)
        }
}

@Composable
fun Colors.themedInvertedBlackWhite(): Color {
        val isLight = this.isLight
        // themedInvertedBlackWhite and themedWhiteBlack return the same pair, White when light and
        // Black when dark, which is the reverse of themedBlackWhite.
        return if (isLight) {
                White
        } else {
                Black
        }
}

@Composable
fun Colors.themedWhiteBlack(): Color {
        val isLight = this.isLight
        return if (isLight) {
                White
        } else {
                Black
        }
}
