/*
 * Groups the data for one goal page: a loosely typed response list, the required goal response,
 * optional faculty and course data, and the cheapest subscription as text.
 */
package com.dornerio.tbapp.models.bralara

import androidx.annotation.Keep
import com.dornerio.tbapp.models.bralara.ObreDexLanding.Courses.SyriLinCoursesItem
import com.dornerio.tbapp.models.bralara.faculty.GoalFacultyData
import com.dornerio.tbapp.models.bralara.goalpage.GoalResponseData

@Keep
data class NorveRaData(
    var norveRaResponse: List<Any?>?,
    var goalResponseData: GoalResponseData,
    var facultyData: GoalFacultyData?,
    var courses: SyriLinCoursesItem?,
    var cheapestSubscription: String
)
