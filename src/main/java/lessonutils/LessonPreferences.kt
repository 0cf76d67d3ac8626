package lessonutils

import android.content.Context
import android.content.SharedPreferences
import com.dornerio.tbapp.LegacyModule

/**
 * A lesson screen's stored settings: whether course navigation is on, whether lessons start on
 * their own, and which lessons have shown their completion already.
 */
object LessonPreferences {
    private const val PREFS = "lesson_preferences"
    private const val KEY_COURSE_NAV_ENABLED = "course_nav_enabled"
    private const val KEY_AUTO_START_DISABLED = "auto_start_disabled"
    private const val KEY_COMPLETION_SHOWN = "completion_shown_"

    private fun prefs(): SharedPreferences =
        LegacyModule.application.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    @JvmStatic
    fun isCourseNavEnabled(): Boolean = prefs().getBoolean(KEY_COURSE_NAV_ENABLED, true)

    @JvmStatic
    fun isAutoStartDisabled(): Boolean = prefs().getBoolean(KEY_AUTO_START_DISABLED, false)

    @JvmStatic
    fun setCompletionShown(moduleId: String?) {
        if (moduleId.isNullOrEmpty()) return
        prefs().edit().putBoolean(KEY_COMPLETION_SHOWN + moduleId, true).apply()
    }
}
