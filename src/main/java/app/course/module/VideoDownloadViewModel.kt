/*
 * Coordinates offline video downloads for module items. Item actions from the list and progress
 * callbacks from the download tracker arrive here, and the results go out to the UI through
 * LiveData. A download starts by fetching a video license from the repository and then requesting
 * a DRM session for the current item. If that item is not in download state 3, the license data
 * and bit rate become dialog parameters for the UI. Waiting items sit in a FIFO queue whose head
 * is the one being processed; failures, skips and removals take it off and start the new head.
 * Every Rx subscription goes into one CompositeDisposable, which onCleared disposes.
 */
package app.course.module

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.download.DownloadModule
import app.download.DownloadTracker
import app.utils2.Event2
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.DrmErrorEvent
import analytics.payment.DrmErrorDetails
import com.dornerio.tbapp.database.configs.VideoDownloadConfig
import com.dornerio.tbapp.libs.DateUtils2
import com.dornerio.tbapp.models.misc.DrmSessionManagerResponse
import com.dornerio.tbapp.models.purchasedCourse.download.VideoLicenseResponse
import com.dornerio.tbapp.models.viewType.ModuleItemViewType
import com.dornerio.tbapp.models.viewType.VideoDownloadDialogParams
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.repo.repositories.VideoDownloadRepo
import com.dornerio.tbapp.service.VideoDownloadService
import app.utils.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import java.util.Date
import java.util.concurrent.LinkedBlockingQueue
import com.google.android.exoplayer2.drm.DrmSession
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadService

class VideoDownloadViewModel(
    application: Application,
    private val videoDownloadRepo: VideoDownloadRepo
): AndroidViewModel(application), ItemActionListener, DownloadTracker.Listener {

    /**
     * Created on the first add; every Rx subscription in this class is collected here so that
     * onCleared can stop them all together.
     */
    private val disposables by lazy { CompositeDisposable() }

    // item of the most recent action; used once its license arrives
    private var currentItem: Any = Any()

    /**
     * Used as a FIFO. enqueueDownload starts a download only when the queue was empty, so the head
     * is the item whose license and session are in flight.
     */
    private val priorityQueue: LinkedBlockingQueue<ModuleItemViewType> = LinkedBlockingQueue()

    /**
     * Read by onDownloadCancelled: when it is true and the global pass has no valid expiry date,
     * the download is refused with a false event.
     */
    var isTimeLimited: Boolean = false

    /**
     * Holds the last license received; handleDrmResponse reads it to build dialog parameters, so
     * each new license replaces the previous one.
     */
    private var licenseResponse: VideoLicenseResponse? = null

    val booleanEvents = MutableLiveData<Event2<Boolean>>()

    private val demoClickItem = MutableLiveData<ModuleItemViewType>()
    val demoClickLiveData get() = demoClickItem

    private val dialogParams = MutableLiveData<VideoDownloadDialogParams>()
    val dialogParamsLiveData get() = dialogParams

    private val dialogEvent = MutableLiveData<Event2<VideoDownloadDialogParams>>()
    val dialogEventLiveData get() = dialogEvent

    private val downloadingItem = MutableLiveData<ModuleItemViewType>()
    val downloadingItemLiveData get() = downloadingItem

    private val pendingItem = MutableLiveData<ModuleItemViewType>()
    val pendingItemLiveData get() = pendingItem

    val refreshTrigger = MutableLiveData<Any>()
    val moduleIdLiveData = MutableLiveData<String>()

    /** The id of each module whose download state or progress changed. */
    fun getModuleUpdateLiveData(): LiveData<String> = moduleIdLiveData

    val itemEventA = MutableLiveData<ModuleItemViewType>()
    val itemEventB = MutableLiveData<ModuleItemViewType>()

    private val selectedItem = MutableLiveData<ModuleItemViewType>()
    val selectedItemLiveData get() = selectedItem

    /**
     * Filled by fetchDrmSession, pairing the requested config with the session manager the
     * repository built for it.
     */
    private val drmConfig = MutableLiveData<Event2<Pair<VideoDownloadConfig, DrmSessionManager<FrameworkMediaCrypto>>>>()
    val drmConfigLiveData: LiveData<Event2<Pair<VideoDownloadConfig, DrmSessionManager<FrameworkMediaCrypto>>>> get() = drmConfig


    init {
        // Registers this view model with the tracker so that callbacks such as onModuleProgress
        // arrive here.
        getTracker(application).addListener(this)
    }

    private fun getTracker(application: Application): DownloadTracker {
        // The cast throws ClassCastException if DownloadModule.create returns another type.
        val downloadModule = DownloadModule.create(application) as DownloadModule
        return downloadModule.downloadTracker
    }

    private fun requestDrmSession(
        data: VideoLicenseResponse,
        moduleItemViewType: Any
    ) {

        // The repository may return null, and then nothing is subscribed; results are delivered on
        // the main thread.
        val disposable: Disposable? = videoDownloadRepo
            .requestDrmSession(data, moduleItemViewType)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                { onDrmSessionSuccess(moduleItemViewType, it) },
                { onDrmSessionError(moduleItemViewType, it) },
                { onSessionComplete() }
            )
        disposable?.let { disposables.add(it) }

    }

    private fun onDrmSessionSuccess(
        moduleItemViewType: Any,
        response: DrmSessionManagerResponse
    ) {
        // A true result means the item is already in download state 3, so observers are only told
        // to refresh; otherwise handleDrmResponse has posted dialog parameters.
        if (handleDrmResponse(response, moduleItemViewType as ModuleItemViewType)) {
            refreshTrigger.value = refreshTrigger
            moduleIdLiveData.value = response.videoId
        }
    }

    private fun onDrmSessionError(it: Any?, e: Throwable) {
        // Only DRM session exceptions are sent to analytics and reported to the tracker. Any other
        // error just shows its own message.
        if (e is DrmSession.DrmSessionException) {
            val moduleItemViewType = it as ModuleItemViewType
            val drmErrorDetails: DrmErrorDetails = buildErrorEvent(moduleItemViewType, e)
            Analytics.trackEvent(
                DrmErrorEvent(drmErrorDetails),
                getApplication<Application>()
            )

            val downloadTracker = getTracker(getApplication())
            downloadTracker.trackDownloadRequested(moduleItemViewType.id)

            ToastUtils.show(
                getApplication(),
                "There seems to be some connection problem. Retry again in sometime."
            )

        } else {
            ToastUtils.show(getApplication(), e.message)
        }

        // Whatever the error, the queue head is marked failed and the next queued item starts.
        onDownloadFailed()
    }

    /**
     * Returns the text between the first and second '$', or a fixed fallback. For example, "a$b$c"
     * splits into [a, b, c] and gives "b"; "abc$" splits into [abc, ""] and gives an empty string;
     * null, an empty message or one without '$' gives the fallback.
     */
    private fun extractErrorMessage(e: Throwable): String {
        val errMessage: String?
        val errorMessage = e.message
        errMessage = if (errorMessage.isNullOrEmpty()) {
            "drm session exception"
        } else if (errorMessage.contains("$")) {
            val errorString: List<String?> = errorMessage.split("$")
            if (errorString.size > 1) {
                errorString[1]
            } else {
                "drm session exception"
            }
        } else {
            "drm session exception"
        }

        return errMessage!!
    }

    private fun buildErrorEvent(
        moduleItemViewType: ModuleItemViewType,
        e: Throwable
    ): DrmErrorDetails {
        return DrmErrorDetails().apply {
            id = moduleItemViewType.id
            courseName = moduleItemViewType.courseName
            message = extractErrorMessage(e)
        }
    }

    /**
     * Returns without fetching when the bundle or its course id is null. Non-course items send an
     * empty context and their lesson id; course items send the course id and an empty lesson id.
     */
    override fun onDownloadRequested(moduleItemViewType: Any) {
        moduleItemViewType as ModuleItemViewType
        val id = moduleItemViewType.id;
        val purchasedCourseModuleBundle = moduleItemViewType.purchasedCourseModuleBundle
        val courseId = purchasedCourseModuleBundle?.courseId ?: return
        val context = if (moduleItemViewType.isFromNonCourse) "" else courseId
        val parentId = moduleItemViewType.parentId
        val parentType = moduleItemViewType.parentType
        val lessonId = if (moduleItemViewType.isFromNonCourse) moduleItemViewType.lessonId else ""

        fetchVideoLicense(id, context, parentId, parentType, lessonId)
        // The license result comes later through the main-thread scheduler, and storeLicense pairs
        // it with whatever currentItem holds at that moment.
        currentItem = moduleItemViewType
    }

    private fun fetchVideoLicense(
        id: String,
        context: String,
        parentId: String,
        parentType: String,
        lessonId: String
    ) {
        val disposable: Disposable = videoDownloadRepo
            .getVideoLicense(id, context, parentId, parentType, lessonId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onLicenseSuccess(it) }, { onLicenseError(it) })

        disposables.add(disposable)
    }

    private fun onLicenseSuccess(response: VideoLicenseResponse) {
        storeLicense(response)
    }

    private fun onLicenseError(e: Throwable) {
        onDownloadFailed()
        ToastUtils.show(
            getApplication(), NetworkUtils.getServerErrorMessage(getApplication(), e)
        )
    }

    /**
     * A null date, or one whose time is 0 (days stays Int.MIN_VALUE), counts as invalid; otherwise
     * the date is valid when getDateDifference returns zero or more.
     */
    private fun isDateValid(expireDate: Date?): Boolean {
        if (expireDate != null) {
            var days = Int.MIN_VALUE
            val currentDate = Date()
            if (expireDate.time != 0L)
                days = DateUtils2.getDateDifference(expireDate, currentDate)

            if (days >= 0) {
                return true
            }
            return false
        }
        return false
    }

    private fun handleDrmResponse(
        response: DrmSessionManagerResponse,
        moduleItemViewType: ModuleItemViewType
    ): Boolean {
        val moduleId = moduleItemViewType.id
        val downloadStatus: Int = videoDownloadRepo.getDownloadState(moduleId)

        // If licenseResponse is still null, nothing is posted and false is still returned.
        if (downloadStatus == 3) {
            return true
        } else {
            val bitRate = response.bitRate
            licenseResponse?.let { data ->
                val videoId = data.data.id
                val url = data.data.manifestUrl
                val downloadSizes = data.data.downloadSizes

                val videoDownloadDialogParams = VideoDownloadDialogParams(
                    videoId,
                    bitRate,
                    url,
                    moduleItemViewType,
                    downloadSizes
                )

                // The same parameters go to both LiveData objects: dialogParams keeps the latest
                // value, and dialogEvent wraps it in an Event2.
                dialogParams.value = videoDownloadDialogParams

                dialogEvent.value = Event2(videoDownloadDialogParams)
            }

            return false
        }
    }

    /**
     * Reports a download request to the tracker and asks the repository to delete this item's
     * download. The queue is left untouched.
     */
    override fun onPrimaryAction(moduleItemViewType: Any) {
        moduleItemViewType as ModuleItemViewType
        val downloadTracker = getTracker(getApplication())
        downloadTracker.trackDownloadRequested(moduleItemViewType.id)
        videoDownloadRepo.deleteDownload(moduleItemViewType)
        currentItem = moduleItemViewType
    }

    /**
     * Posts the item to downloadingItem, takes it out of the queue, reports the removal to the
     * tracker and saves state -1 for it.
     */
    override fun onSecondaryAction(moduleItemViewType: Any) {
        moduleItemViewType as ModuleItemViewType
        downloadingItem.value = moduleItemViewType
        removeFromQueue(moduleItemViewType.id)

        val downloadTracker = getTracker(getApplication())
        downloadTracker.trackDownloadRemoved(moduleItemViewType.id)
        updateDownloadState(moduleItemViewType, -1)
        currentItem = moduleItemViewType
    }

    override fun removeFromQueue(moduleId: String) {
        // Scans the whole queue, and the last match wins. If there is no match, the placeholder's
        // id is empty and the method returns without any change.
        var itemToRemove = ModuleItemViewType()
        priorityQueue.forEach {
            if (it.id == moduleId) {
                itemToRemove = it
            }
        }

        if (itemToRemove.id.isEmpty()) return

        updateDownloadState(itemToRemove, -1)
        priorityQueue.remove(itemToRemove)
        // Whether or not the removed item was the head, the current head is started again.
        if (priorityQueue.isNotEmpty()) {
            val item = priorityQueue.peek()
            startDownload(item)
        }
    }

    /**
     * STATE_COMPLETED and STATE_FAILED emit currentItem, not the item for moduleId. Progress is
     * saved before observers are told to refresh.
     */
    override fun onModuleProgress(moduleId: String, state: Int, percent: Int) {
        val item = currentItem

        if (state == Download.STATE_COMPLETED && item is ModuleItemViewType) {
            itemEventA.value = item
        } else if (state == Download.STATE_FAILED) {
            val currentItem = currentItem

            if (currentItem is ModuleItemViewType) itemEventB.value = currentItem
        }

        saveVideoProgress(moduleId, state, percent)

        moduleIdLiveData.value = moduleId
    }

    override fun onDownloadCompleted(moduleItemViewType: Any) {
        val downloadTracker = getTracker(getApplication())
        downloadTracker.trackDownloadCompleted()
        currentItem = moduleItemViewType
    }

    override fun onDownloadPaused(moduleItemViewType: Any) {
        val downloadTracker = getTracker(getApplication())
        downloadTracker.trackDownloadPaused()
        currentItem = moduleItemViewType
    }

    /**
     * Drops the finished head without saving a state for it, then starts the next item.
     */
    override fun onDownloadDone() {
        skipCurrentDownload()
    }

    override fun onDownloadCancelled(moduleItemViewType: Any) {

        val globalPassExpiryDate = MySharedPreferences.getGlobalPassExpiryDate()

        // The checks run in order: a time-limited user with an expired or missing pass date gets a
        // false event; otherwise a demo class for a user without a verified mobile goes to
        // demoClickItem; only then is the item queued.
        if (isTimeLimited && !isDateValid(globalPassExpiryDate)) {
            booleanEvents.value = Event2(false)
        } else if ((moduleItemViewType as ModuleItemViewType).isDemoClass
            && !MySharedPreferences.isMobileVerified()
        ) {
            demoClickItem.value = moduleItemViewType
        } else {
            enqueueDownload(moduleItemViewType)
        }
    }

    /**
     * Stamps the item, saves state 6 and adds it to the queue. Only an item added to an empty
     * queue starts at once; the others wait until the head finishes, fails or is removed.
     */
    fun enqueueDownload(moduleItemViewType: Any) {
        moduleItemViewType as ModuleItemViewType
        selectedItem.value = moduleItemViewType

        moduleItemViewType.updatedTs = System.currentTimeMillis()
        updateDownloadState(moduleItemViewType, 6)
        if (priorityQueue.isEmpty()) {
            priorityQueue.add(moduleItemViewType)
            startDownload(moduleItemViewType)
        } else {
            priorityQueue.add(moduleItemViewType)
        }
    }

    /**
     * Builds the license request the same way as onDownloadRequested. When the course id is
     * missing it returns at once, and the item stays in the queue.
     */
    private fun startDownload(moduleItemViewType: Any) {
        moduleItemViewType as ModuleItemViewType

        val purchasedCourseModuleBundle = moduleItemViewType.purchasedCourseModuleBundle
        val courseId = purchasedCourseModuleBundle?.courseId ?: return
        val context = if (moduleItemViewType.isFromNonCourse) "" else courseId
        val parentId = moduleItemViewType.parentId
        val parentType = moduleItemViewType.parentType
        val lessonId = if (moduleItemViewType.isFromNonCourse) moduleItemViewType.lessonId else ""

        fetchVideoLicense(moduleItemViewType.id, context, parentId, parentType, lessonId)
        currentItem = moduleItemViewType
    }

    /**
     * The state is saved on the io scheduler; on success, observers refresh and the module id is
     * posted. Errors are dropped by onUpdateError.
     */
    private fun updateDownloadState(moduleItemViewType: ModuleItemViewType, state: Int) {
        val disposable: Disposable = videoDownloadRepo
            .saveDownloadState(moduleItemViewType, state)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    onStateUpdated(moduleItemViewType, it)
                },
                { e -> onUpdateError(e) }
            )

        disposables.add(disposable)
    }

    private fun onStateUpdated(moduleItemViewType: ModuleItemViewType, data: Any) {
        refreshTrigger.value = refreshTrigger
        moduleIdLiveData.value = moduleItemViewType.id
    }

    private fun onUpdateError(e: Throwable) {

    }

    /**
     * The license is stored first so that handleDrmResponse can read it once the DRM session
     * answers.
     */
    private fun storeLicense(response: VideoLicenseResponse) {
        licenseResponse = response
        requestDrmSession(response, currentItem)
    }

    /**
     * Does nothing on an empty queue. Otherwise it polls the head, sets its state to -1 both in
     * memory and in the repository, and starts the new head if there is one.
     */
    private fun onDownloadFailed() {
        if (priorityQueue.isEmpty()) return

        val currentVideoViewType = priorityQueue.poll()
        currentVideoViewType.downloadState = -1
        updateDownloadState(currentVideoViewType, -1)
        
        if (priorityQueue.isNotEmpty()) {
            val item = priorityQueue.peek()
            startDownload(item)
        }
    }

    /**
     * Like onDownloadFailed, but the polled item keeps its stored state.
     */
    private fun skipCurrentDownload() {
        if (priorityQueue.isEmpty()) return

        priorityQueue.poll()
        if (priorityQueue.isNotEmpty()) {
            val item = priorityQueue.peek()
            startDownload(item)
        }
    }

    /**
     * The saves run on one thread in the order the states came, so a download's last state is the
     * one stored; once stored, observers refresh from it. Errors are ignored.
     */
    private fun saveVideoProgress(moduleId: String, state: Int, percent: Int) {
        val disposable: Disposable = videoDownloadRepo
            .observeDownloadStatus(moduleId, state, percent)
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onSaveSuccess(it) },
                { onSaveError(it) }
            )

        disposables.add(disposable)
    }

    private fun onSaveSuccess(integer: Int?) {
        refreshTrigger.value = refreshTrigger
    }

    private fun onSaveError(e: Throwable) {

    }

    /**
     * Runs on viewModelScope, so it is cancelled when the view model is cleared. A null session
     * posts nothing, and any exception is only logged.
     */
    fun fetchDrmSession(item: VideoDownloadConfig) {
        viewModelScope.launch {
            try {
                val drmSessionManagerData =
                    videoDownloadRepo.createDRMSession(item)

                drmSessionManagerData?.let {
                    val pair = Pair(item, it)
                    drmConfig.value = Event2(pair)
                }
            } catch (e: Exception) {
                Log.d("DRM_EXC", e.message ?: e.toString())
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing stops every pending Rx callback, so none of them can write to LiveData after
        // the view model is gone.
        disposables.dispose()
    }

    private fun onSessionComplete() {

    }

    /**
     * Asks the repository whether any offline videos are available and, if the answer is true,
     * starts the download service.
     */
    fun restartDownloads() {
        val disposable: Disposable = videoDownloadRepo
            .getOfflineVideosAvailable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { startDownloadService(it) },
                { onRestartError(it) }
            )
        disposables.add(disposable)
    }

    private fun startDownloadService(shouldStart: Boolean) {
        if (shouldStart) {
            // ExoPlayer's DownloadService.start starts VideoDownloadService so that downloads can
            // continue in it.
            DownloadService.start(getApplication(), VideoDownloadService::class.java)
        }
    }

    private fun onRestartError(e: Throwable) {

    }

    /** The id of each module whose download state changed; property getter of the same JVM name is moduleIdLiveData. */
    @JvmName("moduleIdLiveDataOf")
    fun getModuleIdLiveData(): LiveData<String> = moduleIdLiveData

    /**
     * The property downloadingItemLiveData already compiles to getDownloadingItemLiveData(), so
     * this function needs another JVM name to avoid a clash; the same holds for the two functions
     * below.
     */
    @JvmName("downloadingItemLiveDataOf")
    fun getDownloadingItemLiveData(): LiveData<ModuleItemViewType> = downloadingItem

    @JvmName("pendingItemLiveDataOf")
    fun getPendingItemLiveData(): LiveData<ModuleItemViewType> = pendingItem

    @JvmName("selectedItemLiveDataOf")
    fun getSelectedItemLiveData(): LiveData<ModuleItemViewType> = selectedItem

    /** onModuleProgress emits the current item here on Download.STATE_COMPLETED. */
    fun getDownloadCompletedLiveData(): LiveData<ModuleItemViewType> = itemEventA

    /** onModuleProgress emits the current item here on Download.STATE_FAILED. */
    fun getDownloadFailedLiveData(): LiveData<ModuleItemViewType> = itemEventB

    /** The same completed-item events as getDownloadCompletedLiveData, read as a property. */
    val downloadCompleteLiveData: LiveData<ModuleItemViewType>
        get() = itemEventA

    /** The same failed-item events as getDownloadFailedLiveData, read as a property. */
    @get:JvmName("downloadFailedLiveDataOf")
    val downloadFailedLiveData: LiveData<ModuleItemViewType>
        get() = itemEventB

    /** Whether the downloads are of a study-tab lesson rather than a course's. */
    var isGalveVan: Boolean = false
        private set

    /**
     * isGalveVan has a private setter, so code outside the class changes it through this function.
     */
    fun setGalveVan(galveVan: Boolean) {
        isGalveVan = galveVan
    }
}
