package com.dornerio.tbapp.models.testSeries.enrolledTest

import androidx.annotation.Keep
import com.dornerio.tbapp.models.testSeriesSections.models.LatestTestSeries

/** The test series the student is enrolled in. */
@Keep
data class EnrolledTests(val testSeries: ArrayList<LatestTestSeries>)
