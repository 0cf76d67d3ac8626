package lessons

import lessonutils.AvailabilityUtils

/** Whether a lesson's entity can be opened yet, by the server's clock. */
class AvailableLessonActionProvider {

    /** True once the server time has reached the entity's available-from time. */
    fun isAvailableNow(curTime: String?, availableFrom: String?): Boolean =
        AvailabilityUtils.isTimeReached(curTime, availableFrom)

    companion object {
        @JvmStatic
        val defaultProvider = AvailableLessonActionProvider()
    }
}
