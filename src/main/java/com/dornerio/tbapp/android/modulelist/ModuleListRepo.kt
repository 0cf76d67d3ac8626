package com.dornerio.tbapp.android.modulelist

import android.content.res.Resources
import app.network.api.CourseApi4
import com.dornerio.tbapp.models.course.access.CourseAccessResponse
import com.dornerio.tbapp.models.galveVan.components.LandingScreenTitle
import com.dornerio.tbapp.models.purchasedCourse.PurchasedCourseDashboardResponse
import com.dornerio.tbapp.models.testbookSelect.dailySchedule.DailyScheduleDate
import com.dornerio.tbapp.models.viewType.ModuleListViewType
import com.dornerio.tbapp.repo.repositories.ModuleDownloadRepository
import course.resource.CourseResourceApi
import io.reactivex.Single
import java.util.Date

/**
 * The module list of one section of a course: the section's modules fetched through
 * CourseResourceApi and turned into the list's item view types by ModuleDownloadRepository's
 * getModule; download states are refreshed by updateModuleDownloadState.
 */
open class ModuleListRepo(resources: Resources) : ModuleDownloadRepository(resources) {

    val courseResourceService: CourseResourceApi = retrofit.create(CourseResourceApi::class.java)
    private val courseAccessService: CourseApi4 = retrofit.create(CourseApi4::class.java)

    /** The student's access to the course, which unlocks its modules. */
    fun getCourseAccess(courseId: String): CourseAccessResponse =
        courseAccessService.getCourseAccess(courseId, false).blockingGet().also { it.setPaidAccount() }

    fun getUnpurchasedModuleList(courseId: String, sectionId: String): Single<ModuleListViewType> =
        courseResourceService.fetchSectionModules(courseId, sectionId, "", "")
            .map { toModuleList(it, courseId, sectionId, "", false) }

    /**
     * Every module of every block, in order, as built by getModule, a titled block's under its
     * title (a LandingScreenTitle, the section the module lists count); modules getModule has no
     * item for are left out. On an update the rescheduled notices already given are not repeated.
     * access is the student's access to the course (none: every module is locked).
     */
    fun toModuleList(
        response: PurchasedCourseDashboardResponse,
        courseId: String,
        sectionId: String,
        courseName: String,
        isUpdate: Boolean,
        access: CourseAccessResponse? = null
    ): ModuleListViewType {
        val viewType = ModuleListViewType()
        val summary = response.data?.classSummary
        var first = true
        response.data?.result?.forEach { block ->
            if (viewType.metaData.name == null) viewType.metaData.name = block.title
            val start = viewType.moduleList.size
            block.modules?.forEach { module ->
                module.setCurTime(response.curTime)
                val item = getModule(
                    access,
                    courseId,
                    module,
                    module.id?.let { id -> summary?.let { getProgressModule(id, it) } },
                    block.entities?.get(module.id),
                    sectionId,
                    courseName,
                    block.title ?: "",
                    onNextActivityPage = false,
                    dsDate = DailyScheduleDate(Date(), false, true),
                    reset = first && !isUpdate
                )
                first = false
                if (item != null) viewType.moduleList.add(item)
            }
            if (!block.title.isNullOrBlank() && viewType.moduleList.size > start) {
                viewType.moduleList.add(start, LandingScreenTitle(block.title))
            }
        }
        viewType.metaData.sectionAvailable = viewType.moduleList.isNotEmpty()
        return viewType
    }
}
