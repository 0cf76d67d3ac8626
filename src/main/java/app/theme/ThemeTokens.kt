/*
 * Top-level colour and text-style getters for the Compose screens. Plain tokens return one palette
 * colour. Extension properties on Colors, plus two functions, choose between a light and a dark
 * value by isLight. Text styles are read from the theme object. Every value is a getter evaluated
 * on each access, and several names share one colour or style.
 */
package app.theme

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

// The colours and text styles of the Compose screens, named for where they are used, taken from
// the palette of AppColors.kt and the styles of theme/Type.kt.

val white: Color get() = White
val disabled: Color get() = Disabled
val backgroundLight: Color get() = Background
val backgroundDark: Color get() = Black
val cardBackgroundLight: Color get() = White
val cardBackgroundDark: Color get() = Hovered
val editProfileBackground: Color get() = Surface
/**
 * The header takes the same PrimaryDark that ThemeSwitcher's light palette uses as primary.
 */
val headerBarColor: Color get() = PrimaryDark
val headerGlowColor: Color get() = PrimaryLight
val imageBorderColor: Color get() = Outline
val backIconTint: Color get() = Black
val buttonBackgroundColor: Color get() = Primary
val bulletTextColor: Color get() = Placeholder
val testCountColor: Color get() = Neutral
val verifyTextColor: Color get() = Success
val vertical_highlight_color: Color get() = Accent
val LabelTextColor: Color get() = Placeholder

// Theme-aware colours: the first value in the light theme, the second in the dark one.

val Colors.accentColor: Color get() = if (isLight) Accent else AccentDark
/**
 * Each extension reads isLight from its receiver. With ThemeSwitcher's palettes, that is true only
 * for lightPalette.
 */
val Colors.bulletColor: Color get() = if (isLight) Black else White
val Colors.buttonTextColor: Color get() = if (isLight) White else Black
/**
 * The same Shadow at two strengths: 10% alpha in light, 40% in dark.
 */
val Colors.cardShadow: Color get() = if (isLight) Shadow.copy(alpha = 0.1f) else Shadow.copy(alpha = 0.4f)
/**
 * 15% alpha in light, while dark returns Shadow unchanged.
 */
val Colors.shadowColor: Color get() = if (isLight) Shadow.copy(alpha = 0.15f) else Shadow
val Colors.featureTextColor: Color get() = if (isLight) Black else White
val Colors.headingTextColor: Color get() = if (isLight) Black else White
val Colors.includedTextColor: Color get() = if (isLight) Ribbon else Success
val Colors.linkTextColor: Color get() = if (isLight) Link else PrimaryLight
val Colors.pageBackground: Color get() = if (isLight) Background else Black
val Colors.screenBackground: Color get() = if (isLight) Surface else Black
val Colors.saveButtonBackground: Color get() = if (isLight) PrimaryDark else PrimaryLight
val Colors.saveButtonText: Color get() = if (isLight) White else Black
/**
 * Unlike the top-level textSecondary, this one needs a Colors receiver and switches with the
 * theme.
 */
val Colors.textSecondary: Color get() = if (isLight) Color(0xFF5B5F69) else Color(0xFFC6CCDA)
val Colors.placeholder: Color get() = if (isLight) Placeholder else Color(0xFF9398A3)

/**
 * The same light and dark pair as Colors.textSecondary, in function form for callers that hold a
 * Colors.
 */
fun contentTextColor(colors: Colors): Color = if (colors.isLight) Color(0xFF5B5F69) else Color(0xFFC6CCDA)
/**
 * SurfaceAlt in light, Disabled in dark.
 */
fun surfaceColor(colors: Colors): Color = if (colors.isLight) SurfaceAlt else Disabled

// Text styles.

val titleStyle: TextStyle get() = theme.TitleTextStyle
val titleTextStyle: TextStyle get() = theme.TitleTextStyle
val subtitleTextStyle: TextStyle get() = theme.welcomeTextStyle
val bodyStyle: TextStyle get() = theme.BodyTextStyle
val bodyTextStyle: TextStyle get() = theme.BodyTextStyle
val buttonTextStyle: TextStyle get() = theme.ButtonTextStyle
val captionStyle: TextStyle get() = theme.bodySmall
val captionTextStyle: TextStyle get() = theme.bodySmall
val LabelTextStyle: TextStyle get() = theme.labelMedium
/**
 * Built on each access rather than read from the theme object: 20sp bold with a 28sp line height.
 */
val initialsTextStyle: TextStyle get() = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Bold, lineHeight = 28.sp)

/**
 * The same style as bodyStyle and bodyTextStyle.
 */
val body2: TextStyle get() = theme.BodyTextStyle

/**
 * A fixed colour for every theme; the Colors extension of the same name is the themed one.
 */
val textSecondary: Color get() = TextSecondary
/**
 * Called on a Colors receiver this extension is chosen, giving Primary in light and PrimaryLight
 * in dark. A bare name resolves to the fixed top-level Primary token.
 */
val Colors.buttonBackgroundColor: Color get() = if (isLight) Primary else PrimaryLight
