package com.dornerio.tbapp.models.courseVideo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What the "up next" dialog shows and opens: the next module of the course and its lesson. */
@Parcelize
data class NextActivityDialogParams(
    val courseId: String,
    val moduleId: String,
    val entityType: String,
    val maxQ: String,
    val moduleName: String,
    val courseName: String,
    val lessonId: String,
    val isDemoLesson: Boolean,
    val isFromNonCourseEntity: Boolean,
    val parentId: String,
    val parentType: String,
    val isSkillCourse: Boolean
) : Parcelable
