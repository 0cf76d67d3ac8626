package com.dornerio.tbapp.models.testSeriesSections.models.sections.models

import com.dornerio.tbapp.models.testSeriesSections.models.Subsection

/**
 * One page of a subsection's tests: the tests as sent, the page's number and the rows built from
 * them. A page of fewer than 20 tests is the last one.
 */
data class SectionPageResponse(
    val tests: List<Any>,
    val pageNumber: Int,
    val pageItems: ArrayList<Any>,
    val selectedSubSection: Subsection? = null
)
