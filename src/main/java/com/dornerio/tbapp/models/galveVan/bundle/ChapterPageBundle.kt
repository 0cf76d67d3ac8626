package com.dornerio.tbapp.models.galveVan.bundle

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the chapter screen is opened with: the chapter and subject, which tab to show first
 * (defaultScreen), whether only one screen is shown (singleScreen) and the goal it belongs to.
 */
@Parcelize
data class ChapterPageBundle(
    var chapterId: String? = null,
    var subjectId: String? = null,
    var defaultScreen: String? = null,
    var singleScreen: Int? = null,
    var type: String? = null,
    var examName: String? = null,
    var goalId: String? = null,
    var goalTitle: String? = null,
    var isSuper: Boolean = false
) : Parcelable {
    /**
     * The same flag as isSuper, under the name some screens set it by.
     */
    var `super`: Boolean
        @JvmName("getSuperFlag") get() = isSuper
        @JvmName("setSuperFlag") set(value) {
            isSuper = value
        }
}
