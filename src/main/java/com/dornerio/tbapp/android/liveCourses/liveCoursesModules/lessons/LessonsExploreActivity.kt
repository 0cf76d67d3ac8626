package com.dornerio.tbapp.android.liveCourses.liveCoursesModules.lessons

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.base.ui.activities.hostFragment

/**
 * The lesson screen (a course lesson, a masterclass series or a study-tab lesson): it hosts
 * lessons.ui.LessonFragment and hands it the intent's extras as arguments. The start methods
 * put each value under the key that the fragment reads (module_id, course_id, parent_id,
 * parent_type, is_from_masterclass, isSkillCourse, isDalteVia, goalId, ...).
 */
class LessonsExploreActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hostFragment(savedInstanceState, FRAGMENT_CLASS, FRAGMENT_TAG)
    }

    /**
     * The lesson's "explore" action for a learner not enrolled: opens the course page of the
     * lesson's course.
     */
    fun showEnrollNow() {
        val courseId = intent.getStringExtra(COURSE_ID) ?: return
        val intent = Intent().setClassName(this, COURSE_SCREEN_CLASS)
        intent.putExtra("id", courseId)
        intent.putExtra("title", this.intent.getStringExtra(MODULE_TITLE).orEmpty())
        startActivity(intent)
    }

    companion object {
        private const val FRAGMENT_CLASS = "lessons.ui.LessonFragment"
        private const val FRAGMENT_TAG = "LessonFragment"
        private const val COURSE_SCREEN_CLASS = "com.dornerio.tbapp.android.courseScreen.CourseActivity"

        const val MODULE_ID = "module_id"
        const val COURSE_ID = "course_id"
        const val IS_FROM_MASTERCLASS = "is_from_masterclass"
        const val PARENT_ID = "parent_id"
        const val PARENT_TYPE = "parent_type"
        const val PITCH_ID = "pitch_id"
        const val MASTERCLASS_SERIES_NAME = "masterClassSeriesName"
        const val IS_SAVED = "isSaved"
        const val CATEGORY = "category"
        const val SCREEN = "screen"
        const val EXAM_NAME = "exam_name"
        const val FROM_EXAM_SCREEN = "from_exam_screen"
        const val IS_SKILL_COURSE = "isSkillCourse"
        const val IS_DALTE_VIA = "isDalteVia"
        const val GOAL_TITLE = "goalTitle"
        const val GOAL_ID = "goalId"
        const val SHOULD_AUTO_START = "should_auto_start"
        const val MODULE_TITLE = "module_title"

        private fun open(context: Context, extras: Bundle) {
            val intent = Intent(context, LessonsExploreActivity::class.java)
            intent.putExtras(extras)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        private fun lesson(courseId: String?, moduleId: String?) = Bundle().apply {
            courseId?.let { putString(COURSE_ID, it) }
            moduleId?.let { putString(MODULE_ID, it) }
        }

        /** A lesson ([moduleId]) of a course. */
        fun start(
            context: Context, courseId: String?, moduleId: String?, isSkillCourse: Boolean = false,
            isDalteVia: Boolean = false, courseContentLanguage: String? = null,
        ) {
            val extras = lesson(courseId, moduleId)
            extras.putBoolean(IS_SKILL_COURSE, isSkillCourse)
            extras.putBoolean(IS_DALTE_VIA, isDalteVia)
            courseContentLanguage?.let { extras.putString("course_content_language", it) }
            open(context, extras)
        }

        /** The next lesson of a module state screen. */
        fun start(activity: Context, courseId: String?, lessonId: String?) {
            start(activity, courseId, lessonId, false)
        }

        /** A lesson of a course from a deeplink, a masterclass link or a goal. */
        fun start(
            context: Context, courseId: String?, moduleId: String?, parentId: String?, parentType: String?,
            isMasterclass: Boolean, masterClassSeriesName: String?, isSkillCourse: Boolean, isDalteVia: Boolean,
            goalId: String?, goalTitle: String?,
        ) {
            val extras = lesson(courseId, moduleId)
            if (!parentId.isNullOrEmpty()) extras.putString(PARENT_ID, parentId)
            parentType?.let { extras.putString(PARENT_TYPE, it) }
            extras.putBoolean(IS_FROM_MASTERCLASS, isMasterclass)
            masterClassSeriesName?.let { extras.putString(MASTERCLASS_SERIES_NAME, it) }
            extras.putBoolean(IS_SKILL_COURSE, isSkillCourse)
            extras.putBoolean(IS_DALTE_VIA, isDalteVia)
            goalId?.let { extras.putString(GOAL_ID, it) }
            goalTitle?.let { extras.putString(GOAL_TITLE, it) }
            open(context, extras)
        }

        /** A study-tab lesson, with the class, category and screen it was opened from. */
        fun start(
            context: Context, courseId: String?, moduleId: String?, className: String?, category: String?,
            screen: String?, examName: String?, isSaved: Boolean,
        ) {
            val extras = lesson(courseId, moduleId)
            className?.let { extras.putString(MODULE_TITLE, it) }
            category?.let { extras.putString(CATEGORY, it) }
            screen?.let { extras.putString(SCREEN, it) }
            examName?.let { extras.putString(EXAM_NAME, it) }
            extras.putBoolean(IS_SAVED, isSaved)
            open(context, extras)
        }

        /** The lesson of a video ([userId]) within its parent ([uid]). */
        fun start(context: Context, uid: String?, userId: String?, isLessonsScreen: Boolean?, isSkillCourse: Boolean) {
            val extras = lesson(uid, userId)
            isLessonsScreen?.let { extras.putBoolean("is_lessons_screen", it) }
            extras.putBoolean(IS_SKILL_COURSE, isSkillCourse)
            open(context, extras)
        }

        /** As [start] for a video of a course, with its chat state. */
        fun startCourse(context: Context, uid: String?, userId: String?, isSkillCourse: Boolean, isChat: Boolean) {
            start(context, uid, userId, isSkillCourse, isChat)
        }

        /** The lessons of an exam's category. */
        fun startCategory(
            context: Context, examId: String?, categoryTitle: String?, isSkillCourse: Boolean, isDalteVia: Boolean,
        ) {
            val extras = lesson(examId, examId)
            categoryTitle?.let { extras.putString(CATEGORY, it) }
            extras.putBoolean(IS_SKILL_COURSE, isSkillCourse)
            extras.putBoolean(IS_DALTE_VIA, isDalteVia)
            open(context, extras)
        }

        /** A lesson opened from a deeplink, starting its first entity when [shouldAutoStart]. */
        fun startFromDeeplink(
            context: Context, courseId: String?, moduleId: String?, shouldAutoStart: Boolean, isSkillCourse: Boolean,
        ) {
            val extras = lesson(courseId, moduleId)
            extras.putBoolean(SHOULD_AUTO_START, shouldAutoStart)
            extras.putBoolean(IS_SKILL_COURSE, isSkillCourse)
            open(context, extras)
        }

        /** A lesson of a course. */
        fun startLesson(context: Context, courseId: String?, lessonId: String?) {
            start(context, courseId, lessonId)
        }

        /** A study or super lesson from a deeplink. */
        fun startLesson(
            context: Context, moduleId: String?, courseId: String?, parentId: String?, parentType: String?,
            category: String?, screen: String?, isSaved: Boolean, isDalteVia: Boolean, goalId: String?,
        ) {
            val extras = lesson(courseId, moduleId)
            if (!parentId.isNullOrEmpty()) extras.putString(PARENT_ID, parentId)
            parentType?.let { extras.putString(PARENT_TYPE, it) }
            if (!category.isNullOrEmpty()) extras.putString(CATEGORY, category)
            if (!screen.isNullOrEmpty()) extras.putString(SCREEN, screen)
            extras.putBoolean(IS_SAVED, isSaved)
            extras.putBoolean(IS_DALTE_VIA, isDalteVia)
            if (!goalId.isNullOrEmpty()) extras.putString(GOAL_ID, goalId)
            open(context, extras)
        }

        /** The next lesson of a class. */
        fun launch(context: Context, classId: String?, moduleId: String?) {
            start(context, classId, moduleId)
        }

        /** A lesson of a class. */
        fun open(context: Context, classId: String?, lessonId: String?) {
            start(context, classId, lessonId)
        }

        /** A lesson by the slugs of an app link ([seriesSlug] names the course). */
        fun openLessonsExplore(context: Context, seriesSlug: String?, lessonSlug: String?, pitchId: String?) {
            val extras = lesson(seriesSlug, lessonSlug)
            if (!pitchId.isNullOrEmpty()) extras.putString(PITCH_ID, pitchId)
            open(context, extras)
        }

        /** A lesson of a sub-module. */
        fun startFromSubModule(context: Context, courseId: String?, lessonId: String?) {
            start(context, courseId, lessonId)
        }

        /** A saved study-tab (galveVan) lesson. */
        fun startForGalveVan(
            context: Context, courseId: String?, moduleId: String?, moduleTitle: String?, category: String?,
            screen: String?, isSaved: Boolean,
        ) {
            val extras = lesson(courseId, moduleId)
            extras.putString(PARENT_TYPE, "galveVan")
            moduleTitle?.let { extras.putString(MODULE_TITLE, it) }
            category?.let { extras.putString(CATEGORY, it) }
            screen?.let { extras.putString(SCREEN, it) }
            extras.putBoolean(IS_SAVED, isSaved)
            open(context, extras)
        }

        /** A masterclass lesson ([moduleId]) of the series [courseId]. */
        fun startForMasterclass(
            context: Context, courseId: String?, moduleId: String?, moduleTitle: String?, imageUrl: String? = null,
            isCourseSkill: Boolean = false, isDalteVia: Boolean = false, activeCourse: Boolean = false,
            selectCourseActive: Boolean = false,
        ) {
            val extras = lesson(null, moduleId)
            courseId?.let { extras.putString(PARENT_ID, it) }
            extras.putBoolean(IS_FROM_MASTERCLASS, true)
            moduleTitle?.let { extras.putString(MASTERCLASS_SERIES_NAME, it) }
            imageUrl?.let { extras.putString("image_url", it) }
            extras.putBoolean(IS_SKILL_COURSE, isCourseSkill)
            extras.putBoolean(IS_DALTE_VIA, isDalteVia)
            extras.putBoolean("active_course", activeCourse)
            extras.putBoolean("select_course_active", selectCourseActive)
            open(context, extras)
        }
    }
}
