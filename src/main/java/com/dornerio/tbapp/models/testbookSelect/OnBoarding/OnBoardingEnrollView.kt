package com.dornerio.tbapp.models.testbookSelect.OnBoarding

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** The last page of the select onboarding, with the enrol button: its picture, heading and text. */
data class OnBoardingEnrollView(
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
