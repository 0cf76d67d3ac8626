package com.dornerio.tbapp.models.testbookSelect.OnBoarding

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** The first page of the select onboarding: the brand's logo, name and heading. */
data class OnBoardingHighLight(
    @DrawableRes val logo: Int,
    @StringRes val headerText: Int,
    @StringRes val description: Int
) {
    @get:DrawableRes
    val image: Int
        get() = logo

    @get:StringRes
    val sub_heading: Int
        get() = description
}
