package com.dornerio.tbapp.models.purchasedCourse.schedule

import com.dornerio.tbapp.models.stateHandling.course.response.ClassType

/**
 * The schedule of a course: its sections in order, how its classes run, the note shown after the
 * schedule and, for a skill course, its tests and banners; with the server time. courseId is set
 * on the phone to the course it was fetched for.
 */
data class PurchasedCourseScheduleResponse(
    val success: Boolean,
    val curTime: String,
    val data: Data
) {
    data class Data(
        var courseId: String?,
        val product: Product
    )

    data class Product(
        val items: List<Section>,
        val classProperties: ClassProperties,
        val postNote: String = "",
        val isSkillCourse: Boolean? = null,
        // Where the course is served from ("skill", "goalSubs", ...).
        val servesFrom: List<String?>? = null
    )

    data class ClassProperties(
        val classType: ClassType,
        val skillCourseData: SkillCourseData? = null
    )

    data class SkillCourseData(
        val minComplete: Int? = null,
        val testsInfo: List<TestInfo>? = null
    )

    /** A test of a skill course: when it is, how long it lasts (minutes) and its banners. */
    data class TestInfo(
        val tid: String? = null,
        val time: String,
        val duration: Int,
        val dayBanner: Banner? = null,
        val schedBanner: Banner? = null
    )

    data class Banner(val app: String? = null)
}
