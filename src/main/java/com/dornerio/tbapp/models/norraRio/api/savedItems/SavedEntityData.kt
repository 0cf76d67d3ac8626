package com.dornerio.tbapp.models.norraRio.api.savedItems

/** The videos a student saved, each with the lesson it belongs to, progress and concepts. */
data class SavedEntityData(
    val cyroLia: List<SavedEntity>? = null
) {
    data class SavedEntity(
        val id: String? = null,
        var title: String? = null,
        val savedOn: String? = null,
        val progress: Int? = null,
        val parentDetails: ParentDetails? = null,
        val globalConcepts: List<GlobalConcept>? = null
    )

    /** Where the saved entity sits: its parent's id and type, and its lesson. */
    data class ParentDetails(
        val id: String? = null,
        val type: String? = null,
        val lessonId: String? = null
    )

    data class GlobalConcept(
        val s: Concept? = null
    )

    data class Concept(
        val id: String? = null
    )
}
