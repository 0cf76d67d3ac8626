package com.dornerio.tbapp.models.testSeries.explore

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

/** One unique feature card of the test series page: its text, icon and card colour. */
data class TestSeriesUniqueFeatures(
    val title: String,
    @DrawableRes val img: Int,
    @ColorRes val color: Int
)
