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

        /** Whether the student's plan is a premium one. */
        val isPremium: Boolean = false

        /** Whether the course can be bought through the learning pass. */
        val purchaseThroughLearningPass: Boolean = false
    }

    /** Whether the student's access to the course is a paid one; set by setPaidAccount. */
    var paidAccount: Boolean = false

    fun setPaidAccount() {
        paidAccount = data.access
    }
}
