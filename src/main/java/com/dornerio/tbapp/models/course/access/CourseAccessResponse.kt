package com.dornerio.tbapp.models.course.access

/** Whether the student has access to a course, and whether it was bought through EMI. */
data class CourseAccessResponse(val data: Data) {
    data class Data(
        val access: Boolean,
        val enrolledViaEmi: Boolean,
        val hasUnEnrolled: Boolean? = null
    ) {
        /** Whether the course is a skill course rather than an exam course. */
        val isSkillCourse: Boolean = false

        /** Whether the course is a premium one. */
        val isPremium: Boolean = false

        /** Whether the course can be bought through the learning pass. */
        val purchaseThroughLearningPass: Boolean = false

        /** When the student enrolled in the course (server time). */
        val enrolledOn: String? = null

        /** The last day students can enrol in the course (server time). */
        val lastEnrolDate: String? = null

        /** When the course's classes start (server time). */
        val classFrom: String? = null
    }

    /** Whether the student's access to the course is a paid one; set by setPaidAccount. */
    var paidAccount: Boolean = false

    fun setPaidAccount() {
        paidAccount = data.access
    }
}
