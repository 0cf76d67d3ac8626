/*
 * Gathers everything a course video screen shows for one entity and merges it into a single
 * CourseModuleResponse. getEntityDetailsForMC and getEntityDetails fan out to several repositories
 * and Retrofit services inside withContext(ioDispatcher), then hand the results to
 * buildModuleResponse, which passes them on to populateCourseResponse. That step mutates the
 * response in place: it sets access, promotion fields, countdowns, release and live flags, and a
 * list of UI items (instructors, description, rating). The UI item list is built in the shared
 * entityUiComponents field, which each build clears and refills before copying it onto the entity.
 * Separate methods poll the live stream state, re-read m3u8 data, post a module status, keep one
 * cached response and wrap a few MySharedPreferences values.
 */
package com.dornerio.tbapp.repo.repositories

import com.dornerio.tbapp.repo.repositories.CourseService
import app.network.api.IxbeVexApi
import app.network.api.LessonsService
import com.dornerio.tbapp.libs.DateUtils2
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.models.commonFeedback.Feedbacks
import com.dornerio.tbapp.models.course.CourseModuleDetailsData
import com.dornerio.tbapp.models.course.CourseModuleResponse
import com.dornerio.tbapp.models.course.CourseResponse
import com.dornerio.tbapp.models.course.lesson.lessonNextActivityModules.OnGetNextModuleDetails
import com.dornerio.tbapp.models.courseVideo.AddDescriptionItem
import com.dornerio.tbapp.models.courseVideo.TordeRenViewType
import com.dornerio.tbapp.models.courseVideo.rating.AddRatingItem
import com.dornerio.tbapp.models.events.UserPassDetailsData
import com.dornerio.tbapp.models.feedback.FeedbackRequestParams
import com.dornerio.tbapp.models.ixbeVex.model.moduleUpdate.ModuleUpdate
import com.dornerio.tbapp.models.liveVideoStreamPolling.LiveStreamPollingResponseData
import com.dornerio.tbapp.models.masterclassmodule.enroll.EnrolledReqModel
import com.dornerio.tbapp.models.masterclassmodule.promotion.MasterclassPromotionDetails
import com.dornerio.tbapp.models.stateHandling.course.response.BasicClassInfo
import com.dornerio.tbapp.models.stateHandling.course.response.ClassType
import com.dornerio.tbapp.models.stateHandling.course.response.Entity
import com.dornerio.tbapp.models.stateHandling.course.response.Instructor
import com.dornerio.tbapp.models.stateHandling.course.response.ResourceUrl
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.prefs.MySharedPreferences
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import lessons.AvailableLessonActionProvider
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Owns its helper repositories and services, each built once per instance from BaseRepository's
 * getRetrofit().
 */
class CourseVideoRepo : BaseRepository() {
    private val userPassRepo: DashboardRepository = DashboardRepository()
    val moduleUpdateRepo: IxbeVexModulesRepository = IxbeVexModulesRepository()
    val courseRepo: CourseModuleRepository = CourseModuleRepository()
    private val feedbackRepo: CommonFeedbackRepo = CommonFeedbackRepo()
    private val watchProgressRepo: ClassProgressRepo = ClassProgressRepo()
    val courseService: CourseService = getRetrofit().create(CourseService::class.java)

    // constructed but never read
    private val auxiliaryRepo = AuxiliaryRepo()
    val liveUrlRepo: LiveVideoRepo = LiveVideoRepo()
    private val lessonNextActivityService =
        getRetrofit().create(LessonsService::class.java)
    private val masterclassService =
        getRetrofit().create(MasterclassService::class.java)
    private val masterclassCourseRepo = VelviRaRepo()

    /**
     * Scratch list for the current build, holding mixed item types (Instructor,
     * AddDescriptionItem, AddRatingItem); it is cleared at the start of each
     * populateCourseResponse.
     */
    private val entityUiComponents = ArrayList<Any>()

    /**
     * A JSON projection built fresh on each read and passed to fetchCourseResponse; it asks for
     * the enrolment flags and the listed product fields.
     */
    val productAccessFilter: String
        get() = "{\"hasEnrolled\":1,\"hasPurchased\":1,\"hasUnEnrolled\":1,\"product\":{\"_id\":1,\"title\":1,\"titles\":1,\"goalId\":1,\"servesFrom\":1,\"purchaseInfo\":1,\"isSkillCourse\":1}}"

    suspend fun fetchModuleUpdate(
        entityId: String?,
        moduleId: String?,
        productId: String?,
        entityType: String?,
        studentId: String?
    ): ModuleUpdate {
        return moduleUpdateRepo.getModuleUpdate(entityId, moduleId, productId, entityType, studentId)
    }

    suspend fun fetchLiveUrl(entityId: String?): String {
        return liveUrlRepo.getLiveUrl(entityId)
    }

    /**
     * Masterclass path. It enrolls first, then loads the entity and its promotion one after the
     * other, because the promotion needs the entity id. Watch progress, pass, feedback and
     * next-module calls then run concurrently with the optional course lookup. The merged data is
     * built with isMasterClass set to true.
     */
    suspend fun getEntityDetailsForMC(
        productId: String?,
        entityID: String?,
        entityType: String?,
        studentId: String?,
        masterclassId: String?,
        promoted: Boolean,
        isRiGoal: Boolean,
        isRiClass: Boolean,
    ): CourseModuleDetailsData {
        @Suppress("DeferredResultUnused")
        return withContext(ioDispatcher) {
            try {
                // An enrol failure is swallowed, so the details still load when enrolment fails or
                // was already done.
                masterclassService?.enroll(entityID, EnrolledReqModel(true, false, true))
            } catch (e: Exception) {
                /*no-op*/
            }

            // Awaited at once, and not wrapped in try, so a failure here ends the whole call.
            val entityResponse = async {
                courseRepo.getNonClassEntity(productId, "", masterclassId, entityID, entityType)
            }.await()
            val promotionEntityId = entityResponse.data.entity.id
            // Any error becomes null, which later steps treat as having no promotion.
            val promotionDetails = async {
                try {
                    masterclassService?.getPromotionDetails(promotionEntityId, isRiGoal)
                } catch (e: Exception) {
                    null
                }
            }.await()
            // These four are started without being awaited, so they overlap with the course lookup
            // below.
            val watchProgressDeferred = async {
                watchProgressRepo.getWatchProgress(entityID, productId, masterclassId, true)
            }
            val userPassDeferred = async { userPassRepo.getUserPassDetails() }
            val tordeRenListDeferred = async {
                feedbackRepo.fetchFeedbacks(
                    FeedbackRequestParams(
                        docId = entityID,
                        collection = "entities",
                        type = "Video",
                        innerType = "Video"
                    )
                )
            }

            val moduleDetailsDataDeferred = async {
                lessonNextActivityService.getNextModuleDetails(
                    masterclassId,
                    entityType,
                    productId,
                    entityID
                )
            }

            // When isAlnoLia is true (first product type "goalSubs"), no course is fetched and the
            // result is null. Otherwise the first product's id is used, and a null id or a thrown
            // error also gives null.
            val responseCourse = if (isAlnoLia(promotionDetails)) null else async {
                try {
                    promotionDetails?.data?.products?.get(0)?.id?.let { courseId ->
                        masterclassCourseRepo.fetchCourseResponse(courseId, productAccessFilter)
                    }
                } catch (e: Exception) {
                    null
                }
            }.await()
            // The await order does not change the result; an exception from any of these deferreds
            // is rethrown out of withContext.
            var tordeRenList = tordeRenListDeferred.await()
            val userPassDetailsData = userPassDeferred.await()
            val watchProgressResponse = watchProgressDeferred.await()

            val moduleDetailsData = moduleDetailsDataDeferred.await()

            buildModuleResponse(
                entityResponse,
                promotionDetails,
                tordeRenList,
                productId,
                entityID,
                userPassDetailsData,
                watchProgressResponse,
                true,
                moduleDetailsData,
                responseCourse
            ).data
        }
    }

    /**
     * Plain entity path: four concurrent calls, with no enrolment, promotion, next activity or
     * course, built with isMasterClass set to false.
     */
    suspend fun getEntityDetails(
        productId: String?,
        entityID: String?,
        entityType: String?,
        studentId: String?
    ): CourseModuleDetailsData {

        @Suppress("DeferredResultUnused")
        return withContext(ioDispatcher) {

            val moduleResponse =
                async { courseRepo.getEntityModule(productId, entityID, entityType, studentId) }
            val watchProgress = async { watchProgressRepo.getWatchProgress(productId, entityID, null, false) }
            val userPassDetails = async { userPassRepo.getUserPassDetails() }
            val tordeRenListDeferred = async {
                feedbackRepo.fetchFeedbacks(
                    FeedbackRequestParams(
                        docId = entityID,
                        collection = "entities",
                        type = "Video",
                        innerType = "Video"
                    )
                )
            }

            val entityResponse = moduleResponse.await()
            var tordeRenList = tordeRenListDeferred.await()
            val userPassDetailsData = userPassDetails.await()

            val watchProgressResponse = watchProgress.await()

            buildModuleResponse(
                entityResponse,
                null,
                tordeRenList,
                productId,
                entityID,
                userPassDetailsData,
                watchProgressResponse,
                false,
                null,
                null
            ).data
        }
    }

    /**
     * True only when the first promotion product's type equals "goalSubs"; a null at any step of
     * the chain gives false.
     */
    fun isAlnoLia(promotionDetails: MasterclassPromotionDetails?) =
        promotionDetails?.data?.products?.get(0)?.type?.let { productType ->
            productType == "goalSubs"
        } ?: false

    /**
     * Delegates to populateCourseResponse; the returned object is the same moduleResponse,
     * mutated.
     */
    private fun buildModuleResponse(
        moduleResponse: CourseModuleResponse,
        promotionDetails: MasterclassPromotionDetails?,
        tordeRenList: Feedbacks,
        productId: String?,
        entityId: String?,
        userPassDetailsData: UserPassDetailsData,
        watchProgressResponse: Long,
        isMasterClass: Boolean,
        moduleDetailsData: OnGetNextModuleDetails?,
        courseResponse: CourseResponse?
    ): CourseModuleResponse {
        val finalModuleResponse = populateCourseResponse(
            moduleResponse,
            promotionDetails,
            tordeRenList,
            productId,
            entityId,
            userPassDetailsData,
            watchProgressResponse,
            isMasterClass,
            moduleDetailsData,
            courseResponse
        )
        return finalModuleResponse
    }

    /**
     * Applies the fetched pieces onto moduleResponse in a fixed order. Course and masterclass
     * fields come first, then timings, and the UI item list is rebuilt last.
     */
    private fun populateCourseResponse(
        moduleResponse: CourseModuleResponse,
        promotionDetails: MasterclassPromotionDetails?,
        tordeRenList: Feedbacks,
        productId: String?,
        entityId: String?,
        userPassDetailsData: UserPassDetailsData,
        watchProgressResponse: Long,
        isMasterClass: Boolean,
        moduleDetailsData: OnGetNextModuleDetails?,
        courseResponse: CourseResponse?
    ): CourseModuleResponse {
        // Overwrites only when a course was fetched, so an existing value is kept otherwise.
        courseResponse?.let {
            moduleResponse.data.courseResponse = it
        }
        // Next activity is copied only for masterclasses; the !! assumes the service returned one
        // and throws otherwise.
        moduleDetailsData?.let {
            if (isMasterClass) {
                moduleResponse.data.nextActivity = it.data.activity.nextActivity
                moduleResponse.data.nextActivity!!.isSameLesson = true
            }
        }
        // Masterclasses always get access. A placeholder BasicClassInfo is created so that
        // updateTimings has an object on which to set enrollmentOver.
        if (isMasterClass) {
            moduleResponse.data.entity.hasAccess = true
            if (moduleResponse.data.basicClassInfo == null) {
                moduleResponse.data.basicClassInfo =
                    BasicClassInfo(
                        0,
                        classType = ClassType("", "", "", ""),
                        hasAccess = true
                    )
            }
        }

        // Id and title come from the first product, while the type comes from the promotion data
        // itself.
        promotionDetails?.let {
            moduleResponse.data.masterclassPromoCourseId = it.data?.products?.get(0)?.id
            moduleResponse.data.masterclassPromoCourseName = it.data?.products?.get(0)?.title
            moduleResponse.data.masterclassPromoCourseType = it.data?.type
        }

        updateTimings(moduleResponse, userPassDetailsData, watchProgressResponse, isMasterClass)
        // Cleared before refilling, since the list is shared across builds on this instance.
        entityUiComponents.clear()
        // Instructors and description are added only when both are non-null; an empty description
        // is dropped later in addDescriptionItem.
        moduleResponse.data.entity.instructors?.let { instructorList ->
            moduleResponse.data.entity.description?.let {
                addInstructorsAndDescription(
                    instructorList,
                    it
                )
            }
        }

        // Falls back from name to entityName to "", treating empty strings like null.
        val entityTitle =
            if (!moduleResponse.data.entity.name.isNullOrEmpty()) moduleResponse.data.entity.name
            else if (!moduleResponse.data.entity.entityName.isNullOrEmpty()) moduleResponse.data.entity.entityName
            else ""

        // Because && binds tighter than ||, this reads as (Video and availableFrom check) or (Live
        // Class or Doubt Class and startTime check). Each check compares now with the parsed date,
        // and only a result of 1 qualifies.
        if (moduleResponse.data.entity.type == "Video"
            && DateUtils3.compareDates(
                Date(),
                DateUtils3.parseDate(moduleResponse.data.entity.availableFrom)
            ) == 1
            || ((moduleResponse.data.entity.type == "Live Class" ||
                    moduleResponse.data.entity.type == "Doubt Class")
                    && ((DateUtils3.compareDates(
                Date(),
                DateUtils3.parseDate(moduleResponse.data.entity.startTime)
            )) == 1))
        ) {
            addRatingItem(tordeRenList, productId, entityId, entityTitle)
        }

        // A copy: the next build clears and refills the shared list, which the screen's list shows.
        moduleResponse.data.entity.entityUIComponentList = ArrayList(entityUiComponents)

        return moduleResponse
    }

    /**
     * Null or empty descriptions add nothing.
     */
    private fun addDescriptionItem(description: String?) {
        if (description?.isNotEmpty() == true) {
            entityUiComponents.add(
                AddDescriptionItem(description)
            )
        }
    }

    // the rating item is only offered while no feedback exists yet
    private fun addRatingItem(
        tordeRenList: Feedbacks,
        productId: String?,
        entityId: String?,
        entityTitle: String?
    ) {
        // Missing ids become empty strings, and the item starts with a rating of 0.
        if (tordeRenList.data.isNullOrEmpty()) {
            entityUiComponents.add(
                AddRatingItem(
                    entityId ?: "",
                    productId ?: "",
                    0,
                    entityTitle = entityTitle ?: ""
                )

            )
        }
    }

    /**
     * Instructors are added as they are, in list order, ahead of the description.
     */
    private fun addInstructors(instructorList: List<Instructor>) {
        instructorList.forEach {
            entityUiComponents.add(it)
        }
    }

    /**
     * The run block yields the shared list itself, not a copy; populateCourseResponse ignores that
     * value.
     */
    private fun addInstructorsAndDescription(
        instructorList: List<Instructor>,
        description: String
    ) = run {
        addInstructors(instructorList)
        addDescriptionItem(description)
        entityUiComponents
    }

    /**
     * There are three states: live sets liveNow and liveStreamingVideo. Not live clears liveNow
     * and sets recordedVideo only when the stream is not broken, a recording is available and
     * streamStatus is "recording". An unknown state clears liveNow. None of the branches sets
     * liveStreamingVideo or recordedVideo back to false.
     */
    fun updateLiveStatus(moduleResponse: CourseModuleResponse) {
        moduleResponse.data.entity.let {
            if (it?.isLiveCurrently == true) {
                it.liveNow = true
                it.liveStreamingVideo = true
            } else if (it?.isLiveCurrently == false) {
                it.liveNow = false
                if (it.isBrokenCurrently == false && it.isRecordingAvailable == true && it.streamStatus == "recording")
                    it.recordedVideo = true
            } else {
                it?.liveNow = false
            }
        }
    }

    /**
     * Copies the server's curTime onto the data and the entity, then derives the countdown, watch
     * progress, live flags, release state, enrolment state and global pass flag.
     */
    private fun updateTimings(
        moduleResponse: CourseModuleResponse,
        userPassDetailsData: UserPassDetailsData,
        watchProgressResponse: Long,
        isMasterClass: Boolean
    ) {
        moduleResponse.data.curTime = moduleResponse.curTime
        moduleResponse.data.entity.curTime = moduleResponse.curTime
        // TimeUnit.toHours truncates toward zero, so 5,400,000 ms gives 1 hour and -5,400,000 ms
        // gives -1.
        val timeLeft = DateUtils3.getTimeDifference(moduleResponse.data.entity.startTime)

        moduleResponse.data.entity.hoursLeft = TimeUnit.MILLISECONDS.toHours(timeLeft)
        moduleResponse.data.entity.timeDiff = timeLeft

        // Watch progress arrives as a Long and is narrowed to Int.
        moduleResponse.data.entity.watchProgress = watchProgressResponse.toInt()
        updateLiveStatus(moduleResponse)

        val lastEnrollmentDate = moduleResponse.data?.basicClassInfo?.classType?.lastEnrollmentDate
        val dateLast = if (lastEnrollmentDate != null) DateUtils3.parseDate(lastEnrollmentDate) else null

        // A missing last enrolment date falls back to a new Date().
        val lastEnrollmentDateLimit = DateUtils3.compareDates(DateUtils2.instance.now(), dateLast ?: Date())

        val isVideoAvailableNow = AvailableLessonActionProvider.defaultProvider.isAvailableNow(
            moduleResponse.curTime,
            moduleResponse.data.entity.availableFrom)

        val entityStartTime = moduleResponse.data.entity
        // hoursLeft was set just above, so !! holds here. Any value of 1 or more, for example 3,
        // marks the entity unreleased whatever its m3u8 is.
        if (entityStartTime.hoursLeft!! > 24 || entityStartTime.hoursLeft!! in 1..24) {
            entityStartTime.released = false
        } else {
            // Reached only when hoursLeft is 0 or below. For example, 30 minutes left gives
            // hoursLeft 0, and with no m3u8 the entity stays unreleased. A past start time with an
            // m3u8 releases it.
            if (timeLeft > 0 && entityStartTime.m3u8.isNullOrEmpty()) {
                entityStartTime.released = false
            } else if (timeLeft < 0 && entityStartTime.m3u8.isNullOrEmpty().not()) {
                entityStartTime.released = true
            } else {
                // When not yet available, the countdown is recomputed from availableFrom in place
                // of startTime.
                if (isVideoAvailableNow.not()) {
                    entityStartTime.released = false
                    val timeLeftFromAvailableFrom =
                        DateUtils3.getTimeDifference(moduleResponse.data.entity.availableFrom)
                    entityStartTime.hoursLeft =
                        TimeUnit.MILLISECONDS.toHours(timeLeftFromAvailableFrom)
                    entityStartTime.timeDiff = timeLeftFromAvailableFrom
                } else {
                    // When available, only YouTube hosting (any case) sets released; other media
                    // leave released as it was.
                    if (isVideoAvailableNow && entityStartTime.hostingMedium != null) {
                        if (entityStartTime.hostingMedium.equals("Youtube", true)) {
                            entityStartTime.released = true
                        }
                    }
                }
            }
        }

        // Masterclasses never show enrolment as over; other classes do when the date comparison
        // gives 1.
        if (isMasterClass.not()) {
            moduleResponse.data?.basicClassInfo?.enrollmentOver = lastEnrollmentDateLimit == 1
        } else {
            moduleResponse.data?.basicClassInfo?.enrollmentOver = false
        }

        // assign this only if it is non null
        userPassDetailsData.data.hasActiveGlobalPass?.let {
            moduleResponse.data.hasGlobalPass = it
        }
    }

    /**
     * Re-reads the non-class entity and returns the whole Entity, from which callers take the m3u8
     * and chat room.
     */
    suspend fun getOnlyM3u8FromNonClassEntityAPI(
        productId: String?,
        entityId: String?,
        studentId: String?,
        entityType: String?,
        hostingId: String?
    ): Entity? {
        return withContext(ioDispatcher) {
            courseRepo.getNonClassEntity(
                productId,
                entityType,
                hostingId,
                entityId,
                studentId
            )
        }.data.entity
    }

    /**
     * Polls the live state first. Only when it reports live is a second request made for m3u8 and
     * chatRoomId, with missing values stored as "". Null polling data returns null and makes no
     * second call.
     */
    suspend fun pollForLiveStreamUrl(
        productId: String?,
        entityId: String?,
        studentId: String?,
        entityType: String?,
        hostingId: String?,
        typeMixPanelPollingCalledFor: String?
    ): LiveStreamPollingResponseData? {
        return withContext(ioDispatcher) {
            courseService.getLiveStreamPollingResponse(entityId).data
        }?.apply {
            if (this.isLiveCurrently == true) {
                val value = withContext(ioDispatcher) {
                    getOnlyM3u8FromNonClassEntityAPI(
                        productId,
                        entityId,
                        studentId,
                        entityType,
                        hostingId
                    )
                }

                this.m3u8 = value?.m3u8 ?: ""
                this.isLiveCurrently = true
                this.chatRoomId = value?.chatRoomId ?: ""
            }
        }
    }

    /**
     * Flattens the nested lists in order, so [[a, b], [c]] gives three items a, b and c. Null
     * fields become "", and a null or empty input gives an empty list.
     */
    fun toTordeRenViewTypes(notes: List<List<ResourceUrl>>?): ArrayList<Any> {
        val finalList = ArrayList<Any>()
        if (notes.isNullOrEmpty().not()) {
            notes?.flatten()?.forEach {
                val tordeRenViewType = TordeRenViewType().apply {
                    title = it.name ?: ""
                    url = it.url ?: ""
                    language = it.language ?: ""
                }
                finalList.add(tordeRenViewType)
            }
        }
        return finalList
    }

    /**
     * These wrappers map onto MySharedPreferences keys as written. setFlagPref writes the phone
     * permission status, while setFlagPrefAlt writes the screenshot tooltip flag.
     */
    fun getStoredBooleanPref(): Boolean? = MySharedPreferences.isShowScreenshotTooltip()
    fun getStoredIntPref(): Int = MySharedPreferences.getScreenshotTooltipCount()
    fun setFlagPref(flagStatus: Boolean) {
        MySharedPreferences.setPhonePermissionStatus(flagStatus)
    }

    fun setFlagPrefAlt(flagStatus: Boolean) {
        MySharedPreferences.setIsShowScreenshotTooltip(flagStatus)
    }

    fun setIntPref(prefValue: Int) {
        MySharedPreferences.setScreenshotTooltipCount(prefValue)
    }

    // moduleUpdateRepo: IxbeVexModulesRepository
    fun getModuleUpdateFlow(
        productId: String,
        studentId: String,
        status: String,
        moduleId: String
    ) =
        moduleUpdateRepo.notifyModuleCompletionObservable(productId, studentId, status, moduleId)

    /** The module response last loaded for the live poll screen. */
    var cachedResponse: CourseModuleResponse? = null
        /**
         * Only setValue writes it; the stored response is kept as given.
         */
        private set

    fun setValue(response: CourseModuleResponse) {
        cachedResponse = response
    }

    /** The stream state (m3u8, streamStatus, chatRoomId) of a course module's entity. */
    suspend fun getLiveStreamUrl(
        courseId: String,
        moduleId: String,
        projection: String,
        lessonId: String,
        parentId: String,
        parentType: String
    ): Entity? {
        return withContext(ioDispatcher) {
            // Runs on ioDispatcher, and only data.entity is kept from the response.
            courseService.getModuleStream(courseId, moduleId, projection, lessonId, parentId, parentType)
        }.data.entity
    }

    /** The stream state of an entity read again, for a fresh m3u8 after the stream broke. */
    suspend fun getNewM3u8(
        moduleId: String,
        parentId: String,
        parentType: String,
        projection: String,
        lessonId: String
    ): Entity? {
        return withContext(ioDispatcher) {
            courseService.getEntityStream(moduleId, parentId, parentType, projection, lessonId)
        }.data.entity
    }

    /**
     * Property initialisers run in declaration order, so this service is created after the ones
     * above; within this class it is used only by postLessonEntityModuleStatus.
     */
    private val lessonStatusService = getRetrofit().create(IxbeVexApi::class.java)

    /** Marks a module of a lesson with the student's status (the lesson summary). */
    suspend fun postLessonEntityModuleStatus(
        lessonId: String,
        status: String,
        moduleId: String,
        parentId: String?,
        parentType: String?
    ): ModuleUpdate {
        return withContext(ioDispatcher) {
            // Passes parentType before parentId, the reverse of this method's own parameter order.
            lessonStatusService.postLessonSummary(lessonId, status, moduleId, parentType, parentId)
        }
    }
}
