package com.dornerio.tbapp.models.exam.examScreen

import com.dornerio.tbapp.models.common.Target
import com.dornerio.tbapp.models.students.StudentTarget

/**
 * Posted when the student adds (addOrRemoveExam 1) or removes (0) an exam from a list: the
 * exam's id, the row's position and the exam as that list holds it.
 */
data class EventBusTargetModel(
    val targetId: String,
    val addOrRemoveExam: Int,
    val innerPosition: Int,
    val anyTarget: Any
) {
    companion object {
        /** The exam of an exam list as the student's own targets hold it. */
        @JvmStatic
        fun convertToStudentTarget(target: Any): StudentTarget = when (target) {
            is StudentTarget -> target
            is Target -> StudentTarget(
                id = target.id,
                _id = target.id,
                title = target.properties.title,
                logo = target.properties.logo,
                studentCount = target.stats.studentCount,
                studentImages = target.studentImages,
                isEnrolled = target.isEnrolled
            )
            is com.dornerio.tbapp.models.onboarding.Target -> StudentTarget(
                id = target.id,
                _id = target.id,
                title = target.properties.title,
                logo = target.properties.logo,
                superGroupInfo = target.properties.superGroupInfo,
                isEnrolled = target.enrolled
            )
            else -> throw IllegalArgumentException("Not an exam target: ${target.javaClass.name}")
        }
    }
}
