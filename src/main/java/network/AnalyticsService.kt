package network

import analytics.AnalyticsResponse
import analytics.SearchClickEvent
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/** Posts search and entity click events to the tracker whose full address the caller gives. */
interface AnalyticsService {

    @POST
    fun trackEvent(@Url url: String, @Body event: SearchClickEvent): Single<AnalyticsResponse>
}
