/*
 * Builds a PopularTestSeries from a TestSeries by copying fields from its details into the
 * constructor and filling every other slot with null, false or 0.
 */
package app.testseries.repo

import com.dornerio.tbapp.models.testSeriesSections.models.TestSeries
import com.dornerio.tbapp.models.testSeries.popularTests.PopularTestSeries

fun TestSeries.toPopularTestSeries() : PopularTestSeries{
    // Arguments are positional, so each value lands by its place in the PopularTestSeries
    // constructor.
    return PopularTestSeries(null, this.details.colourHex,
        null, this.details.description, null, null, null,
        this.details.freeTestCount,
        this.details.icon,
        this.details.id,
        null, this.details.name,
        this.details.paidTestCount,
        null, null,
        this.details.showSyllabus,
        null, this.details.languages,
        false, false, null, 0)
}
