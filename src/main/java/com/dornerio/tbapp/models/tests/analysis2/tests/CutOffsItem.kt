package com.dornerio.tbapp.models.tests.analysis2.tests

import androidx.annotation.Keep

/** An exam's cut-off marks for one category, as a range. */
@Keep
data class CutOffsItem(
    val category: String?,
    val lowerBound: Double?,
    val upperBound: Double?
)
