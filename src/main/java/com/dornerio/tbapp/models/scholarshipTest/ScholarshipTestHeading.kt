package com.dornerio.tbapp.models.scholarshipTest

import androidx.annotation.StringRes

/** A subheading of the scholarship test page. */
data class ScholarshipTestHeading(@StringRes val title: Int)
