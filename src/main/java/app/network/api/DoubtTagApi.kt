/*
 * Declares the Retrofit endpoints for doubt tags: suggestions, the chapters of a subject, tag
 * search, and the paged global filter list with its search. All of these are suspend functions,
 * and all of their paths start with a slash, so they resolve from the host root.
 */
package app.network.api

import com.dornerio.tbapp.models.dnd.DoubtChapterResponse
import com.dornerio.tbapp.models.dnd.GlobalFilterResponse
import com.dornerio.tbapp.models.dnd.tag.DoubtTagResponse
import com.dornerio.tbapp.models.dnd.tag.DoubtTagSearchResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface DoubtTagApi {

    @GET("/api/v1/doubt-tags/suggestions")
    suspend fun getDoubtTagSuggestions(): DoubtTagResponse

    @GET("/api/v1/doubt-tags/{subjectId}/chapters")
    suspend fun getDoubtChapters(
        @Path("subjectId") subjectId: String
    ): DoubtChapterResponse

    /**
     * The search term is required, so it is always sent as term.
     */
    @GET("/api/v1/doubt-tags/search")
    suspend fun searchDoubtTags(
        @Query("term") term: String
    ): DoubtTagSearchResponse


    /**
     * skip and limit page the filter list, and a null type is left out of the query.
     */
    @GET("/api/v1/doubt-tags/filter")
    suspend fun getGlobalFilter(
        @Query("type") type: String?,
        @Query("skip") skip: Int,
        @Query("limit") limit: Int,
    ): GlobalFilterResponse


    /**
     * Same route as getSearchResults, but here the term cannot be null, so it is always sent.
     */
    @GET("/api/v1/doubt-tags/filter/search")
    suspend fun searchGlobalFilter(
        @Query("term") term: String,
        @Query("skip") skip: Int,
        @Query("limit") limit: Int,
    ): GlobalFilterResponse

    /** One page of the filter's search results for a term; no term gives the first tags. */
    @GET("/api/v1/doubt-tags/filter/search")
    suspend fun getSearchResults(
        @Query("term") term: String?,
        @Query("skip") skip: Int,
        @Query("limit") limit: Int,
    ): GlobalFilterResponse
}
