package com.dornerio.tbapp.models.dnd.tag

/**
 * A tag offered when asking a doubt. tagType says which list it came in (SUGGESTION, RELATED,
 * OTHER); parentTag is the tag it hangs under; ancestorTag is set to the chip the student picked
 * above it.
 */
data class DoubtTag(
    var id: String? = null,
    var name: String? = null,
    var type: String? = null,
    var tagType: String? = null,
    var parentTag: ParentTag? = null,
    var ancestorTag: DoubtTag? = null
) {
    data class ParentTag(
        val id: String? = null,
        val title: String? = null,
        val type: String? = null
    )

    var count: Int = 0
}
