/*
 * Opens the class-video screen from many entry points and puts everything the hosted fragment
 * needs into the intent. Each public starter in the companion builds its Bundle with one of three
 * helpers, either directly or by forwarding to another starter: moduleExtras for a course module,
 * lessonExtras for a lesson, and parentExtras for a video held by a masterclass or other parent.
 * It then adds its own flags and ends in open. onCreate hosts the fragment and sets the title, and
 * onEnrollNowClicked reads the same extras back to open the course page.
 */
package com.dornerio.tbapp.android.ui.activities.courseVideo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.base.ui.activities.hostFragment

/**
 * The screen of one class video (course, lesson, masterclass or select video): it hosts
 * app.coursevideo.CourseVideoFragment and hands it the intent's extras as arguments. The start
 * methods below put each value under the key that the fragment reads (courseId, moduleId,
 * should_show, is_from_lesson, lesson_id, parent_id, parent_type, section_id, ...); values the
 * fragment does not read travel under their own names.
 */
class CourseVideoActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hostFragment(savedInstanceState, FRAGMENT_CLASS, FRAGMENT_TAG)
        // The title comes from COURSE_NAME. startForStudy, startFromSubModule, the lesson start
        // and startForParent all write it as null, and the title is then null.
        title = intent.getStringExtra(COURSE_NAME)
    }

    /**
     * The fragment's "enroll now" button: opens the course page of this video's course.
     */
    fun onEnrollNowClicked() {
        // Nothing opens when COURSE_ID is absent or null. The parent-based starters store parentId
        // under COURSE_ID, so for them the course page gets the parent id, and a null parentId
        // stops here.
        val courseId = intent.getStringExtra(COURSE_ID) ?: return
        // The course screen is named by a class-name string, so it is resolved only at launch.
        // Renaming that class breaks this button with no compile error.
        val intent = Intent().setClassName(this, COURSE_SCREEN_CLASS)
        // The course page gets the id under "id" and the name under "title"; a missing course name
        // is sent as an empty string.
        intent.putExtra("id", courseId)
        // this.intent is the activity's own intent, because the local val intent shadows it.
        intent.putExtra("title", this.intent.getStringExtra(COURSE_NAME).orEmpty())
        startActivity(intent)
    }

    companion object {
        /**
         * The fragment and the course screen are named by strings, so this class holds no
         * compile-time reference to either. A rename must also change these strings.
         */
        private const val FRAGMENT_CLASS = "app.coursevideo.CourseVideoFragment"
        private const val FRAGMENT_TAG = "CourseVideoFragment"
        private const val COURSE_SCREEN_CLASS = "com.dornerio.tbapp.android.courseScreen.CourseActivity"

        /**
         * These keys are public so that readers can use the same strings. Changing a value here
         * changes what every reader must look up.
         */
        const val COURSE_ID = "courseId"
        const val MODULE_ID = "moduleId"
        /**
         * Filled from isActive, isLive, isFromModuleList or isDemoVideo, depending on the starter.
         * launch always writes true.
         */
        const val SHOULD_SHOW = "should_show"
        const val IS_FROM_LESSON = "is_from_lesson"
        const val LESSON_ID = "lesson_id"
        const val IS_FROM_MASTERCLASS = "is_from_masterclass"
        const val PARENT_ID = "parent_id"
        const val PARENT_TYPE = "parent_type"
        const val MASTERCLASS_NAME = "masterclassName"
        /**
         * Holds the source screen: instanceFrom, entry, source or sourceScreen, depending on the
         * starter.
         */
        const val INSTANCE_FROM = "instance_from"
        const val SECTION_ID = "section_id"
        const val SECTION_NAME = "section_name"
        const val COURSE_NAME = "course_name"
        /**
         * The day-plan start, the next-activity start, launch and newInstance pass the course name
         * here in place of a product name.
         */
        const val PRODUCT_NAME = "product_name"
        const val CHAPTER_TITLE = "chapter_title"
        const val IS_FROM_EXAM_SCREEN = "is_from_exam_screen"
        const val EXAM_NAME = "examName"
        const val IS_NOT_ENROLLED = "is_not_enrolled"
        const val IS_SKILL_COURSE = "isSkillCourse"
        /**
         * startCourseVideo, startCourseVideoForLesson and startSelectCourseVideo fill this key
         * from their isChatEnabled argument.
         */
        const val IS_DALTE_VIA = "isDalteVia"
        const val GOAL_TITLE = "goal_title"
        const val GOAL_ID = "goalId"
        /**
         * This key's string is "SavedNotesActivity", not a flag-like name, so readers must use
         * this constant rather than guess the key.
         */
        const val FROM_SAVED = "SavedNotesActivity"

        /**
         * Every starter ends here. The bundle is copied into a new intent for this activity, and
         * NEW_TASK is added only when the context is not an Activity.
         */
        private fun open(context: Context, extras: Bundle) {
            val intent = Intent(context, CourseVideoActivity::class.java)
            intent.putExtras(extras)
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * Builds the bundle for a course module. Null arguments are stored as null entries, so
         * getString returns null for them just as it does for a missing key.
         */
        private fun moduleExtras(
            courseId: String?, moduleId: String?, isActive: Boolean, instanceFrom: String?,
            courseName: String?, sectionId: String?, productName: String?, sectionName: String?,
        ) = Bundle().apply {
            putString(COURSE_ID, courseId)
            putString(MODULE_ID, moduleId)
            putBoolean(SHOULD_SHOW, isActive)
            putString(INSTANCE_FROM, instanceFrom)
            putString(COURSE_NAME, courseName)
            putString(SECTION_ID, sectionId)
            putString(PRODUCT_NAME, productName)
            putString(SECTION_NAME, sectionName)
        }

        /**
         * Builds the bundle for a lesson. IS_FROM_LESSON is always true, whatever lessonId holds.
         */
        private fun lessonExtras(courseId: String?, moduleId: String?, lessonId: String?, courseName: String?) =
            Bundle().apply {
                putString(COURSE_ID, courseId)
                putString(MODULE_ID, moduleId)
                putBoolean(IS_FROM_LESSON, true)
                putString(LESSON_ID, lessonId)
                putString(COURSE_NAME, courseName)
            }

        /**
         * Builds the bundle for a video held by a parent. IS_FROM_MASTERCLASS is always true, even
         * for the select-course and parent starters.
         */
        private fun parentExtras(
            moduleId: String?, parentId: String?, parentType: String?, lessonId: String?, courseName: String?,
        ) = Bundle().apply {
            // The screen loads a video only with a course id; a parent's video is held by the parent.
            putString(COURSE_ID, parentId)
            putString(MODULE_ID, moduleId)
            // The parent id is stored twice, so a null parentId leaves both COURSE_ID and
            // PARENT_ID null.
            putString(PARENT_ID, parentId)
            putString(PARENT_TYPE, parentType)
            putBoolean(IS_FROM_MASTERCLASS, true)
            // True just when lessonId is non-null: null gives false, and an empty string still
            // gives true.
            putBoolean(IS_FROM_LESSON, lessonId != null)
            putString(LESSON_ID, lessonId)
            putString(COURSE_NAME, courseName)
        }

        /** A module of a course, opened from a module list, a day view, a schedule or a deeplink. */
        fun start(
            context: Context,
            courseId: String?,
            moduleId: String?,
            isActive: Boolean,
            instanceFrom: String?,
            courseName: String?,
            sectionId: String?,
            productName: String?,
            sectionName: String?,
            isFromSaved: Boolean = false,
            isSkillCourse: Boolean = false,
            isDalteVia: Boolean = false,
            goalId: String? = null,
            goalTitle: String? = null,
            isZaltetia: Boolean = false,
            zaltetiaProductId: String? = null,
            zaltetiaProductName: String? = null,
            courseContentLanguage: String? = null,
        ) {
            // The main module start. The other overloads and several named starters forward here
            // and rely on its defaults.
            val extras = moduleExtras(
                courseId, moduleId, isActive, instanceFrom, courseName, sectionId, productName, sectionName
            )
            extras.putBoolean(FROM_SAVED, isFromSaved)
            extras.putBoolean(IS_SKILL_COURSE, isSkillCourse)
            extras.putBoolean(IS_DALTE_VIA, isDalteVia)
            // Goal keys are added only when they are given. The zaltetia and language keys below
            // are written even when null.
            goalId?.let { extras.putString(GOAL_ID, it) }
            goalTitle?.let { extras.putString(GOAL_TITLE, it) }
            // These keys are string literals, not companion constants, so readers must use the
            // same literals.
            extras.putBoolean("isZaltetia", isZaltetia)
            extras.putString("zaltetiaProductId", zaltetiaProductId)
            extras.putString("zaltetiaProductName", zaltetiaProductName)
            extras.putString("course_content_language", courseContentLanguage)
            open(context, extras)
        }

        /** A module of the day's plan: [visitingDate] is the day it is opened for. */
        fun start(
            context: Context, courseId: String?, moduleId: String?, isActive: Boolean, instanceFrom: String?,
            sectionName: String?, sectionId: String?, couserName: String?, visitingDate: CharSequence?,
            isSkillCourse: Boolean,
        ) {
            // The argument order differs from the main start: sectionName comes before sectionId.
            // couserName fills both COURSE_NAME and PRODUCT_NAME.
            val extras = moduleExtras(courseId, moduleId, isActive, instanceFrom, couserName, sectionId, couserName, sectionName)
            // The date is stored as a String, and a null visitingDate stores null.
            extras.putString("visiting_date", visitingDate?.toString())
            extras.putBoolean(IS_SKILL_COURSE, isSkillCourse)
            open(context, extras)
        }

        /** As [start], from a saved list, with the course's content language. */
        fun start(
            context: Context, courseId: String?, moduleId: String?, isActive: Boolean, instanceFrom: String?,
            courseName: String?, sectionId: String?, productName: String?, sectionName: String?,
            isFromSaved: Boolean, courseContentLanguage: String?,
        ) {
            // Only the main start has both isSkillCourse and courseContentLanguage, so these named
            // arguments select it. isDalteVia, the goal and the zaltetia arguments keep their
            // defaults, false or null.
            start(
                context, courseId, moduleId, isActive, instanceFrom, courseName, sectionId, productName,
                sectionName, isFromSaved = isFromSaved, isSkillCourse = false, courseContentLanguage = courseContentLanguage
            )
        }

        /** As [start], for a live or recorded class of a course. */
        fun start(
            context: Context, courseId: String?, moduleId: String?, isLive: Boolean, entry: String?,
            courseName: String?, sectionId: String?, productName: String?, sectionName: String?,
            isSkillCourse: Boolean,
        ) {
            // The main start is the only overload that takes both isFromSaved and isSkillCourse,
            // so it is chosen. isLive lands under SHOULD_SHOW and entry under INSTANCE_FROM.
            start(
                context, courseId, moduleId, isLive, entry, courseName, sectionId, productName, sectionName,
                isFromSaved = false, isSkillCourse = isSkillCourse
            )
        }

        /** The next activity of a module, from the module state screen. */
        fun start(
            activity: Context, courseId: String?, moduleId: String?, isFromModuleList: Boolean,
            instanceFrom: String?, maxCompletedActivityId: String?, sectionId: String?, courseName: String?,
            sectionName: String?, canDownload: Boolean, isSkillCourse: Boolean = false,
        ) {
            // The activity parameter may be any Context, and open adds NEW_TASK when it is not an
            // Activity. isFromModuleList fills SHOULD_SHOW.
            val extras = moduleExtras(
                courseId, moduleId, isFromModuleList, instanceFrom, courseName, sectionId, courseName, sectionName
            )
            extras.putString("max_completed_activity_id", maxCompletedActivityId)
            // The "can_download" and "max_completed_activity_id" keys are literals shared only
            // with the readers of these extras.
            extras.putBoolean("can_download", canDownload)
            extras.putBoolean(IS_SKILL_COURSE, isSkillCourse)
            open(activity, extras)
        }

        /** One entity (by slug) of a course module. */
        fun start(
            context: Context, courseId: String?, moduleId: String?, entitySlug: String?, courseName: String?,
            isFromPremiumMasterclass: Boolean = false,
        ) {
            // The entity slug goes in as lessonId, so it is read back under LESSON_ID and
            // IS_FROM_LESSON is true.
            val extras = lessonExtras(courseId, moduleId, entitySlug, courseName)
            extras.putBoolean("is_from_premium_masterclass", isFromPremiumMasterclass)
            open(context, extras)
        }

        /** One lesson of a course module. */
        fun start(context: Context, courseId: String?, moduleId: String?, lessonId: String?, isSkillCourse: Boolean) {
            // COURSE_NAME is written as null, so this entry sets no title.
            val extras = lessonExtras(courseId, moduleId, lessonId, null)
            extras.putBoolean(IS_SKILL_COURSE, isSkillCourse)
            open(context, extras)
        }

        /** A module from a module list or a course page; [parentId] is the item it was opened from. */
        fun launch(
            context: Context, courseId: String?, moduleId: String?, source: String?, parentId: String?,
            sectionId: String?, courseName: String?, sectionName: String?, isLiveclass: Boolean = false,
        ) {
            // launch always writes true under SHOULD_SHOW and reuses courseName as the product
            // name.
            val extras = moduleExtras(courseId, moduleId, true, source, courseName, sectionId, courseName, sectionName)
            // PARENT_ID is written only for a non-empty parentId; null or "" leaves the key
            // absent.
            if (!parentId.isNullOrEmpty()) extras.putString(PARENT_ID, parentId)
            extras.putBoolean("is_live_class", isLiveclass)
            open(context, extras)
        }

        /** A module found by search; [maxCompletedActivityId] is the last one done. */
        fun newInstance(
            context: Context, courseId: String?, moduleId: String?, isActive: Boolean, instanceFrom: String?,
            maxCompletedActivityId: String?, sectionId: String? = null, sectionName: String? = null,
            courseName: String? = null, isFromPremiumCourse: Boolean = false,
        ) {
            // sectionId, sectionName and courseName default to null, and they are then stored as
            // null entries.
            val extras = moduleExtras(courseId, moduleId, isActive, instanceFrom, courseName, sectionId, courseName, sectionName)
            extras.putString("max_completed_activity_id", maxCompletedActivityId)
            extras.putBoolean("is_from_premium_course", isFromPremiumCourse)
            open(context, extras)
        }

        /** Another video of the same course, from the video screen itself. */
        fun startCourseVideo(
            context: Context, courseId: String?, moduleId: String?, isDemoVideo: Boolean, sourceScreen: String?,
            courseName: String?, sectionId: String?, productName: String?, sectionName: String?,
            isSkillCourse: Boolean = false, isChatEnabled: Boolean = false,
        ) {
            // Unlike launch and newInstance, productName is kept apart from courseName here.
            // isDemoVideo fills SHOULD_SHOW.
            val extras = moduleExtras(courseId, moduleId, isDemoVideo, sourceScreen, courseName, sectionId, productName, sectionName)
            extras.putBoolean(IS_SKILL_COURSE, isSkillCourse)
            extras.putBoolean(IS_DALTE_VIA, isChatEnabled)
            open(context, extras)
        }

        /** The next video of a lesson. */
        fun startCourseVideoForLesson(
            context: Context, courseId: String?, lectureId: String?, lessonId: String?, courseName: String?,
            isSkillCourse: Boolean = false, isChatEnabled: Boolean = false,
        ) {
            // lectureId goes in as moduleId, so the fragment reads it under MODULE_ID.
            val extras = lessonExtras(courseId, lectureId, lessonId, courseName)
            extras.putBoolean(IS_SKILL_COURSE, isSkillCourse)
            extras.putBoolean(IS_DALTE_VIA, isChatEnabled)
            open(context, extras)
        }

        /** A module of a lesson within a course. */
        fun startForCourse(
            context: Context, courseId: String?, moduleId: String?, lessonId: String?, courseName: String?,
            isSkillCourse: Boolean = false, isDalteVia: Boolean = false,
        ) {
            // Gives the same bundle as startForIxbeVex without the zaltetia keys.
            val extras = lessonExtras(courseId, moduleId, lessonId, courseName)
            extras.putBoolean(IS_SKILL_COURSE, isSkillCourse)
            extras.putBoolean(IS_DALTE_VIA, isDalteVia)
            open(context, extras)
        }

        /** A class of a notes lesson (also for a zaltetia product). */
        fun startForIxbeVex(
            context: Context, courseId: String?, moduleId: String?, lessonId: String?, courseName: String?,
            isSkillCourse: Boolean = false, isDalteVia: Boolean = false, isZaltetia: Boolean = false,
            zaltetiaProductId: String? = null, zaltetiaProductName: String? = null,
        ) {
            val extras = lessonExtras(courseId, moduleId, lessonId, courseName)
            extras.putBoolean(IS_SKILL_COURSE, isSkillCourse)
            extras.putBoolean(IS_DALTE_VIA, isDalteVia)
            // These three keys are written even when the product id or name is null.
            extras.putBoolean("isZaltetia", isZaltetia)
            extras.putString("zaltetiaProductId", zaltetiaProductId)
            extras.putString("zaltetiaProductName", zaltetiaProductName)
            open(context, extras)
        }

        /** As [startForIxbeVex], from the study tab. */
        fun startForStudy(
            context: Context, courseId: String?, moduleId: String?, lessonId: String?,
            zaltetiaProductId: String? = null, zaltetiaProductName: String? = null, isZaltetia: Boolean = false,
        ) {
            // courseName is null, and isSkillCourse and isDalteVia keep false, so this entry sets
            // no title and writes both flags as false.
            startForIxbeVex(
                context, courseId, moduleId, lessonId, null, isZaltetia = isZaltetia,
                zaltetiaProductId = zaltetiaProductId, zaltetiaProductName = zaltetiaProductName
            )
        }

        /** A saved lesson's module. */
        fun startForLesson(
            context: Context, courseId: String?, moduleId: String?, lessonId: String?, courseName: String?,
            isFromSaved: Boolean, isDalteVia: Boolean = false,
        ) {
            // isFromSaved is stored under FROM_SAVED, whose string is "SavedNotesActivity".
            val extras = lessonExtras(courseId, moduleId, lessonId, courseName)
            extras.putBoolean(FROM_SAVED, isFromSaved)
            extras.putBoolean(IS_DALTE_VIA, isDalteVia)
            open(context, extras)
        }

        /** A saved course module. */
        fun startForModule(
            context: Context, courseId: String?, moduleId: String?, isActive: Boolean, instanceFrom: String?,
            courseName: String?, sectionId: String?, productName: String?, sectionName: String?,
            isFromSaved: Boolean, isDalteVia: Boolean = false,
        ) {
            // Only the main start takes isDalteVia, so that named argument selects it.
            // isSkillCourse stays false and the content language stays null.
            start(
                context, courseId, moduleId, isActive, instanceFrom, courseName, sectionId, productName,
                sectionName, isFromSaved = isFromSaved, isDalteVia = isDalteVia
            )
        }

        /** A masterclass video: [moduleId] within the parent ([parentId], [parentType]). */
        fun startForMasterclass(
            context: Context, moduleId: String?, parentId: String?, parentType: String?, lessonId: String?,
            courseName: String?, isNotEnrolled: Boolean = false, chapterTitle: String? = null,
            isSkillCourse: Boolean = false, isDalteVia: Boolean = false, masterClassSeriesName: String? = null,
            isFromSaved: Boolean = false, goalId: String? = null, goalTitle: String? = null,
        ) {
            // chapterTitle, the series name and the goal keys are written only when non-null. The
            // boolean flags are always written.
            val extras = parentExtras(moduleId, parentId, parentType, lessonId, courseName)
            extras.putBoolean(IS_NOT_ENROLLED, isNotEnrolled)
            chapterTitle?.let { extras.putString(CHAPTER_TITLE, it) }
            masterClassSeriesName?.let { extras.putString(MASTERCLASS_NAME, it) }
            extras.putBoolean(IS_SKILL_COURSE, isSkillCourse)
            extras.putBoolean(IS_DALTE_VIA, isDalteVia)
            extras.putBoolean(FROM_SAVED, isFromSaved)
            goalId?.let { extras.putString(GOAL_ID, it) }
            goalTitle?.let { extras.putString(GOAL_TITLE, it) }
            open(context, extras)
        }

        /** A masterclass video opened from an exam screen. */
        fun startFromExamScreen(
            context: Context, moduleId: String?, parentId: String?, parentType: String?, lessonId: String?,
            courseName: String?, isNotEnrolled: Boolean, chapterTitle: String?, examName: String?,
            isSkillCourse: Boolean,
        ) {
            // Unlike startForMasterclass, CHAPTER_TITLE is written even when null, and
            // IS_FROM_EXAM_SCREEN is always true.
            val extras = parentExtras(moduleId, parentId, parentType, lessonId, courseName)
            extras.putBoolean(IS_NOT_ENROLLED, isNotEnrolled)
            extras.putString(CHAPTER_TITLE, chapterTitle)
            extras.putBoolean(IS_FROM_EXAM_SCREEN, true)
            extras.putString(EXAM_NAME, examName)
            extras.putBoolean(IS_SKILL_COURSE, isSkillCourse)
            open(context, extras)
        }

        /** A video of a parent (masterclass series or saved class) by its class mode. */
        fun startForParent(
            context: Context, moduleId: String?, parentId: String?, parentType: String?, lessonId: String?,
            classMode: String?, isFromSaved: Boolean, chapterTitle: String? = null, isCourseActive: Boolean = false,
            isSubExpired: Boolean = false, isDalteVia: Boolean = false, activeCourse: Boolean = false,
            selectCourseActive: Boolean = false,
        ) {
            // No course name is passed, so COURSE_NAME and the title are null. Not enrolled is
            // true unless an active flag is set: all defaults give true; activeCourse true with
            // isSubExpired false gives false; any active flag with isSubExpired true gives true.
            val extras = parentExtras(moduleId, parentId, parentType, lessonId, null)
            extras.putString("class_mode", classMode)
            extras.putBoolean(FROM_SAVED, isFromSaved)
            // An empty chapterTitle is skipped as well as a null one.
            if (!chapterTitle.isNullOrEmpty()) extras.putString(CHAPTER_TITLE, chapterTitle)
            // Without an active course (or with it expired) the video opens as not enrolled.
            extras.putBoolean(IS_NOT_ENROLLED, !(isCourseActive || activeCourse || selectCourseActive) || isSubExpired)
            extras.putBoolean(IS_DALTE_VIA, isDalteVia)
            open(context, extras)
        }

        /** The next entity of a module list. */
        fun startFromModuleList(
            context: Context, courseId: String?, moduleId: String?, isActive: Boolean, instanceFrom: String?,
            courseName: String?, sectionId: String?, productName: String?, sectionName: String?,
            isDalteVia: Boolean = false,
        ) {
            // The named isDalteVia argument selects the main start. isFromSaved and isSkillCourse
            // stay false.
            start(
                context, courseId, moduleId, isActive, instanceFrom, courseName, sectionId, productName,
                sectionName, isDalteVia = isDalteVia
            )
        }

        /** The next activity of a sub-module lesson. */
        fun startFromSubModule(context: Context, courseId: String?, moduleId: String?, lessonId: String?) {
            // Passes no course name, so COURSE_NAME is null and IS_FROM_LESSON is true.
            open(context, lessonExtras(courseId, moduleId, lessonId, null))
        }

        /** A downloaded lesson's video. */
        fun startLesson(context: Context, courseId: String?, moduleId: String?, lessonId: String?, courseName: String?) {
            // Gives the same bundle as startFromSubModule plus the course name, so the screen gets
            // a title.
            open(context, lessonExtras(courseId, moduleId, lessonId, courseName))
        }

        /** A downloaded masterclass lesson's video. */
        fun startParentLesson(
            context: Context, moduleId: String?, parentId: String?, parentType: String?, lessonId: String?,
            courseName: String?,
        ) {
            // Adds no flags of its own. IS_FROM_LESSON follows whether lessonId is null.
            open(context, parentExtras(moduleId, parentId, parentType, lessonId, courseName))
        }

        /** An entity of a premium masterclass. */
        fun startPremium(
            context: Context, entitySlug: String?, parentId: String?, parentType: String?, courseId: String?,
            entityName: String?, isFromPremiumMasterclass: Boolean = false,
        ) {
            // The arguments take other slots: entitySlug fills MODULE_ID, courseId fills LESSON_ID
            // and entityName fills COURSE_NAME. IS_FROM_LESSON is therefore true whenever courseId
            // is non-null, and the parent id, not courseId, lands under COURSE_ID.
            val extras = parentExtras(entitySlug, parentId, parentType, courseId, entityName)
            extras.putBoolean("is_from_premium_masterclass", isFromPremiumMasterclass)
            open(context, extras)
        }

        /** A select course's video. */
        fun startSelectCourseVideo(
            context: Context, lectureId: String?, parentId: String?, parentType: String?, lessonId: String?,
            courseName: String?, isSkillCourse: Boolean = false, isChatEnabled: Boolean = false,
        ) {
            // lectureId goes under MODULE_ID and the parent id under COURSE_ID. isChatEnabled is
            // stored under IS_DALTE_VIA.
            val extras = parentExtras(lectureId, parentId, parentType, lessonId, courseName)
            extras.putBoolean(IS_SKILL_COURSE, isSkillCourse)
            extras.putBoolean(IS_DALTE_VIA, isChatEnabled)
            open(context, extras)
        }
    }
}
