/*
 * Exception whose message joins the failing screen and the error cause.
 */
package velrivio

class GoalEnrollmentException(
        private val error: String,
        private val screen: String
) : Exception() {
    override val message: String
        get() = "Goal enrollment failed at - $screen , Cause - $error"
}
