package com.dornerio.tbapp.android

/**
 * What the dashboard's rows and tabs ask of the screen that hosts them: switch to a tab, bring
 * its menu entry into view, and show the days left on the student's test pass.
 */
interface DashboardActivityHelper {
    fun setCurrentTab(index: Int)
    fun scrollToPosition(position: Int)
    fun setTestPassDaysLeft(daysLeft: Int)
}
