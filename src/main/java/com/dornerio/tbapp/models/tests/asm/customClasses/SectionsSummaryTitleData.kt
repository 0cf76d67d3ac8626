package com.dornerio.tbapp.models.tests.asm.customClasses

import androidx.annotation.StringRes

/** The title of the sections summary: the text of its button and whether the test is done. */
data class SectionsSummaryTitleData(
    @StringRes val skipText: Int,
    val isTestCompleted: Boolean
)
