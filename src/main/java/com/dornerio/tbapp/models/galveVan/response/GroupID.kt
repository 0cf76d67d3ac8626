package com.dornerio.tbapp.models.galveVan.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The section group an exam's learn tab is opened for.
 */
@Parcelize
data class GroupID(
    val id: String? = null
) : Parcelable
