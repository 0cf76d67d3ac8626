package app.goal

import com.dornerio.tbapp.prefs.MySharedPreferences

object GoalHelper {

    /**
     * The title of a goal the student subscribed to, as stored in the preferences: the English
     * one where there is one, else the first. Empty for a goal that is not stored.
     */
    fun getGoalName(goalId: String?): String {
        val titles = goalId?.let { MySharedPreferences.getGoalSubData(it) }?.goalTitle ?: return ""
        return (titles.firstOrNull { it.language == "en" || it.language == "English" } ?: titles.firstOrNull())?.value.orEmpty()
    }
}
