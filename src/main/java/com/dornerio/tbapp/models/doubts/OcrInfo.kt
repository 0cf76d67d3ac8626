package com.dornerio.tbapp.models.doubts

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The text read from an uploaded doubt image; it is sent back with the doubt. */
@Parcelize
data class OcrInfo(
    val text: String?
) : Parcelable
