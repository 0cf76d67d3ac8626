/*
 * Launches the notes screen; once created, the screen hosts a fragment named by a class string,
 * gives it the launching extras, and takes its window title from the entity title extra. The
 * public entry points differ only in which extras they write. Most build a bundle through the
 * entity helper or one of three helpers that extend it with module, lesson or masterclass keys,
 * add their own keys, and pass it to the shared open. The others forward to another entry point
 * with arguments reordered or fixed. All keys go into one Bundle in sequence, so a later put
 * replaces an earlier one, and some callers rely on this to override a helper's defaults.
 */
package com.dornerio.tbapp.android.liveCourses.liveCoursesModules.notes

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dornerio.tbapp.R
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.base.ui.activities.hostFragment
import com.dornerio.tbapp.models.ixbeVex.modulesList.ClassProgress

/**
 * The notes screen of a class, lesson or masterclass: it hosts app.notes.IxbeVexNotesFragment
 * and hands it the intent's extras as arguments, under the keys below that the fragment reads.
 * Every start puts the entity id and title, which the fragment requires.
 */
class IxbeVexNotesActivity : BaseActivity() {

    /**
     * Creation passes the fragment's class name, tag and this screen's layout to hostFragment,
     * which receives savedInstanceState as well.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hostFragment(savedInstanceState, FRAGMENT_CLASS, FRAGMENT_TAG, R.layout.activity_ixbe_vex_notes)
        // Every start path writes ENTITY_TITLE through entity, so the title is an empty string
        // rather than null whenever a caller passed no title.
        title = intent.getStringExtra(ENTITY_TITLE)
    }

    /**
     * The builders write into a fresh Bundle per launch, so no state is shared between launches.
     */
    companion object {
        private const val FRAGMENT_CLASS = "app.notes.IxbeVexNotesFragment"
        private const val FRAGMENT_TAG = "IxbeVexNotesFragment"

        /**
         * These public keys link the start methods to whatever reads the arguments. Changing a
         * string value here changes what is written, not what an existing reader looks up.
         */
        const val ENTITY_ID = "entity_id"
        const val ENTITY_TITLE = "entity_title"
        const val SHOW_DISCUSS_KEY = "show_discuss"
        const val SHOW_NOTES_KEY = "show_notes"
        /**
         * Only moduleExtras writes KEY_CLASS_PROGRESS, so only the module-style starts carry a
         * class progress.
         */
        const val KEY_CLASS_PROGRESS = "class_progress"
        const val IS_PENDING_DEMO_KEY = "is_pending_demo"
        const val COURSE_NAME = "course_name"
        const val COURSE_ID = "course_id"
        const val SECTION_NAME = "section_name"
        const val SECTION_ID = "section_id"
        const val INSTANCE_FROM = "instance_from"
        const val LIVE_COURSE_KEY = "is_live_course"
        const val LESSON_ID = "lesson_id"
        const val PARENT_ID = "parent_id"
        const val MASTERCLASS_KEY = "is_masterclass"
        const val PARENT_TYPE = "parent_type"
        const val STUDY_FLOW_KEY = "is_study_flow"
        const val CHAPTER_TITLE = "chapter_title"
        const val EXAM_NAME = "exam_name"
        /**
         * The three ZALTETIA keys are written only by startForMasterclass.
         */
        const val ZALTETIA_ID_KEY = "zaltetia_product_id"
        const val ZALTETIA_NAME_KEY = "zaltetia_product_name"
        const val ZALTETIA_KEY = "is_zaltetia"
        const val SCREEN_NAME_KEY = "screen_name"
        const val EXAM_SCREEN_KEY = "is_exam_screen"
        const val NOTES_TITLE_KEY = "notes_title"
        const val IS_SKILL_COURSE = "isSkillCourse"
        const val IS_DALTE_VIA = "isDalteVia"
        const val GOAL_ID = "goalId"
        const val GOAL_TITLE = "goalTitle"

        /**
         * Starting an activity from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK
         * on Android, so the flag is added only in that case.
         */
        private fun open(context: Context, extras: Bundle) {
            val intent = Intent(context, IxbeVexNotesActivity::class.java)
            intent.putExtras(extras)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /** The entity's id and title, which every start gives; a missing title is empty. */
        private fun entity(entityId: String?, entityTitle: String?) = Bundle().apply {
            // Both keys are always present. Example: entity(null, null) gives ENTITY_ID "" and
            // ENTITY_TITLE "".
            putString(ENTITY_ID, entityId.orEmpty())
            putString(ENTITY_TITLE, entityTitle.orEmpty())
        }

        /**
         * A null leaves the key absent, so a reader's own default applies. An empty string is
         * still written, unlike the isNullOrEmpty checks used in some starts. Example: parentId ""
         * is stored by putIfNotNull but skipped by the check in the long open.
         */
        private fun Bundle.putIfNotNull(key: String, value: String?) {
            if (value != null) putString(key, value)
        }

        /**
         * Used only by the long start. Discuss and notes visibility come from the caller, and
         * LIVE_COURSE_KEY is always written as true.
         */
        private fun moduleExtras(
            moduleId: String?, moduleName: String?, courseName: String?, showDiscuss: Boolean, showNotes: Boolean,
            classProgress: ClassProgress?, sectionId: String?, isPendingDemo: Boolean, courseId: String?,
            sectionName: String?, instanceFrom: String?,
        ) = entity(moduleId, moduleName).apply {
            putBoolean(SHOW_DISCUSS_KEY, showDiscuss)
            putBoolean(SHOW_NOTES_KEY, showNotes)
            // A null classProgress is stored as a null mapping rather than left absent.
            putParcelable(KEY_CLASS_PROGRESS, classProgress)
            putBoolean(IS_PENDING_DEMO_KEY, isPendingDemo)
            putIfNotNull(COURSE_NAME, courseName)
            putIfNotNull(SECTION_ID, sectionId)
            putIfNotNull(COURSE_ID, courseId)
            putIfNotNull(SECTION_NAME, sectionName)
            putIfNotNull(INSTANCE_FROM, instanceFrom)
            putBoolean(LIVE_COURSE_KEY, true)
        }

        /**
         * Lesson notes always show both discuss and notes. LIVE_COURSE_KEY is added only by
         * startForIxbeVex, on top of this bundle.
         */
        private fun lessonExtras(
            courseId: String?, entityId: String?, lessonId: String?, entityTitle: String?, courseName: String?,
            isPendingDemo: Boolean,
        ) = entity(entityId, entityTitle).apply {
            putIfNotNull(COURSE_ID, courseId)
            putIfNotNull(LESSON_ID, lessonId)
            putIfNotNull(COURSE_NAME, courseName)
            putBoolean(SHOW_DISCUSS_KEY, true)
            putBoolean(SHOW_NOTES_KEY, true)
            putBoolean(IS_PENDING_DEMO_KEY, isPendingDemo)
        }

        /**
         * Shared by the content start, startForMasterclass and startWithOptions. It always sets
         * the masterclass flag and turns on both discuss and notes.
         */
        private fun masterclassExtras(
            entityId: String?, lessonId: String?, parentType: String?, parentId: String?, entityTitle: String?,
        ) = entity(entityId, entityTitle).apply {
            putIfNotNull(LESSON_ID, lessonId)
            putIfNotNull(PARENT_TYPE, parentType)
            putIfNotNull(PARENT_ID, parentId)
            // SHOW_NOTES_KEY is set here before callers add their own keys, so startForMasterclass
            // can replace it afterwards.
            putBoolean(MASTERCLASS_KEY, true)
            putBoolean(SHOW_DISCUSS_KEY, true)
            putBoolean(SHOW_NOTES_KEY, true)
        }

        /** The notes module of a course: discuss and notes shown as asked, demo pending as asked. */
        fun start(
            context: Context, moduleId: String?, moduleName: String?, courseName: String?,
            shouldShowNextActivity: Boolean, fetchNextActivity: Boolean, classProgress: ClassProgress?,
            sectionId: String?, isDemo: Boolean, courseId: String?, sectionName: String?, from: String?,
            isDalteVia: Boolean = false, isSkillCourse: Boolean = false,
        ) {
            // newInstance, startNotes, startWithParams, launch and the short start all end here.
            // They pass no isDalteVia or isSkillCourse, so both are written as false for them.
            val extras = moduleExtras(
                moduleId, moduleName, courseName, shouldShowNextActivity, fetchNextActivity, classProgress,
                sectionId, isDemo, courseId, sectionName, from
            )
            extras.putBoolean(IS_DALTE_VIA, isDalteVia)
            extras.putBoolean(IS_SKILL_COURSE, isSkillCourse)
            open(context, extras)
        }

        /** As [start], from the search of a course. */
        fun newInstance(
            context: Context, moduleId: String?, moduleName: String?, courseName: String?, showDiscuss: Boolean,
            showNotes: Boolean, classProgress: ClassProgress?, sectionId: String?, isDemo: Boolean,
            courseId: String?, sectionName: String?, instanceFrom: String?,
        ) {
            // A plain forward with the same argument order.
            start(
                context, moduleId, moduleName, courseName, showDiscuss, showNotes, classProgress, sectionId,
                isDemo, courseId, sectionName, instanceFrom
            )
        }

        /** As [start], the next module of a test or a lesson; archived notes open as a demo. */
        fun startNotes(
            context: Context, moduleId: String?, moduleName: String?, courseName: String?, showDiscuss: Boolean,
            showNotes: Boolean, classProgress: ClassProgress?, sectionId: String?, isArchived: Boolean,
            courseId: String?, sectionName: String?, instanceFrom: String?,
        ) {
            // isArchived fills the isDemo slot, so archived notes set IS_PENDING_DEMO_KEY to true.
            start(
                context, moduleId, moduleName, courseName, showDiscuss, showNotes, classProgress, sectionId,
                isArchived, courseId, sectionName, instanceFrom
            )
        }

        /** As [start], from the module state screen. */
        fun startWithParams(
            context: Context, moduleId: String?, moduleName: String?, courseName: String?, showDiscuss: Boolean,
            showNotes: Boolean, classProgress: ClassProgress?, sectionId: String?, isDemo: Boolean,
            courseId: String?, sectionName: String?, instanceFrom: String?,
        ) {
            start(
                context, moduleId, moduleName, courseName, showDiscuss, showNotes, classProgress, sectionId,
                isDemo, courseId, sectionName, instanceFrom
            )
        }

        /** From a module list or course page, with the names its arguments carry there. */
        fun launch(
            context: Context, moduleId: String?, moduleName: String?, courseName: String?,
            fromCourseFirstModule: Boolean, isComingFromPreviousActivity: Boolean, checkExamExpired: ClassProgress?,
            sectionId: String?, isDemo: Boolean, courseId: String?, sectionName: String?, source: String?,
        ) {
            // The names map by position: fromCourseFirstModule sets discuss,
            // isComingFromPreviousActivity sets notes, checkExamExpired becomes the class progress
            // and source becomes instanceFrom.
            start(
                context, moduleId, moduleName, courseName, fromCourseFirstModule, isComingFromPreviousActivity,
                checkExamExpired, sectionId, isDemo, courseId, sectionName, source
            )
        }

        /** A notes module of a course, by ids and names only. */
        fun start(context: Context, moduleId: String?, moduleName: String?, courseName: String?, courseId: String?) {
            // Fixes discuss and notes as shown, no class progress, section or instance source, and
            // not a demo.
            start(context, moduleId, moduleName, courseName, true, true, null, null, false, courseId, null, null)
        }

        /** As the short [start], with the module's title shown as its name. */
        fun startWithModule(
            context: Context, moduleId: String?, moduleName: String?, moduleTitle: String?, courseId: String?,
        ) {
            // The title falls back to the name, and the name is also sent as the course name.
            // Example: moduleTitle null and moduleName "Unit 3" give the title "Unit 3" and
            // COURSE_NAME "Unit 3".
            start(context, moduleId, moduleTitle ?: moduleName, moduleName, courseId)
        }

        /** The class's notes from the module state screen; [titles] names the class. */
        fun open(activity: Activity, moduleId: String?, entityName: String?, titles: String?, courseId: String) {
            // titles fills the courseName slot of the short start, and courseId is non-null here.
            start(activity, moduleId, entityName, titles, courseId)
        }

        /** A note opened from a deeplink or the study tab, with every key given. */
        fun open(
            context: Context, entityId: String?, entityTitle: String?, parentType: String?, lessonId: String?,
            parentId: String?, chapterTitle: String?, isMasterclass: Boolean, examName: String?,
            isExamScreen: Boolean, courseId: String?, screenName: String?, isStudyFlow: Boolean,
            instanceFrom: String?,
        ) {
            // Parent id, chapter title, exam name and instance source are skipped when empty.
            // Parent type, lesson id, course id and screen name are skipped only when null. The
            // three booleans are always written.
            val extras = entity(entityId, entityTitle)
            extras.putIfNotNull(PARENT_TYPE, parentType)
            extras.putIfNotNull(LESSON_ID, lessonId)
            if (!parentId.isNullOrEmpty()) extras.putString(PARENT_ID, parentId)
            if (!chapterTitle.isNullOrEmpty()) extras.putString(CHAPTER_TITLE, chapterTitle)
            extras.putBoolean(MASTERCLASS_KEY, isMasterclass)
            if (!examName.isNullOrEmpty()) extras.putString(EXAM_NAME, examName)
            extras.putBoolean(EXAM_SCREEN_KEY, isExamScreen)
            extras.putIfNotNull(COURSE_ID, courseId)
            extras.putIfNotNull(SCREEN_NAME_KEY, screenName)
            extras.putBoolean(STUDY_FLOW_KEY, isStudyFlow)
            if (!instanceFrom.isNullOrEmpty()) extras.putString(INSTANCE_FROM, instanceFrom)
            extras.putBoolean(SHOW_DISCUSS_KEY, true)
            extras.putBoolean(SHOW_NOTES_KEY, true)
            open(context, extras)
        }

        /** A study-tab note of a lesson, with the goal it belongs to. */
        fun start(
            context: Context, moduleId: String?, moduleName: String?, parentType: String?, parentId: String?,
            moduleTitle: String?, isFromLesson: Boolean, goalId: String?, goalTitle: String?, isSuper: Boolean,
            screen: String?,
        ) {
            // The title prefers moduleTitle and falls back to moduleName.
            val extras = entity(moduleId, moduleTitle ?: moduleName)
            extras.putIfNotNull(PARENT_TYPE, parentType)
            if (parentId?.isNotEmpty() == true) extras.putString(PARENT_ID, parentId)
            // The lesson id reuses parentId, and its check differs from the line above. Example:
            // parentId "" with isFromLesson true writes LESSON_ID "" but no PARENT_ID.
            if (isFromLesson && parentId != null) extras.putString(LESSON_ID, parentId)
            extras.putBoolean(STUDY_FLOW_KEY, true)
            extras.putIfNotNull(GOAL_ID, goalId)
            extras.putIfNotNull(GOAL_TITLE, goalTitle)
            // isSuper is stored under IS_DALTE_VIA.
            extras.putBoolean(IS_DALTE_VIA, isSuper)
            extras.putIfNotNull(SCREEN_NAME_KEY, screen)
            extras.putBoolean(SHOW_DISCUSS_KEY, true)
            extras.putBoolean(SHOW_NOTES_KEY, true)
            open(context, extras)
        }

        /** The notes of a class's content ([contentId]) within a parent ([uid]). */
        fun start(
            context: Context, contentId: String?, parentId: String?, parentType: String?, uid: String?,
            chapterName: String?, isSkillCourse: Boolean, isDalteVia: Boolean = false,
        ) {
            // The helper's parameters are entityId, lessonId, parentType, parentId and title. So
            // contentId becomes the entity, parentId is sent as the lesson id, uid as the parent
            // id and chapterName as the title.
            val extras = masterclassExtras(contentId, parentId, parentType, uid, chapterName)
            extras.putBoolean(IS_SKILL_COURSE, isSkillCourse)
            extras.putBoolean(IS_DALTE_VIA, isDalteVia)
            open(context, extras)
        }

        /** A lesson's note ([moduleId]) of a course. */
        fun start(
            context: Context, courseId: String?, moduleId: String?, lessonId: String?, moduleName: String?,
            courseName: String?, isDemo: Boolean,
        ) {
            // The arguments line up one to one with the helper's parameters.
            open(context, lessonExtras(courseId, moduleId, lessonId, moduleName, courseName, isDemo))
        }

        /** A lesson's note, by the notes' id. */
        fun start(context: Context, courseId: String?, notesId: String?, lessonId: String?) {
            // notesId becomes the entity id, with no title or course name (the title reads as "")
            // and not a demo.
            open(context, lessonExtras(courseId, notesId, lessonId, null, null, false))
        }

        /** A live class's notes of a course lesson. */
        fun startForIxbeVex(
            context: Context, classId: String?, entityId: String?, lessonId: String?, entityTitle: String?,
            courseName: String?, isDemo: Boolean,
        ) {
            val extras = lessonExtras(classId, entityId, lessonId, entityTitle, courseName, isDemo)
            // This key is the only thing that sets it apart from the seven-argument start.
            extras.putBoolean(LIVE_COURSE_KEY, true)
            open(context, extras)
        }

        /** As [startForIxbeVex], from the video screen. */
        fun startForLiveClass(
            context: Context, courseId: String?, entityId: String?, lessonId: String?, entityTitle: String?,
            courseName: String?, isDemo: Boolean,
        ) {
            // A plain forward; courseId takes the classId slot.
            startForIxbeVex(context, courseId, entityId, lessonId, entityTitle, courseName, isDemo)
        }

        /** A lesson's note from the lesson screen. */
        fun startFromLesson(
            context: Context, courseId: String?, moduleId: String?, lessonId: String?, moduleName: String?,
            courseName: String?, isDemo: Boolean,
        ) {
            // A plain forward to the seven-argument start.
            start(context, courseId, moduleId, lessonId, moduleName, courseName, isDemo)
        }

        /** A module's note of a lesson. */
        fun startForModule(context: Context, courseId: String?, entityId: String?, lessonId: String?) {
            // startForModule and startFromSubModule both resolve to the four-argument start by
            // notes id.
            start(context, courseId, entityId, lessonId)
        }

        /** A study-flow note of a lesson. */
        fun startForStudy(context: Context, classId: String?, entityId: String?, lessonId: String?) {
            // Same bundle as the four-argument start, plus the study-flow flag.
            val extras = lessonExtras(classId, entityId, lessonId, null, null, false)
            extras.putBoolean(STUDY_FLOW_KEY, true)
            open(context, extras)
        }

        /** A sub-module's note of a lesson. */
        fun startFromSubModule(context: Context, courseId: String?, entityId: String?, lessonId: String?) {
            start(context, courseId, entityId, lessonId)
        }

        /** A masterclass note ([entityId]) of a lesson within its parent. */
        fun startForMasterclass(
            context: Context, entityId: String?, lessonId: String?, parentType: String?, parentId: String?,
            entityTitle: String?, chapterTitle: String? = null, isFromExamScreen: Boolean = false,
            examName: String? = null, showNotes: Boolean = true, zaltetiaProductId: String? = null,
            zaltetiaProductName: String? = null, isZaltetia: Boolean = false, screenName: String? = null,
        ) {
            // The helper runs first so that the showNotes line below can replace the helper's
            // true. Putting the helper after would always force notes on.
            val extras = masterclassExtras(entityId, lessonId, parentType, parentId, entityTitle)
            // Chapter title and exam name are skipped when empty, and the ZALTETIA and screen keys
            // only when null. The two booleans are always written.
            if (!chapterTitle.isNullOrEmpty()) extras.putString(CHAPTER_TITLE, chapterTitle)
            extras.putBoolean(EXAM_SCREEN_KEY, isFromExamScreen)
            if (!examName.isNullOrEmpty()) extras.putString(EXAM_NAME, examName)
            extras.putBoolean(SHOW_NOTES_KEY, showNotes)
            extras.putIfNotNull(ZALTETIA_ID_KEY, zaltetiaProductId)
            extras.putIfNotNull(ZALTETIA_NAME_KEY, zaltetiaProductName)
            extras.putBoolean(ZALTETIA_KEY, isZaltetia)
            extras.putIfNotNull(SCREEN_NAME_KEY, screenName)
            open(context, extras)
        }

        /** As [startForMasterclass], from the lesson screen. */
        fun startMasterclassNotes(
            context: Context, entityId: String?, lessonId: String?, parentType: String?, parentId: String?,
            entityTitle: String?, chapterTitle: String? = null, isFromExamScreen: Boolean = false,
            examName: String? = null,
        ) {
            // Only nine arguments are passed, so showNotes stays true, the ZALTETIA id and name
            // and the screen name stay absent, and isZaltetia is written as false.
            startForMasterclass(
                context, entityId, lessonId, parentType, parentId, entityTitle, chapterTitle, isFromExamScreen, examName
            )
        }

        /** An entity's note of a premium or free masterclass. */
        fun startWithOptions(
            context: Context, entityId: String?, lessonId: String?, parentType: String?, parentId: String?,
            entityName: String?, isFromPremiumMasterclass: Boolean,
        ) {
            val extras = masterclassExtras(entityId, lessonId, parentType, parentId, entityName)
            // This is the only place the premium-masterclass flag is written; the other
            // masterclass starts leave it absent.
            extras.putBoolean("is_from_premium_masterclass", isFromPremiumMasterclass)
            open(context, extras)
        }
    }
}
