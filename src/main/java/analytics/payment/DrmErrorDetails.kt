/*
 * Holds a DRM error's id, course name and message, each empty until set.
 */
package analytics.payment

class DrmErrorDetails {
    var id: String? = ""
    var courseName: String? = ""
    var message: String? = ""
}
