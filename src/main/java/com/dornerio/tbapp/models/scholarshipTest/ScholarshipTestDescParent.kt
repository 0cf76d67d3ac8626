package com.dornerio.tbapp.models.scholarshipTest

/** The "why take the scholarship test" block with its reasons. */
data class ScholarshipTestDescParent(val descList: List<ScholarshipTestDesc>)
