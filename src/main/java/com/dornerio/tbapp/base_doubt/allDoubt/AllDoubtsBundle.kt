package com.dornerio.tbapp.base_doubt.allDoubt

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Which doubts list a doubts page shows ([type]: "all_doubts_page", "my_doubts_page",
 * "my_answer_doubt_page"), for which entity, opened from which page and screen; the list's
 * fragment reads it from its "doubts_bundle" argument.
 */
@Parcelize
data class AllDoubtsBundle(
    var entityId: String? = null,
    var type: String? = null,
    var mType: String? = null,
    var pageType: String? = null,
    var doubtId: String? = null,
    var screenName: String? = null,
    var source: String? = null,
    var subjectId: String? = null,
) : Parcelable
