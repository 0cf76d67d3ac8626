package com.dornerio.tbapp.base.utils

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest

/**
 * Puts the app's background work into WorkManager. One-time work is unique under its name: with
 * replace (or the REPLACE policy) a new request cancels a pending one of that name, otherwise the
 * pending one is kept. Periodic work is enqueued as it is.
 */
object WorkManagerUtil {

    /**
     * Each kind of background work, with the tag its requests carry.
     */
    enum class WorkerTypes(val tag: String) {
        NETWORK_CHANGE("network_change"),
        POST_MODULE_NOTES("post_module_notes"),
        SYNC_LIVE_POLL("sync_live_poll"),
    }

    fun enqueueWork(
        workRequest: WorkRequest,
        context: Context,
        name: String,
        replace: Boolean,
        policy: ExistingWorkPolicy?
    ) {
        val manager = WorkManager.getInstance(context)
        if (workRequest is OneTimeWorkRequest) {
            val existing = policy ?: if (replace) ExistingWorkPolicy.REPLACE else ExistingWorkPolicy.KEEP
            manager.enqueueUniqueWork(name, existing, workRequest)
        } else {
            manager.enqueue(workRequest)
        }
    }

    fun enqueueUniqueWork(
        workRequest: OneTimeWorkRequest,
        context: Context,
        name: String,
        replace: Boolean,
        policy: ExistingWorkPolicy?
    ) {
        enqueueWork(workRequest, context, name, replace, policy)
    }

    fun cancelAllWork(context: Context) {
        WorkManager.getInstance(context).cancelAllWork()
    }
}
