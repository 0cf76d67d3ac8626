package com.dornerio.tbapp.models.norraRio.api.savedItems

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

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

    /** A concept the entity is tagged with; saved questions carry them too. */
    @Parcelize
    data class GlobalConcept(
        val s: Concept? = null
    ) : Parcelable

    @Parcelize
    data class Concept(
        val id: String? = null,
        val title: String? = null
    ) : Parcelable
}
