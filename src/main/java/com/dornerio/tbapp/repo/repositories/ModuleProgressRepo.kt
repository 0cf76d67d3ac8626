package com.dornerio.tbapp.repo.repositories

import android.content.res.Resources
import com.dornerio.tbapp.models.ixbeVex.modulesList.ClassProgress
import com.dornerio.tbapp.models.purchasedCourse.ProgressModule

/**
 * Looks up a module's progress in the progress of its class.
 */
class ModuleProgressRepo(private val resources: Resources) {

    /**
     * The module's progress; a module the class progress does not list is not started, with no
     * status.
     */
    fun getProgressModule(moduleId: String, progress: ClassProgress): ProgressModule =
        progress.data?.classes?.sections?.firstNotNullOfOrNull { section ->
            section.modules?.firstOrNull { it.id == moduleId }
        } ?: ProgressModule(id = moduleId)
}
