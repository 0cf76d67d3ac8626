package com.dornerio.tbapp.models.doubts

import com.dornerio.tbapp.models.dnd.tag.TagFilterBody

/**
 * A doubt to post or update: where it is asked (the entity and its type, the subject), what it
 * says, and the tags picked for it. An update sends only what changes.
 */
data class PostDoubtBody(
    var entityId: String? = null,
    val subjectId: String? = null,
    var entityType: String? = null,
    val post: PostDoubtDetails? = null,
    val doubt: PostDoubtDoubt? = null,
    val selectedTags: List<TagFilterBody>? = null
)
