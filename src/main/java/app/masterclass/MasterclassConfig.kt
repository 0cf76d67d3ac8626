/*
 * Holds fixed request settings and analytics tagging for masterclass screens. lessonFilter and
 * seriesFilter are JSON strings that mark with 1 each field to return for lessons and for
 * masterclass series, including nested groups such as properties, instructors, modules and
 * marketingDetails. eventNames is the list that tagScreen checks before it changes a screen name.
 */
package app.masterclass

class MasterclassConfig {
    companion object {
        val lessonFilter = "{\"lessons\":{\"_id\":1,\"properties\":{\"name\":1,\"availFrom\":1,\"availTill\":1,\"startTime\":1,\"endTime\":1,\"target\":1},\"reminderFlag\":1,\"mcSeriesId\":1,\"mcSeriesName\":1,\"pitchCids\":1,\"instructors\":{\"id\":1,\"name\":1,\"image\":1,\"mClassImage\":1},\"modules\":{\"id\":1,\"name\":1,\"type\":1,\"isLive\":1}}}"
        val seriesFilter = "{\"masterclassSeries\":{\"_id\":1,\"properties\":{\"title\":1,\"servesFrom\":1,\"createdOn\":1,\"startTime\":1,\"endTime\":1,\"availFrom\":1,\"availTill\":1,\"target\":1,\"targetSuperGroup\":1},\"marketingDetails\":{\"thumb\":1,\"pitchImage\":1,\"seriesImage\":1,\"pitchCids\":1,\"popupType\":1},\"isEnrolled\":1}}"

        /**
         * Matched by exact, case-sensitive comparison in tagScreen; an event missing here never
         * gets the suffix.
         */
        val eventNames = arrayOf(
                "masterclass_lesson_completed",
                "masterclass_lesson_page_visited",
                "masterclass_lesson_resumed",
                "masterclass_lesson_started",
                "masterclass_notes_read",
                "masterclass_practice_completed",
                "masterclass_practice_started",
                "masterclass_remind_me_clicked",
                "masterclass_screenshot_captured",
                "masterclass_series_visited",
                "masterclass_video_completed",
                "masterclass_video_started"
        )

        // Appends the Zaltetia suffix to the screen name for masterclass events when that flag is set.
        fun tagScreen(
            eventName: String,
            screen: String,
        ): String {
            // For example, "masterclass_video_started" with screen "Home" and the flag set gives
            // "Home~Zaltetia". Any other event name, or the flag unset, returns "Home" unchanged.
            return if (eventNames.contains(eventName) && IntentExtras.isZaltetia)
                "$screen~Zaltetia"
            else
                screen
        }
    }
}
