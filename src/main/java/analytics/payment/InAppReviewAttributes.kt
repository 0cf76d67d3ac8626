package analytics.payment

/**
 * The in-app review prompt: the test it followed, the student's id and their active targets.
 */
class InAppReviewAttributes {
    var testName: String? = ""
    var sid: String? = ""
    var activeTargets: String? = ""
}
