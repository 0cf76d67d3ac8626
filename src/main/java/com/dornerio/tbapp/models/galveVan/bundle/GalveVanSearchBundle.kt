package com.dornerio.tbapp.models.galveVan.bundle

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the study search is opened with: the subject it searches in and whether only one
 * screen is searched.
 */
@Parcelize
data class GalveVanSearchBundle(
    var subjectId: String? = null,
    var singleScreen: Int? = null
) : Parcelable
