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
}
