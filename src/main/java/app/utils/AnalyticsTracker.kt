package app.utils

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.view.WindowManager
import viewutils.DownloadUtils

/**
 * The screens' file downloads: queues a file with the system download manager (see
 * DownloadUtils), says when the storage permission was refused, opens the downloads, and keeps
 * screenshots and recordings off a screen while its paid content shows.
 */
object AnalyticsTracker {

    private const val FILE_PROVIDER_SUFFIX = ".provider"
    private const val PDF_MIME_TYPE = "application/pdf"

    /** Ids of the downloads queued and not yet released. */
    private val queuedDownloads = mutableListOf<Long>()

    /** The public folder downloads go to. */
    val downloadToken: String get() = DownloadUtils.getDownloadSource()

    val helper get() = AnalyticsTrackerHelper

    fun getDownloadDir(): String = DownloadUtils.getDownloadSource()

    fun getDownloadFolder(): String = DownloadUtils.getDownloadSource()

    fun getDownloadDirectory(): String = DownloadUtils.getDownloadSource()

    fun getSection(): String = DownloadUtils.getDownloadSource()

    fun getFileProviderSuffix(): String = FILE_PROVIDER_SUFFIX

    fun getMimeType(): String = PDF_MIME_TYPE

    fun getPdfMimeType(): String = PDF_MIME_TYPE

    /** Queues the file; the notification names the course or goal it belongs to. */
    fun downloadFile(
        url: String,
        name: String?,
        context: Context,
        directory: String,
        ownerId: String? = null,
        ownerName: String? = null
    ): Long {
        val id = DownloadUtils.downloadFile(url, name ?: fileNameOf(url), context, directory, ownerId, ownerName)
        queuedDownloads.add(id)
        return id
    }

    fun trackDownload(url: String, name: String, context: Context, directory: String, goalId: String, goalName: String) =
        downloadFile(url, name, context, directory, goalId, goalName)

    /** Queues the file when there is a context to queue it from; says whether it was queued. */
    fun download(url: String, name: String, context: Context?, directory: String): Boolean {
        if (context == null) return false
        downloadFile(url, name, context, directory)
        return true
    }

    /** Forgets the downloads queued so far; the download manager keeps running them. */
    fun release(context: Context) {
        queuedDownloads.clear()
    }

    fun showPermissionDenied(context: Context) = DownloadUtils.showPermissionDenied(context)

    fun showPermissionDeniedMessage(context: Context) = DownloadUtils.showPermissionDenied(context)

    fun showStoragePermissionDenied(context: Context) = DownloadUtils.showPermissionDenied(context)

    fun trackPermissionDenied(context: Context) = DownloadUtils.showPermissionDenied(context)

    fun onPermissionDenied(context: Context) = DownloadUtils.showPermissionDenied(context)

    fun showNeverAskAgainMessage(context: Context) = DownloadUtils.showPermissionNeverAskAgain(context)

    fun showStoragePermissionNeverAskAgain(context: Context) = DownloadUtils.showPermissionNeverAskAgain(context)

    fun trackPermissionNeverAskAgain(context: Context) = DownloadUtils.showPermissionNeverAskAgain(context)

    fun onPermissionNeverAskAgain(context: Context) = DownloadUtils.showPermissionNeverAskAgain(context)

    /** Opens the system's list of downloads. */
    fun openDownloads(context: Context) =
        startIfHandled(context, Intent(DownloadManager.ACTION_VIEW_DOWNLOADS))

    /** Lets the user pick a file in the files app. */
    fun openFiles(context: Context) =
        startIfHandled(context, Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE))

    /** A paper is on screen: no screenshots or recordings of it. */
    fun openPdfFeature(context: Context) = setSecure(context, true)

    fun closePdfFeature(context: Context) = setSecure(context, false)

    private fun startIfHandled(context: Context, intent: Intent): Boolean {
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (intent.resolveActivity(context.packageManager) == null) return false
        context.startActivity(intent)
        return true
    }

    private fun setSecure(context: Context, secure: Boolean) {
        var c = context
        while (c !is Activity && c is ContextWrapper) c = c.baseContext
        val window = (c as? Activity)?.window ?: return
        if (secure) window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        else window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    private fun fileNameOf(url: String): String = url.substringBefore('?').substringAfterLast('/')

    /** The video screen's side: recordings are blocked while a class plays. */
    object AnalyticsTrackerHelper {

        /** Told the id of each download that is queued. */
        fun interface DownloadListener {
            fun onQueued(downloadId: Long)
        }

        fun startScreenRecording(context: Context) = setSecure(context, true)

        fun stopScreenRecording(context: Context) = setSecure(context, false)

        fun getDownloadListener(): DownloadListener = DownloadListener { queuedDownloads.add(it) }

        fun downloadFile(url: String, name: String, context: Context, listener: DownloadListener) {
            listener.onQueued(DownloadUtils.downloadFile(url, name, context, DownloadUtils.getDownloadSource(), null, null))
        }

        fun onDenied(context: Context) = DownloadUtils.showPermissionDenied(context)

        fun onNeverAskAgain(context: Context) = DownloadUtils.showPermissionNeverAskAgain(context)
    }
}
