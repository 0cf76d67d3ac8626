/*
 * Exposes palette colours on one AppColors object through getters that read the package-level
 * colour at each access. Composable functions pick theme-dependent colours from a Colors instance,
 * either by its isLight flag or through the themed helpers on Colors. Several names lead to the
 * same colour.
 */
package app.theme

import androidx.compose.material.Colors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * The palette of AppColors.kt under the names the Compose screens read it by; the functions pick
 * the light or dark variant for the theme's colours.
 */
object AppColors {
    val primary: Color get() = Primary
    val primaryDark: Color get() = PrimaryDark
    val primaryLight: Color get() = PrimaryLight

    /**
     * black reads the member Black, which in turn reads the package-level colour.
     */
    val black: Color get() = Black
    /**
     * Inside the object, the unqualified Black would resolve to this member, so the package colour
     * is qualified. JvmName keeps this getter's JVM name apart from the getBlack of the lowercase
     * property.
     */
    @get:JvmName("getBlackToken")
    val Black: Color get() = app.theme.Black
    val white: Color get() = White
    @get:JvmName("getWhiteToken")
    val White: Color get() = app.theme.White

    val textPrimary: Color get() = TextPrimary
    @get:JvmName("getTextPrimaryToken")
    val TextPrimary: Color get() = app.theme.TextPrimary
    val textSecondary: Color get() = TextSecondary

    val placeholder: Color get() = Placeholder
    @get:JvmName("getPlaceholderToken")
    val Placeholder: Color get() = app.theme.Placeholder
    val disabled: Color get() = Disabled
    val outline: Color get() = Outline
    /**
     * SheetHandle shares Outline, and BorderGrey shares BorderLight.
     */
    val SheetHandle: Color get() = Outline
    val BorderGrey: Color get() = BorderLight

    val caution: Color get() = Caution
    val warning: Color get() = Warning
    val error: Color get() = Error

    val shadow: Color get() = Shadow
    /**
     * Shadow at 60% alpha, as a new Color on each read.
     */
    val scrim: Color get() = Shadow.copy(alpha = 0.6f)

    val cardLight: Color get() = White
    val cardDark: Color get() = Hovered
    val Background: Color get() = app.theme.Background
    val DarkBackground: Color get() = Black
    val Selected: Color get() = app.theme.Selected

    /**
     * textPrimary, textColor and primaryTextColorFor all return themedBlackWhite; the two
     * secondary ones return themedHint.
     */
    @Composable
    fun textPrimary(colors: Colors): Color = colors.themedBlackWhite()

    @Composable
    fun textColor(colors: Colors): Color = colors.themedBlackWhite()

    @Composable
    fun primaryTextColorFor(colors: Colors): Color = colors.themedBlackWhite()

    @Composable
    fun textSecondary(colors: Colors): Color = colors.themedHint()

    @Composable
    fun secondaryTextColorFor(colors: Colors): Color = colors.themedHint()

    /**
     * Accent when the Colors are light, AccentDark otherwise.
     */
    @Composable
    fun accent(colors: Colors): Color = if (colors.isLight) Accent else AccentDark

    @Composable
    fun getFocus(colors: Colors): Color = colors.themedPrimary()

    /**
     * Not composable, so it can be read outside a composition.
     */
    fun highlight(): Color = Highlight

    /** Black at 54% opacity, for secondary text. */
    val Black54: Color get() = app.theme.Black.copy(alpha = 0.54f)
}
