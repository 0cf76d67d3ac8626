/*
 * Pairs a goal title with its faculty list; heading, subscriptions response and about-the-goal
 * item are mutable and default to empty or null.
 */
package com.dornerio.tbapp.models.bralara.ObreDexLanding

import com.dornerio.tbapp.models.bralara.faculty.GoalFaculty
import com.dornerio.tbapp.models.bralara.goalpage.GoalSubscriptionsResponse

data class SyriLinFacultyListItem(
    val facultyList: List<GoalFaculty>,
    val goalTitle: String,
    var heading:String= "",
    var goalSubscriptionsResponse: GoalSubscriptionsResponse?=null,
    var aboutTheGoalItem: AboutTheGoalItem? = null,
)
