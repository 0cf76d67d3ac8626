package com.dornerio.tbapp.models.misc

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The size of an image attached to a doubt, sent along with it. */
@Parcelize
data class ImageConfig(
    val width: Int? = null,
    val height: Int? = null,
) : Parcelable
