package navigation

import java.util.Date

/** Whether a course's access has ended at the server's current time. */
object CourseExpiryChecker {

    /** Expired once the current time is at or after the avail-till time; unknown times are not. */
    @JvmStatic
    fun isExpired(currentDate: Date?, availTillDate: Date?): Boolean {
        if (currentDate == null || availTillDate == null) return false
        return !currentDate.before(availTillDate)
    }
}
