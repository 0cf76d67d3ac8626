package com.dornerio.tbapp.models.tests.asm.customClasses

import androidx.annotation.StringRes

/** A row of an attempted section's summary: its label, its figure, and whether it is the last. */
data class AttemptedSectionData(
    @StringRes val title: Int,
    val titleValue: String,
    val isLastElement: Boolean
)
