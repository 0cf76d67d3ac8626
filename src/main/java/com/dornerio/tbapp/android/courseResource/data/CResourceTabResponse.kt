package com.dornerio.tbapp.android.courseResource.data

/** The tabs of a course's resources screen: one filter a tab, each with its id, name and slug. */
data class CResourceTabResponse(
    val filters: List<Filters>? = null
) {
    data class Filters(
        val id: String,
        val name: String,
        val slug: String
    )
}
