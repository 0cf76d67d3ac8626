package com.dornerio.tbapp.models.galveVan.bundle

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the lesson screen is opened with: the lesson, its course and parent, and where it was
 * opened from.
 */
@Parcelize
data class LessonBundle @JvmOverloads constructor(
    var lessonId: String? = null,
    var courseId: String? = null,
    var parentId: String? = null,
    var parentType: String? = null,
    var isFromMasterclass: Boolean = false,
    var isFromExamScreen: Boolean = false,
    var productId: String? = null,
    var type: String? = null,
    var isLocked: Boolean = false
) : Parcelable
