package com.dornerio.tbapp.models.customGroups

/** The custom groups of courses of an exam category: each group's title and its courses. */
data class CustomGroupsResponse(
    val success: Boolean = false,
    val data: List<CustomGroup>? = null
) {
    data class CustomGroup(
        val title: String? = null,
        val classes: List<Classe>? = null
    )
}
