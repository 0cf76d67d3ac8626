package com.dornerio.tbapp.models.bundles.activities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The entity whose doubts are listed; doubtPage picks the first page (0 all, 1 product, 2 global). */
@Parcelize
data class DoubtsBundle(
    val entityId: String,
    val entityType: String,
    val doubtPage: Int = 0
) : Parcelable
