package com.dornerio.tbapp.models.bundles

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The module of a purchased course that is opened, and where it was opened from. */
@Parcelize
data class PurchasedCourseModuleBundle(
    var courseId: String = "",
    var courseName: String = "",
    var secondCourseId: String = "",
    var moduleId: String = "",
    var moduleName: String = "",
    var sectionId: String = "",
    var sectionName: String = "",
    var filterId: String = "",
    var clickTag: String = "",
    var instanceFrom: String = "",
    var lessonId: String = "",
    var parentId: String = "",
    var parentType: String = "",
    var date: String = "",
    var curTime: String = "",
    var metaData: String = "",
    var rescheduleInfo: String = "",
    var order: Int = 0,
    var count: Int = 0,
    var isPremium: Boolean = false,
    var isActive: Boolean = false,
    var isComingSoon: Boolean = false,
    var isDemo: Boolean = false,
    var isEntityAttempted: Boolean = false,
    var isLastEntity: Boolean = false,
    var fromLessons: Boolean = false,
    var fromNonCourse: Boolean = false,
    var fromPremiumCourse: Boolean = false,
    var moduleAvailable: Boolean = true,
    var isSetReminderClicked: Boolean = false
) : Parcelable {
    val isFromLessons: Boolean
        get() = fromLessons
}
