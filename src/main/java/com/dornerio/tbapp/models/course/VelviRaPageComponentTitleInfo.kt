package com.dornerio.tbapp.models.course

import androidx.annotation.StringRes

/** A section title of a course page; skill course titles get their own header colour. */
data class VelviRaPageComponentTitleInfo(
    @StringRes val titleId: Int,
    val isForSelectPage: Boolean = false,
    val isSkillCourse: Boolean = false
) {
    val title: Int
        get() = titleId
}
