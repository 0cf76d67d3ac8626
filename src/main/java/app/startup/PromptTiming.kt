package app.startup

import com.dornerio.tbapp.prefs.MySharedPreferences

/**
 * Utility for prompt timing and reset operations.
 *
 */
object PromptTiming {

    /**
     * 15 × 86,400,000 ms per day = 1,296,000,000 ms.
     */
    private const val FIFTEEN_DAYS = 1296000000L
    /**
     * 7 × 86,400,000 ms per day = 604,800,000 ms.
     */
    private const val ONE_WEEK = 604800000L

    /**
     * Resets prompt timing data.
     */
    fun resetTimestamps() {
        MySharedPreferences.clearInAppReviewData()
    }

    /**
     * Checks if we're within the 15-day reminder window.
     *
     * @return true if both prompts were shown within the last 15 days
     */
    fun isWithinReminderWindow(): Boolean {
        val timeSinceReminder = System.currentTimeMillis() - MySharedPreferences.getPlaystoreInAppReviewShownTime()
        val timeSinceTbRating = System.currentTimeMillis() - MySharedPreferences.getTbRatingShownDate()
        // Both must be under 15 days. A future stored time gives a negative difference and counts
        // as inside.
        return timeSinceReminder < FIFTEEN_DAYS && timeSinceTbRating < FIFTEEN_DAYS
    }

    /**
     * Checks if we're within the 1-week reminder window.
     *
     * @return true if within 7 days of last 5-star rating
     */
    fun isWithinWeeklyWindow(): Boolean {
        val timeSinceFiveStarGiven = System.currentTimeMillis() - MySharedPreferences.getFiveStarRatingGivenDate()
        return timeSinceFiveStarGiven < ONE_WEEK
    }

    /**
     * Timing starts once the app's own rating prompt has a shown date; resetTimestamps clears it.
     */
    fun isInitialized(): Boolean = MySharedPreferences.getTbRatingShownDate() != 0L

    /**
     * Starts timing from now, so the first prompt waits for a later visit.
     */
    fun initialize() {
        MySharedPreferences.saveRatingShownDate()
    }

    /**
     * No prompt while inside the 15-day reminder window or the week after a 5-star rating.
     */
    fun isBlocked(): Boolean = isWithinReminderWindow() || isWithinWeeklyWindow()
}
