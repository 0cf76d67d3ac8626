package repository

import analytics.AnalyticsResponse
import com.dornerio.tbapp.models.analytics.SearchAnalyticsEvent
import com.dornerio.tbapp.models.common.Target
import com.dornerio.tbapp.models.coursesCategory.Course
import com.dornerio.tbapp.models.misc.BlogPost
import com.dornerio.tbapp.models.stateHandling.course.response.Entity
import com.dornerio.tbapp.models.testSeries.popularTests.PopularTestSeries
import com.dornerio.tbapp.models.testSeriesSections.models.sections.models.TestSeriesSectionTest
import com.dornerio.tbapp.repo.repositories.SearchAnalyticsRepo
import io.reactivex.Single

/**
 * Sends a click on a search result to the search analytics. The clicked item carries the search
 * page, search id and position it was shown at; the item's class picks the track call.
 */
class SearchAnalyticsRepository {

    private val repo = SearchAnalyticsRepo()

    /** Null for an item of a kind the search analytics does not track. */
    fun postSearchEvent(event: SearchAnalyticsEvent): Single<AnalyticsResponse>? =
        when (val item = event.data) {
            is Target -> repo.trackTargetClick(item, item.searchPage ?: "", item.index, item.searchId)
            is Course -> repo.trackCourseClick(item, item.searchPage ?: "", item.position, item.searchId)
            is Entity -> repo.trackVideoClick(item, item.searchPage ?: "", item.index, item.searchId)
            is BlogPost -> repo.trackArticleClick(item, item.searchPage ?: "", item.index, item.searchId)
            is TestSeriesSectionTest ->
                repo.trackTestClick(item, item.searchPage ?: "", item.position, item.searchId)
            is PopularTestSeries ->
                repo.trackTestSeriesClick(item, item.searchPage ?: "", item.position, null)
            else -> null
        }
}
