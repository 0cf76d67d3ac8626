/*
 * Builds the demo module list from a demo response. getModuleList waits for both singles and
 * passes only the demo on. buildModuleList stamps each section module with its date, sorts the
 * modules by it and looks up each module's entity by id. Modules whose id has no entity are
 * skipped.
 */
package com.dornerio.tbapp.repo.repositories

import android.content.res.Resources
import com.dornerio.tbapp.models.course.demo.CourseDemoResponse
import com.dornerio.tbapp.models.course.demo.SectionModule
import com.dornerio.tbapp.models.ixbeVex.modulesList.ClassProgress
import com.dornerio.tbapp.models.viewType.ModuleListViewType
import io.reactivex.Single

/**
 * The course demo's module list: the demo modules of a course placed by date (start time for live
 * classes, availability for the rest), each given as its entity.
 */
class CourseDemoRepo(private val resources: Resources) {

    fun getModuleList(
        courseId: String,
        demoResponse: Single<CourseDemoResponse>,
        classProgress: Single<ClassProgress>,
        isUpdate: Boolean
    ): Single<ModuleListViewType> =
        Single.zip(demoResponse, classProgress) { demo, _ -> buildModuleList(demo) }

    private fun buildModuleList(demo: CourseDemoResponse): ModuleListViewType {
        val modules = demo.data.sectionModule
        // Sets the date on the response's own modules in place, so the sort and the minimum below
        // both read these dates.
        modules.forEach { it.setDateToConsider(dateOf(it)) }
        val viewType = ModuleListViewType()
        modules.sortedBy { it.dateToConsider }.forEach { module ->
            demo.data.entities[module.id]?.let { viewType.moduleList.add(it) }
        }
        // Dates compare as strings, and with no modules this falls back to the empty string.
        viewType.metaData.availableFrom = modules.minOfOrNull { it.dateToConsider } ?: ""
        viewType.metaData.sectionAvailable = viewType.moduleList.isNotEmpty()
        return viewType
    }

    private fun dateOf(module: SectionModule): String =
        if (module.type == LIVE_CLASS || module.type == DOUBT_CLASS) module.startTime else module.availableFrom

    companion object {
        private const val LIVE_CLASS = "Live Class"
        private const val DOUBT_CLASS = "Doubt Class"
    }
}
