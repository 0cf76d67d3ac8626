package course.resource

import com.dornerio.tbapp.android.courseResource.data.CResourceTabResponse
import com.dornerio.tbapp.models.galveVan.response.BaseResponse
import oh0.f_2
import oh0.s_2
import oh0.t

interface CourseResourceApi {
    /**
     * The path placeholder takes productId; entity is sent under the name moduleType.
     */
    @f_2("api/v1/products/{productId}/section-filters")
    suspend fun fetchSectionFilters(
        @s_2("productId") productId: String,
        @t("moduleType") entity: String
    ): BaseResponse<CResourceTabResponse>
}
