package com.dornerio.tbapp.android.ui.activities.courseVideo.fragments.notes

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.dornerio.tbapp.repo.repositories.TormeLixRepository

/**
 * Sends the notes kept on the device to the server. With a moduleId in its input (NotesFragment)
 * it posts that module's notes for the entity named by the input; without one (TestNavigator) it
 * posts every module whose notes were changed offline. A module that is sent is no longer marked
 * offline-updated; a failed send leaves the mark, and the work is retried.
 */
class PostModuleNotesWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    private val repository by lazy { TormeLixRepository() }

    override suspend fun doWork(): Result {
        val moduleId = inputData.getString("moduleId")
        val moduleIds = if (moduleId.isNullOrEmpty()) repository.getModuleIdList() else arrayListOf(moduleId)
        val productId = inputData.getString("productId") ?: ""
        val parentId = inputData.getString("parentId")
        val parentType = inputData.getString("parentType")
        val isFromNonCourse = inputData.getBoolean("isFromNonCourse", false)
        // The parent's type names both the entity and the source of the notes; a course module
        // has none and is sent as "course".
        val entityType = if (parentType.isNullOrEmpty()) "course" else parentType
        var failed = false
        for (id in moduleIds) {
            try {
                // A course module is posted against its course; any other module against its
                // parent entity, or against itself when no parent is given.
                repository.downloadImageAndPostNotes(
                    id,
                    if (parentId.isNullOrEmpty()) id else parentId,
                    !isFromNonCourse && productId.isNotEmpty(),
                    productId,
                    entityType,
                    entityType
                )
                repository.setModuleOfflineUpdated(false, id)
            } catch (e: Exception) {
                failed = true
            }
        }
        return if (failed) Result.retry() else Result.success()
    }
}
