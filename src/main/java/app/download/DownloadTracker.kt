package app.download

import android.content.Context
import android.net.Uri
import androidx.fragment.app.FragmentManager
import com.dornerio.tbapp.models.purchasedCourse.download.DownloadSize
import com.dornerio.tbapp.models.viewType.ModuleItemViewType
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.upstream.DataSource
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Follows the downloads of the [DownloadManager] by module id (a request's id is its module's id),
 * tells its listeners of each module's state and progress, and starts a module's download through
 * the track dialog of [DownloadDialogController].
 */
class DownloadTracker(
    private val context: Context,
    private val dataSourceFactory: DataSource.Factory,
    private val downloadManager: DownloadManager
) {

    /** Hears of the modules' download states (Download.STATE_*, -1 when none) and progress. */
    interface Listener {
        fun onModuleProgress(moduleId: String, state: Int, percent: Int)

        fun onDownloadDone()

        fun onDownloadStateChanged(moduleId: String, state: Int, percent: Int) =
            onModuleProgress(moduleId, state, percent)

        fun onDownloadFinished(moduleId: String) = onDownloadDone()

        /**
         * A download was handed to the service: it shows as queued until the service reports its
         * states through onModuleProgress.
         */
        fun onDownloadStarted(moduleId: String) = onModuleProgress(moduleId, Download.STATE_QUEUED, 0)
    }

    private val listeners = CopyOnWriteArraySet<Listener>()
    private val downloads = HashMap<String, Download>()
    private var dialogController: DownloadDialogController? = null

    init {
        downloadManager.addListener(object : DownloadManager.Listener {
            override fun onDownloadChanged(downloadManager: DownloadManager, download: Download) {
                synchronized(downloads) { downloads[download.request.id] = download }
                val percent = download.percentDownloaded.toInt().coerceIn(0, 100)
                listeners.forEach { it.onDownloadStateChanged(download.request.id, download.state, percent) }
                if (download.isTerminalState) {
                    listeners.forEach { it.onDownloadFinished(download.request.id) }
                }
            }

            override fun onDownloadRemoved(downloadManager: DownloadManager, download: Download) {
                synchronized(downloads) { downloads.remove(download.request.id) }
                listeners.forEach {
                    it.onDownloadStateChanged(download.request.id, -1, 0)
                    it.onDownloadFinished(download.request.id)
                }
            }
        })
        loadDownloads()
    }

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    /** The percent downloaded of a module; 0 when it has no download. */
    fun getProgress(moduleId: String): Int =
        synchronized(downloads) { downloads[moduleId] }?.percentDownloaded?.toInt()?.coerceIn(0, 100) ?: 0

    /** The request of a finished download of this video URL, or null when none is finished. */
    fun getDownloadRequest(url: String): DownloadRequest? {
        val uri = Uri.parse(url)
        return synchronized(downloads) {
            downloads.values.firstOrNull { it.request.uri == uri && it.state == Download.STATE_COMPLETED }
        }?.request
    }

    /**
     * Prepares the module's DASH stream (the offline manifest) and lets the user pick the tracks to download (the saved
     * resolution skips the choice); duration weighs the estimated sizes.
     */
    fun showDownloadDialog(
        moduleId: String,
        duration: Double,
        manifestUrl: String,
        fragmentManager: FragmentManager,
        moduleItemViewType: ModuleItemViewType,
        downloadSizes: ArrayList<DownloadSize>?
    ) {
        dialogController?.release()
        val downloadHelper = DownloadHelper.forDash(
            context,
            Uri.parse(manifestUrl),
            dataSourceFactory,
            DownloadModule.getInstance(context).getRenderersFactory(context, false)
        )
        dialogController = DownloadDialogController(
            context, moduleId, fragmentManager, downloadHelper, duration,
            moduleItemViewType, listeners, downloadSizes
        )
    }

    /**
     * A module that is already downloaded or downloading reports its state again; any other one
     * goes through the download dialog.
     */
    fun startDownload(
        moduleId: String,
        duration: Double,
        manifestUrl: String,
        fragmentManager: FragmentManager,
        moduleItemViewType: ModuleItemViewType,
        downloadSizes: ArrayList<DownloadSize>?
    ) {
        val download = synchronized(downloads) { downloads[moduleId] }
        if (download != null && download.state != Download.STATE_FAILED) {
            listeners.forEach { it.onDownloadStateChanged(moduleId, download.state, getProgress(moduleId)) }
        } else {
            showDownloadDialog(moduleId, duration, manifestUrl, fragmentManager, moduleItemViewType, downloadSizes)
        }
    }

    /** The module's download is asked for again from the start: what was stored of it goes. */
    fun trackDownloadRequested(moduleId: String) = removeDownload(moduleId)

    /** The module was taken off the download queue. */
    fun trackDownloadRemoved(moduleId: String) = removeDownload(moduleId)

    fun trackDownloadPaused() = downloadManager.pauseDownloads()

    fun trackDownloadCompleted() = downloadManager.resumeDownloads()

    private fun removeDownload(moduleId: String) {
        if (synchronized(downloads) { downloads.containsKey(moduleId) }) {
            downloadManager.removeDownload(moduleId)
        }
    }

    private fun loadDownloads() {
        downloadManager.downloadIndex.getDownloads().use { cursor ->
            synchronized(downloads) {
                while (cursor.moveToNext()) {
                    downloads[cursor.download.request.id] = cursor.download
                }
            }
        }
    }
}
