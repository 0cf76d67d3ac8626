package com.dornerio.tbapp.models.common.pyp

/** The previous year papers the student opened last, to pick up again. */
data class JumpBackInResponse(
    val success: Boolean,
    val data: Data?
) {
    data class Data(val tests: List<IndividualYearFiltersTargetResponse.Data.YearWiseTest.Test>?)
}
