package com.dornerio.tbapp.models.testbookSelect.uniqueFeature

import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

/** One feature of a course's unique features: its title, description and picture (resources). */
@Parcelize
data class FeatureDetails(
    @StringRes val title: Int,
    @StringRes val desc: Int,
    @DrawableRes val img: Int
) : Parcelable
