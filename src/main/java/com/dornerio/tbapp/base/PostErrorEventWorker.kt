package com.dornerio.tbapp.base

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.ErrorStateEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.ErrorStateEventAttributes
import com.google.gson.Gson

/**
 * Posts the error event that BaseFragment.postErrorEvent queued. The attributes arrive as JSON
 * under the "data" key; the work runs only once the network is connected.
 */
class PostErrorEventWorker(
    appContext: Context, workerParams: WorkerParameters
) : Worker(appContext, workerParams) {

    override fun doWork(): Result {
        val json = inputData.getString("data") ?: return Result.failure()
        return try {
            val attributes = Gson().fromJson(json, ErrorStateEventAttributes::class.java)
                ?: return Result.failure()
            Analytics.trackEvent(ErrorStateEvent(attributes), applicationContext)
            Result.success()
        } catch (e: Exception) {
            Result.failure()
        }
    }
}
