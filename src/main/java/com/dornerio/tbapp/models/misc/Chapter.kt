package com.dornerio.tbapp.models.misc

import androidx.annotation.Keep
import java.io.Serializable

/**
 * A practice chapter of an exam: its id and name. Serializable, as it travels in the "chapter"
 * extra to the practice screen.
 */
@Keep
class Chapter : Serializable {
    @JvmField
    var chapterId: String? = null

    @JvmField
    var chapterName: String? = null
}
