package course.resource

import com.dornerio.tbapp.android.courseResource.data.CResourceTabResponse
import com.dornerio.tbapp.models.galveVan.response.BaseResponse
import com.dornerio.tbapp.models.purchasedCourse.PurchasedCourseDashboardResponse
import io.reactivex.Single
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

    /**
     * The modules of one section (or section filter) of a product, as dashboard blocks with their
     * entities and the student's class summary; subjectId and moduleType narrow the list.
     */
    @GET("api/v1/products/{productId}/sections/{sectionId}/modules")
    fun fetchSectionModules(
        @Path("productId") productId: String,
        @Path("sectionId") sectionId: String,
        @Query("subjectId") subjectId: String,
        @Query("moduleType") moduleType: String
    ): Single<PurchasedCourseDashboardResponse>
}
