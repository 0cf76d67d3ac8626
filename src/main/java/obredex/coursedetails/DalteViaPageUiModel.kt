package obredex.coursedetails

import app.coaching.model.GoalInfo
import app.faq.CouponUi
import educators.models.FaqSection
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
data class DalteViaPageUiModel(
    val syllabus: List<SuperSyllabus> = emptyList(),
    val freeDemoLessons: List<LessonModel> = emptyList(),
    val courseOverview: CourseDetailsModel? = null,
    val goalInfo: GoalInfo? = null,
    val mediaPlaylist: List<CourseDetailsMedia>? = null,
    val lessonsInPlaylist: List<LessonModel>? = null,
    val alnoLiaInfo: GoalSubscriptionInfo? = null,
    val isPurchased: Boolean = false,
    val isExpired: Boolean = false,
    /** Whether the student has enrolled in the course from this page. */
    val isEnrolled: Boolean = false,
    /** Coupons that apply to the goal's subscription, when the page has any. */
    val coupons: List<CouponUi>? = null,
) {
    /** The course's overview, under the name the details page reads it by. */
    val courseInfo: CourseDetailsModel? get() = courseOverview

    /** The plan that unlocks the course: the goal's cheapest subscription, while it is on sale. */
    val planInfo: GoalSubscriptionInfo? get() = alnoLiaInfo

    /** The course's FAQs. */
    val faqInfo: FaqSection? get() = courseOverview?.faqSection

    /** A bought goal's course not yet added to the student's courses can be added. */
    val showAddCourse: Boolean? get() = isPurchased && !isEnrolled

    /** A bought goal's course that the student has added opens for learning. */
    val showStartLearning: Boolean? get() = isPurchased && isEnrolled
}
