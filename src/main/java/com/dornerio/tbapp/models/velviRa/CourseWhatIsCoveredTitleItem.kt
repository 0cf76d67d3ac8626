package com.dornerio.tbapp.models.velviRa

import androidx.annotation.StringRes

/** The "what is covered" heading of a skill course, with the skills it teaches. */
data class CourseWhatIsCoveredTitleItem(
    @StringRes val titleId: Int,
    val skills: List<String>? = null
)
