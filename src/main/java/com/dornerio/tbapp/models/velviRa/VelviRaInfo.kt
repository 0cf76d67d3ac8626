package com.dornerio.tbapp.models.velviRa

/**
 * The head of a course page: the course, its dates and languages, its documents, its rating and
 * whether enrolment is over.
 */
data class VelviRaInfo(
    val id: String?,
    val titles: String?,
    val duration: String?,
    val startDate: String?,
    val dayByDayLang: String?,
    val description: String?,
    val shortDescription: String?,
    val summary: String?,
    val curriculum: Curriculum?,
    val selectionProof: Curriculum?,
    val courseLogo: String?,
    val curTime: String?,
    val materialLangInfo: String?,
    val isExpired: Boolean,
    val lastEnrollmentDate: String?,
    val rating: String?,
    val bestSeller: String?,
    val isSkillCourse: Boolean,
    var liveTag: String? = null
) {
    val title: String? get() = titles
    val currTime: String? get() = curTime
    val enrollmentOver: Boolean get() = isExpired
    val courseId: String? get() = id
}
