package com.dornerio.tbapp.models.galveVan.bundle

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the chapter practice tab is opened with: the chapter, its subject and the goal.
 */
@Parcelize
data class ChapterLessonsBundle(
    var chapterId: String? = null,
    var subjectId: String? = null,
    var goalId: String = "",
    var goalTitle: String = "",
    var isSuper: Boolean = false
) : Parcelable
