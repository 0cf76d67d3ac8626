/*
 * Declares the two Retrofit GET calls the repository makes: a paged live-panel list filtered by
 * type and target, and the filter categories, each with a field projection.
 */
package unnamed

import com.dornerio.tbapp.base_test_series.livePanel.fragments.onGoingLiveTests.FilterDataResponse
import com.dornerio.tbapp.base_test_series.livePanel.fragments.onGoingLiveTests.LivePanelResponse

import retrofit2.http.GET
import retrofit2.http.Query

interface LiveTestService {
    /**
     * Pages with skip and limit, 10 rows unless given; empty type and target are still sent.
     */
    @GET("api/v2/live-panel/all")
    suspend fun getFilteredLiveTests(@Query("type") type: String = "", @Query("SGTarget") sgTarget: String = "",
                             @Query("__projection") projection: String = "", @Query("skip") skip: Long = 0L, @Query("limit") limit: Long = 10L ): LivePanelResponse

    @GET("api/v2/live-panel/filter")
    suspend fun getFilterData(@Query("__projection") projection: String): FilterDataResponse

}
