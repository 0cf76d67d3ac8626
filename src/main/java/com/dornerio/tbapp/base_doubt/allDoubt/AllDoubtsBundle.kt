package com.dornerio.tbapp.base_doubt.allDoubt

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Which doubts list a doubts page shows ([pageType]: "all_doubts_page", "my_doubts_page",
 * "my_answer_doubt_page"), for which entity ([subjectId], of type [source]: "global", "product",
 * "goal"), opened from which screen ([screenName]); the list's fragment reads it from its
 * "doubts_bundle" argument. The doubts page builds it in its own terms (entity id, list kind,
 * entity type, page source) through the second constructor.
 */
@Parcelize
data class AllDoubtsBundle(
    var subjectId: String? = null,
    var pageType: String? = null,
    var source: String? = null,
    var screenName: String? = null,
    var type: String? = null,
    var doubtId: String? = null,
) : Parcelable {
    constructor(entityId: String?, type: String?, mType: String?, pageType: String?) :
        this(subjectId = entityId, pageType = type, source = mType, screenName = pageType, type = type)
}
