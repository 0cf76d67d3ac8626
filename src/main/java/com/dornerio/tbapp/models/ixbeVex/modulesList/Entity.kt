package com.dornerio.tbapp.models.ixbeVex.modulesList

import com.dornerio.tbapp.models.purchasedCourse.Courses
import com.dornerio.tbapp.models.stateHandling.course.response.LearningType

/**
 * A module of a class as the module list gives it: what it is, when it is available, its stage,
 * its instructors and the courses it is part of.
 */
data class Entity(
    val id: String,
    val name: String,
    val description: String,
    val learningTypes: List<LearningType>,
    val type: String,
    val thumbnail: String,
    val startTime: String,
    val endTime: String,
    val duration: Int,
    val learningType: LearningType,
    val questionAttempted: List<String>,
    val questionCount: Int,
    val maxMarks: Int,
    val progress: Int,
    val availableFrom: String,
    val status: String,
    val stage: String?,
    val url: String?,
    val instructors: List<Instructor>,
    val courses: List<Courses>?
)
