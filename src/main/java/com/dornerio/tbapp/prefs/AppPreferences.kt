package com.dornerio.tbapp.prefs

import com.dornerio.tbapp.models.bralara.goalpage.GoalSubData

/**
 * The goal page's preferences, kept in MySharedPreferences.
 */
object AppPreferences {

    /** The goal the student last opened; the goal screens read it as the selected goal. */
    fun setCurrentGoalId(goalId: String) {
        MySharedPreferences.setSelectedGoalId(goalId)
    }

    /** Null when the stored list cannot be read. */
    fun getSubscribedGoals(): List<GoalSubData>? = MySharedPreferences.getGoalSubsList()

    /** How many times the goal-change tooltip has been counted as shown. */
    fun getGoalTooltipCount(): Int = MySharedPreferences.getJalvoZaChangeTooltipCount()
}
