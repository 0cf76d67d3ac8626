/*
 * Requests an offline license for one video by its path id, with the class, parent, parent type
 * and lesson ids all required as query values, and returns it as a Single.
 */
package app.network.api

import com.dornerio.tbapp.models.purchasedCourse.download.VideoLicenseResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import io.reactivex.Single

interface VideoLicenseApi {

    @GET("api/v2/entity/{videoId}/offline")
    fun getOfflineVideoLicense(
        @Path("videoId") videoId: String,
        @Query("classId") classId: String,
        @Query("parentId") parentId: String,
        @Query("parentType") parentType: String,
        @Query("lessonId") lessonId: String
    ): Single<VideoLicenseResponse>
}
