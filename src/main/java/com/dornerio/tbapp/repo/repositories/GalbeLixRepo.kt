/*
 * Records playback as paired wall-clock start and stop times plus player positions, then turns
 * them into VideoProgress intervals. onVideoStart and onVideoStop fill four lists that
 * buildProgressList reads, and clearTimestamps empties them. Intervals are either stored through
 * VideoModuleDao by saveProgressAsync for a later postGalbeLixRx upload, or sent at once by
 * postGalbeLix, which may also update the class summary. getEntityDetails fetches entity details
 * and sets their watch progress from ClassProgressRepo.
 */
package com.dornerio.tbapp.repo.repositories

import api.EntityApi
import api.ProgressApi
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dornerio.tbapp.database.AppDatabase
import com.dornerio.tbapp.models.course.CourseModuleResponse
import com.dornerio.tbapp.models.misc.VideoModule
import com.dornerio.tbapp.models.misc.GalbeLixResponse
import com.dornerio.tbapp.models.misc.VideoProgress
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.prefs.MySharedPreferences
import dao.VideoModuleDao
import kotlin.math.min
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import io.reactivex.Single

class GalbeLixRepo : BaseRepository() {

    private val entityApi = getRetrofit().create(EntityApi::class.java)
    private var videoModuleDao: VideoModuleDao = AppDatabase.getInstance().videoModuleDao()
    private val progressApi = getRetrofit().create(ProgressApi::class.java)
    /**
     * Millisecond times from System.currentTimeMillis; index i of both lists forms one interval.
     */
    private val startTimes = ArrayList<Long>()
    private val stopTimes = ArrayList<Long>()
    /**
     * Player positions; these lists grow only for non-null positions, so they can be shorter than
     * the time lists.
     */
    private val videoStartList = ArrayList<Long>()
    private val videoStopList = ArrayList<Long>()
    private val watchProgressRepo = ClassProgressRepo()

    private fun buildProgressList(
        moduleId: String,
        parentId: String,
        lessonId: String,
        watchType: String,
        courseId: String
    ): ArrayList<VideoProgress> {
        val leftList = ArrayList<VideoProgress>()
        try {
            // Closes a still-open interval at the current time, for example 3 starts and 2 stops
            // gets one added stop; this change to stopTimes stays after the call.
            if (startTimes.size > stopTimes.size) {
                for (i in startTimes.size - stopTimes.size downTo 1) {
                    stopTimes.add(System.currentTimeMillis())
                }
            }
            // A position is stored only when a non-null position was given, so the number of
            // intervals is capped by the stored start and stop positions.
            val size = min(min(startTimes.size, videoStartList.size), videoStopList.size)
            for (i in 0 until size) {
                // Times are cut to whole seconds, so 10500 ms and 10900 ms both become 10 and that
                // interval is skipped.
                val start = startTimes[i] / 1000
                val stop = stopTimes[i] / 1000
                if (start == stop)
                    continue
                leftList.add(
                    VideoProgress(
                        moduleId,
                        parentId,
                        videoStartList[i],
                        videoStopList[i],
                        start,
                        stop,
                        lessonId,
                        courseId
                    )
                )
            }
        } catch (e: Exception) {
            // An exception is recorded in Crashlytics and the intervals built so far are still
            // returned.
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        return leftList
    }

    private fun setWatchProgress2(
        it: CourseModuleResponse?,
        watchProgress: Long
    ): CourseModuleResponse? {
        // Null or unsuccessful responses give null; otherwise the response's entity is changed in
        // place and returned.
        if (it == null || !it.success)
            return null

        // toInt keeps only the low 32 bits, so values above Int range wrap.
        it.data.entity.watchProgress = watchProgress.toInt()
        return it
    }

    private fun updateClassSummary(
        moduleId: String,
        parentId: String,
        lessonId: String,
        watchType: String,
        courseId: String
    ) {
        // The class progress is updated only when a summary exists for this module id, using the
        // last recorded stop position.
        val classSummary = watchProgressRepo.getClassSummary(moduleId)
        if (classSummary != null) {
            watchProgressRepo.updateClassProgress(
                moduleId,
                parentId,
                getLastStopTime()
            )
        }
    }

    fun clearTimestamps() {
        startTimes.clear()
        stopTimes.clear()
        videoStartList.clear()
        videoStopList.clear()
    }

    fun saveVideoModule(videoModule: VideoModule) {
        videoModuleDao.updateVideoModule(videoModule.updatedTs, videoModule.moduleId)
    }

    fun getVideoModules(): List<VideoModule> {
        return videoModuleDao.getAllVideoModules()
    }

    /**
     * Last stop position recorded, or 0 when none was recorded.
     */
    fun getLastStopTime() = if (videoStopList.isNotEmpty())
        videoStopList.last()
    else 0L

    /** Call this function to save the VideoModule Entity in the database that is used later to
     *send the progress of the video to the backend
     * These entities would be saved on the disk. */
    fun saveProgressAsync(
        classId: String,
        moduleId: String,
        lessonId: String,
        parentId: String,
        parentType: String
    ): Single<Boolean> {
        // Work runs at subscription; an empty interval list inserts nothing, but true is emitted
        // either way.
        return Single.create<Boolean> { emitter ->
            //Save an entity
            val videoProgressList =
                buildProgressList(moduleId, classId, lessonId, parentId, parentType)

            if (videoProgressList.isNotEmpty()) {
                val videoModule = VideoModule(
                    System.currentTimeMillis(),
                    videoProgressList, classId, MySharedPreferences.getUserId(),
                    moduleId, lessonId, parentId, parentType
                )
                videoModuleDao.insertVideoModule(videoModule)
            }
            emitter.onSuccess(true)
        }
    }

    fun onVideoStart(oldPos: Long?) {
        //Only adds a new start time when no start time is waiting for its stop time,
        //i.e. both lists have the same size (or nothing was added yet)
        if (startTimes.size == 0 || startTimes.size == stopTimes.size) {
            // A start arriving while an interval is open is ignored, so repeated starts keep the
            // first time.
            startTimes.add(System.currentTimeMillis())
            oldPos?.let { videoStartList.add(it) }
        }
    }

    fun onVideoStop(oldPos: Long?) {
        //Will add new stop time if stop time-list size is not equal to start time-list
        if (stopTimes.size == startTimes.size)
            return
        stopTimes.add(System.currentTimeMillis())
        //Add another condition check for video pos-list
        if (videoStartList.size == videoStopList.size) {
            return
        }
        oldPos?.let { videoStopList.add(it) }
    }

    fun postGalbeLixRx(videoModule: VideoModule): Single<GalbeLixResponse> {
        return progressApi.postVideoProgressRx(videoModule.videoProgressList)
    }

    suspend fun postGalbeLix(
        moduleId: String,
        parentId: String,
        lessonId: String,
        watchType: String,
        courseId: String
    ): GalbeLixResponse? {
        // Callers pass the class id first and the module id second (as to saveProgressAsync), so
        // the module id is parentId here and the class id moduleId.
        val videoProgressList =
            buildProgressList(parentId, moduleId, lessonId, watchType, courseId)

        // With no intervals, neither the summary update nor the request happens.
        if (videoProgressList.isEmpty())
            return null

        // The summary is updated before posting, so it changes even when the post later fails.
        if (courseId != "" && watchType != "") {
            updateClassSummary(moduleId, parentId, lessonId, watchType, courseId)
        }
        if (videoProgressList.size > 0) {
            return progressApi.postVideoProgress(videoProgressList)
        }
        return null
    }

    suspend fun getEntityDetails(
        classSlug: String,
        courseId: String,
        type: String,
        moduleId: String?
    ): CourseModuleResponse? {
            return withContext(getIoDispatcher()) {

                // Any type other than "class" is handled as a subject.
                val isSubject = type !=  "class"

                val watchProgress = async {
                    try {
                        watchProgressRepo.getWatchProgress(courseId, classSlug, moduleId, isSubject = isSubject)
                    }catch (e : Exception){
                        0L
                    }
                }

                // Awaiting here means the entity request starts only after the watch progress is
                // read, so the two calls run one after the other; a failed read counts as 0.
                val watchProgressInt = watchProgress.await()

                val entityDetail = async {
                    try {
                        entityApi.getEntityDetails(classSlug, courseId, type, moduleId)
                    } catch (e: Exception) {
                        // A failed request gives null, which setWatchProgress2 passes on as null.
                        null
                    }
                }

                setWatchProgress2(entityDetail.await(), watchProgressInt)

            }
    }
}
