package com.dornerio.tbapp.repo.repositories

import app.network.api.CourseApi3
import app.network.api.CourseProgressApi
import com.dornerio.tbapp.models.payment.instalment.InstalmentResponse
import com.dornerio.tbapp.models.course.lesson.GetLessonProgress
import com.dornerio.tbapp.models.misc.PurchasedCourseScheduleProgressResponse
import com.dornerio.tbapp.models.purchasedCourse.ClassSummary
import com.dornerio.tbapp.models.purchasedCourse.ProgressModule
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.prefs.MySharedPreferences
import io.reactivex.Single

/**
 * The student's progress through a class, section by section and module by module. Summaries
 * fetched by any instance are kept for the process, keyed by class id, so that the video screens
 * and the download list read the watch progress that the last fetch or the player wrote.
 */
class ClassProgressRepo : BaseRepository() {

    private val progressApi = getRetrofit().create(CourseProgressApi::class.java)

    /** The class's progress for the signed-in student; its summary is kept for later look-ups. */
    fun getClassProgress(courseId: String): Single<PurchasedCourseScheduleProgressResponse> =
        progressApi.getCourseScheduleProgress(courseId, MySharedPreferences.getUserId())
            .doOnSuccess { response -> response.data?.classes?.let { summaries[courseId] = it } }

    /**
     * The summary of a class for a student (the signed-in one when studentId is null); with
     * fromCache a summary fetched before is answered without a request.
     */
    suspend fun getClassSummary(productId: String, studentId: String?, fromCache: Boolean): ClassSummary {
        if (fromCache) {
            summaries[productId]?.let { return it }
        }
        val response = progressApi.getCourseScheduleProgressSuspend(
            productId,
            studentId ?: MySharedPreferences.getUserId()
        )
        val summary = response.data?.classes ?: ClassSummary(classId = productId)
        if (studentId == null) {
            summaries[productId] = summary
        }
        return summary
    }

    /** The kept summary of the class that holds this module, or null when none holds it. */
    fun getClassSummary(moduleId: String): ClassSummary? =
        summaries.values.firstOrNull { summary -> findModule(summary, moduleId) != null }

    /** Records how far the module's video was watched in the kept summary that holds it. */
    fun updateClassProgress(moduleId: String, parentId: String, watchProgress: Long) {
        synchronized(summaries) {
            for ((classId, summary) in summaries) {
                val sections = summary.sections ?: continue
                val updated = ArrayList(sections.map { section ->
                    if (section.modules?.any { it.id == moduleId } != true ||
                        (section.id != parentId && sections.any { it.id == parentId })
                    ) {
                        section
                    } else {
                        section.copy(modules = section.modules.map { module ->
                            if (module.id != moduleId) module else module.copy(
                                videoEvent = ProgressModule.VideoEvent(
                                    watchProgress = watchProgress,
                                    maxProgress = maxOf(watchProgress, module.videoEvent?.maxProgress ?: 0L)
                                )
                            )
                        })
                    }
                })
                summaries[classId] = summary.copy(sections = updated)
            }
        }
    }

    /**
     * How far the student watched a video: the module moduleId (the entity itself when null)
     * in the class courseId. A subject's id names no class, so for it only kept summaries are read.
     */
    suspend fun getWatchProgress(courseId: String?, entityId: String?, moduleId: String?, isSubject: Boolean): Long {
        val key = moduleId ?: entityId ?: return 0L
        if (!isSubject && courseId != null && summaries[courseId] == null) {
            getClassSummary(courseId, null, false)
        }
        return watchProgressOf(courseId, key) ?: 0L
    }

    /** The kept watch progress of a video, or null when no kept summary holds it. */
    fun getWatchProgress(courseId: String?, videoId: String): Long? = watchProgressOf(courseId, videoId)

    private fun watchProgressOf(courseId: String?, moduleId: String): Long? {
        val inClass = courseId?.let { summaries[it] }?.let { findModule(it, moduleId) }
        val module = inClass ?: summaries.values.firstNotNullOfOrNull { findModule(it, moduleId) }
        return module?.videoEvent?.watchProgress
    }

    private fun findModule(summary: ClassSummary, moduleId: String): ProgressModule? =
        summary.sections?.firstNotNullOfOrNull { section -> section.modules?.firstOrNull { it.id == moduleId } }

    companion object {
        private val summaries: MutableMap<String, ClassSummary> =
            java.util.Collections.synchronizedMap(LinkedHashMap())
    }

    /** The class's progress for the given student, as a suspend call. */
    suspend fun getPurchasedCourseScheduleProgress(courseId: String, studentId: String): PurchasedCourseScheduleProgressResponse =
        progressApi.getCourseScheduleProgressSuspend(courseId, studentId)

    /** The signed-in student's progress on the modules of a lesson. */
    suspend fun getClassProgressDetails(lessonId: String?): GetLessonProgress =
        progressApi.getLessonProgress(lessonId ?: "")

    /**
     * The signed-in student's progress through the schedule of the class courseId; classId names
     * the class when no course id is given.
     */
    suspend fun getScheduleProgress(courseId: String?, classId: String?): PurchasedCourseScheduleProgressResponse =
        getPurchasedCourseScheduleProgress(courseId ?: classId ?: "", MySharedPreferences.getUserId())

    /** The signed-in student's progress through a schedule of the class courseId. */
    suspend fun getClassProgress(courseId: String, scheduleId: String): PurchasedCourseScheduleProgressResponse =
        getScheduleProgress(courseId, scheduleId)

    private val instalmentApi by lazy { getRetrofit().create(CourseApi3::class.java) }

    /** The instalments of the course still to be paid, or null when none are pending. */
    suspend fun getEmiPending(courseId: String): InstalmentResponse? = instalmentApi.getPendingInstalments(courseId)

    /** The pending instalments of the course userId names, as the dashboard reminder reads them. */
    suspend fun getInstalmentResponse(userId: String): InstalmentResponse? = getEmiPending(userId)
}
