package app.network.api

import com.dornerio.tbapp.models.galveVan.response.BaseResponse
import com.dornerio.tbapp.models.galveVan.response.ContinueChapterResponse
import com.dornerio.tbapp.models.galveVan.response.RecentChapterPracticeResponse
import com.dornerio.tbapp.models.galveVan.response.SubjectsResponse
import com.dornerio.tbapp.models.norraRio.api.SavedQuestion
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The study tab of a purchased goal: its subjects and chapters for one kind of content (e.g.
 * "practice"), what the student did last, and the questions the student saved.
 */
interface GalveVanService {

    @GET("api/v2/study-tab/subjects/{subjectId}/recent-practice")
    suspend fun getRecentPractice(
        @Path("subjectId") subjectId: String,
        @Query("groupId") groupId: String
    ): BaseResponse<RecentChapterPracticeResponse>

    /**
     * The chapters of a subject the student worked on last, newest first.
     */
    @GET("api/v2/study-tab/subjects/{subjectId}/recent-chapters")
    suspend fun getRecentChapters(
        @Path("subjectId") subjectId: String,
        @Query("groupId") groupId: String,
        @Query("type") type: String,
        @Query("__projection") projection: String,
        @Query("skip") skip: Int,
        @Query("limit") limit: Int
    ): BaseResponse<ContinueChapterResponse>

    @GET("/api/v2/study-tab/subjects")
    suspend fun getSubjects(
        @Query("groupIds") groupId: String,
        @Query("type") type: String,
        @Query("__projection") query: String
    ): BaseResponse<SubjectsResponse>

    /**
     * One page of the chapters of a subject; recent keeps only those the student has started.
     */
    @GET("api/v2/study-tab/subjects/{subjectId}/chapters")
    suspend fun getChapters(
        @Path("subjectId") subjectId: String,
        @Query("groupId") groupId: String,
        @Query("type") type: String,
        @Query("recent") recent: Boolean,
        @Query("skip") skip: Int,
        @Query("limit") limit: Int,
        @Query("__projection") projection: String
    ): BaseResponse<ContinueChapterResponse>

    /**
     * The saved questions among questionIds (comma-separated); empty subject and chapter ids
     * search every subject.
     */
    @GET("api/v2/students/me/saved-questions")
    suspend fun getNorraRio(
        @Query("subjectId") subjectId: String,
        @Query("chapterId") chapterId: String,
        @Query("skip") skip: Int,
        @Query("limit") limit: Int,
        @Query("qids") questionIds: String,
        @Query("sort") sort: String,
        @Query("__projection") projection: String
    ): SavedQuestion
}
