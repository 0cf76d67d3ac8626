package course.resource

import com.dornerio.tbapp.android.courseResource.data.CResourceTabResponse
import com.dornerio.tbapp.models.galveVan.response.BaseResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface CourseResourceApi {
    /**
     * The path placeholder takes productId; entity is sent under the name moduleType.
     */
    @GET("api/v1/products/{productId}/section-filters")
    suspend fun fetchSectionFilters(
        @Path("productId") productId: String,
        @Query("moduleType") entity: String
    ): BaseResponse<CResourceTabResponse>
}
