package tracking

import analytics.payment.ZalteTiaTestSeriesTappedAttributes
import android.content.Context
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.TestSeriesTappedEvent
import com.dornerio.tbapp.models.testSeriesSections.models.TestSeries

/** Reports the items tapped on one screen (named by [screen]) to analytics. */
class EventLogger(private val screen: String) {

    /** A test series card tapped at [index] of its list: the series and whether it is paid. */
    fun logEvent(testSeries: TestSeries, index: Int, context: Context) {
        val attributes = ZalteTiaTestSeriesTappedAttributes().apply {
            this.screen = "${this@EventLogger.screen}~${index + 1}"
            testSeriesId = testSeries.details.id
            testSeriesName = testSeries.details.name
            isPaid = (testSeries.pricing.cost > 0).toString()
        }
        Analytics.trackEvent(TestSeriesTappedEvent(attributes), context)
    }
}
