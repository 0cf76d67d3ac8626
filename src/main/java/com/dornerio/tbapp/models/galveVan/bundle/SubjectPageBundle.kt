package com.dornerio.tbapp.models.galveVan.bundle

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the subject screen is opened with: the subject, whether it was opened from search and
 * which tab to show first.
 */
@Parcelize
data class SubjectPageBundle(
    var subjectId: String? = null,
    var isFromSearch: Boolean = false,
    var defaultScreen: String? = null
) : Parcelable
