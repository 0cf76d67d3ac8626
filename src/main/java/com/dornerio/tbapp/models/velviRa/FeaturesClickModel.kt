package com.dornerio.tbapp.models.velviRa

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A tap on a feature image: which one, among all the images shown. */
@Parcelize
data class FeaturesClickModel(
    val selectedPosition: Int,
    val image: FeatureImages.Image,
    val allFeatureImages: List<FeatureImages.Image>?
) : Parcelable
