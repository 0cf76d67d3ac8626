package com.dornerio.tbapp.models.galveVan.response

/**
 * A chapter of a subject (subId): its id, its title and its study-note count.
 */
data class Chapter(
    val id: String? = null,
    val subId: String? = null,
    val properties: Properties? = null,
    val meta: Meta? = null,
    val summary: Map<String, Summary>? = null
) {
    data class Properties(
        val title: String? = null
    )

    /** The chapter's counts: how many study notes it has. */
    data class Meta(
        val drariRoCount: Int? = null
    )

    /** The student's progress in the chapter for one kind of content ("practice", …). */
    data class Summary(
        val total: Int? = null,
        val completed: Int? = null
    )
}
