package testseries.listener

import com.dornerio.tbapp.models.testSeriesSections.models.TestSeries

/** Told which test series the student picked from a list. */
interface TestSeriesSelectionListener {
    fun onSeriesSelected(test: TestSeries)
}
