package com.dornerio.tbapp.repo.repositories

import android.content.Context
import app.network.api.CourseApi
import com.dornerio.tbapp.models.courseVideo.notes.models.UploadImageResponse
import com.dornerio.tbapp.models.courseVideo.reportVideo.PostReportBody
import com.dornerio.tbapp.models.courseVideo.reportVideo.PostReportResponse.PostReportResponse
import com.dornerio.tbapp.network.BaseRepository
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import unnamed.AppHolder

/**
 * Reports of a video's problems. A report that cannot be sent is kept on the device, and the
 * network worker sends the kept reports once the device is online again.
 */
class ReportVideoRepository : BaseRepository() {

    private val api: CourseApi by lazy { getRetrofit().create(CourseApi::class.java) }

    private val prefs by lazy {
        AppHolder.getApplication().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    /** A report that fails to send is kept for the worker, and the failure is handed on. */
    suspend fun postReport(report: PostReportBody): PostReportResponse = withContext(ioDispatcher) {
        try {
            api.postEntityReport(report)
        } catch (e: Exception) {
            pendingLock.withLock { savePending(loadPending() + report) }
            throw e
        }
    }

    suspend fun uploadImage(image: MultipartBody.Part): UploadImageResponse = withContext(ioDispatcher) {
        api.uploadEntityReportImage(image)
    }

    fun hasIssues(): Boolean = loadPending().isNotEmpty()

    /** Sends the kept reports; those that fail again stay kept. */
    suspend fun postIssues() = withContext(ioDispatcher) {
        pendingLock.withLock {
        val failed = loadPending().filter { report ->
            try {
                api.postEntityReport(report)
                false
            } catch (e: Exception) {
                true
            }
        }
        savePending(failed)
        }
    }

    private fun loadPending(): List<PostReportBody> {
        val json = prefs.getString(KEY_PENDING, null) ?: return emptyList()
        return Gson().fromJson(json, object : TypeToken<List<PostReportBody>>() {}.type) ?: emptyList()
    }

    private fun savePending(reports: List<PostReportBody>) {
        prefs.edit().putString(KEY_PENDING, Gson().toJson(reports)).apply()
    }

    companion object {
        private const val PREFS_NAME = "report_video"
        private const val KEY_PENDING = "pending_reports"
        private val pendingLock = Mutex()
    }
}
