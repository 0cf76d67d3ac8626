package com.dornerio.tbapp.payment

import com.dornerio.tbapp.models.testSeriesSections.models.TestSeries

/**
 * Posted on the event bus when a locked test belongs to a series that is sold on its own: the
 * screen showing the series answers it by offering that series for purchase.
 */
data class CallBackDialogFragment(val testSeries: TestSeries)
