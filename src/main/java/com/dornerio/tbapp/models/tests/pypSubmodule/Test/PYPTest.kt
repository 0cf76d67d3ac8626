package com.dornerio.tbapp.models.tests.pypSubmodule.Test

import com.dornerio.tbapp.models.common.pyp.IndividualYearFiltersTargetResponse

/** A page of previous year papers found by a search. */
data class PYPTest(
    val success: Boolean = false,
    val data: Data? = null
) {
    data class Data(val tests: List<IndividualYearFiltersTargetResponse.Data.YearWiseTest.Test>? = null)
}
