package com.dornerio.tbapp.models.velviRa

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The images that show a course's features. */
data class FeatureImages(
    val images: List<Image>
) {
    @Parcelize
    data class Image(val image: String?) : Parcelable
}
