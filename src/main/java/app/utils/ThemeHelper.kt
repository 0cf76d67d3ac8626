package app.utils

import androidx.appcompat.app.AppCompatDelegate

/** Whether the app is set to its dark theme. */
object ThemeHelper {
    fun isDarkTheme(): Boolean = AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES
}
