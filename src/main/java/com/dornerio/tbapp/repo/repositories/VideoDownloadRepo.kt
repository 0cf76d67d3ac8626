/*
 * Stores and reads offline-video download records through a Room-style DAO, and combines them with
 * DRM licence checks and the live download tracker. getVideoLicense either returns the licence
 * response saved on a video's record or fetches a new one. requestDrmSession then requests the
 * offline licence and writes a full record whose state depends on whether a licensed record was
 * already there. saveDownloadState either creates a record with no manifest or licence or updates
 * the state of an existing one. The observe methods rebuild download status, progress and watch
 * progress for the UI. Several methods do their DAO work when they are called, and only wrap the
 * result in an Rx source afterwards.
 */
package com.dornerio.tbapp.repo.repositories

import android.util.Base64
import android.util.Log
import app.network.api.VideoLicenseApi
import com.google.android.exoplayer2.drm.OfflineLicenseHelper
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dornerio.tbapp.database.AppDatabase
import com.dornerio.tbapp.database.configs.VideoDownloadConfig
import com.dornerio.tbapp.models.courses.DownloadedCourses
import com.dornerio.tbapp.models.misc.DrmSessionManagerResponse
import com.dornerio.tbapp.models.purchasedCourse.download.VideoLicenseResponse
import com.dornerio.tbapp.models.viewType.ModuleItemViewType
import com.dornerio.tbapp.models.viewType.ModuleListViewType
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.prefs.MySharedPreferences
import appcontext.AppContextHolder
import dao.VideoDownloadDao
import app.download.DeviceUtils
import app.download.DownloadModule
import app.download.DrmLicenseUtils
import app.download.LessonActionKeys
import kotlinx.coroutines.withContext
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Also serves as the DownloadSource that LessonActionKeys reads download progress and state from.
 */
class VideoDownloadRepo: BaseRepository(), LessonActionKeys.DownloadSource {

    private val retrofitService: VideoLicenseApi = retrofit.create(VideoLicenseApi::class.java)

    /**
     * The DAO comes from the AppDatabase singleton, so every instance of this repo shares the same
     * tables.
     */
    private var downloadDao: VideoDownloadDao = AppDatabase.getInstance().videoDownloadDao()
    private val progressStore: ClassProgressRepo = ClassProgressRepo()

    /**
     * Runs on the repo's IO dispatcher. A null asset key id is passed on as an empty string.
     */
    suspend fun createDRMSession(config: VideoDownloadConfig) = withContext(ioDispatcher) {
        DrmLicenseUtils.createOfflineRequest(
            config.manifestUrl,
            config.licenseUrl,
            config.assetKeyId.orEmpty()
        )
    }

    fun deleteDownload(item: Any?){
        // The item must be a non-null ModuleItemViewType; any other value fails the cast before
        // anything is deleted.
        downloadDao.deleteById((item as ModuleItemViewType).id)
    }

    suspend fun countDownloads() = downloadDao.countDownloads()

    /**
     * Returns true at the first expiring record for the course whose action status is 5. A null or
     * empty result from the DAO gives false.
     */
    suspend fun doesExpiredCourseExist(courseId: String): Boolean {
        val configs = downloadDao.findExpiringByCourse(courseId)
        configs?.forEach { config ->
            if (LessonActionKeys.getActionStatus(this, config.videoId) == 5) {
                return true
            }
        }

        return false
    }

    override fun getDownloadProgress(videoId: String): Int? = downloadDao.getProgress(videoId)

    fun findDownloadConfig(videoId: String): VideoDownloadConfig? {
        return downloadDao.findConfig(videoId)
    }

    private fun loadConfig(videoId: String) = downloadDao.getVideoConfig(videoId)

    /**
     * Check if a module already downloaded.
     * If yes, updates state, otherwise creates a module.
     * Please provide the action status here.
     */
    fun saveDownloadState(videoBundle: ModuleItemViewType?, downloadState: Int): Single<Any> {
        // The database write happens here, during the call and before anyone subscribes. A null
        // bundle writes nothing, but the Single still reports success with a new Any.
        videoBundle?.let {
            if(hasDownloadedConfig(it.id)) {
                updateDownloadState(videoBundle, downloadState)
            } else {
                createModuleConfig(videoBundle, downloadState)
            }
        }
        return Single.create<Any> { observer ->
            observer.onSuccess(Any())
        }
    }

    /**
     * Stores the given module item in its download config.
     */
    fun saveModuleItem(moduleItemViewType: ModuleItemViewType) {
        downloadDao.updateModuleItem(moduleItemViewType.id, moduleItemViewType)
    }

    fun getDownloadedCourseCount(): Single<Int> {
        // Unlike saveDownloadState, the count query runs only when the Single is subscribed.
        return Single.create<Int> { it.onSuccess(downloadDao.getDownloadedCourseCount())
        }}

    fun requestDrmSession(
        videoLicenseResponse: VideoLicenseResponse,
        videoBundle: Any?
    ): Observable<DrmSessionManagerResponse> {
        // All of the work below runs on subscription, including the manifest read, the licence
        // request and the insert.
        return Observable.create<DrmSessionManagerResponse> { observer ->
            val data = videoLicenseResponse.data
            val licenseDuration = DrmLicenseUtils.getManifestDuration(data.manifestUrl)

            val config = downloadDao.findConfig(data.id)

            // The status is 6 when the video has no licensed config (none, or the queued row's
            // empty licence URL, as getVideoLicense reads it) and 3 when it has one; it becomes the
            // state of the row inserted below.
            var status =
                if(config == null || config.licenseUrl.isEmpty())
                    6
                else
                    3

            var offlineAssetKeyId = ""

            // The stored asset key is reused only when it is non-empty and the video's action
            // status is not 5. In every other case the offline request gets an empty key id.
            config?.let {
                val assetKeyId = it.assetKeyId
                if (!assetKeyId.isNullOrEmpty() &&
                    LessonActionKeys.getActionStatus(
                        this,
                        (videoBundle as ModuleItemViewType).id
                    ) != 5
                ) {
                    offlineAssetKeyId = assetKeyId
                }

            }

            // The request's return value is not kept here.
            DrmLicenseUtils.createOfflineRequest(
                data.manifestUrl,
                data.licenseUrl,
                offlineAssetKeyId
            )

            val moduleItem = (videoBundle as ModuleItemViewType)
            val courseId = moduleItem.purchasedCourseModuleBundle?.courseId

            // No record is written when the bundle has no course id. The new local config shadows
            // the one read above.
            if(courseId != null){
                val config = VideoDownloadConfig(
                    data.id,
                    data.manifestUrl,
                    data.licenseUrl,
                    MySharedPreferences.getOfflineOffsetId(),
                    status,
                    videoBundle,
                    0,
                    courseId,
                    moduleItem.sectionId,
                    moduleItem.courseName,
                    System.currentTimeMillis(),
                    videoLicenseResponse,
                    0L
                )
                downloadDao.insert(config)
            }
            // A response is emitted only when the manifest duration is known. Without it the
            // observer receives nothing.
            licenseDuration?.let {
                val response = DrmSessionManagerResponse(
                    it.toDouble(),
                    videoId = data.id
                )
                observer.onNext(response)
            }
        }
    }

    /**
     * Grouping happens at call time. For example, records for courses A, A, B give A with count 2
     * and B with count 1. The output order follows HashMap key order, not record order.
     */
    fun getDownloadedCourses(): Single<List<DownloadedCourses>> {
        val allCourses = downloadDao.getAll()

        val modifiedCourseName = hashMapOf<String, DownloadedCourses>()
        allCourses.forEach {
            if (modifiedCourseName.containsKey(it.courseId)) {
                modifiedCourseName[it.courseId]?.let { originalData -> originalData.count++}
            } else {
                modifiedCourseName[it.courseId] = DownloadedCourses(
                    count = 1,  courseName = it.courseName, courseId = it.courseId
                )
            }
        }

        val data = mutableListOf<DownloadedCourses>()
        modifiedCourseName.keys.forEach {
            // Clones are emitted, so callers cannot change the counters built in the map.
            modifiedCourseName[it]?.let { it1 -> data.add(it1.clone()) }
        }

        return Single.create<List<DownloadedCourses>> { observer ->
            observer.onSuccess(data)
        }
    }

    fun getVideoLicense(
        videoId: String,
        courseId: String,
        parentId: String,
        parentType: String,
        lessonId: String
    ): Single<VideoLicenseResponse> {
        // A saved response is returned only when the video's record has a licence URL and more
        // than an hour of licence time left. Records made by createModuleConfig have an empty
        // licence URL, so they always go to the network. The expiry check runs on the calling
        // thread before the Single is built.
        val config = loadConfig(videoId)
        return if(config == null ||
            config.licenseUrl.isEmpty() ||
            isLicenseExpiringSoon(config.licenseUrl, config.assetKeyId)) // check for expiry and update license if expired
            retrofitService.getOfflineVideoLicense(videoId,  courseId, parentId, parentType, lessonId)
        else {
            Single.create<VideoLicenseResponse> { observer ->
                val data = config.videoLicenseResponse!!
                observer.onSuccess(data)
            }
        }
    }

    fun getOfflineVideosAvailable(): Single<Boolean> {
        return Single.create<Boolean> { observer ->
            if(DeviceUtils.canDownloadVideo()) {
                observer.onSuccess(downloadDao.count() > 0)
            } else {
                observer.onSuccess(false)
            }
        }
    }

    /**
     * Fetch download status for a video
     * @return a download state integer
     */
    override fun getDownloadState(videoId: String): Int {
        val config = downloadDao.getVideoConfig(videoId)

        // The elvis operator binds before also, so the log line runs only when no record exists.
        // The result is then -1, which isDownloadError counts as an error.
        return config?.`isDownloaded` ?: -1.also {
            Log.d("test", "null")
        }
    }

    fun observeDownloadStatus(videoId: String, downloadState: Int, downloadProgress: Int): Single<Int> {
        return Single.create<Int> { observer ->
            observer.onSuccess(downloadDao.getActionFlag(videoId, downloadState, downloadProgress))
        }
    }


    /**
     * Observe a download config for media item
     */
    fun observeDownloadConfig(videoId: String): Single<VideoDownloadConfig> {
        return Single.create<VideoDownloadConfig> { observer ->
            val config =  downloadDao.findConfig(videoId)
            // Watch progress from ClassProgressRepo replaces the stored value only when it is
            // non-null. A missing record produces a default-constructed config rather than an
            // error.
            config?.let {config ->
                val courseProgress = progressStore.getWatchProgress(config.courseId, videoId)
                if(courseProgress != null) {
                    config.watchProgress = courseProgress.toLong()
                }
                observer.onSuccess(config)
            } ?:observer.onSuccess(VideoDownloadConfig())
        }
    }

    /**
     * Observes a state of module list,
     * maps a downloaded video with current list.
     */
    fun observeModuleList(courseId: String): Observable<ModuleListViewType>{
        // Emits one ModuleListViewType that holds the course's records in DAO order, with their
        // state rebuilt.
        return Observable.create<ModuleListViewType> { observer ->
            val configs = downloadDao.findByCourse(courseId)
            var data = ModuleListViewType()

            configs.forEach { config ->
                val item = config.clone()
                val savedModuleItem = item.moduleItemViewType as ModuleItemViewType
                // The action status is read through a new VideoDownloadRepo, which shares the
                // singleton database with this one.
                val status = LessonActionKeys.getActionStatus(VideoDownloadRepo(), item.videoId)
                savedModuleItem.downloadState = status
                savedModuleItem.downloadActions = LessonActionKeys.buildActions(savedModuleItem.id, savedModuleItem.downloadState)

                val downloadDrm: DownloadModule = DownloadModule.getInstance(AppContextHolder.getContext())
                val downloadProgress = downloadDrm.getDownloadTracker().getProgress(savedModuleItem.id)
                // Falls back to the stored progress when the tracker reports none
                if (0 == downloadProgress) {
                    val dbProgress = getDownloadProgress(savedModuleItem.id)
                    if (dbProgress != null) {
                        savedModuleItem.downloadProgress = dbProgress
                    }
                } else {
                    savedModuleItem.downloadProgress = downloadProgress
                }

                // Items whose status is -1, 6 or 7 are left out of the list.
                if(!isDownloadError(status)) {
                    data.moduleList.add(savedModuleItem)
                }
            }

            observer.onNext(data)
        }
    }

    /**
     * The value -1 matches getDownloadState's result for a video with no record, and 6 matches the
     * state requestDrmSession writes for a video with no licensed record.
     */
    private fun isDownloadError(status: Int): Boolean {
        return status == -1 ||
                status == 6 ||
                status == 7
    }

    private fun isLicenseExpiringSoon(licenseUrl: String, assetKeyId: String?): Boolean {
        val dataSource = OfflineLicenseHelper.newWidevineInstance(
            licenseUrl,
            DownloadModule.getInstance(AppContextHolder.getContext()).getHttpDataSourceFactory()
        )
        var licenseDuration: Long = 0
        // The stored key id is kept as Base64 text and decoded back to the raw bytes the licence
        // helper expects.
        val offlineAssetKeyId: ByteArray? = Base64.decode(assetKeyId, Base64.DEFAULT)
        if (offlineAssetKeyId != null && dataSource != null) {
            // Only the first value of the remaining-duration pair is used. A null pair, or any
            // Throwable (which is reported to Crashlytics), leaves the duration at 0.
            try {
                licenseDuration = dataSource.getLicenseDurationRemainingSec(offlineAssetKeyId)?.first ?: 0L
            } catch (ignore: Throwable) {
                FirebaseCrashlytics.getInstance().recordException(ignore)
                FirebaseCrashlytics.getInstance().log(
                    "assetKeyId:$assetKeyId, offlineAssetKeyId:$offlineAssetKeyId, licenseUrl:$licenseUrl, licenseDuration:0"
                )
            }
        }
        // A licence with under 3600 seconds left counts as expiring, and so does one whose
        // duration could not be read. For example, 1800 gives true and 7200 gives false.
        return licenseDuration < 3600
    }

    private fun hasDownloadedConfig(videoId: String) = downloadDao.countById(videoId) > 0

    private fun updateDownloadState(item: ModuleItemViewType?, actionStatus: Int) {
        // The item is cloned, so the caller's object keeps its old downloadState. Only the state
        // column of the stored record changes.
        val module = item?.clone()

        if (module != null) {
            module.downloadState = actionStatus

            downloadDao.updateDownloadState(module.id, module.downloadState)
        }
    }

    private fun createModuleConfig(item: Any, actionStatus: Int) {
        val moduleItem = (item as ModuleItemViewType)
        val courseId = moduleItem.purchasedCourseModuleBundle?.courseId
        if(courseId != null){
            // Writes a record with empty manifest URL, licence URL and offset id, and a null
            // licence response. Later, getVideoLicense sees the empty licence URL and fetches from
            // the network, and requestDrmSession assigns state 6.
            val config = VideoDownloadConfig(
                moduleItem.id,
                "",
                "",
                "",
                actionStatus,
                item,
                0,
                courseId,
                moduleItem.sectionId,
                moduleItem.courseName,
                System.currentTimeMillis(),
                null,
                0L
            )
            downloadDao.insert(config)
        }
    }
}
