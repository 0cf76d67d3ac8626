/*
 * Runs ExoPlayer downloads as a foreground service and posts its own notification whenever a
 * download changes state. When a download completes, it also fetches the related notes, sydaVio
 * data and live-polling questions in background coroutines. onCreate creates notificationHelper,
 * which later callbacks dereference with !!, so those callbacks depend on onCreate having run.
 * onStartCommand records the latest intent action, and onDownloadChanged reads it to decide
 * whether a queued download gets a progress notification. Per-download notification ids come from
 * a companion counter that all instances share.
 */
package com.dornerio.tbapp.service

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.util.Log
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadService
import com.google.android.exoplayer2.scheduler.PlatformScheduler
import com.google.android.exoplayer2.util.NotificationUtil
import com.google.android.exoplayer2.util.Util
import com.dornerio.tbapp.models.viewType.ModuleItemViewType
import com.dornerio.tbapp.repo.repositories.ChatRepository
import com.dornerio.tbapp.repo.repositories.LivePollingRepo
import com.dornerio.tbapp.repo.repositories.TormeLixRepository
import com.dornerio.tbapp.resource_module.R
import app.download.DateFormatter
import app.download.DownloadModule
import com.google.android.exoplayer2.ui.DownloadNotificationHelper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class VideoDownloadService : DownloadService(
    NOTIFICATION_ID_DOWNLOAD_PROGRESS,
    DownloadService.DEFAULT_FOREGROUND_NOTIFICATION_UPDATE_INTERVAL,
    CHANNEL_ID,
    com.google.android.exoplayer2.ui.R.string.exo_download_notification_channel_name
) {
    val sydaVioRepository = ChatRepository()
    val notesRepository = TormeLixRepository()
    val livePollingRepository = LivePollingRepo()

    /**
     * Holds the most recent non-null intent action and is never cleared, so an earlier action
     * persists until a new one arrives.
     */
    private var action = ""

    init {
        // This keeps the shared counter at 2 or above when a service instance is created, so
        // per-download ids continue from where the previous instance stopped.
        notificationId = maxOf(notificationId, NOTIFICATION_ID_DOWNLOAD_PROGRESS + 1)
    }
    /**
     * parentType starts as "class" and parentId as the course id; both are replaced together, only
     * when the bundle's parentType is non-empty. Example: courseId "c1" with an empty parentType
     * gives ("c1", "class").
     */
    private fun downloadLivePollingQuestion(id:String, moduleItemViewType:ModuleItemViewType) {
        var parentType = "class"
        var parentId = moduleItemViewType.purchasedCourseModuleBundle?.courseId ?: ""
        var lessonId = ""

        val bundle = moduleItemViewType?.purchasedCourseModuleBundle

        if(bundle?.lessonId.isNullOrEmpty().not()) {
            lessonId = moduleItemViewType?.purchasedCourseModuleBundle?.lessonId ?: ""
        }

        if (bundle != null && !TextUtils.isEmpty(bundle.parentType)) {
            parentType = bundle.parentType
            parentId = bundle.parentId
        }

        // GlobalScope coroutines are not cancelled when the service stops, and failures are only
        // logged.
        GlobalScope.launch {
            try {
                livePollingRepository.getEntityAndQuestionInfo(id, true, parentId, parentType, lessonId)
            } catch (e: Exception) {
                Log.d("PRINOVEX_DOWNLOAD_ERROR", e.toString())
            }
        }
    }

    /**
     * Any exception from fetching the notes is caught and discarded, with no log.
     */
    private fun downloadNotes(id:String) {
        GlobalScope.launch {
            try {
                notesRepository.getUserModuleNotes(id)
            } catch (e: Exception) {

            }
        }
    }

    private fun downloadSydaVio(moduleItemViewType:ModuleItemViewType) {
        GlobalScope.launch {
            try {
                sydaVioRepository.download(moduleItemViewType, applicationContext)
            } catch (e: Exception) {
                Log.d("REPLAY_ERROR", e.toString())
            }
        }
    }
    /**
     * Gives a PlatformScheduler on SDK 21 and above; on older versions no scheduler is supplied.
     */
    @SuppressLint("MissingPermission")
    override fun getScheduler(): PlatformScheduler? {
        return if (Util.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) PlatformScheduler(
            this,
            JOB_ID
        ) else null
    }

    /**
     * Each call asks DownloadModule.create for a manager, so whether the same instance comes back
     * depends on DownloadModule.
     */
    override fun getDownloadManager(): DownloadManager {
        return (DownloadModule.create(applicationContext)).getDownloadManager()
    }

    /**
     * The request's data bytes are cast to ModuleItemViewType, so a request carrying other data
     * throws here. STATE_QUEUED gets a progress notification only if the last action was not
     * ACTION_ADD_DOWNLOAD. Any state without its own branch cancels every notification this app
     * has posted and returns without posting. Those states include downloading, removing, and
     * queued right after an add.
     */
    override fun onDownloadChanged(download: Download?) {
        var spec = DateFormatter.fromBytes(download?.request?.data) as ModuleItemViewType
        val notification:Notification
        if(download?.state == Download.STATE_COMPLETED) {
            downloadNotes(spec.id)
            downloadSydaVio(spec)
            downloadLivePollingQuestion(spec.id, spec)
            notification = notificationHelper!!.buildCompletedNotification(R.drawable.ic_tb_notification_logo, spec)
        } else if(download?.state == Download.STATE_FAILED) {
            notification = notificationHelper!!.buildFailedNotification(R.drawable.ic_tb_notification_logo, spec)
        } else if ((download?.state == Download.STATE_QUEUED) && action != DownloadService.ACTION_ADD_DOWNLOAD) {
            notification =
                notificationHelper!!.buildProgressNotification(
                    R.drawable.ic_tb_notification_logo,
                    spec,
                    download.percentDownloaded.toLong(),
                    download.bytesDownloaded,
                    download.contentLength,
                    download.request.id
                );
        } else if((download?.state == Download.STATE_STOPPED)) {
            notification =
                notificationHelper!!.buildProgressNotification(
                    R.drawable.ic_tb_notification_logo,
                    spec,
                    download.percentDownloaded.toLong(),
                    download.bytesDownloaded,
                    download.contentLength,
                    download.request.id
                );
        } else {
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancelAll()
            return
        }
        // Each post takes a fresh id, so successive updates for one download appear as separate
        // notifications rather than replacing each other. Ids start above
        // NOTIFICATION_ID_DOWNLOAD_PROGRESS, which the foreground notification uses.
        NotificationUtil.setNotification(this, notificationId++, notification)
    }

    override fun onCreate() {
        super.onCreate()
        notificationHelper = DownloadNotificationHelper(this, CHANNEL_ID)
    }


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.action != null) {
            // The action is stored before super handles the intent, because super can trigger
            // onDownloadChanged, which reads it.
            action = intent.action
        }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun getForegroundNotification(downloads: MutableList<Download>): Notification {
        return notificationHelper!!.buildForegroundNotification(R.drawable.ic_tb_notification_logo, downloads)
    }


    /**
     * Stays null until onCreate assigns it.
     */
    var notificationHelper: DownloadNotificationHelper? = null
    companion object {
        /*
         *
         *  The default notification channel id for services.
         */
        private const val CHANNEL_ID = "download_channel"

        /*
         *
         * The id of the notification.
         */
        const val NOTIFICATION_ID_DOWNLOAD_PROGRESS = 1

        // Id for the next per-download notification, shared by all instances.
        private var notificationId = NOTIFICATION_ID_DOWNLOAD_PROGRESS + 1

        /**
         * The download job ID.
         */
        private const val JOB_ID = 1
    }

}
