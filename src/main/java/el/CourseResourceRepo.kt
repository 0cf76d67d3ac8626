package el

import android.content.res.Resources
import com.dornerio.tbapp.android.courseResource.data.CResourceTabResponse
import com.dornerio.tbapp.android.modulelist.ModuleListRepo
import com.dornerio.tbapp.models.galveVan.response.BaseResponse
import com.dornerio.tbapp.models.viewType.ModuleListViewType
import kotlinx.coroutines.withContext

/**
 * A course's resources: the tab order of its section filters and the module list of one filter
 * (or section), narrowed by subject and module type.
 */
class CourseResourceRepo(resources: Resources) : ModuleListRepo(resources) {

    suspend fun getModuleListForCourseResource(
        courseId: String,
        filterId: String,
        subjectId: String,
        moduleType: String,
        courseName: String,
        isUpdate: Boolean
    ): ModuleListViewType = withContext(ioDispatcher) {
        val response = courseResourceService
            .fetchSectionModules(courseId, filterId, subjectId, moduleType)
            .blockingGet()
        toModuleList(response, courseId, filterId, courseName, isUpdate, getCourseAccess(courseId))
    }

    suspend fun getTabOrder(
        productId: String,
        moduleType: String
    ): BaseResponse<CResourceTabResponse> =
        courseResourceService.fetchSectionFilters(productId, moduleType)
}
