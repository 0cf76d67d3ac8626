package com.dornerio.tbapp.models.tests.asm.customClasses

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * A row of the submit confirmation: its icon and label, the figure it shows (time left or a
 * count), and its type ("1" for the time row, "0" for a count).
 */
data class SubmitTestData(
    @DrawableRes val icon: Int,
    @StringRes val title: Int,
    val value: String,
    val type: String
)
