package com.dornerio.tbapp.models.viewType

import com.dornerio.tbapp.models.passes.TBPass

/** The card that says which pass is picked for selection, and whether the student has one. */
data class PassForSelectionInfoCard(
    val tbPass: TBPass,
    val hasTestPass: Boolean
)
