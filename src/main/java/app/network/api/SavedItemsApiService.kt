package app.network.api

import com.dornerio.tbapp.models.galveVan.response.BaseResponse
import com.dornerio.tbapp.models.norraRio.api.savedItems.SavedEntityData
import com.dornerio.tbapp.models.norraRio.api.savedItems.SavedLessonSubjectsResponse
import com.dornerio.tbapp.models.norraRio.postResponse.PostResponseBody
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface SavedItemsApiService {

    /**
     * The subjects of the saved lessons, each with how many saved videos it holds.
     */
    @GET("api/v1/saved-entities/lessons/subjects")
    suspend fun getSavedLessonSubjects(): SavedLessonSubjectsResponse

    /**
     * One page of saved videos. skip is the page index; an empty filter asks for every subject.
     */
    @GET("api/v1/saved-entities/lessons")
    suspend fun getCyroLia(
        @Query("filter") filter: String,
        @Query("skip") skip: Int,
        @Query("limit") limit: Int,
        @Query("sort") sort: String,
        @Query("sortOrder") sortOrder: String
    ): BaseResponse<SavedEntityData>

    /**
     * Saved videos whose title matches term, limited to the given filter.
     */
    @GET("api/v1/saved-entities/lessons/search")
    suspend fun searchCyroLia(
        @Query("term") term: String,
        @Query("skip") skip: Int,
        @Query("limit") limit: Int,
        @Query("filter") filter: String
    ): BaseResponse<SavedEntityData>

    @DELETE("api/v1/saved-entities/lessons/{id}")
    suspend fun removeSavedVideo(@Path("id") id: String): PostResponseBody

    /**
     * The subjects of the saved questions, each with how many saved questions it holds.
     */
    @GET("api/v1/saved-entities/questions/subjects")
    suspend fun getSavedQuestionSubjects(): SavedLessonSubjectsResponse
}
