package app.network.api

import com.dornerio.tbapp.models.masterclassmodule.enroll.EnrolledModel
import com.dornerio.tbapp.models.masterclassmodule.enroll.EnrolledReqModel
import com.dornerio.tbapp.models.masterclassmodule.mcCategory.MCSuperGroupModel
import com.dornerio.tbapp.models.masterclassmodule.mcDetails.SeriesDetailsModel
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.LessonsModel
import com.dornerio.tbapp.models.masterclassmodule.remind.RemindMeModel
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ClassApi {

    /**
     * One page of a masterclass series' lessons. skip is an item offset; type lists the lesson
     * states wanted, e.g. "live,upcoming".
     */
    @GET("/api/v1/mclass-series/{id}/lessons")
    suspend fun getLessons(
        @Path("id") masterclassId: String,
        @Query("type") type: String,
        @Query("skip") skip: Int
    ): LessonsModel

    @POST("/api/v1/mclass-series/{id}/enroll")
    suspend fun enroll(
        @Path("id") id: String,
        @Body data: EnrolledReqModel
    ): EnrolledModel

    @GET("/api/v1/mclass-series/{id}")
    suspend fun getSeriesDetails(@Path("id") id: String): SeriesDetailsModel

    @POST("/api/v1/mclass-series/remind-me")
    suspend fun remindMe(@Body reqBody: RequestBody): RemindMeModel

    /** Like getLessons, with the page size given: limit lessons from skip on. */
    @GET("/api/v1/mclass-series/{id}/lessons")
    suspend fun getLessonsPage(
        @Path("id") masterclassId: String,
        @Query("type") type: String,
        @Query("skip") skip: Int,
        @Query("limit") limit: Int
    ): LessonsModel

    /** The masterclass categories of one goal; an empty goalId asks for those of every goal. */
    @GET("/api/v1/mclass-super-groups")
    suspend fun getSuperGroups(@Query("goalId") goalId: String): MCSuperGroupModel

    /** One page of the lessons of a masterclass category; skip is an item offset, as in getLessons. */
    @GET("/api/v1/mclass-super-groups/lessons")
    suspend fun getSuperGroupLessons(
        @Query("superGroupId") superGroupId: String,
        @Query("type") type: String,
        @Query("skip") skip: Int
    ): LessonsModel
}
