package com.dornerio.tbapp.worker

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.work.Worker
import androidx.work.WorkerParameters

/**
 * Runs when a timer notification's countdown ("time" minutes) is over and removes that
 * notification ("id"), whose offer has then ended.
 */
class NotificationWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        val id = inputData.getInt(KEY_ID, NO_ID)
        if (id == NO_ID) return Result.failure()
        NotificationManagerCompat.from(applicationContext).cancel(id)
        return Result.success()
    }

    companion object {
        const val KEY_ID = "id"
        private const val NO_ID = Int.MIN_VALUE
    }
}
