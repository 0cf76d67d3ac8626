package analytics.payment

import java.util.Date

class CourseViewAttributes {
    var subject: String = ""
    var chapter: String = ""
    var topic: String = ""
    var teacher: String = ""
    /**
     * Starts at -1 so an unset position can be told apart from index 0.
     */
    var position: Int = -1
    var batch: String = ""
    var courseId: String = ""
    var isAvailable: Boolean = false
    var isVerified: Boolean = false
    var isLive: Boolean = false
    var isCompleted: Boolean = false
    var isLocked: Boolean = false
    var isFree: Boolean = false
    var startDate: Date? = null
    var endDate: Date? = null
    /**
     * The only flag here that defaults to true.
     */
    var isEnabled: Boolean = true
    var source: String = ""
    var medium: String = ""
    var language: String = ""
    var quality: String = ""
    var title: String = ""
    var duration: String = ""
    var sessionId: String = ""
}
