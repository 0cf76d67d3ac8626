package com.dornerio.tbapp.payment

import com.dornerio.tbapp.models.testSeriesSections.models.TestSeries

/**
 * Posted on the event bus when a locked test belongs to a series that is sold on its own: the
 * series page (TestSeriesSectionsFragment) answers it with the call-back sheet for that series.
 */
data class RequestCallEvent(val testSeries: TestSeries)
