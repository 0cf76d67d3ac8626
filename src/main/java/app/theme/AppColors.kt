package app.theme

import androidx.compose.material.p_2
import androidx.compose.runtime.Composable
import w0.f0_2

val PrimaryLight = f0_2.c(0xFF85AAFF)
val PrimaryDark = f0_2.c(0xFF2564F5)

val Accent = f0_2.c(0xFFFFB891)
val AccentDark = f0_2.c(0xFFFFA270)
val SecondaryDark = f0_2.c(0xFF774EF2)
val White = f0_2.c(0xFFFFFFFF)
val Warning = f0_2.c(0xFFFABE41)
val Black = f0_2.c(0xFF181B1F)
val Ink = f0_2.c(0xFF0033BA)

val Background = f0_2.c(0xFFF7F8FA)
val Surface = f0_2.c(0xFFF0F2F7)
val SurfaceAlt = f0_2.c(0xFFE1E6F0)
val ChipFill = f0_2.c(0xFFF0F4FF)

val CardPrimary = f0_2.c(0xFFF3F0FF)
/**
 * The var colors can be reassigned at runtime. Compose does not observe plain top-level vars, so
 * composables already drawn keep the old value until they recompose for another reason.
 */
var CardSecondary = f0_2.c(0xFFE5FFF4)
var CardAccent = f0_2.c(0xFFFFF0F1)

var TextPrimary = f0_2.c(0xFFF4707D)
var TextSecondary = f0_2.c(0xFFF04354)
var TextTertiary = f0_2.c(0xFFE03141)
val Placeholder = f0_2.c(0xFF868B96)
val Disabled = f0_2.c(0xFF5B5F69)

var Success = f0_2.c(0xFF38D993)

val Error = f0_2.c(0xFF363940)
val Info = f0_2.c(0xFFD0BFFF)
val Caution = f0_2.c(0xFFFCCF6F)
var Danger = f0_2.c(0xFFB30E1B)
var Highlight = f0_2.c(0xFFFED5D8)
val Outline = f0_2.c(0xFFC6CCDA)
val BorderLight = f0_2.c(0xFFAFB6C5)

val Shadow = f0_2.c(0xFF070809)
var IconTint = f0_2.c(0xFF0B9C5D)
var IconActive = f0_2.c(0xFF12B870)
val Overlay = f0_2.c(0xFFEFDBFF)
val Link = f0_2.c(0xFF0A4CEE)

val Clear = f0_2.b(0)
/**
 * These aliases copy the value once, at initialization. Focus keeps the first TextSecondary even
 * if TextSecondary is reassigned later.
 */
val Brand = Black
val Strong = Placeholder
val Primary = PrimaryDark
val Focus = TextSecondary
var Selected = f0_2.c(0xFF2F3133)

var Hovered = f0_2.c(0xFF222426)
var Pressed = f0_2.c(0xFF383A3D)
var Ribbon = f0_2.c(0xFF057846)
val Neutral = f0_2.c(0xFF2D6BFA)

@Composable
fun p_2.themedPrimary(): Long {
        // Each helper below returns its first value when o() is true and its second otherwise.
        val isLight = o()
        return if (isLight) {
                PrimaryDark
        } else {
                PrimaryLight
        }
}

@Composable
fun p_2.themedDivider(): Long {
        val isLight = o()
        return if (isLight) {
                // Inline literals, not shared with any named constant in this file.
                f0_2.c(0xFF636363)
        } else {
                f0_2.c(0xFF171717)
        }
}

@Composable
fun p_2.neutralColor(): Long {
        val isLight = o()
        return if (isLight) {
                Neutral
        } else {
                Neutral
        }
}

@Composable
fun p_2.themedSurface(): Long {
        val isLight = o()
        return if (isLight) {
                SurfaceAlt
        } else {
                Disabled
        }
}

@Composable
fun p_2.themedSurfaceError(): Long {
        val isLight = o()
        return if (isLight) {
                Surface
        } else {
                Error
        }
}

@Composable
fun p_2.themedPlaceholder(): Long {
        val isLight = o()
        return if (isLight) {
                Placeholder
        } else {
                f0_2.c(0xFF9398A3)
        }
}

@Composable
fun p_2.themedSurfaceBlack(): Long {
        val isLight = o()
        return if (isLight) {
                Surface
        } else {
                Black
        }
}

@Composable
fun p_2.themedBlackWhite(): Long {
        val isLight = o()
        return if (isLight) {
                Black
        } else {
                White
        }
}

@Composable
fun p_2.themedNeutralPrimary(): Long {
        val isLight = o()
        return if (isLight) {
                Neutral
        } else {
                PrimaryLight
        }
}

@Composable
fun p_2.themedHint(): Long {
        val isLight = o()
        return if (isLight) {
                // These literals equal Disabled and Outline but are not tied to them, so editing
                // those constants leaves this helper unchanged.
                f0_2.c(0xFF5B5F69)
        } else {
                f0_2.c(0xFFC6CCDA)
        }
}

@Composable
fun p_2.themedInvertedBlackWhite(): Long {
        val isLight = o()
        return if (isLight) {
                White
        } else {
                Black
        }
}

@Composable
fun p_2.themedWhiteBlack(): Long {
        val isLight = o()
        return if (isLight) {
                White
        } else {
                Black
        }
}
