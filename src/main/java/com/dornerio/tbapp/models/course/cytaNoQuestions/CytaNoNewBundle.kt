package com.dornerio.tbapp.models.course.cytaNoQuestions

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Opens a practice: the course and module it belongs to, where it was opened from, and the
 * goal, exam and chapter it is part of. Callers name only what they know; the rest keeps its
 * default.
 */
@Parcelize
data class CytaNoNewBundle @JvmOverloads constructor(
    val courseId: String = "",
    val moduleId: String? = null,
    val sectionId: String? = null,
    val sectionName: String? = null,
    val courseName: String? = null,
    val isPremium: Boolean = false,
    val parentCourseId: String? = null,
    val shouldShowNextActivity: Boolean = false,
    val instanceFrom: String? = null,
    val isFromPremiumCourse: Boolean = false,
    val practiceId: String? = null,
    val parentType: String? = null,
    val parentId: String? = null,
    val category: String? = null,
    val examName: String? = null,
    val isFromExamScreen: Boolean = false,
    val chapterId: String? = null,
    val isSuper: Boolean = false,
    val goalId: String? = null,
    val goalTitle: String? = null,
    val moduleName: String? = null,
    val chapterName: String? = null,
    val classId: String? = null,
    val className: String? = null,
    val quizId: String? = null,
    val isMasterclass: Boolean = false,
    val isFromMasterclass: Boolean = false,
    val isFromMasterCourse: Boolean = false,
    val isIxbeVex: Boolean = false,
    val isDalteVia: Boolean = false,
    val isFromLesson: Boolean = false,
    val isFromDeepLink: Boolean = false,
    val isSubscribe: Boolean = false,
    val isActive: Boolean = false,
    val lessonAttempt: Boolean = false,
    val attempted: Boolean = false,
    val screen: String? = null,
    val courseType: String? = null,
    val originType: String? = null,
    val exam: String? = null,
    val exam_name: String? = null,
    val examId: String? = null,
    val examScreen: String? = null,
    val activityName: String? = null,
    val bundleId: String? = null,
    val discussionDescriptionId: String? = null,
    val cytaNoModuleId: String? = null,
    val chapterCode: String? = null,
    val clickTag: String? = null,
    val tag: String? = null
) : Parcelable
