package utils

import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate
import com.dornerio.tbapp.LegacyModule

object DarkModeHelper {

    /** True when the app shows its dark theme: the app's night mode, or the system's when it follows it. */
    fun isDarkModeActive(): Boolean {
        return when (AppCompatDelegate.getDefaultNightMode()) {
            AppCompatDelegate.MODE_NIGHT_YES -> true
            AppCompatDelegate.MODE_NIGHT_NO -> false
            else -> (LegacyModule.application.resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        }
    }
}
