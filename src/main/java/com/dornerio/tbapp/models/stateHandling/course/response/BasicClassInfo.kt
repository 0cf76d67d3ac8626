package com.dornerio.tbapp.models.stateHandling.course.response

/** The class (course) an entity is opened from. */
data class BasicClassInfo(
    val cost: Int? = null,
    val isPremium: Boolean? = null,
    val id: String? = null,
    val titles: String? = null,
    val url: String? = null,
    val availTill: String? = null,
    val slug: String? = null,
    val isEnrolled: Boolean? = null,
    val isSkillCourse: Boolean? = null,
    val classType: ClassType? = null,
    val hasAccess: Boolean = false,
    var enrollmentOver: Boolean? = null,
    val canEnroll: Boolean? = null,
    /** How a locked module of the class is bought: "globalPass" through the pass, else the class. */
    val canPurchaseThrough: String? = null,
) {
    /** Set once the last enrolment date has passed; unknown counts as still open. */
    val isEnrollmentOver: Boolean
        get() = enrollmentOver == true
}
