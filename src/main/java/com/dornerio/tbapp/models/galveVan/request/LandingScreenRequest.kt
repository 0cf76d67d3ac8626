package com.dornerio.tbapp.models.galveVan.request

/**
 * What the study landing screen is loaded for: the group the student picked (groupId), a
 * subject within it, and whether only the student's own items are wanted.
 */
data class LandingScreenRequest(
    val userSelectedGroup: String? = null,
    val subjectId: String? = null,
    val isStudentFilter: Boolean = false
) {
    val groupId: String?
        get() = userSelectedGroup
}
