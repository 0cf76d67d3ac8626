package com.dornerio.tbapp.models.common.pyp

/** A year row of an exam's previous year papers shown open, with that year's papers. */
data class PypExpandedStateViewType(
    val yearWiseTests: IndividualYearFiltersTargetResponse.Data.YearWiseTest?
) {
    /** Whether the row shows its papers; the adapter flips it on a click. */
    var expanded: Boolean = false
}
