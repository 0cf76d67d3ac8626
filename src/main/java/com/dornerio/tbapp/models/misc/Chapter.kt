package com.dornerio.tbapp.models.misc

import androidx.annotation.Keep

/**
 * A practice chapter of an exam: its id and name.
 */
@Keep
class Chapter {
    @JvmField
    var chapterId: String? = null

    @JvmField
    var chapterName: String? = null
}
