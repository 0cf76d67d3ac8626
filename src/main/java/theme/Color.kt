/*
 * The plain vals each fix one shade. The Colors extensions return one of two shades by isLight,
 * and colorFor works the same way, so a composable that reads them from the current Colors follows
 * the theme without a check of its own. Several names hold the same value but are separate vals,
 * so changing one leaves the others as they are.
 */
package theme

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color

// Colours of the Compose screens. A pair named Dark/Light is chosen by the caller from the theme
// in use; a Colors extension picks its shade from the theme itself.

val DarkHeaderGradient = Color(0xFF3B2A8F)
/**
 * LightHeaderGradient holds the same value as cardGradientStart.
 */
val LightHeaderGradient = Color(0xFFE8EEFF)
val DarkTitleColor = Color(0xFFF5F6FA)
val LightTitleColor = Color(0xFF181B1F)

/**
 * BorderDark, Grey800, darkBorderColor and dividerColorDark all hold the same value.
 */
val BorderDark = Color(0xFF3A3D45)
val BorderLight = Color(0xFFDDE1EA)
val SelectedBorderDark = Color(0xFF85AAFF)
/**
 * SelectedBorderLight, bulletDotColor, buttonBackgroundLight, ctaButtonColor and iconTint all hold
 * the same value.
 */
val SelectedBorderLight = Color(0xFF2564F5)
val SelectedBackgroundLight = Color(0xFFF0F4FF)

/**
 * CardBackgroundDark and cardBackground hold the same value.
 */
val CardBackgroundDark = Color(0xFF22252B)
val CardBackgroundLight = Color(0xFFFFFFFF)
val FooterBackgroundLight = Color(0xFFF7F8FA)
val DisabledButtonLight = Color(0xFFC6CCDA)

val Grey800 = Color(0xFF3A3D45)
val TextSecondary = Color(0xFF5B5F69)

/**
 * The values are packed ARGB, with alpha in the top byte. Only this one, TAYprimary300Alpha40 and
 * darkGradientStartColor have an alpha below FF, so only they let what lies beneath show through.
 */
val TAYoverlayLightGrey = Color(0x14181B1F)
/** primary-300 at 40% opacity. */
val TAYprimary300Alpha40 = Color(0x6685AAFF)

val black = Color(0xFF000000)
val surface = Color(0xFFFFFFFF)
val outline = Color(0xFF5B5F69)
val ripple = Color(0xFFE1E6F0)

/**
 * bulletDotColor matches SelectedBorderLight, while dividerColor, dividerColorLight and ripple
 * share another value.
 */
val bulletDotColor = Color(0xFF2564F5)
val dividerColor = Color(0xFFE1E6F0)
val dividerColorDark = Color(0xFF3A3D45)
val dividerColorLight = Color(0xFFE1E6F0)

val buttonBackgroundDark = Color(0xFF85AAFF)
val buttonBackgroundLight = Color(0xFF2564F5)
val buttonTextDark = Color(0xFF181B1F)

val cardBackground = Color(0xFF22252B)
val cardGradientStart = Color(0xFFE8EEFF)
val ctaButtonColor = Color(0xFF2564F5)
val darkBorderColor = Color(0xFF3A3D45)
val darkGradientStartColor = Color(0x2C2564F5)
val freeLabelColor = Color(0xFF0B9C5D)
val iconTint = Color(0xFF2564F5)
val iconTintDark = Color(0xFFF5F6FA)
val iconTintLight = Color(0xFF181B1F)
val topBarIconColor = Color(0xFFFFFFFF)

/** The colour of a label on the theme's surface: dark text in the light theme, light in the dark. */
fun colorFor(colors: Colors): Color = if (colors.isLight) Color(0xFF3A3D45) else Color(0xFFC6CCDA)

/**
 * In the light theme shadowColor is 181B1F and shadow is 070809; in the dark theme both give
 * 000000.
 */
val Colors.shadowColor: Color get() = if (isLight) Color(0xFF181B1F) else Color(0xFF000000)
val Colors.shadow: Color get() = if (isLight) Color(0xFF070809) else Color(0xFF000000)
/**
 * buttonBackground gives, per theme, the same values as buttonBackgroundLight and
 * buttonBackgroundDark; highlightText and planFacultyNameColor give the same pair.
 */
val Colors.buttonBackground: Color get() = if (isLight) Color(0xFF2564F5) else Color(0xFF85AAFF)
val Colors.buttonText: Color get() = if (isLight) Color(0xFFFFFFFF) else Color(0xFF181B1F)
val Colors.highlightText: Color get() = if (isLight) Color(0xFF2564F5) else Color(0xFF85AAFF)
/**
 * sectionText gives the same pair as colorFor.
 */
val Colors.sectionText: Color get() = if (isLight) Color(0xFF3A3D45) else Color(0xFFC6CCDA)
val Colors.secondaryTextColor: Color get() = if (isLight) Color(0xFF5B5F69) else Color(0xFFAFB6C5)
/**
 * primaryTextColor, textPrimary and facultyNameColor give one pair of shades, and
 * secondaryTextColor, subtitleTextColor and subtitle1 give another.
 */
val Colors.primaryTextColor: Color get() = if (isLight) Color(0xFF181B1F) else Color(0xFFF5F6FA)
val Colors.textPrimary: Color get() = if (isLight) Color(0xFF181B1F) else Color(0xFFF5F6FA)
val Colors.subtitleTextColor: Color get() = if (isLight) Color(0xFF5B5F69) else Color(0xFFAFB6C5)
val Colors.surfaceAlt: Color get() = if (isLight) Color(0xFFE1E6F0) else Color(0xFF3A3D45)
val Colors.facultyNameColor: Color get() = if (isLight) Color(0xFF181B1F) else Color(0xFFF5F6FA)
val Colors.planFacultyNameColor: Color get() = if (isLight) Color(0xFF2564F5) else Color(0xFF85AAFF)
val Colors.subtitle1: Color get() = if (isLight) Color(0xFF5B5F69) else Color(0xFFAFB6C5)
