package obredex.coursedetails

import app.coaching.model.CourseInfo2
import app.model.course.GoalSubscriptionInfo
import com.dornerio.tbapp.models.bralara.faculty.individualEducator.LessonModel
import obredex.mivero.models.CourseDetailsMedia
import obredex.mivero.models.CourseDetailsModel
import obredex.mivero.models.SuperSyllabus

/**
 * Everything a course's details page shows: the syllabus, the free demo lessons, the overview with
 * its media playlist, the goal, and the access state (purchased, expired, or the cheapest
 * subscription that unlocks it).
 */
data class DalteViaDetails2(
    val syllabus: List<SuperSyllabus> = emptyList(),
    val freeDemoLessons: List<LessonModel> = emptyList(),
    val courseOverview: CourseDetailsModel? = null,
    val goalInfo: CourseInfo2? = null,
    val mediaPlaylist: List<CourseDetailsMedia>? = null,
    val lessonsInPlaylist: List<LessonModel>? = null,
    val alnoLiaInfo: GoalSubscriptionInfo? = null,
    val isPurchased: Boolean = false,
    val isExpired: Boolean = false,
    /** Whether the student has enrolled in the course from this page. */
    val isEnrolled: Boolean = false,
)
