/*
 * Turns network responses for a purchased course into ordered lists of dashboard rows: headings,
 * announcement lists, per-module items, section cards, live-class rows, and referral and
 * instalment entries. It keeps the last list so later calls can remove rows from it.
 * getPurchasedCourseDashboard zips four Rx Singles and hands them to
 * onPurchasedCourseDashboardResponse, which walks the dashboard blocks and sends every module
 * through getModule to one builder per module type; getSkillCoursesDashboard gathers its inputs
 * with coroutines for skill courses. The builders read the course access response for CTA and
 * click tags, look up each module's download state, and check rescheduledModuleList so a module's
 * reschedule notice is set once. Several fields (curTime, atleastOneClassActive,
 * toShowReferralComponent, doesExpiredLicenseExist, allItems) are written during one build and
 * read by later steps or later calls, so the order of the add steps matters.
 */
package com.dornerio.tbapp.repo.repositories

import android.content.res.Resources
import android.text.TextUtils
import android.util.Log
import androidx.core.text.HtmlCompat
import app.network.api.CourseApi3
import app.network.api.PurchasedCourseApi
import appcontext.AppContextHolder
import com.dornerio.tbapp.libs.DateUtils2
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.models.bundles.PurchasedCourseModuleBundle
import com.dornerio.tbapp.models.course.access.CourseAccessResponse
import com.dornerio.tbapp.models.course.lesson.LessonResponse
import com.dornerio.tbapp.models.course.lesson.LessonStatusStartTime
import com.dornerio.tbapp.models.misc.PurchasedCourseScheduleProgressResponse
import com.dornerio.tbapp.models.payment.instalment.InstalmentDetails
import com.dornerio.tbapp.models.payment.instalment.InstalmentResponse
import com.dornerio.tbapp.models.payment.instalment.InstalmentUtils
import com.dornerio.tbapp.models.purchasedCourse.ClassProgressModuleList
import com.dornerio.tbapp.models.purchasedCourse.ClassProperties
import com.dornerio.tbapp.models.purchasedCourse.ClassSummary
import com.dornerio.tbapp.models.purchasedCourse.DashboardBlockModule
import com.dornerio.tbapp.models.purchasedCourse.Entity
import com.dornerio.tbapp.models.purchasedCourse.ProgressModule
import com.dornerio.tbapp.models.purchasedCourse.PurchasedCourseDashboardResponse
import com.dornerio.tbapp.models.purchasedCourse.PurchasedTodayLiveClasses
import com.dornerio.tbapp.models.purchasedCourse.Section
import com.dornerio.tbapp.models.purchasedCourse.SectionBlock
import com.dornerio.tbapp.models.purchasedCourse.TodayLiveClasses
import com.dornerio.tbapp.models.purchasedCourse.announcements.Announcement
import com.dornerio.tbapp.models.purchasedCourse.announcements.AnnouncementsList
import com.dornerio.tbapp.models.purchasedCourse.announcements.GetAnnouncementsResponse
import com.dornerio.tbapp.models.purchasedCourse.currentActivity.CurrentActivityData
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.DoubtClassItemViewType
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.LessonItemViewType
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.LiveClassItemViewType
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.NotesItemViewType
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.PracticeModuleItemViewType
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.QuizItemViewType
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.SectionItemViewType
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.VideoLessonItemViewType
import com.dornerio.tbapp.models.purchasedCourse.schedule.PurchasedCourseScheduleItemViewType
import com.dornerio.tbapp.models.purchasedCourse.schedule.PurchasedCourseScheduleResponse
import com.dornerio.tbapp.models.purchasedCourse.schedule.PurchasedCourseSectionBundle
import com.dornerio.tbapp.models.purchasedCourse.selectDashboard.ClassAttendance
import com.dornerio.tbapp.models.purchasedCourse.skillCourses.SkillCoursesBanner
import com.dornerio.tbapp.models.purchasedCourse.skillCourses.SkillCoursesProgressItem
import com.dornerio.tbapp.models.purchasedCourse.subjectFilter.SubjectFilterItemViewType
import com.dornerio.tbapp.models.referral.referralCard.ReferralCardResponse
import com.dornerio.tbapp.models.testbookSelect.dailySchedule.DailyScheduleClassResponse
import com.dornerio.tbapp.models.testbookSelect.dailySchedule.DailyScheduleDate
import com.dornerio.tbapp.models.viewType.LearningPassViewType
import com.dornerio.tbapp.models.viewType.ModuleItemViewType
import com.dornerio.tbapp.models.viewType.ModuleListViewType
import com.dornerio.tbapp.models.viewType.SubtitleItemViewType
import com.dornerio.tbapp.models.viewType.TestItemViewType
import com.dornerio.tbapp.models.viewType.TitleItem
import com.dornerio.tbapp.network.BaseRepository
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.resource_module.R
import helpers.DateFormatHelper
import app.download.LessonActionKeys
import app.download.DownloadModule
import java.text.ParseException
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.HashMap
import java.util.concurrent.TimeUnit
import kotlin.math.ceil
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import app.live.lesson.LessonStatusFactory
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Builds the dashboard item lists for purchased and skill courses, keeping state on this instance
 * between calls. With isDalteVia, announcements, today's classes, live-class, learning pass and
 * referral items are left out, and blocks are cut to their first entry.
 */
open class ModuleDownloadRepository(
    private val resources: Resources,
    private val isSkillCourse: Boolean = false,
    private val isDalteVia: Boolean = false
) : BaseRepository() {
    /**
     * Retrofit interface for the dashboard, daily schedule, announcements, skill-course
     * announcements and progress, next activity and attendance requests made by this class.
     */
    val service: PurchasedCourseApi = retrofit.create(PurchasedCourseApi::class.java)
    /**
     * Queried by the live class, video and doubt class builders for each module's download state
     * and progress; updateModuleDownloadState creates its own VideoDownloadRepo per item instead
     * of using this one.
     */
    private val videoDownloadRepo = VideoDownloadRepo();
    private val referralRepo = ReferralRepository()
    /**
     * Delegate for the schedule, filtered schedule, subject filters and course info; the skill
     * course paths call it in parallel with the service.
     */
    val purchasedCourseScheduleRepo = PurchasedCourseScheduleRepo()
    val classProgressRepo = ClassProgressRepo()
    /**
     * Second Retrofit interface, used here only for the instalment details of skill courses.
     */
    val zennoNixService: CourseApi3 = retrofit.create(CourseApi3::class.java)

    /**
     * Written by the BLOCK_WITH_SECTIONS and BLOCK_WITH_TITLE loops with the last key they visit
     * in a block's sectionsMap, then passed to getBlockWithTitle; the builders' own sectionId
     * parameters shadow it.
     */
    private var sectionId = ""
    /**
     * Set alongside sectionId from the same sectionsMap entry and used as the subtitle of a titled
     * block; when an entry has no name it keeps the value from an earlier block or an earlier
     * build.
     */
    var sectionName = ""
    var postNote = ""
    var availFrom = ""
    /**
     * Last announcements list built by addAnnouncements; a response without announcements leaves
     * it unchanged, and onGetFilteredSubjectList reads it back.
     */
    var announcementsList: AnnouncementsList? = null
    /**
     * Most recent list returned by either dashboard build; removeAnnouncement and removeEmiElement
     * rebuild from it and store their result back, so they act on whichever build ran last.
     */
    var allItems: ArrayList<Any> = arrayListOf()
    /**
     * Ids of rescheduled modules whose "rescheduled to" notice was already set. getModule clears
     * it when reset is true, which is the default for every call made in this class, so it only
     * dedupes across modules for callers that pass reset = false.
     */
    private val rescheduledModuleList: MutableList<String> = mutableListOf()

    /**
     * Server time copied from the announcements response in addAnnouncements; the referral check
     * and the reschedule-day check in addTodayLiveClasses read it.
     */
    var curTime: String? = null
    /**
     * Set to true by getBlockWithSections when a block has four or more sections and never set
     * back to false in this class, so it stays on for later builds on the same instance.
     */
    private var toShowReferralComponent = false
    /**
     * Set to true by addTodayLiveClasses when it adds the today's classes row; like
     * toShowReferralComponent it is never reset here, and either flag lets the referral card
     * through.
     */
    private var atleastOneClassActive = false
    /**
     * Collected through setIsLicenseExpired while rows are built or refreshed; within this class
     * it only ever goes from false to true.
     */
    var doesExpiredLicenseExist = false

    /**
     * Returns a fresh default item; onPurchasedCourseDashboardResponse inserts it at index 0 when
     * the course is reached through the learning pass without access.
     */
    private fun getPurchasedLearningPassData(): LearningPassViewType {
        return LearningPassViewType()
    }

    /**
     * Builds a live class row and its click bundle from one dashboard block and its entity. CTA,
     * tag, active state, date, start and current time, room name and premium flag are filled only
     * when the block carries curTime, availableFrom and startTime; without them these fields keep
     * their defaults. The reschedule notice is worked out last and copied into the bundle, so the
     * click target gets the same text as the row.
     */
    private fun getLiveClassItem(
        response: CourseAccessResponse?,
        courseId: String,
        dashboardBlock: DashboardBlockModule,
        moduleMetadata: ProgressModule?,
        entity: Entity?,
        sectionId: String,
        courseName: String,
        sectionName: String,
        onNextActivityPage: Boolean,
        dsDate: DailyScheduleDate
    ): LiveClassItemViewType {
        val liveClass = LiveClassItemViewType()
        liveClass.title = getModuleName(dashboardBlock, entity)
        entity?.get_id()?.let { liveClass.setId(it) }
        // A missing entity duration becomes 0, so duration is never null below and the metadata
        // step always runs.
        val duration: Long? = if (entity?.duration == null) 0L else entity.duration

        val blockCurTime = dashboardBlock.curTime
        val blockAvailableFrom = dashboardBlock.availableFrom
        val blockStartTime = dashboardBlock.startTime
        if (blockCurTime != null && blockAvailableFrom != null && blockStartTime != null) {
            liveClass.setCta(
                LessonActionKeys.getLiveClassCta(
                    response?.data?.access, resources, moduleMetadata, blockCurTime,
                    blockAvailableFrom, blockStartTime, duration, false, false
                )
            )
            liveClass.tag = LessonActionKeys.getLiveClassTag(
                resources, moduleMetadata, blockCurTime, blockAvailableFrom, blockStartTime, duration,
                entity?.isLiveCurrently, entity?.isBrokenCurrently
            )
            liveClass.active = LessonActionKeys.isLiveClassActive(blockCurTime, blockAvailableFrom)
            liveClass.date = LessonActionKeys.getLiveClassDate(blockStartTime)
            liveClass.startTime = dashboardBlock.startTime
            liveClass.curTime = dashboardBlock.curTime
            liveClass.oldStartTime = dashboardBlock.oldStartTime
            liveClass.onNextActivityPage = onNextActivityPage
            liveClass.roomName = entity?.roomName.orEmpty()
            response?.data?.let { liveClass.isPremium = it.isPremium }
        }

        // Only the first target's title is shown; an empty or absent target list leaves the row's
        // target unset.
        entity?.target?.let { target ->
            if (!target.isEmpty()) {
                target.get(0)?.title?.let { liveClass.target = it }
            }
        }

        if (duration != null) {
            liveClass.setMetaData(LessonActionKeys.getLiveClassMetaData(resources, duration))
        }

        liveClass.seen = LessonActionKeys.isSeen(moduleMetadata)
        // True only when the response has data with access. In the else branch below access is
        // false, so the argument passed to getLiveClassClickTag there is always true.
        val learningPassStatusAndIsPremium = response?.data?.access == true
        val pcmBundle = PurchasedCourseModuleBundle()
        pcmBundle.date = liveClass.date

        // Without response data the bundle keeps its default click tag and learning pass flag.
        response?.data?.let {
            val access = it.access
            pcmBundle.setLearningPassActive(access)
            if (access) {
                pcmBundle.clickTag = LessonActionKeys.getLiveClassPassClickTag()
            } else {
                pcmBundle.clickTag = LessonActionKeys.getLiveClassClickTag(!learningPassStatusAndIsPremium)
            }
        }

        dashboardBlock.curTime?.let { pcmBundle.curTime = it }
        pcmBundle.moduleId = entity?.get_id()
        pcmBundle.courseId = courseId
        pcmBundle.courseName = courseName
        liveClass.purchasedCourseModuleBundle = pcmBundle
        // The module name prefers the block's non-empty name and falls back to the entity name;
        // with neither, moduleName is left unset.
        if (dashboardBlock.name.orEmpty()
                .isNotEmpty()
        ) pcmBundle.moduleName = dashboardBlock.name.orEmpty()
        else if (entity != null) pcmBundle.moduleName = entity.name.orEmpty()

        response?.data?.let { pcmBundle.isPremium = it.isPremium }
        dashboardBlock.startTime?.let { liveClass.dateVisible = LessonActionKeys.isDateVisible(it) }

        // Both attachment fields are set together, and only when hasAttachments accepts the
        // block's resource URLs.
        if (LessonActionKeys.hasAttachments(dashboardBlock.resourceUrls)) {
            liveClass.attachmentToShow = LessonActionKeys.getAttachmentToShow(dashboardBlock.resourceUrls)
            liveClass.allAttachments = LessonActionKeys.getAllAttachments(dashboardBlock.resourceUrls)
        }
        dashboardBlock.availableForDownload?.let {
            liveClass.availableForDownload = LessonActionKeys.isAvailableForDownload(response?.data?.access, it)
        }
        liveClass.setType("Live Class")

        // Download state and progress are looked up only for entities with an id;
        // getDownloadActions still runs with a null id and whatever downloadState the row already
        // holds.
        entity?.get_id()?.let {
            liveClass.downloadState = LessonActionKeys.getDownloadState(videoDownloadRepo, it)
            setIsLicenseExpired(liveClass.downloadState)
            liveClass.downloadProgress = LessonActionKeys.getDownloadProgress(videoDownloadRepo, it)
        }
        liveClass.downloadActions = LessonActionKeys.getDownloadActions(entity?.get_id(), liveClass.downloadState)
        liveClass.sectionId = sectionId
        liveClass.sectionName = sectionName
        liveClass.courseName = courseName

        // Reschedule handling runs only when the entity has rescheduling info. Days are compared
        // by the first ten characters of each toString form; for a java.util.Date that is weekday,
        // month and day of month, without the year.
        if (entity?.getRscInfo() != null) {
            val rescheduledModuleStartDate = DateUtils3.parseServerTime(dashboardBlock.startTime)
            val currentTime = DateUtils3.parseServerTime(liveClass.curTime)
            val currentDay = dsDate.date.toString().substring(0, 10)
            val rescheduledDate =
                DateUtils3.parseServerTime(entity.getRscInfo()?.getPrevStartTime())
            // "rescheduled" sets the new date only while four things hold: the old start falls on
            // the displayed day (or the row comes from a module list), the new start is still
            // after curTime, the module has not been noted already, and curTime is less than one
            // hour past the old start. Example: old start 10:00, new start 15:00 and curTime 10:40
            // give a notice; curTime 11:05 gives none. "pending" and "cancelled" set fixed texts
            // whatever the times.
            when (entity.getRscInfo()?.status) {
                "rescheduled" -> {
                    val reschedulingDay = rescheduledDate.toString().substring(0, 10)
                    if ((reschedulingDay == currentDay || dsDate.fromModuleList) &&
                        rescheduledModuleStartDate
                            .compareTo(currentTime) > 0 && !rescheduledModuleList.contains(
                            entity.get_id()
                        )
                    ) {
                        val calendar = Calendar.getInstance()
                        calendar.time = rescheduledDate
                        calendar.add(Calendar.HOUR, 1) //Next 1hr
                        if (calendar.time.compareTo(currentTime) > 0) {
                            // Recording the id stops a second row for the same module from
                            // repeating the notice while the list is not cleared.
                            entity.get_id()?.let { rescheduledModuleList.add(it) }
                            val startTimeString = dashboardBlock.startTime.toString()
                            // The substrings read a yyyy-MM-dd prefix. A new start today reads
                            // "Today, " plus the time; any other day reads the day string, " | "
                            // and the time.
                            var date = DateUtils2.DateHelper.toDateString(startTimeString)
                            val day = date.substring(8, 10)
                            val month = date.substring(5, 7)
                            val year = date.substring(0, 4)
                            date = if (DateUtils2.DateHelper.isToday(day, month, year)) "Today, " + DateUtils2.DateHelper.getTimeString(
                                startTimeString
                            ) else DateUtils2.DateHelper.getDayString(startTimeString)
                                .toString() + " | " + DateUtils2.DateHelper.getTimeFromDate(
                                DateUtils3.parseServerTime(
                                    startTimeString
                                )
                            )
                            // The resource text is expected to hold a {date} token, which the
                            // formatted date replaces.
                            liveClass.rescheduledInfo = resources
                                .getString(R.string.class_rescheduled_to_date).replace("{date}", date)
                            // The old date is formatted from the previous start time's toString,
                            // so a null previous time is passed on as the text "null".
                            liveClass.oldDate = LessonActionKeys.getLiveClassDate(entity.getRscInfo()?.getPrevStartTime().toString())
                        }
                    }
                }
                "pending" -> {
                    liveClass.rescheduledInfo = resources.getString(R.string.class_rescheduled_pending)
                }
                "cancelled" -> {
                    liveClass.rescheduledInfo = resources.getString(R.string.class_cancelled)
                }
            }
        }

        // Copied even when no status branch ran, so the bundle mirrors whatever the row holds.
        liveClass.purchasedCourseModuleBundle?.rescheduleInfo = liveClass.rescheduledInfo

        return liveClass
    }

    /**
     * Builds a video row, used for both "Video" and "Multilang Video" modules. CTA and active
     * state need the block's curTime and availableFrom, and the CTA also needs an entity with a
     * stage, else it is null. Unlike the live class builder, the click tag is always set.
     */
    private fun getVideoItem(
        response: CourseAccessResponse?,
        courseId: String,
        dashboardBlock: DashboardBlockModule,
        moduleMetadata: ProgressModule?,
        entity: Entity?,
        sectionId: String,
        courseName: String,
        sectionName: String,
        onNextActivityPage: Boolean
    ): VideoLessonItemViewType {
        val lesson = VideoLessonItemViewType()
        lesson.title = getModuleName(dashboardBlock, entity)
        dashboardBlock.availableFrom?.let { lesson.date = LessonActionKeys.getVideoDate(it) }
        // A missing duration becomes 0 before it is turned into metadata text.
        val duration: Long? = if (entity?.duration == null) 0L else entity.duration
        val blockCurTime = dashboardBlock.curTime
        val blockAvailableFrom = dashboardBlock.availableFrom
        if (blockCurTime != null && blockAvailableFrom != null) {
            val stage = entity?.stage
            val cta: String? = if (entity != null && stage != null) {
                LessonActionKeys.getVideoCta(
                    response?.data?.access, resources, moduleMetadata, blockCurTime,
                    blockAvailableFrom, stage, entity.isPrelaunch
                )
            } else {
                null
            }
            lesson.cta = cta
            lesson.active = LessonActionKeys.isVideoActive(
                blockCurTime,
                blockAvailableFrom,
                entity?.isPrelaunch ?: false
            )
        }
        lesson.setMetaData(LessonActionKeys.getVideoMetaData(resources, duration))
        lesson.seen = LessonActionKeys.isSeen(moduleMetadata)
        lesson.startTime = dashboardBlock.startTime
        lesson.curTime = dashboardBlock.curTime
        lesson.oldStartTime = dashboardBlock.oldStartTime
        lesson.onNextActivityPage = onNextActivityPage

        lesson.setRoomName(entity?.roomName.orEmpty())
        entity?.get_id()?.let { lesson.setId(it) }
        entity?.getTarget()?.let { target ->
            if (!target.isEmpty()) {
                target.get(0)?.title?.let { lesson.setTarget(it) }
            }
        }

        val pcmBundle = PurchasedCourseModuleBundle()
        // The click tag argument is true whenever access is not true, including when the response
        // or its data is null.
        pcmBundle.clickTag = LessonActionKeys.getVideoClickTag(response?.data?.access != true)
        response?.data?.let { pcmBundle.setLearningPassActive(it.access) }
        lesson.purchasedCourseModuleBundle = pcmBundle
        pcmBundle.setModuleId(entity?.get_id())
        pcmBundle.courseId = courseId
        pcmBundle.courseName = courseName
        pcmBundle.date = lesson.date
        // lesson.curTime is nullable, so toString() stores the text "null" when the block has no
        // curTime.
        pcmBundle.curTime = lesson.curTime.toString()
        if (dashboardBlock.name.orEmpty()
                .isNotEmpty()
        ) pcmBundle.moduleName = dashboardBlock.name.orEmpty()
        else if (entity != null) pcmBundle.moduleName = entity.name.orEmpty()
        dashboardBlock.availableFrom?.let { lesson.dateVisible = LessonActionKeys.isDateVisible(it) }
        if (LessonActionKeys.hasAttachments(dashboardBlock.resourceUrls)) {
            lesson.attachmentToShow = LessonActionKeys.getAttachmentToShow(dashboardBlock.resourceUrls)
            lesson.allAttachments = LessonActionKeys.getAllAttachments(dashboardBlock.resourceUrls)
        }
        dashboardBlock.availableForDownload?.let {
            lesson.availableForDownload = LessonActionKeys.isAvailableForDownload(response?.data?.access, it)
        }
        lesson.setType("Video")
        entity?.get_id()?.let {
            lesson.downloadState = LessonActionKeys.getDownloadState(videoDownloadRepo, it)
            setIsLicenseExpired(lesson.downloadState)
            lesson.downloadProgress = LessonActionKeys.getDownloadProgress(videoDownloadRepo, it)
        }
        lesson.downloadActions = LessonActionKeys.getDownloadActions(entity?.get_id(), lesson.downloadState)
        lesson.setSectionId(sectionId)
        lesson.setSectionName(sectionName)
        lesson.courseName = courseName
        // No entity counts as not prelaunch.
        lesson.setPrelaunch(entity?.isPrelaunch == true)
        return lesson
    }

    /**
     * Builds a practice row. Its title comes only from the block name, with no entity fallback.
     * Its id prefers a non-empty block id and otherwise needs an entity: with an empty block id
     * and no entity, entity!! throws NullPointerException.
     */
    private fun getPracticeModuleItem(
        response: CourseAccessResponse?,
        courseId: String,
        dashboardBlock: DashboardBlockModule,
        moduleMetadata: ProgressModule?,
        entity: Entity?,
        onNextActivityPage: Boolean,
        sectionId: String,
        sectionName: String,
        courseName: String
    ): PracticeModuleItemViewType {
        val practice = PracticeModuleItemViewType()
        practice.title = dashboardBlock.name.orEmpty()
        dashboardBlock.availableFrom?.also {
            practice.setDate(LessonActionKeys.getLessonDate(it))
            practice.dateVisible = LessonActionKeys.isDateVisible(it)
        }
        entity?.get_id()?.let { practice.setId(it) }
        val practiceBundle = PurchasedCourseModuleBundle()

        val blockCurTime = dashboardBlock.curTime
        val blockAvailableFrom = dashboardBlock.availableFrom
        if (blockCurTime != null && blockAvailableFrom != null) {
            val stage = entity?.stage
            val cta: String? = if (entity != null && stage != null) {
                LessonActionKeys.getPracticeCta(
                    response?.data?.access, resources, moduleMetadata, blockCurTime,
                    blockAvailableFrom, stage, entity.isPrelaunch
                )
            } else {
                null
            }
            practice.cta = cta
            practice.active = LessonActionKeys.isPracticeActive(
                blockCurTime,
                blockAvailableFrom,
                entity?.isPrelaunch ?: false
            )

            // Coming soon applies when the entity reports a question count but no added questions
            // (null or 0) and isTestStarted reports the start has passed for this block's times.
            if (entity?.qCount != null
                && (entity.qsAdded == null || entity.qsAdded == 0)
                && LessonActionKeys.isTestStarted(blockCurTime, blockAvailableFrom)
            ) {
                practiceBundle.setComingSoon(true)
                // The getPracticeMetaData assignment further down replaces this text, so once the
                // method returns only the bundle's coming-soon flag records this case.
                practice.metaData = resources.getString(com.dornerio.tbapp.repo.R.string.coming_soon)
            }
        }

        val id = dashboardBlock.id
        if (!TextUtils.isEmpty(id) && id != null) {
            practice.setId(id)
        } else if (!TextUtils.isEmpty(entity!!.get_id())) {
            entity.get_id()?.let { practice.setId(it) }
        }
        practice.startTime = dashboardBlock.startTime
        practice.curTime = dashboardBlock.curTime
        practice.oldStartTime = dashboardBlock.oldStartTime
        practice.setType("Practice")
        practice.metaData = LessonActionKeys.getPracticeMetaData(resources, entity, entity?.qsAdded)
        practice.seen = LessonActionKeys.isSeen(moduleMetadata)
        practice.onNextActivityPage = onNextActivityPage
        practice.sectionName = sectionName
        practice.sectionId = sectionId
        // Built after the coming-soon check and independent of the block times, so practice rows
        // always get a click tag.
        practiceBundle.clickTag = LessonActionKeys.getPracticeClickTag(response?.data?.access != true, moduleMetadata)
        response?.data?.let { practiceBundle.setLearningPassActive(it.access) }
        practiceBundle.moduleId = entity?.get_id()
        practiceBundle.courseId = courseId
        // The course name comes from the entity's first course, then falls back to the passed
        // courseName when that is null or empty.
        if (entity?.courses != null && entity.courses!!.size > 0) {
            practiceBundle.courseName = entity.courses?.get(0)?.name
        }
        if (practiceBundle.courseName.isNullOrEmpty()) {
            practiceBundle.courseName = courseName
        }
        // Section id and name are read back from the row after it is filled, with null turned into
        // an empty string.
        practiceBundle.sectionId = practice.sectionId.orEmpty()
        practiceBundle.sectionName = practice.sectionName.orEmpty()
        practice.purchasedCourseModuleBundle = practiceBundle
        practice.setPrelaunch(entity?.isPrelaunch == true)
        return practice
    }

    /**
     * Builds a quiz row. The id is first taken from the block, falling back to the entity, which
     * must then be non-null, and is then overwritten by the entity id whenever one exists, so the
     * entity id wins. The click tag and coming-soon state are set only when the block has curTime
     * and availableFrom.
     */
    private fun getQuizItem(
        response: CourseAccessResponse?,
        courseId: String,
        dashboardBlock: DashboardBlockModule,
        moduleMetadata: ProgressModule?,
        entity: Entity?,
        onNextActivityPage: Boolean,
        sectionId: String,
        sectionName: String
    ): QuizItemViewType {
        val quiz = QuizItemViewType()
        quiz.title = getModuleName(dashboardBlock, entity)
        dashboardBlock.availableFrom?.also {
            quiz.date = LessonActionKeys.getQuizDate(it)
            quiz.dateVisible = LessonActionKeys.isDateVisible(it)
        }

        // entity?.qCount.toString() gives the text "null" when there is no entity or count, and
        // getQuizMetaData receives that string.
        val qCount = entity?.qCount.toString()
        val duration = entity?.duration
        quiz.setMetaData(
            LessonActionKeys.getQuizMetaData(resources, qCount, duration, moduleMetadata?.attemptInfo, entity?.qsAdded ?: 0)
        )
        quiz.seen = LessonActionKeys.isSeen(moduleMetadata)
        quiz.startTime = dashboardBlock.startTime
        quiz.curTime = dashboardBlock.curTime
        quiz.oldStartTime = dashboardBlock.oldStartTime
        quiz.onNextActivityPage = onNextActivityPage
        quiz.sectionName = sectionName
        quiz.sectionId = sectionId
        val id = dashboardBlock.id
        if (!TextUtils.isEmpty(id) && id != null) {
            quiz.setId(id)
        } else if (!TextUtils.isEmpty(entity!!.get_id())) {
            entity.get_id()?.let { quiz.setId(it) }
        }
        val pcmBundle = PurchasedCourseModuleBundle()
        pcmBundle.date = quiz.date
        response?.data?.let { pcmBundle.setLearningPassActive(it.access) }
        // True only when the response has data with access; the click tag below receives its
        // negation.
        val learningPassStatusAndIsPremium = response?.data?.access == true
        entity?.get_id()?.let { quiz.setId(it) }
        val blockCurTime = dashboardBlock.curTime
        val blockAvailableFrom = dashboardBlock.availableFrom
        if (blockCurTime != null && blockAvailableFrom != null) {
            quiz.cta = LessonActionKeys.getQuizCta(
                response?.data?.access, resources, moduleMetadata, blockCurTime,
                blockAvailableFrom, entity?.stage, entity?.isPrelaunch ?: false
            )
            quiz.active = LessonActionKeys.isQuizActive(
                blockCurTime,
                blockAvailableFrom,
                entity?.isPrelaunch ?: false
            )
            pcmBundle.clickTag = LessonActionKeys.getQuizClickTag(
                !learningPassStatusAndIsPremium,
                moduleMetadata,
                blockCurTime,
                blockAvailableFrom,
                entity?.isPrelaunch ?: false
            )

            // Coming soon when no questions are added yet or the quiz is still in that stage
            if (entity?.qCount != null &&
                LessonActionKeys.isQuizStarted(blockCurTime, blockAvailableFrom) &&
                (entity.qsAdded == null || entity.qsAdded == 0 ||
                        entity.stage == LessonActionKeys.getPublishedStage())
            ) {
                // The coming-soon text replaces the question and duration metadata set above, and
                // the bundle carries the matching flag.
                pcmBundle.setComingSoon(true)
                quiz.setMetaData(resources.getString(com.dornerio.tbapp.repo.R.string.coming_soon))
            }
        }

        pcmBundle.moduleId = entity?.get_id()
        // With at least one entity course, courseId becomes that course's id and the passed
        // courseId moves to secondCourseId; otherwise only secondCourseId is set, and courseId and
        // courseName stay unset.
        if (entity?.courses != null) {
            if (entity.courses!!.size > 0) {
                pcmBundle.secondCourseId = courseId
                pcmBundle.courseId = entity.courses?.get(0)?.id
                pcmBundle.courseName = entity.courses?.get(0)?.name
            } else {
                pcmBundle.secondCourseId = courseId
            }
        } else {
            pcmBundle.secondCourseId = courseId
        }
        if (dashboardBlock.name.orEmpty()
                .isNotEmpty()
        ) pcmBundle.moduleName = dashboardBlock.name.orEmpty()
        else if (entity != null) {
            pcmBundle.moduleName = entity.name.orEmpty()
        }
        dashboardBlock.curTime?.let { pcmBundle.curTime = it }

        pcmBundle.sectionId = quiz.sectionId.orEmpty()
        pcmBundle.sectionName = quiz.sectionName.orEmpty()
        quiz.setPrelaunch(entity?.isPrelaunch == true)
        response?.data?.let { pcmBundle.isPremium = it.isPremium }
        quiz.purchasedCourseModuleBundle = pcmBundle
        quiz.setType("Quiz")
        return quiz
    }

    /**
     * Builds a notes row. The entity id is set first and then replaced by a non-empty block id, so
     * here the block id wins, the opposite of the quiz and test builders. An empty block id with a
     * null entity throws at entity!!.
     */
    private fun getNotesItem(
        response: CourseAccessResponse?,
        courseId: String,
        dashboardBlock: DashboardBlockModule,
        moduleMetadata: ProgressModule?,
        entity: Entity?,
        onNextActivityPage: Boolean, sectionId: String, sectionName: String
    ): NotesItemViewType {
        val notes = NotesItemViewType()
        notes.title = getModuleName(dashboardBlock, entity)
        dashboardBlock.availableFrom?.also {
            notes.date = LessonActionKeys.getNotesDate(it)
            notes.dateVisible = LessonActionKeys.isDateVisible(it)
        }
        entity?.get_id()?.also {
            notes.setId(it)
        }
        val blockCurTime = dashboardBlock.curTime
        val blockAvailableFrom = dashboardBlock.availableFrom
        if (blockCurTime != null && blockAvailableFrom != null) {
            notes.cta = LessonActionKeys.getNotesCta(
                response?.data?.access,
                resources,
                moduleMetadata,
                blockCurTime,
                blockAvailableFrom,
                entity?.stage,
                entity?.isPrelaunch ?: false
            )
            // Active state, like the CTA, needs both block times; without them the row keeps its
            // default.
            notes.active = LessonActionKeys.isNotesActive(blockCurTime, blockAvailableFrom, entity?.isPrelaunch ?: false)
        }
        val id = dashboardBlock.id
        if (!TextUtils.isEmpty(id) && id != null) {
            notes.setId(id)
        } else if (!TextUtils.isEmpty(entity!!.get_id())) {
            entity.get_id()?.let { notes.setId(it) }
        }
        notes.setMetaData(LessonActionKeys.getNotesMetaData(resources))
        notes.seen = LessonActionKeys.isSeen(moduleMetadata)
        notes.startTime = dashboardBlock.startTime
        notes.curTime = dashboardBlock.curTime
        notes.oldStartTime = dashboardBlock.oldStartTime
        notes.onNextActivityPage = onNextActivityPage
        notes.sectionName = sectionName
        notes.sectionId = sectionId
        val pcmBundle = PurchasedCourseModuleBundle()
        dashboardBlock.curTime?.let { pcmBundle.curTime = it }
        pcmBundle.date = notes.date
        response?.data?.let { pcmBundle.setLearningPassActive(it.access) }
        pcmBundle.clickTag =
            LessonActionKeys.getNotesClickTag(
                response?.data?.access != true
            )
        pcmBundle.moduleId = entity?.get_id()
        pcmBundle.courseId = courseId
        // The course name is set only from the entity's first course; this builder takes no course
        // name to fall back on.
        if (entity?.courses != null && entity.courses!!.size > 0) {
            pcmBundle.courseName = entity.courses?.get(0)?.name
        }
        if (dashboardBlock.name.orEmpty()
                .isNotEmpty()
        ) pcmBundle.moduleName = dashboardBlock.name.orEmpty()
        else if (entity != null) pcmBundle.moduleName = entity.name.orEmpty()

        pcmBundle.sectionId = notes.sectionId.orEmpty()
        pcmBundle.sectionName = notes.sectionName.orEmpty()

        if (LessonActionKeys.hasAttachments(dashboardBlock.resourceUrls)) {
            notes.attachmentToShow = LessonActionKeys.getAttachmentToShow(dashboardBlock.resourceUrls)
            notes.allAttachments = LessonActionKeys.getAllAttachments(dashboardBlock.resourceUrls)
        }

        notes.setType("Notes")
        notes.setRoomName(entity?.getRoomName().orEmpty())
        notes.setPrelaunch(entity?.isPrelaunch == true)
        notes.setExternal(entity?.isExternal)
        notes.setExternal(entity?.external)
        pcmBundle.setExternal(entity?.isExternal)
        pcmBundle.setExternal(entity?.external)
        notes.purchasedCourseModuleBundle = pcmBundle
        return notes
    }

    /**
     * Builds a test row. Metadata combines attempt status, marks, maximum marks, duration and
     * question count; absent marks, maxM or qCount reach getTestMetaData as the text "null". maxM
     * is truncated with toInt, so 99.5 becomes "99".
     */
    private fun getTestItem(
        response: CourseAccessResponse?,
        courseId: String,
        dashboardBlock: DashboardBlockModule,
        moduleMetadata: ProgressModule?,
        entity: Entity?,
        onNextActivityPage: Boolean,
        sectionId: String,
        sectionName: String
    ): TestItemViewType {
        val test = TestItemViewType()
        test.title = getModuleName(dashboardBlock, entity)
        dashboardBlock.availableFrom?.also {
            test.date = LessonActionKeys.getTestDate(it)
            test.dateVisible = LessonActionKeys.isDateVisible(it)
        }
        val status: String? = moduleMetadata?.status
        val marks = moduleMetadata?.marks.toString()
        val maxMarks = entity?.maxM?.toInt().toString()
        val duration = entity?.duration
        val qCount = entity?.qCount.toString()
        test.setMetaData(
            LessonActionKeys.getTestMetaData(
                resources,
                status,
                marks,
                maxMarks,
                duration,
                qCount,
                entity?.qsAdded ?: 0
            )
        )
        // The block id is set first, and the entity id at the next step overwrites it, so an
        // entity id wins whenever present.
        val id = dashboardBlock.id
        if (!TextUtils.isEmpty(id) && id != null) {
            test.setId(id)
        } else if (!TextUtils.isEmpty(entity!!.get_id())) {
            entity.get_id()?.let { test.setId(it) }
        }
        entity?.get_id()?.let { test.setId(it) }
        test.seen = LessonActionKeys.isSeen(moduleMetadata)
        test.startTime = dashboardBlock.startTime
        test.curTime = dashboardBlock.curTime
        test.oldStartTime = dashboardBlock.oldStartTime
        test.onNextActivityPage = onNextActivityPage
        test.sectionName = sectionName
        test.sectionId = sectionId
        val pcmBundle = PurchasedCourseModuleBundle()
        pcmBundle.date = test.date
        response?.data?.let { pcmBundle.setLearningPassActive(it.access) }
        val learningPassStatusAndIsPremium = response?.data?.access == true

        val blockCurTime = dashboardBlock.curTime
        val blockAvailableFrom = dashboardBlock.availableFrom
        if (blockCurTime != null && blockAvailableFrom != null) {
            test.cta = LessonActionKeys.getTestCta(
                response?.data?.access, resources, moduleMetadata,
                blockCurTime,
                blockAvailableFrom, entity?.stage, entity?.isPrelaunch ?: false
            )
            test.active = LessonActionKeys.isTestActive(blockCurTime, blockAvailableFrom, entity?.isPrelaunch ?: false)
            // The click tag receives true when access is not true, together with the progress and
            // both block times.
            pcmBundle.clickTag =
                LessonActionKeys.getTestClickTag(
                    !learningPassStatusAndIsPremium,
                    moduleMetadata,
                    blockCurTime,
                    blockAvailableFrom,
                    entity?.isPrelaunch ?: false
                )
            // Coming soon when no questions are added yet or the test is still in that stage
            if (
                entity?.qCount != null &&
                LessonActionKeys.isTestStarted(blockCurTime, blockAvailableFrom) &&
                (entity.qsAdded == null || entity.qsAdded == 0 ||
                        entity.stage == LessonActionKeys.getPublishedStage())
            ) {
                // This runs after the metadata was set at the top, so the coming-soon text is what
                // the row shows.
                pcmBundle.setComingSoon(true)
                test.setMetaData(resources.getString(com.dornerio.tbapp.repo.R.string.coming_soon))
            }
        }

        pcmBundle.moduleId = entity?.get_id()
        pcmBundle.courseId = courseId
        if (entity?.courses != null && entity.courses!!.size > 0) {
            pcmBundle.courseName = entity.courses?.get(0)?.name
        }
        if (dashboardBlock.name.orEmpty()
                .isNotEmpty()
        ) pcmBundle.moduleName = dashboardBlock.name.orEmpty()
        else if (entity != null) pcmBundle.moduleName = entity.name.orEmpty()
        dashboardBlock.curTime?.let { pcmBundle.curTime = it }
        pcmBundle.sectionId = test.sectionId.orEmpty()
        pcmBundle.sectionName = test.sectionName.orEmpty()
        test.setPrelaunch(entity?.isPrelaunch == true)
        response?.data?.let { pcmBundle.isPremium = it.isPremium }
        test.purchasedCourseModuleBundle = (pcmBundle)
        test.setType("Test")
        return test
    }

    /**
     * Builds a doubt class row in the same shape as the live class builder, with these
     * differences: the date comes from startTime outside the time check, the tag and CTA also take
     * the prelaunch flag, and the click tag is always set. The reschedule dates are parsed even
     * when the entity has no rescheduling info, and then no status branch matches.
     */
    private fun getDoubtClassItem(
        response: CourseAccessResponse?,
        courseId: String,
        dashboardBlock: DashboardBlockModule,
        moduleMetadata: ProgressModule?,
        entity: Entity?,
        sectionId: String,
        courseName: String,
        sectionName: String,
        onNextActivityPage: Boolean,
        dsDate: DailyScheduleDate
    ): DoubtClassItemViewType {
        val liveClass = DoubtClassItemViewType()
        liveClass.title = getModuleName(dashboardBlock, entity)
        dashboardBlock.startTime?.also {
            liveClass.date = LessonActionKeys.getDoubtClassDate(it)
        }

        val duration: Long? = if (entity?.duration == null) 0L else entity.duration
        val blockCurTime = dashboardBlock.curTime
        val blockAvailableFrom = dashboardBlock.availableFrom
        val blockStartTime = dashboardBlock.startTime
        if (blockCurTime != null && blockAvailableFrom != null && blockStartTime != null) {
            liveClass.tag = LessonActionKeys.getDoubtClassTag(
                resources, moduleMetadata, blockCurTime, blockAvailableFrom, blockStartTime, duration,
                entity?.isPrelaunch ?: false, entity?.isLiveCurrently, entity?.isBrokenCurrently
            )
            // duration!! cannot throw here, because duration falls back to 0 above.
            liveClass.cta = LessonActionKeys.getDoubtClassCta(
                response?.data?.access, resources, moduleMetadata, blockCurTime,
                blockAvailableFrom, blockStartTime, duration!!, false, false, entity?.isPrelaunch ?: false
            )
            liveClass.active = LessonActionKeys.isDoubtClassActive(
                blockCurTime,
                blockAvailableFrom,
                entity?.isPrelaunch ?: false
            )
        }
        entity?.get_id()?.also { liveClass.setId(it) }
        entity?.target?.let { target ->
            if (!target.isEmpty()) {
                target.get(0)?.title?.let { liveClass.target = it }
            }
        }

        liveClass.setMetaData(LessonActionKeys.getDoubtClassMetaData(resources, duration))
        liveClass.seen = LessonActionKeys.isSeen(moduleMetadata)
        liveClass.startTime = dashboardBlock.startTime
        liveClass.curTime = dashboardBlock.curTime
        liveClass.oldStartTime = dashboardBlock.oldStartTime
        liveClass.onNextActivityPage = onNextActivityPage
        liveClass.roomName = entity?.roomName.orEmpty()
        val pcmBundle = PurchasedCourseModuleBundle()
        pcmBundle.date = liveClass.date
        // The argument is true whenever access is not true, including a null response.
        pcmBundle.clickTag =
            LessonActionKeys.getDoubtClassClickTag(
                response?.data?.access != true
            )
        response?.data?.let { pcmBundle.setLearningPassActive(it.access) }
        dashboardBlock.curTime?.let { pcmBundle.curTime = it }
        liveClass.purchasedCourseModuleBundle = pcmBundle
        pcmBundle.moduleId = entity?.get_id()
        pcmBundle.courseId = courseId
        pcmBundle.courseName = courseName
        // Unlike the other builders, moduleName here takes the nullable names as they are, so an
        // entity without a name leaves moduleName null.
        if (dashboardBlock.name.orEmpty()
                .isNotEmpty()
        ) pcmBundle.moduleName = dashboardBlock.name
        else if (entity != null) pcmBundle.moduleName = entity.name
        dashboardBlock.startTime?.let { liveClass.dateVisible = LessonActionKeys.isDateVisible(it) }
        if (LessonActionKeys.hasAttachments(dashboardBlock.resourceUrls)) {
            liveClass.attachmentToShow = LessonActionKeys.getAttachmentToShow(dashboardBlock.resourceUrls)
            liveClass.allAttachments = LessonActionKeys.getAllAttachments(dashboardBlock.resourceUrls)
        }
        dashboardBlock.availableForDownload?.let {
            liveClass.availableForDownload = LessonActionKeys.isAvailableForDownload(response?.data?.access, it)
        }

        liveClass.setType("Doubt Class")
        entity?.get_id()?.let {
            liveClass.downloadState = LessonActionKeys.getDownloadState(videoDownloadRepo, it)
            setIsLicenseExpired(liveClass.downloadState)
            liveClass.downloadProgress = LessonActionKeys.getDownloadProgress(videoDownloadRepo, it)
        }
        liveClass.downloadActions = LessonActionKeys.getDownloadActions(entity?.get_id(), liveClass.downloadState)
        liveClass.setSectionId(sectionId)
        liveClass.setSectionName(sectionName)
        liveClass.courseName = courseName

        // These parses run for every doubt class, including entities with no rescheduling info,
        // where the previous start time is reached through null.
        val rescheduledModuleStartDate = DateUtils3.parseServerTime(dashboardBlock.startTime)
        val currentTime = DateUtils3.parseServerTime(liveClass.curTime)
        val currentDay = dsDate.date.toString().substring(0, 10)
        val rescheduledDate =
            DateUtils3.parseServerTime(entity?.getRscInfo()?.getPrevStartTime())

        when (entity?.getRscInfo()?.status) {
            "rescheduled" -> {
                val reschedulingDay = rescheduledDate.toString().substring(0, 10)
                if ((reschedulingDay == currentDay || dsDate.fromModuleList) &&
                    rescheduledModuleStartDate
                        .compareTo(currentTime) > 0 && !rescheduledModuleList.contains(
                        entity?.get_id()
                    )
                ) {
                    val calendar = Calendar.getInstance()
                    calendar.time = rescheduledDate
                    calendar.add(Calendar.HOUR, 1) //Next 1hr
                    if (calendar.time.compareTo(currentTime) > 0) {
                        entity?.get_id()?.let { rescheduledModuleList.add(it) }
                        val startTimeString = dashboardBlock.startTime.toString()
                        var date = DateUtils2.DateHelper.toDateString(startTimeString)
                        val day = date.substring(8, 10)
                        val month = date.substring(5, 7)
                        val year = date.substring(0, 4)
                        date = if (DateUtils2.DateHelper.isToday(day, month, year)) "Today, " + DateUtils2.DateHelper.getTimeString(
                            startTimeString
                        ) else DateUtils2.DateHelper.getDayString(startTimeString)
                            .toString() + " | " + DateUtils2.DateHelper.getTimeFromDate(
                            DateUtils3.parseServerTime(
                                startTimeString
                            )
                        )
                        liveClass.rescheduledInfo = resources
                            .getString(R.string.class_rescheduled_to_date)
                            .replace("{date}", date)
                        liveClass.oldDate = LessonActionKeys.getLiveClassDate(entity?.getRscInfo()?.getPrevStartTime().toString())
                    }
                }
            }
            "pending" -> {
                liveClass.rescheduledInfo = resources.getString(R.string.class_rescheduled_pending)
            }
            "cancelled" -> {
                liveClass.rescheduledInfo = resources.getString(R.string.class_cancelled)
            }
        }

        liveClass.setPrelaunch(entity?.isPrelaunch == true)
        liveClass.getPurchasedCourseModuleBundle()?.rescheduleInfo = liveClass.rescheduledInfo
        return liveClass
    }

    /**
     * Assembles the purchased course dashboard from the four responses. Rows come in this order:
     * today's live classes (learning pass courses only), announcements, an upcoming live class,
     * then one group per dashboard block in server order. The learning pass item is pushed to
     * index 0 and the referral card is appended. productId carries whatever the caller passes;
     * getPurchasedCourseDashboard passes the course name, which ends up as the rows' courseName.
     */
    private fun onPurchasedCourseDashboardResponse(
        dsc: DailyScheduleClassResponse,
        cad: CourseAccessResponse?,
        ar: GetAnnouncementsResponse,
        pcdr: PurchasedCourseDashboardResponse,
        rcr: ReferralCardResponse,
        productId: String,
        learningPassCourse: Boolean
    ): ArrayList<Any> {
        val itemList = arrayListOf<Any>()
        // Runs before addAnnouncements updates curTime, so the curTime it reads is the value left
        // by an earlier build.
        if (learningPassCourse && !isDalteVia) {
            addTodayLiveClasses(itemList, dsc, productId);
        }
        if (!isDalteVia) {
            addAnnouncements(itemList, ar)
            // Builds every modules block a first time only to pick an upcoming live class. The
            // loop below builds the same blocks again, so download lookups and setIsLicenseExpired
            // run twice for them.
            addLiveClassesWithStatus(cad, pcdr, productId, itemList)
        }
        pcdr.data?.result?.let { result ->
            for (block in result) {
                when (block.blockType) {
                    BLOCK_WITH_MODULES -> {
                        // takeUnless drops the block when the class summary, server time or entity
                        // map is missing; the casts then rely on the list order of summary, time
                        // and entities.
                        listOf(pcdr.data?.classSummary, pcdr.curTime, block.getEntities())
                            .takeUnless { it.contains(null) }
                            ?.run {
                                val blockWithModules = getBlockWithModules(
                                    cad, block.modules, get(0) as ClassSummary,
                                    get(1) as String, get(2) as HashMap<String, Entity>, productId
                                )
                                // A non-empty result adds the block's title and its rows, except
                                // under isDalteVia, where nothing from this block is added.
                                if (blockWithModules.size > 0) {
                                    val titleItem = TitleItem()
                                    block.title?.also {
                                        titleItem.setTitle(it)
                                        titleItem.setForLiveClass(false)
                                    }
                                    if (!isDalteVia) {
                                        itemList.add(titleItem)
                                        itemList.addAll(blockWithModules)
                                    }
                                }
                            }
                    }
                    BLOCK_WITH_SECTIONS -> {
                        // Points sectionId and sectionName at the last key visited, so with
                        // several sections the map's iteration order decides which one is kept.
                        block.sectionsMap?.takeIf { !it.isEmpty() }?.run {
                            for (sectionKey in block.sectionsMap?.keys.orEmpty()) {
                                block.sectionsMap?.get(sectionKey)?.name?.also { sectionName = it }
                                sectionId = sectionKey
                            }
                        }
                        // pcdr.data!! is reached only inside pcdr.data?.result?.let, so data is
                        // non-null here. Any null among sections, sectionsMap, summary and
                        // properties drops the whole block.
                        listOf(
                            block.sections, block.sectionsMap,
                            pcdr.data!!.classSummary,
                            pcdr.data!!.classProperties
                        )
                            .takeUnless { it.contains(null) }
                            ?.run {
                                val blockWithSections = getBlockWithSections(
                                    get(0) as ArrayList<SectionBlock>, get(1) as HashMap<String, Section>,
                                    get(2) as ClassSummary, get(3) as ClassProperties
                                )
                                // The title is added even when the section list comes back empty.
                                // Under isDalteVia a "Recent Activity" title reads "Recent
                                // Chapter".
                                val titleItem = TitleItem()
                                block.title?.also {
                                    titleItem.setTitle(it)
                                    titleItem.setForLiveClass(false)
                                    if (it == "Recent Activity" && isDalteVia){
                                        titleItem.setTitle("Recent Chapter")
                                        titleItem.setForLiveClass(false)
                                    }
                                }
                                itemList.add(titleItem)
                                itemList.addAll(blockWithSections)
                            }
                    }
                    BLOCK_WITH_TITLE -> {
                        // Only the modules of the last section visited in the map are shown,
                        // because each pass of this loop overwrites modules.
                        var modules: ArrayList<DashboardBlockModule> = arrayListOf()
                        block.sectionsMap?.takeIf { !it.isEmpty() }?.run {
                            for (sectionKey in block.sectionsMap?.keys.orEmpty()) {
                                block.sectionsMap?.get(sectionKey)?.modules?.let { modules = it }
                                block.sectionsMap?.get(sectionKey)?.name?.also { sectionName = it }
                                sectionId = sectionKey
                            }
                            val titleItem = TitleItem()
                            block.title?.also {
                                titleItem.setTitle(it)
                                titleItem.setForLiveClass(false)
                            }
                            val subTitleItemViewType = SubtitleItemViewType()
                            subTitleItemViewType.title = sectionName
                            subTitleItemViewType.linkText = "Go to Daily Plan"
                            // Without isDalteVia the title and subtitle go in before the modules
                            // are checked, so they appear even when the rows turn out empty or the
                            // block lacks a summary, time or entities.
                            if (!isDalteVia) {
                                itemList.add(titleItem)
                                itemList.add(subTitleItemViewType)
                            }
                            listOf(pcdr.data!!.classSummary, pcdr.curTime, block.getEntities())
                                .takeUnless { it.contains(null) }
                                ?.run {
                                    val blockWithTitle = getBlockWithTitle(
                                        cad, modules, get(0) as ClassSummary,
                                        get(1) as String, get(2) as HashMap<String, Entity>,
                                        productId, sectionId, sectionName
                                    )
                                    // Under isDalteVia the title, without the subtitle, is added
                                    // only when there are rows; otherwise the rows follow the
                                    // title and subtitle already added.
                                    if (blockWithTitle.size != 0 && isDalteVia) {
                                        itemList.add(titleItem)
                                        itemList.addAll(blockWithTitle)
                                    } else if (!isDalteVia) {
                                        itemList.addAll(blockWithTitle)
                                    }
                                }
                        }
                    }
                }
            }
        }
        // cad.data!! is non-null here, because the first condition found data?.access to be false,
        // which needs data.
        if (cad?.data?.access == false && cad.data!!.purchaseThroughLearningPass && !isDalteVia) {
            itemList.add(0, getPurchasedLearningPassData());
        }
        if(!isDalteVia) {
            // Referral card rules: at least one of the two sticky flags is set, the user is a paid
            // user, and the card id is non-empty. For learning pass courses curTime must also not
            // be after the class type's last enrollment date.
            if(atleastOneClassActive || toShowReferralComponent) {
                if(learningPassCourse) {
                    val curTimeDate = DateUtils3.parseServerTime(curTime);
                    val lastEnrollmentDate = pcdr.data?.classProperties?.classType?.lastEnrollmentDate
                    if(!curTimeDate.after(DateUtils3.parseServerTime(lastEnrollmentDate)) && rcr.data != null) {
                        if(MySharedPreferences.isPaidUser()) {
                            if (rcr.data?.card?.id != null && !rcr.data?.card?.id.equals("")) {
                                itemList.add(rcr)
                            }
                        }
                    }
                } else if(rcr.data != null) {
                    if(MySharedPreferences.isPaidUser()) {
                        if (rcr.data?.card?.id != null && !rcr.data?.card?.id.equals("")) {
                            itemList.add(rcr)
                        }
                    }
                }
            }
        }

        // Under isDalteVia the list always ends with an "All Chapters" heading, after whatever
        // sections and modules were kept.
        if(isDalteVia){
            val titleItem = TitleItem()
            titleItem.title = "All Chapters"
            itemList.add(titleItem)
        }
        // Stored so removeAnnouncement and removeEmiElement can rebuild from it.
        allItems = itemList
        return itemList;
    }

    /**
     * Appends one AnnouncementsList with the announcements not dismissed earlier, in reverse
     * server order, after setting each one's time-left label and cleaned message on the
     * announcement objects themselves. Nothing is added when the response has no announcements,
     * but if every one was dismissed an empty list is still added.
     */
    private fun addAnnouncements(itemList: ArrayList<Any>, ar: GetAnnouncementsResponse) {
        curTime = ar.curTime
        val announcementsData = ar.data
        val listOfAnnouncements = ArrayList<Announcement>()
        val announcementIdSet = MySharedPreferences.getCheckedAnnouncements() // Getting dismissed announcement ids
        if (!announcementsData.announcements.isNullOrEmpty()) {
            for (announcement in announcementsData.announcements) {
                if (announcementIdSet.contains(announcement.get_id())) continue
                announcement.setTimeLeft(
                    announcementTimeConvert(
                        announcement.createdOn
                    )
                )
                announcement.setMsg(removeExtraTags(announcement.msg))
                listOfAnnouncements.add(announcement)
            }
            listOfAnnouncements.reverse()
            val maxLength = getMaxStringLength(listOfAnnouncements)

            announcementsList = AnnouncementsList(listOfAnnouncements, maxLength)
            // The field and the item list receive two separate AnnouncementsList objects built
            // from the same list and max length.
            itemList.add(AnnouncementsList(listOfAnnouncements, maxLength))
        }
    }

    /**
     * Strips newlines, turns each closing paragraph tag into a newline and drops div tags, all
     * ignoring case; opening paragraph tags stay. Example: "<p>Hi</p>\n<p>There</p>" becomes
     * "<p>Hi</p><p>There</p>", then "<p>Hi\n<p>There\n", and after the final trim
     * "<p>Hi\n<p>There".
     */
    private fun removeExtraTags(announcementMessage: String): String {
        var text = announcementMessage
        if (text.contains("\n")) text = text.replace("\n", "", true)
        if (text.contains("</p>")) text = text.replace("</p>", "\n", true)
        if (text.contains("<div>")) text = text.replace("<div>", "", true)
        if (text.contains("</div>")) text = text.replace("</div>", "", true)
        // Drop the trailing line break left by the last closing paragraph
        return if (text.endsWith("\n")) text.dropLast(1) else text
    }

    /**
     * Returns an extra amount from the number of "<strong>" occurrences, counted as split pieces
     * minus one after trailing empty pieces are dropped. One tag gives 40, two or three give 40
     * through integer division, and four give 80. A string whose only "<strong>" is at its end
     * splits to a single piece and gives 0.
     */
    private fun lineIncreaseDueToStrong(text: String): Int {
        if (text.contains("<strong>")) {
            val strongContent = text.split("<strong>").dropLastWhile { it.isEmpty() }
            val numberOfStrongTags = strongContent.toTypedArray().size - 1
            return when {
                numberOfStrongTags == 1 -> 40
                numberOfStrongTags > 0 -> ((numberOfStrongTags / 2) * 40)
                else -> 0
            }
        }
        return 0
    }

    /**
     * Returns the largest value, over all announcements, of rendered text length plus the
     * line-break and bold extras. Example: rendered length 30, one newline (80) and one bold tag
     * (40) give 150. An empty list returns 0.
     */
    private fun getMaxStringLength(listOfAnnouncements: ArrayList<Announcement>): Int {
        var max = 0
        listOfAnnouncements.forEach { announcement ->
            val message = announcement.msg
            val extraLine = checkForLineBreak(message)
            val extraLineStrong = lineIncreaseDueToStrong(announcement.getMsg())
            val span = HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY)
            if (span.length + extraLine + extraLineStrong > max) {
                max = span.length + extraLine + extraLineStrong
            }
        }
        return max;
    }

    /**
     * Counts newline characters by comparing lengths. None gives 0, and n of them give 40 * (n +
     * 1), so one newline gives 80 and two give 120.
     */
    private fun checkForLineBreak(text: String): Int {
        val textWithoutLineBreak = text.replace("\n", "")
        val difText = text.length - textWithoutLineBreak.length
        return if (difText == 0) 0 else 40*(difText+1)
    }

    /**
     * Rebuilds allItems with every AnnouncementsList replaced by one that lacks the announcement
     * with this id, while other rows keep their positions. An AnnouncementsList left empty stays
     * in the list, and the announcementsList field is not changed.
     */
    fun removeAnnouncement(id: String): ArrayList<Any> {
        val itemList = arrayListOf<Any>()
        // For an empty allItems this is -1, so the range 0..-1 is empty and an empty list comes
        // back.
        val allElements = allItems.size-1
        for(index in 0..allElements) {
            if(allItems[index] is AnnouncementsList){
                // Inserting at an index equal to the current size appends, so positions match
                // allItems one for one.
                itemList.add(index,removeAnnouncementFromData(itemList,id, allItems[index] as AnnouncementsList))
            }else{
                itemList.add(index, allItems[index])
            }
        }
        allItems = itemList
        return itemList
    }

    /**
     * Drops every InstalmentDetails row from allItems, keeps the other rows in order, and stores
     * the result as the new allItems.
     */
    fun removeEmiElement(id: String): ArrayList<Any> {
        val itemList = arrayListOf<Any>()
        val allElements = allItems.size
        for(index in 0 until allElements) {
            if(allItems[index] !is InstalmentDetails){
                itemList.add(allItems[index])
            }
        }
        allItems = itemList
        return itemList
    }

    /**
     * Recomputes the time-left label of every announcement, the matching one included, before
     * skipping the id, then recalculates the max length over the remaining ones.
     */
    private fun removeAnnouncementFromData(itemList: ArrayList<Any>, id: String, announcementsListOld: AnnouncementsList): AnnouncementsList {
        val updatedList = announcementsListOld.announcements
        val finalList = ArrayList<Announcement>()

        for(alist in updatedList){
            alist.setTimeLeft(announcementTimeConvert(alist.createdOn))
            if(alist.get_id() == id) continue
            finalList.add(alist)
        }
        val maxLength = getMaxStringLength(finalList)

        return AnnouncementsList(finalList, maxLength)
    }

    // Remembers whether any module reported an expired licence
    private fun setIsLicenseExpired(downloadState: Int) {
        // Only ever turns the flag on: a later state other than 5 keeps an earlier true.
        doesExpiredLicenseExist = doesExpiredLicenseExist || (downloadState == 5)
    }

    /**
     * Builds a short age label by comparing whole days, hours, minutes and seconds since the epoch
     * for the creation time and now; the first branch that fits wins. 3 hours ago gives "3 hrs",
     * 20 hours ago "20 hrs", 5 minutes ago "5 mins", 40 seconds ago "40 secs", and the same second
     * gives an empty string. 30 hours ago gives "1 d" or "2 d" depending on where the UTC day
     * boundaries fall. A null creation time throws NullPointerException at the !!.
     */
    private fun announcementTimeConvert(start: String?): String {
        val startTime: Long = start?.let { DateUtils3.parseServerTime(it) }?.time!!
        val currentTime = System.currentTimeMillis()
        val sHours: Long = TimeUnit.MILLISECONDS.toHours(startTime)
        val sMins: Long = TimeUnit.MILLISECONDS.toMinutes(startTime)
        val sSec: Long = TimeUnit.MILLISECONDS.toSeconds(startTime)
        val sDays: Long = TimeUnit.MILLISECONDS.toDays(startTime)
        val cHours: Long = TimeUnit.MILLISECONDS.toHours(currentTime)
        val cMins: Long = TimeUnit.MILLISECONDS.toMinutes(currentTime)
        val cSec: Long = TimeUnit.MILLISECONDS.toSeconds(currentTime)
        val cDays: Long = TimeUnit.MILLISECONDS.toDays(currentTime)
        return when {
            (cDays != sDays) && (cHours - sHours > 23) -> {
                ((cDays - sDays).toString()) + " d"
            }

            (cHours != sHours) && (cMins - sMins > 59) -> {
                ((cHours - sHours).toString()) + " hrs"
            }

            (cMins != sMins) && (cSec - sSec > 59) -> {
                ((cMins - sMins).toString()) + " mins"
            }

            (cSec != sSec) -> {
                (Math.abs(cSec - sSec)).toString() + " secs"
            }

            else -> ""
        }
    }

    /**
     * Sends one dashboard module to the builder for its type and returns the row, or null for a
     * null or unknown type. With isRoundOne set and isDalteVia off, Video, Doubt Class, Live Class
     * and live Lesson modules return null, which is how the modules and titled blocks leave them
     * out. For a Lesson, any call with isRoundOne set needs a non-null entity, since isLive is
     * read with !! before isDalteVia is checked.
     */
    fun getModule(
        response: CourseAccessResponse?,
        courseId: String,
        module: DashboardBlockModule,
        moduleMetadata: ProgressModule?,
        entity: Entity?,
        sectionId: String,
        courseName: String,
        sectionName: String,
        onNextActivityPage: Boolean,
        isRoundOne: Boolean = false,
        dsDate: DailyScheduleDate,
        response1: LessonResponse? = null,
        reset: Boolean = true
    ): Any? {
        // With the default reset, every call starts with an empty reschedule list.
        if (reset) {
            rescheduledModuleList.clear()
        }
        var item: ModuleItemViewType? = null
        if (module.type != null) {
            when (module.type) {
                "Lesson" -> {
                    if (isRoundOne && entity?.isLive!! && !isDalteVia) return null
                    item = getLessonsModuleItem(
                        response, courseId, module,
                        moduleMetadata, entity, onNextActivityPage, dsDate, response1
                    )
                }
                "Practice" -> item = getPracticeModuleItem(
                    response, courseId, module,
                    moduleMetadata, entity, onNextActivityPage,
                    sectionId, sectionName, courseName
                )
                "Multilang Video" -> item = getVideoItem(
                    response, courseId, module,
                    moduleMetadata, entity, sectionId, courseName,
                    sectionName, onNextActivityPage
                )
                "Quiz" -> item = getQuizItem(
                    response,
                    courseId, module, moduleMetadata, entity, onNextActivityPage,
                    sectionId, sectionName
                )
                "Test" -> item = getTestItem(
                    response,
                    courseId, module, moduleMetadata, entity, onNextActivityPage,
                    sectionId, sectionName
                )
                "Notes" -> item = getNotesItem(
                    response,
                    courseId, module, moduleMetadata, entity, onNextActivityPage,
                    sectionId, sectionName
                )
                "Video" -> {
                    if (isRoundOne && !isDalteVia) return null
                    item = getVideoItem(
                        response, courseId, module,
                        moduleMetadata, entity, sectionId, courseName,
                        sectionName, onNextActivityPage
                    )
                }
                "Doubt Class" -> {
                    if (isRoundOne && !isDalteVia) return null
                    item = getDoubtClassItem(
                        response, courseId, module,
                        moduleMetadata, entity, sectionId, courseName,
                        sectionName, onNextActivityPage, dsDate
                    )
                }
                "Live Class" -> {
                    if (isRoundOne && !isDalteVia) return null
                    item = getLiveClassItem(
                        response, courseId, module,
                        moduleMetadata, entity, sectionId, courseName,
                        sectionName, onNextActivityPage, dsDate
                    )
                }
            }
        }
        return item
    }

    /**
     * Prefers a non-empty block name, then the entity name, which may itself be empty, else an
     * empty string.
     */
    fun getModuleName(dashboardBlock: DashboardBlockModule, entity: Entity?): String {
        if (dashboardBlock.name != null && dashboardBlock.name!!.isNotEmpty()) {
            return dashboardBlock.name!!
        }
        entity?.name?.let { return it }
        return ""
    }

    /**
     * Builds a lesson row. Its tag and date come from LessonStatusFactory only when the entity has
     * a modules list. A lesson that will be live, or a non-live one not yet available, shows its
     * date in place of entity metadata unless the entity is prelaunch. The click bundle carries no
     * module name or section, and a course name only when the entity lists a course.
     */
    private fun getLessonsModuleItem(
        response: CourseAccessResponse?,
        courseId: String,
        dashboardBlock: DashboardBlockModule,
        moduleMetadata: ProgressModule?,
        entity: Entity?,
        onNextActivityPage: Boolean,
        dsDate: DailyScheduleDate, response1: LessonResponse? = null
    ): ModuleItemViewType {
        val lesson = LessonItemViewType()
        if (TextUtils.isEmpty(dashboardBlock.name)) {
            lesson.setTitle("")
        } else {
            lesson.setTitle(dashboardBlock.name!!)
        }
        lesson.setStartTime(dashboardBlock.startTime)
        lesson.setLessonResponse(response1)
        lesson.setCurTime(dashboardBlock.curTime)
        lesson.setOnNextActivityPage(onNextActivityPage)
        var tag = ""
        var lessonDate = ""
        var showEntityMetaData = true
        if (entity?.getModules() != null) {
            val lessonStatusStartTime: LessonStatusStartTime = LessonStatusFactory.getLessonStatus(
                entity.isLive,
                dashboardBlock.startTime,
                dashboardBlock.availableFrom,
                dashboardBlock.endTime,
                dashboardBlock.curTime
            )
            // IS_LIVE and WAS_LIVE only set a tag and keep the entity metadata; WILL_BE_LIVE takes
            // its date from the start time the factory returns.
            if (lessonStatusStartTime.status == "IS_LIVE") {
                tag = LessonActionKeys.getIsLiveTag()
            } else if (lessonStatusStartTime.status == "WAS_LIVE") {
                tag = LessonActionKeys.getWasLiveTag()
            } else if (lessonStatusStartTime.status == "WILL_BE_LIVE") {
                tag = LessonActionKeys.getWillBeLiveTag()
                lessonDate = LessonActionKeys.getLessonDate(lessonStatusStartTime.startTime)
                showEntityMetaData = false
            } else if (lessonStatusStartTime.status == "NON_LIVE_NOT_AVAILABLE_LESSON" &&
                dashboardBlock.startTime != null && dashboardBlock.curTime != null
            ) {
                // This branch checks startTime and curTime but reads availableFrom with !!, so a
                // block with both times and no availableFrom throws NullPointerException here.
                lessonDate = LessonActionKeys.getLessonDate(dashboardBlock.availableFrom!!)
                showEntityMetaData = false
            }
            lesson.tag = tag
        }
        lesson.seen = LessonActionKeys.isSeen(moduleMetadata)
        // Example: a prelaunch entity that will be live still gets getLessonMetaData, since the
        // computed date is used only for non-prelaunch lessons.
        if (!showEntityMetaData && !(entity != null && entity.isPrelaunch)) {
            lesson.setMetaData(lessonDate)
        } else {
            lesson.setMetaData(
                LessonActionKeys.getLessonMetaData(
                    resources,
                    entity
                )
            )
        }
        val bundle = PurchasedCourseModuleBundle()
        bundle.setClickTag(
            LessonActionKeys.getLessonClickTag(
                response?.data?.access != true
            )
        )
        response?.data?.let { bundle.setLearningPassActive(it.access) }
        bundle.setModuleId(entity?.get_id())
        bundle.setCourseId(courseId)
        if (entity?.getCourses() != null && entity.getCourses()!!.size > 0) {
            bundle.setCourseName(entity.getCourses()?.get(0)?.getName())
        }

        lesson.setPurchasedCourseModuleBundle(bundle)
        lesson.oldStartTime = dashboardBlock.oldStartTime

        // Same reschedule rules as the live class builder, with lesson wording for the three
        // notices.
        if (entity?.getRscInfo() != null) {
            val rescheduledModuleStartDate: Date = DateUtils3.parseServerTime(dashboardBlock.startTime)
            val currentTime: Date = DateUtils3.parseServerTime(lesson.getCurTime())
            val currentDay: String = dsDate.getDate().toString().substring(0, 10)
            val rescheduledDate: Date =
                DateUtils3.parseServerTime(entity.getRscInfo()?.getPrevStartTime())
            when (entity.getRscInfo()?.getStatus()) {
                "rescheduled" -> {
                    val reschedulingDay = rescheduledDate.toString().substring(0, 10)
                    if ((reschedulingDay == currentDay || dsDate.fromModuleList) && rescheduledModuleStartDate.compareTo(
                            currentTime
                        ) > 0 && !rescheduledModuleList.contains(entity.get_id())
                    ) {
                        val calendar: Calendar = Calendar.getInstance()
                        calendar.setTime(rescheduledDate)
                        calendar.add(Calendar.HOUR, 1) //Next 1hr
                        if (calendar.time.compareTo(currentTime) > 0) {
                            entity.get_id()?.let { rescheduledModuleList.add(it) }

                            val startTimeString: String = dashboardBlock.startTime.toString()
                            var date = DateUtils2.DateHelper.toDateString(startTimeString)
                            val day = date.substring(8, 10)
                            val month = date.substring(5, 7)
                            val year = date.substring(0, 4)
                            date = if (DateUtils2.DateHelper.isToday(day, month, year)) "Today, " + DateUtils2.DateHelper.getTimeString(
                                startTimeString
                            ) else DateUtils2.DateHelper.getDayString(startTimeString)
                                .toString() + " | " + DateUtils2.DateHelper.getTimeFromDate(
                                DateUtils3.parseServerTime(
                                    startTimeString
                                )
                            )
                            lesson.setRescheduledInfo(
                                resources
                                    .getString(R.string.lesson_rescheduled_to_date)
                                    .replace("{date}", date)
                            )
                            lesson.setOldDate(
                                LessonActionKeys.getLiveClassDate(entity.getRscInfo()?.getPrevStartTime().toString())
                            )
                        }
                    }
                }

                "pending" -> {
                    lesson.setRescheduledInfo(resources.getString(R.string.lesson_rescheduled_pending))
                }

                "cancelled" -> {
                    lesson.setRescheduledInfo(resources.getString(R.string.lesson_cancelled))
                }
            }
        }
        lesson.getPurchasedCourseModuleBundle()?.setRescheduleInfo(lesson.getRescheduledInfo())
        lesson.setPrelaunch(entity != null && entity.isPrelaunch)
        return lesson
    }

    /**
     * For each modules block that has a summary, server time and entity map, builds its rows and,
     * when there are any, lets addUpcomingOngoingLiveClasses add at most one upcoming live class
     * for that block. The list returned by map is discarded; only the additions to itemList
     * matter.
     */
    private fun addLiveClassesWithStatus(
        cad: CourseAccessResponse?,
        pcdr: PurchasedCourseDashboardResponse,
        productId: String,
        itemList: ArrayList<Any>
    ) {
        pcdr.data?.result
            .run {
                this?.map { dashboardBlock -> if (dashboardBlock.blockType == BLOCK_WITH_MODULES) {
                    listOf(pcdr.data!!.classSummary, pcdr.curTime, dashboardBlock.entities)
                            .takeUnless { it.contains(null) }
                            ?.run {
                                    getBlockWithModules(
                                        cad,
                                        dashboardBlock.modules,
                                        this.get(0) as ClassSummary,
                                        this.get(1) as String,
                                        this.get(2) as HashMap<String, Entity>,
                                        productId
                                    ).takeIf { it.size > 0 }?.run {
                                            addUpcomingOngoingLiveClasses(
                                                this,
                                                itemList
                                            )
                                        }
                            }
                }
                }
            }
    }

    /**
     * Formats with DateFormatHelper. A ParseException is printed and gives an empty string, while
     * a null result throws at the !!.
     */
    private fun getDateString(date: Date): String {
        return try {
            DateFormatHelper.formatDate(date)!!
        } catch (e: ParseException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Requests today's schedule, announcements, the dashboard and a referral card, and combines
     * them with Single.zip, which emits one list once all four succeed and fails if any one fails.
     * The dashboard build runs on the thread that delivers the last result, and cad is passed
     * through unchanged. The day bounds come from a calendar set to local midnight.
     */
    fun getPurchasedCourseDashboard(
        courseId: String,
        courseName: String,
        learningPassStatusAndIsPremium: Boolean,
        cad: CourseAccessResponse?
    ): Single<ArrayList<Any>> {
        val calendar = GregorianCalendar()
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        val startOfTheDay: String = getDateString(DateUtils2.DateHelper.getStartOfDay(calendar.time))
        val endOfTheDay: String = getDateString(DateUtils2.DateHelper.getEndOfDay(calendar.time))

        val dailySchedule = service.getDailyScheduleObservable(
            courseId,
            startOfTheDay,
            endOfTheDay,
            true,
            getDailyScheduleResponseProjection()
        ).subscribeOn(Schedulers.io())

        // Unlike the other three sources this one has no subscribeOn, so it subscribes on the
        // thread that subscribes to the zip.
        val announcements = service.getAnnouncementsObservable(courseId, "classes")
        val dashboard = service.getPurchasedCourseDashboard(courseId).subscribeOn(Schedulers.io())

        // learningPassStatusAndIsPremium picks which key pair the referral request uses.
        val referralCard = getReferralCard(courseId, courseName, learningPassStatusAndIsPremium)
            .subscribeOn(
                Schedulers.io()
            )
        return Single.zip(dailySchedule, announcements, dashboard, referralCard) { dsc: DailyScheduleClassResponse,
                                                                            ar: GetAnnouncementsResponse,
                                                                            pcdr: PurchasedCourseDashboardResponse,
                                                                            rcr: ReferralCardResponse ->
            onPurchasedCourseDashboardResponse(
                dsc,
                cad,
                ar,
                pcdr,
                rcr,
                courseName,
                learningPassStatusAndIsPremium
            )
        }
    }

    fun getPurchasedCourseFilteredSchedule(
        courseId: String,
        subjectId: String
    ): Single<PurchasedCourseScheduleItemViewType> {
        return purchasedCourseScheduleRepo.getPurchasedCourseFilteredSchedule(courseId, subjectId);
    }

    fun getUpdatedFilters(subjectId: String): ArrayList<SubjectFilterItemViewType> {
        return purchasedCourseScheduleRepo.getUpdatedFilters(subjectId);
    }

    /**
     * Starts the announcements, schedule, course info, progress and instalment requests at once on
     * the IO dispatcher and waits for all five. Under structured concurrency a failure in one
     * cancels the others and is thrown from here. onGetSkillCoursesDashboardResponse then
     * assembles the results in a fixed order.
     */
    suspend fun getSkillCoursesDashboard(
        productId: String?,
        courseName: String?
    ): List<Any>
    {
        return withContext(getIoDispatcher()) {
            val ar = async { service.getSkillCourseAnnouncements(productId) }
            val pcial = async { purchasedCourseScheduleRepo.getPurchasedCourseSchedule(productId, courseName) }
            val pcr = async { purchasedCourseScheduleRepo.getCourseInfo(productId) }
            val spr = async { service.getCourseProgress(productId) }
            val ir = async { zennoNixService.getInstalmentDetails(productId) }
            onGetSkillCoursesDashboardResponse(ar.await(), pcial.await(), pcr.await(),
                spr.await(), ir.await(), productId)
        }
    }

    /**
     * Reads the skill course flag from course info, treating a missing flag as false.
     */
    suspend fun getSkillCourseStatus(productId: String?, productName: String?): Boolean
    {
        return withContext(getIoDispatcher()) {
            onGetSkillCourseStatus(async { purchasedCourseScheduleRepo.getCourseInfo(productId, productName) }.await())
        }
    }

    /**
     * Runs the course info request on the IO dispatcher and returns its result.
     */
    suspend fun getCourseInfo(productId: String?): PurchasedCourseScheduleResponse
    {
        return withContext(getIoDispatcher()) {
            async { purchasedCourseScheduleRepo.getCourseInfo(productId) }.await()
        }
    }

    /**
     * Runs the next activity request on the IO dispatcher and returns its result.
     */
    suspend fun getNextActivityData(courseId: String?): CurrentActivityData
    {
        return withContext(getIoDispatcher()) {
            async { service.getNextActivityData(courseId) }.await()
        }
    }

    /**
     * Returns the stored announcements list, if one was built, followed by the schedule item when
     * present.
     */
    private fun onGetFilteredSubjectList(pcial: PurchasedCourseScheduleItemViewType?): ArrayList<Any> {
        val itemList = arrayListOf<Any>()
        announcementsList?.let { itemList.add(it) }
        if (pcial != null) {
            itemList.add(pcial)
        }
        return itemList
    }

    private fun onGetSkillCourseStatus(pcr: PurchasedCourseScheduleResponse): Boolean
    {
        return pcr.data.product.isSkillCourse ?: false
    }

    /**
     * Row order: pending instalments, announcements, progress and banner, then the curriculum
     * heading with the schedule. The result replaces allItems, so removeEmiElement can later drop
     * the instalment rows.
     */
    private fun onGetSkillCoursesDashboardResponse(
        announcementsR: GetAnnouncementsResponse,
        pcial: PurchasedCourseScheduleItemViewType?,
        pcr: PurchasedCourseScheduleResponse,
        spr: PurchasedCourseScheduleProgressResponse,
        ir: InstalmentResponse?,
        productId: String?
    ): ArrayList<Any> {
        val itemList = arrayListOf<Any>()
        addPendingEmi(itemList, ir, productId)
        addAnnouncements(itemList, announcementsR)
        addSkillCourseProgressAndBanner(itemList, pcr, spr)
        if (pcial != null) {
            val titleString = TitleItem()
            titleString.setTitleInt(R.string.course_curriculum)
            titleString.setForSkillCourse(true)
            itemList.add(titleString)
            itemList.add(pcial)
        }
        allItems = itemList
        return itemList
    }

    /**
     * Adds each instalment due in fewer than 120 hours, flagging the details object itself as a
     * skill course item: 119 hours is added, 120 is not. A null response or null details adds
     * nothing.
     */
    private fun addPendingEmi(withStuff: MutableList<Any>, ir: InstalmentResponse?, productId: String?) {
        ir?.let { instalmentResponse ->
            instalmentResponse.details?.forEach { instalmentDetails ->
                val timeInHrsRemaining = InstalmentUtils.findNumberOfHoursDue(instalmentDetails)
                if (timeInHrsRemaining < 120) {
                    instalmentDetails.isSkillCourse = true
                    withStuff.add(instalmentDetails)
                }
            }
        }
    }

    /**
     * Adds a progress heading and item when the course defines a minimum completion, then at most
     * one banner based on the last test in testsInfo. Percent is completed modules over
     * moduleCount, rounded up: 3 of 8 gives 0.375, so 38. Only the status "complete" counts. With
     * moduleCount 0 the float division gives NaN or infinity, which toInt turns into 0 or
     * Int.MAX_VALUE.
     */
    fun addSkillCourseProgressAndBanner(
        itemList: ArrayList<Any>,
        productResponse: PurchasedCourseScheduleResponse,
        progressResponse: PurchasedCourseScheduleProgressResponse
    ) {
        var totalCompletedAndBlank: Int = 0
        progressResponse.data.classes.sections?.forEach { item ->
            item.modules?.forEach { listItem ->
                if (listItem.status != null) {
                    if (listItem.status == "complete")
                        totalCompletedAndBlank++
                }
            }
        }

        val id = totalCompletedAndBlank.toFloat() / progressResponse.data.moduleCount
        val percent = ceil(id * 100).toInt()
        if (productResponse.data.product.classProperties.skillCourseData != null &&
            productResponse.data.product.classProperties.skillCourseData!!.minComplete != null
        ) {
            val titleString = TitleItem()
            titleString.setTitleInt(R.string.your_progress)
            titleString.setForSkillCourse(true)
            itemList.add(titleString)
            val percentScore = productResponse.data.product.classProperties.skillCourseData!!.minComplete!!
            itemList.add(SkillCoursesProgressItem(percent, percentScore))

            // Inside this block minComplete is already known to be set; the banner also needs a
            // non-empty testsInfo, and only its last entry is used.
            if (productResponse.data.product.classProperties.skillCourseData != null &&
                productResponse.data.product.classProperties.skillCourseData!!.minComplete != null &&
                productResponse.data.product.classProperties.skillCourseData != null &&
                !productResponse.data.product.classProperties.skillCourseData!!.testsInfo.isNullOrEmpty()
            ) {
                val testsInfo =
                    productResponse.data.product.classProperties.skillCourseData!!.testsInfo!!.last()
                val duration = testsInfo.duration
                // The duration is in minutes and converted to nanoseconds for addNanos: 60 minutes
                // gives 3,600,000,000,000 ns, so the window runs from the test time to one hour
                // after it.
                val durationInNanos =
                    TimeUnit.NANOSECONDS.convert(duration.toLong(), TimeUnit.MINUTES)
                val startTime: Date = DateUtils3.parseServerTime(testsInfo.time);
                val endTime: Date =
                    DateUtils2.DateHelper.addNanos(startTime, durationInNanos);

                val date = DateUtils2.DateHelper.toDateString(testsInfo.time)
                val day = date.substring(8, 10)
                val month = date.substring(5, 7)
                val year = date.substring(0, 4)
                // Today's date check
                if (DateUtils2.DateHelper.isToday(day, month, year) &&
                    DateUtils3.parseServerTime(productResponse.curTime).after(DateUtils3.parseServerTime(testsInfo.time)) &&
                    DateUtils3.parseServerTime(productResponse.curTime).before(endTime)
                ) {
                    // Inside the window, meaning curTime strictly after the test time and strictly
                    // before the end, the day banner is shown. At or above minComplete it goes in
                    // with its fifth flag false and no score. Below it, the fifth flag is true and
                    // minComplete goes along as text, such as "60". Both cases need a tid and a
                    // non-empty app banner.
                    if (percent >= percentScore) {
                        if (testsInfo.dayBanner != null && testsInfo.tid != null &&
                            !testsInfo.dayBanner!!.app.isNullOrEmpty())
                        {
                            itemList.add(
                                SkillCoursesBanner(
                                    true, testsInfo.dayBanner!!.app!!, testsInfo.tid!!, true,
                                    false, null
                                )
                            )
                        }
                    } else {
                        if (testsInfo.dayBanner != null && testsInfo.tid != null &&
                            !testsInfo.dayBanner!!.app.isNullOrEmpty()
                        ) {
                            itemList.add(
                                SkillCoursesBanner(
                                    true, testsInfo.dayBanner!!.app!!, testsInfo.tid!!, true, true,
                                    percentScore.toString()
                                )
                            )
                        }
                    }
                } else {
                    // Outside the test window, show the daily plan banner
                    if (testsInfo.schedBanner != null && !testsInfo.schedBanner!!.app.isNullOrEmpty()) {
                        // The schedule banner carries no tid and false flags; a null or empty app
                        // value adds nothing.
                        itemList.add(SkillCoursesBanner(false,
                            testsInfo.schedBanner!!.app!!, null, false, false, null))
                    }
                }
            }
        }
    }

    /**
     * Collects today's live classes, doubt classes and live lessons from the daily schedule into
     * one PurchasedTodayLiveClasses row. Classes not yet ended come first by start time, then
     * ended ones by start time: with A ended, B live and C later in the day, the order is B, C, A.
     * The row is added only when it holds at least one class, which also sets
     * atleastOneClassActive.
     */
    private fun addTodayLiveClasses(itemList: ArrayList<Any>,
                                    dsc: DailyScheduleClassResponse,
                                    productId: String) {
        val todayPastClass = PurchasedTodayLiveClasses()
        val localList = ArrayList<Any>()

        todayPastClass.setTitleId(R.string.today_live_classes)
        todayPastClass.setSubTitle(R.string.show_all_classes)

        dsc.data.classes?.forEach { listItemIn ->
            listItemIn.moduleEntities?.forEach { moduleEntity ->
                val todayLiveClasses = TodayLiveClasses()
                listItemIn.id?.let { todayLiveClasses.setCourseId(it) }
                moduleEntity?.thumbnail?.let { todayLiveClasses.setThumbnailUrl(it) }
                moduleEntity?.isExternal?.let { todayLiveClasses.setExternal(it) }
                todayLiveClasses.setCourseName(productId)
                moduleEntity?.entityName?.let { todayLiveClasses.setModuleName(it) }
                moduleEntity?.get_id()?.let { todayLiveClasses.setModuleId(it) }
                moduleEntity?.startTime?.let { todayLiveClasses.setStartTime(it) }
                moduleEntity?.endTime?.let { todayLiveClasses.setEndtime(it) }
                moduleEntity?.modules?.also {
                    todayLiveClasses.activityCount = it.size
                }

                todayLiveClasses.currTime = dsc.curTime
                // Live now needs the current time within start and end, inclusive at both ends,
                // and both ends must be valid server dates.
                if (todayLiveClasses.currTime.compareTo(todayLiveClasses.endtime) <= 0 &&
                    todayLiveClasses.currTime.compareTo(todayLiveClasses.startTime) >= 0 &&
                    DateUtils3.isValidServerDate(todayLiveClasses.endtime) &&
                    DateUtils3.isValidServerDate(todayLiveClasses.startTime)
                ) {
                    todayLiveClasses.setLive(true)
                    todayLiveClasses.setLiveNow(true)
                }
                // Only the first instructor is used, and only when that name is non-empty.
                moduleEntity?.instructors?.firstOrNull()?.name?.also { name ->
                    if (name.isNotEmpty()) {
                        todayLiveClasses.setInstructor(name)
                    }
                }
                moduleEntity?.startTime?.let { todayLiveClasses.setStartTime(it) }
                // Subject names equal to the three schedule bucket names are skipped; when several
                // others remain, the last one becomes the tag.
                moduleEntity?.subjects?.forEach { subject ->
                    if (subject?.name == null) return@forEach
                    val subjectName = subject.name.orEmpty()
                    if (subjectName != PAST_CLASSES && subjectName != TODAYS_CLASSES && subjectName != UPCOMING_CLASSES) {
                        todayLiveClasses.setSubjectTagAvailable(true)
                        todayLiveClasses.setSubjectTag(subjectName)
                    }
                }
                // Marked rescheduled when the old start time falls on the same day as the curTime
                // field, compared by the first ten characters of each Date string.
                moduleEntity?.oldStartTime?.let { oldStartTime ->
                    if (DateUtils3.isValidServerDate(oldStartTime)) {
                        val currentDay: String = DateUtils3.parseServerTime(curTime).toString().substring(0, 10)
                        val rescheduledDay: String = DateUtils3.parseServerTime(oldStartTime).toString().substring(0, 10)
                        if (currentDay == rescheduledDay) {
                            todayLiveClasses.setResheduled(true)
                        }
                    }
                }

                if (moduleEntity == null) return@forEach
                val type = moduleEntity.type ?: return@forEach
                // && binds tighter than ||, so this reads: Live Class, or Doubt Class, or a Lesson
                // that is live. Every other entity is dropped.
                if (type == "Live Class"
                    || type == "Doubt Class" || type == "Lesson" && moduleEntity.isLive) {
                    if (type == "Lesson") {
                        if (moduleEntity.isLive) {
                            todayLiveClasses.setLiveLesson(true)
                            todayLiveClasses.isLesson = false
                        }
                        if (!DateUtils3.isValidServerDate(todayLiveClasses.startTime)) {
                            moduleEntity.availableFrom?.let {
                                if (todayLiveClasses.isLesson) {
                                    todayLiveClasses.setStartTime(it)
                                    todayLiveClasses.endtime = it
                                }
                            }
                        }
                    } else {
                        todayLiveClasses.isLesson = false
                    }
                    if (todayLiveClasses.isLesson && todayLiveClasses.startTime.compareTo(todayLiveClasses.currTime) < 0) {
                        todayLiveClasses.setLive(true)
                    }
                    // A class past its valid end time goes to localList and is marked as was-live;
                    // one whose end time is invalid, or that has not ended, goes straight into the
                    // row's list.
                    if (todayLiveClasses.currTime.compareTo(todayLiveClasses.endtime) > 0) {
                        if (DateUtils3.isValidServerDate(todayLiveClasses.endtime)) {
                            todayLiveClasses.setWasLive(true)
                            localList.add(todayLiveClasses)
                        } else {
                            todayPastClass.getModuleList().add(todayLiveClasses)
                        }
                    } else {
                        todayPastClass.getModuleList().add(todayLiveClasses)
                    }
                }
            }
        }

        sortClasses(todayPastClass.getModuleList())

        sortClasses(localList)

        // Ended classes are appended after the sorted ongoing and upcoming ones.
        for (index in localList) {
            todayPastClass.getModuleList().add(index)
        }

        if (!todayPastClass.getModuleList().isEmpty()) {
            itemList.add(todayPastClass)
            atleastOneClassActive = true
        }
    }

    /**
     * Sorts in place by start time, ascending, by swapping any pair found out of order, so the
     * cost grows with the square of the list size. Every element must be a TodayLiveClasses or the
     * cast throws ClassCastException.
     */
    private fun sortClasses(liveClasses: MutableList<Any>) {
        val size = liveClasses.size

        for (i in 0 until size) {
            for (j in i + 1 until size) {
                if ((liveClasses[i] as TodayLiveClasses).startTime.compareTo((liveClasses[j] as TodayLiveClasses).startTime) > 0) {
                    val temp: TodayLiveClasses = liveClasses[i] as TodayLiveClasses
                    liveClasses[i] = liveClasses[j]
                    liveClasses[j] = temp
                }
            }
        }
    }

    /**
     * Adds an "Upcoming Live Class" heading followed by only the first upcoming class; a null or
     * empty list adds nothing.
     */
    private fun addUpcomingClasses(
        upcomingClasses: ArrayList<Any>?,
        itemList: ArrayList<Any>
    ) {
        if (upcomingClasses != null && !upcomingClasses.isEmpty()) {
            val titleItemViewType =
                TitleItem()
            titleItemViewType.setForLiveClass(true)
            titleItemViewType.setForJoinLiveClass(false)
            titleItemViewType.setTitle("Upcoming Live Class")
            itemList.add(titleItemViewType)
            itemList.add(upcomingClasses[0])
        }
    }

    /**
     * Looks only at LiveClassItemViewType rows. If any has the CTA "Join Class", nothing is added;
     * otherwise every row with an empty CTA gets its CTA shown, and the first of them is added
     * under a heading. Example: two live rows with empty CTAs and a quiz give the heading plus the
     * first live row.
     */
    private fun addUpcomingOngoingLiveClasses(
        liveClasses: ArrayList<Any>,
        itemList: ArrayList<Any>
    ) {
        val ongoingLiveClasses: MutableList<Any> = arrayListOf()
        val upcomingClasses = ArrayList<Any>()
        for (index in liveClasses) {
            if (index is LiveClassItemViewType) {
                if (index.cta == "Join Class") {
                    ongoingLiveClasses.add(index)
                }
            }
        }
        if (ongoingLiveClasses.isEmpty()) {
            for (index in liveClasses) {
                if (index is LiveClassItemViewType) {
                    if (index.cta == "") {
                        index.setShowCTA(true)
                        upcomingClasses.add(index)
                    }
                }
            }

            addUpcomingClasses(upcomingClasses, itemList)
        }
    }

    /**
     * Builds rows for a modules block with isRoundOne set, an empty section id and name, and the
     * caller's productId as course name. The server time is written into each block first, which
     * changes the shared response object. Every module is skipped when the summary has no classId,
     * and rows that getModule returns as null are left out.
     */
    private fun getBlockWithModules(
        gcad: CourseAccessResponse?,
        modules: ArrayList<DashboardBlockModule>?,
        meta: ClassSummary,
        curTime: String,
        entityIds: HashMap<String, Entity>,
        productId: String
    ): ArrayList<Any> {
        val liveClasses: ArrayList<Any> = arrayListOf<Any>()
        if (modules == null) return arrayListOf()
        for (dashboardBlock in modules) {
            dashboardBlock.setCurTime(curTime)
            val moduleProgress = dashboardBlock.id?.let { getProgressModule(it, meta) }
            val entity = entityIds[dashboardBlock.id]
            val classId = meta.classId ?: continue
            val item = getModule(
                gcad,
                classId,
                dashboardBlock,
                moduleProgress,
                entity,
                "",
                productId, "",
                onNextActivityPage = false,
                isRoundOne = true,
                dsDate = DailyScheduleDate(Date(), false)
            )
            if (item != null) liveClasses.add(item)
        }
        return liveClasses
    }

    /**
     * Scans every section's modules in order and returns the first progress entry with this id, or
     * null when none matches or there are no sections.
     */
    fun getProgressModule(
        moduleId: String,
        classProgress: ClassSummary
    ): ProgressModule? {
        if (classProgress.sections == null) return null
        for (course in classProgress.sections!!) {
            if (course.modules == null) continue
            for (progessModule in course.modules!!) {
                if (progessModule.id == moduleId) {
                    return progessModule
                }
            }
        }
        return null
    }

    /**
     * Builds one section card per section block, with its completed and total counts and a bundle
     * for opening it. Four or more sections turn on toShowReferralComponent. Under isDalteVia only
     * the first section is returned.
     */
    private fun getBlockWithSections(
        sections: ArrayList<SectionBlock>,
        sectionsMap: HashMap<String, Section>,
        meta: ClassSummary,
        classProperties: ClassProperties
    ): ArrayList<Any> {
        val sectionItems: ArrayList<Any> = arrayListOf<Any>()
        if (sections.size >= 4) toShowReferralComponent = true

        var count = 0
        for (item in sections) {
            val sectionItem = SectionItemViewType()
            item.id?.let {
                sectionItem.setAttemptedItems(
                    getAttemptedModulesFromSection(
                        it, meta.sections
                    )
                )
                sectionItem.setSectionId(it)
            }
            // A section missing from sectionsMap, or one without a modules list, throws
            // NullPointerException at the !!.
            sectionItem.setTotalItems(sectionsMap[item.id]?.modules?.size!!)
            item.name?.also{ sectionItem.setTitle(it)}

            val pcial = PurchasedCourseSectionBundle()
            pcial.setProductId(meta.classId)
            pcial.setSectionId(item.id)

            // Any class type other than "Live Class", a missing one included, marks the section as
            // self-paced.
            pcial.selfPacedCourse = classProperties.classType?.type != "Live Class"
            // Read after the attempted and total counts are set on the card, so the bundle carries
            // the value the card exposes for them.
            pcial.percentComplete = sectionItem.percentage
            pcial.completeBy = sectionsMap[item.id]?.metadata?.getCompleteBy()
            pcial.sectionOrder = sectionsMap.get(item.id)?.order
            sectionItem.purchasedCourseSectionBundle = pcial

            // ++count makes the first section count 1. Under isDalteVia only that one passes;
            // without isDalteVia every section falls through to the add below.
            if (++count <= 1 && isDalteVia){
                sectionItems.add(sectionItem)
                continue
            }
            if (!isDalteVia)
                sectionItems.add(sectionItem)
        }
        return sectionItems
    }

    private fun getAttemptedModulesFromSection(
        assectionId: String?,
        sections: ArrayList<ClassProgressModuleList>?
    ): Int {
        // Counts the completed modules of the matching section
        var totAttemptedModules = 0
        // A null list gives 0. If several sections share the id their completed counts add up, and
        // null or empty statuses are skipped.
        if (sections == null) return 0
        for (sections in sections) {
            if (sections.id == assectionId) {
                if (sections.modules == null) continue
                for (classProgressModuleList in sections.modules!!) {
                    if (classProgressModuleList.status.isNullOrEmpty()) continue

                    if (classProgressModuleList.status == "complete") totAttemptedModules++
                }
            }
        }
        return totAttemptedModules
    }

    /**
     * Builds rows for the modules of one titled section, passing the section's id and name to
     * each. Modules without an id, or a summary without classId, are skipped. Under isDalteVia
     * only the first counted module can be kept: count rises even when getModule returns null, so
     * a null first row leaves the result empty.
     */
    private fun getBlockWithTitle(
        gcad: CourseAccessResponse?,
        modules: ArrayList<DashboardBlockModule>,
        meta: ClassSummary,
        curTime: String,
        entityIds: HashMap<String, Entity>,
        productId: String,
        sectionId: String,
        sectionName: String
    ): ArrayList<Any> {
        val result: ArrayList<Any> = arrayListOf<Any>()
        var count = 0
        for (dashboardBlock in modules) {
            dashboardBlock.setCurTime(curTime)
            val entity = entityIds.get(dashboardBlock.id)
            val moduleId = dashboardBlock.id
            val classId = meta.classId
            if (moduleId != null && classId != null) {
                val moduleProgress = getProgressModule(moduleId, meta)
                val item = getModule(
                    gcad, classId, dashboardBlock, moduleProgress, entity, sectionId,
                    productId, sectionName, onNextActivityPage = false, isRoundOne = true,
                    dsDate = DailyScheduleDate(Date(), false)
                )
                count++
                when {
                    count <= 1 && isDalteVia && item != null-> {
                        result.add(item)
                    }
                    !isDalteVia && item != null -> {
                        result.add(item)
                    }
                }
            }
        }
        return result
    }

    /**
     * Passes straight through to the service's suspend call.
     */
    suspend fun getAttendance(uid: String?): ClassAttendance {
        return service.getAttendance(uid)
    }

    /**
     * JSON object naming the fields wanted from the daily schedule, each mapped to 1, sent as the
     * projection argument of the daily schedule request.
     */
    private fun getDailyScheduleResponseProjection(): String {
        return "{\"curTime\":1,\"data\":1,\"classes\":{\"_id\":1,\"moduleEntities\":{\"_id\":1,\"thumbnail\":1,\"modules\":1,\"isLive\":1,\"entityName\":1,\"startTime\":1,\"availableFrom\":1,\"endTime\":1,\"instructors\":1,\"type\":1,\"oldStartTime\":1,\"subjects\":1,\"isLiveCurrently\":1}}}";
    }

    /**
     * Chooses the "selectInfo" key pair for learning pass premium access and "courseInfo"
     * otherwise; both arguments after productId carry the same key.
     */
    private fun getReferralCard(
        productId: String,
        productType: String,
        learningPassStatusAndIsPremium: Boolean
    ): Single<ReferralCardResponse> {
        return if (learningPassStatusAndIsPremium) {
            referralRepo.getReferralCard(
                productId,
                "selectInfo",
                "selectInfo"
            )
        } else {
            referralRepo.getReferralCard(
                productId,
                "courseInfo",
                "courseInfo"
            )
        }
    }

    /**
     * The BLOCK values are matched against a block's blockType; the three class names are subject
     * names that addTodayLiveClasses refuses as subject tags.
     */
    companion object {
        const val BLOCK_WITH_MODULES = "modules"
        const val BLOCK_WITH_SECTIONS = "sections"
        const val BLOCK_WITH_TITLE = "modules_with_title"
        const val CONTINUE_WHERE_YOU_LEFT = "Continue where you left"
        const val TODAYS_ACTIVITIES = "Todays Activities"
        const val PAST_CLASSES = "Past Classes"
        const val TODAYS_CLASSES = "Today's Classes"
        const val UPCOMING_CLASSES = "Upcoming Classes"
    }

    /**
     * Emits one list in which every module row is replaced by a clone carrying a fresh download
     * state, actions and tracker progress, while other rows pass through as the same objects. The
     * block calls onNext once and does not call onComplete; an exception thrown inside it is
     * delivered as an error by Observable.create.
     */
    fun updateModuleDownloadState(moduleList: ArrayList<Any>): Observable<ArrayList<Any>>
            = Observable.create<ArrayList<Any>> { emitter ->
        val onProgressModuleList = ModuleListViewType().moduleList
        moduleList.forEach {
            if (it is ModuleItemViewType) {
                val clonedItem = it.clone()
                // A new VideoDownloadRepo is made for each module here instead of using the field,
                // and the state also feeds the expired-licence flag.
                val downloadState = LessonActionKeys.getDownloadState(VideoDownloadRepo(), it.id)
                setIsLicenseExpired(downloadState)
                clonedItem.downloadState = downloadState
                clonedItem.downloadActions =
                    LessonActionKeys.getDownloadActions(clonedItem.id, downloadState)
                clonedItem.shouldSetHeightFromAspectRatio = false
                // The log runs before the progress is refreshed, so it prints the progress copied
                // from the original row.
                Log.e("PurchasedCourseRepo", " id:" + clonedItem.id + " state: " + downloadState + " progress: " + clonedItem.downloadProgress)
                clonedItem.downloadProgress = DownloadModule.getInstance(AppContextHolder.getContext())
                    .getDownloadTracker().getProgress(it.id)
                onProgressModuleList.add(clonedItem)
            } else {
                onProgressModuleList.add(it)
            }
        }
        emitter.onNext(onProgressModuleList)
    }
}
