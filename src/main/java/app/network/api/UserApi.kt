/*
 * Declares Retrofit endpoints for the live-entity count, entity counts, class slug details and the
 * hamburger menu, and three PUTs that set one value on the student's profile. The PUT calls return
 * nothing, so a caller learns only whether the call threw.
 */
package app.network.api

import com.dornerio.tbapp.models.course.ClassesSlugDetails
import com.dornerio.tbapp.models.dashboard.ProductNumbers
import com.dornerio.tbapp.models.dashboard.hamburger.HamburgerDataResponse
import com.dornerio.tbapp.models.misc.LiveEntityCountResponse
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Query
import io.reactivex.Single
import retrofit2.Response

interface UserApi {
    @GET("api/v2_1/live-panel/count")
    fun getLiveEntityCount(): Single<LiveEntityCountResponse>

    /**
     * The type filter is fixed in the path string, so every call sends type=entityCount.
     */
    @GET("api/v1/common/data?type=entityCount")
    suspend fun getEntityCounts(): ProductNumbers

    @GET("api/v2/slug/fetch")
    suspend fun getClassesSlugDetails(
        @Query("types") types: String
    ): ClassesSlugDetails

    /**
     * Wrapping the reply in Response lets the caller read the HTTP status; a non-2xx reply does
     * not fail the Single.
     */
    @GET("api/v1/hamburger-menu")
    fun getHamburgerMenu(): Single<Response<HamburgerDataResponse>>

    @PUT("/api/v1/students/me")
    suspend fun updateRefLink(
        @Query("refLink") refLink: String
    )

    /**
     * Shares the v2 students/me route with updateFbAppId, which differs only in the query key.
     */
    @PUT("/api/v2/students/me")
    suspend fun updateFcmId(
        @Query("fcmId") fcmId: String
    )

    @PUT("/api/v2/students/me")
    suspend fun updateFbAppId(
        @Query("fbAppId") fbAppId: String
    )
}
