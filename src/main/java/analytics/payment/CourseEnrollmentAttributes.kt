package analytics.payment

class CourseEnrollmentAttributes {
    var courseId: String = ""
    var courseName: String = ""
    var batchId: String = ""
    var enrollmentStatus: String = ""
    var planType: String = ""
    /**
     * Dates are plain strings here, not Date objects, defaulting to empty.
     */
    var enrollmentDate: String = ""
    var expiryDate: String = ""
    var isTrial: Boolean = false
    var mode: String = ""
    var source: String = ""

    /** A lesson tapped on a course page: the lesson, its educator, and whether the goal is subscribed. */
    var lessonId: String? = null
    var lessonName: String? = null
    var instructorName: String? = null
    var isSubscribed: Boolean = false
    var lessonType: String = ""
    var clickText: String? = null
    var screen: String = ""
}
