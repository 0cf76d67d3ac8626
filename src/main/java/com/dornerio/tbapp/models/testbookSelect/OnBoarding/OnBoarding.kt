package com.dornerio.tbapp.models.testbookSelect.OnBoarding

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** A page of the select onboarding: its picture, heading and text (resources). */
data class OnBoarding(
    @DrawableRes val thumbnail: Int,
    @StringRes val headerText: Int,
    @StringRes val description: Int
) {
    @get:DrawableRes
    val image: Int
        get() = thumbnail

    @get:StringRes
    val heading: Int
        get() = headerText

    @get:StringRes
    val sub_heading: Int
        get() = description
}
