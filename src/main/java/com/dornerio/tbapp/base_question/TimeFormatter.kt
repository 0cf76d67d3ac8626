/*
 * Turns a count of seconds into a clock string such as "02:05" or a duration such as "2min 5sec",
 * chosen by formatTime's flag.
 */
package com.dornerio.tbapp.base_question

class TimeFormatter {

    companion object {

        /**
         * Minutes are not capped at 59, so 6000 seconds gives "100:00".
         */
        private fun formatClock(value: Int): String {
            val minutes = value / 60
            val seconds = value % 60
            var text = if (minutes < 10) ("0$minutes") else ("" + minutes)
            text += ":"
            text += if (seconds < 10) ("0$seconds") else ("" + seconds)
            return text
        }

        /**
         * Drops the minutes part under one minute, so 45 gives "45sec" and 125 gives "2min 5sec".
         */
        private fun formatDuration(value: Int): String {

            val minutes = value / 60
            val seconds = value % 60

            return if (minutes > 0) "${minutes}min ${seconds}sec" else "${seconds}sec"

        }

        fun formatTime(value: Int, isDuration: Boolean): String {

            return if (isDuration) {
                formatDuration(value)
            } else {
                formatClock(value)
            }

        }

    }

}
