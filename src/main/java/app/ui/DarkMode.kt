package app.ui

import androidx.compose.runtime.Composable
import app.utils.ThemeHelper

/** Whether the app is set to its dark theme (see ThemeHelper). */
@Composable
fun isDarkModeEnabled(): Boolean = ThemeHelper.isDarkTheme()

@Composable
fun isDarkThemeEnabled(): Boolean = ThemeHelper.isDarkTheme()
