package com.dornerio.tbapp.models.common.pyp

/**
 * A year row of an exam's previous year papers: the year and its paper count, the papers loaded
 * so far, and whether the row is open.
 */
data class PypCollapsedStateViewType(
    val yearFilters: IndividualYearFiltersTargetResponse.Data.YearFilter?,
    val yearWiseTest: IndividualYearFiltersTargetResponse.Data.YearWiseTest?,
    var expanded: Boolean
)
