package com.dornerio.tbapp.libs

import android.content.Intent

/**
 * What an Intent carries, read for the analytics events and the screens that check their extras.
 */
object IntentUtils {

    /** The intent's target and extras as text, e.g. "DailyQuizActivity {courseId=12, subjectId=3}". */
    @JvmStatic
    fun describe(intent: Intent?): String {
        if (intent == null) return ""
        val target = intent.component?.shortClassName ?: intent.action.orEmpty()
        val extras = intent.extras ?: return target
        val values = extras.keySet().sorted().joinToString(", ") { key -> "$key=${extras.get(key)}" }
        return "$target {$values}"
    }

    @JvmStatic
    fun hasExtra(intent: Intent?, key: String): Boolean = intent?.hasExtra(key) == true
}
