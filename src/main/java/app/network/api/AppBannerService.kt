package app.network.api

import com.dornerio.tbapp.models.misc.AppBannerData
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface AppBannerService {

    /**
     * The banners of the student sid, read from the banner service's own address.
     */
    @GET
    fun getBanners(
        @Url url: String,
        @Query("sid") sid: String
    ): Single<AppBannerData>

    /**
     * The banners of one type (e.g. "test") for the student sid.
     */
    @GET
    suspend fun getTestBanners(
        @Url url: String,
        @Query("sid") sid: String,
        @Query("type") type: String
    ): AppBannerData
}
