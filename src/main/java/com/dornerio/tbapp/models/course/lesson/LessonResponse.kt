package com.dornerio.tbapp.models.course.lesson

import com.dornerio.tbapp.models.course.NextActivity
import com.dornerio.tbapp.models.course.SectionInfo
import com.dornerio.tbapp.models.stateHandling.course.response.Target

/**
 * A lesson page as built from its modules and the student's progress: whether the student has
 * access, the rows of its modules (moduleList), its header (uiComponents), what comes next and its
 * section, the live class title, where to scroll and whether to wait (for the analysis) before
 * scrolling, or to the last module, whether to show the lesson-complete dialog, whether the course
 * is premium, whether the lesson was started, resumed or completed, its exams, whether the module
 * is premium, whether it is a demo, its educator, whether a reminder is set (reminderFlag), whether
 * the completion greeting waits for an analysis, and its course's name.
 */
data class LessonResponse(
    val hasAccess: Boolean,
    var moduleList: MutableList<Any>?,
    val uiComponents: LessonUiComponents?,
    val nextActivity: NextActivity?,
    val sectionInfo: SectionInfo?,
    val liveClassTitle: String?,
    val posToScroll: Int?,
    val shouldWaitBeforeScroll: Boolean?,
    val isLastToScroll: Boolean?,
    val shouldShowLessonCompletion: Boolean?,
    val isCoursePremium: Boolean?,
    val isLessonStarted: Boolean?,
    val isLessonResumed: Boolean?,
    val isLessonCompleted: Boolean?,
    val target: List<Target>?,
    val isPremiumModule: Boolean,
    val isDemoLesson: Boolean?,
    val instructorName: String? = null,
    val instructorImageUrl: String? = null,
    val reminderFlag: Boolean = false,
    // Whether the lesson-complete greeting waits for the analysis of the module just finished.
    val shouldWaitBeforeLessonCompletionPopup: Boolean = false,
    val courseName: String? = null
)
