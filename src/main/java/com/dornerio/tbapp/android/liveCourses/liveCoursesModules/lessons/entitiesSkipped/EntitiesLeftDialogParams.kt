package com.dornerio.tbapp.android.liveCourses.liveCoursesModules.lessons.entitiesSkipped

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the lesson screen hands the entities-left dialog: the lesson, the course (null for
 * masterclasses), whether it is paid, whether it is a masterclass and its parent, the pitch id of a
 * masterclass promotion, whether every entity was attempted, the lesson's name, whether it is a
 * super course and the goal id.
 */
@Parcelize
data class EntitiesLeftDialogParams(
    val lessonId: String,
    val courseId: String?,
    val isPaid: Boolean,
    val isMasterclass: Boolean,
    val parentType: String?,
    val parentId: String?,
    val pitchId: String?,
    val allEntitiesAttempted: Boolean,
    val lessonName: String?,
    val isDalteVia: Boolean,
    val goalId: String
) : Parcelable {
    /** A paid course lesson; masterclasses pass isPaid for the masterclass instead. */
    val isFromPremiumCourse: Boolean
        get() = isPaid && !isMasterclass
}
