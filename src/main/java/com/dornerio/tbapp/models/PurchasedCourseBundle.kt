package com.dornerio.tbapp.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Opens a purchased course: its id and title, the tab and module to show, the goal it is in. */
@Parcelize
data class PurchasedCourseBundle(
    var courseId: String?,
    var title: String?,
    var courseTab: Int? = 0,
    var moduleId: String? = null,
    var goalId: String = "",
    var goalTitle: String = "",
    var isDalteVia: Boolean = false,
    var isSkillCourse: Boolean = false
) : Parcelable {

    constructor(courseId: String?, title: String?) : this(courseId, title, 0)

    @set:JvmName("updateDalteVia")
    var dalteVia: Boolean
        get() = isDalteVia
        set(value) {
            isDalteVia = value
        }

    @set:JvmName("updateSkillCourse")
    var skillCourse: Boolean
        get() = isSkillCourse
        set(value) {
            isSkillCourse = value
        }
}
