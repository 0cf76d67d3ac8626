package com.dornerio.tbapp.models.course

import com.dornerio.tbapp.models.course.access.CoursesResponseData
import com.dornerio.tbapp.models.stateHandling.course.response.BasicClassInfo
import com.dornerio.tbapp.models.stateHandling.course.response.ClassInfo
import com.dornerio.tbapp.models.stateHandling.course.response.Entity

/**
 * A module of a course as the video, notes and practice screens open it: the entity itself, the
 * class and section it belongs to, what comes next (right after it, and as scheduled), the
 * student's access and the promoted masterclass course, if any.
 */
data class CourseModuleDetailsData(
    var nextActivity: NextActivity?,
    val nextScheduledActivity: NextActivity?,
    val entity: Entity,
    var basicClassInfo: BasicClassInfo?,
    var courseResponse: CourseResponse?,
    val sectionInfo: SectionInfo?,
    val classInfo: ClassInfo?,
    var curTime: String,
    val access: CoursesResponseData?,
    val progress: Int,
    val isSaved: Boolean = false,
    var hasGlobalPass: Boolean = false,
    val hasAccess: Boolean? = null,
    var masterclassPromoCourseId: String? = null,
    var masterclassPromoCourseName: String? = null,
    var masterclassPromoCourseType: String? = null,
    var module_cta: Int = 0,
    var isEntityReleased: Boolean = false
)
