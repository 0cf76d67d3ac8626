/*
 * Derives display state for course lessons: a status tag from server time strings, short labels,
 * and formatted accuracy and count numbers. getLessonStatus is the entry point for status and
 * routes to the live or non-live builder. Both builders return a three-field LessonStatusStartTime
 * whose first field is a tag such as IS_LIVE or NON_LIVE_LESSON. Opened lessons are kept as a list
 * of ids in shared preferences, read and written back whole. Other helpers read a stored flag and
 * a remote config value.
 */
package app.live.lesson

import com.dornerio.tbapp.analytics.RemoteConfigValues
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.models.course.lesson.LessonStatusStartTime
import com.dornerio.tbapp.prefs.MySharedPreferences
import app.download.LessonActionKeys
import java.math.RoundingMode
import java.text.DecimalFormat
import kotlin.math.ln
import kotlin.math.pow

class LessonStatusFactory {

    companion object {

        private fun buildLiveStatus(
            startTime: String?,
            lessonId: String?,
            endTime: String?,
            currentTime: String?
        ): LessonStatusStartTime {
            // If any of the three times is missing, the function returns single spaces in all
            // three fields without parsing.
            if (startTime == null || endTime == null || currentTime == null) {
                return (LessonStatusStartTime(" ", " ", " "))
            }
            val startTimeDate = DateUtils3.parseServerTime(startTime)
            val endTimeDate = DateUtils3.parseServerTime(endTime)
            val currentTimeDate = DateUtils3.parseServerTime(currentTime)
            // The start comparison is inclusive and the end comparison strict, so a current time
            // exactly equal to the end matches none of the checks and reaches the last return.
            if (!currentTimeDate.before(startTimeDate) && currentTimeDate.before(endTimeDate)) {
                return LessonStatusStartTime(
                    "IS_LIVE",
                    startTime,
                    endTime
                )
            }
            // This point is reached only when the current time is before the start, or at or after
            // the end.
            if (currentTimeDate.before(startTimeDate)) {
                return LessonStatusStartTime(
                    "WILL_BE_LIVE",
                    startTime,
                    endTime
                )
            }
            if (currentTimeDate.after(endTimeDate)) {
                return LessonStatusStartTime(
                    "WAS_LIVE",
                    startTime,
                    endTime
                )
            }
            return LessonStatusStartTime(
                "WAS_LIVE",
                startTime,
                endTime
            )
        }

        private fun buildNonLiveStatus(
            lessonId: String?,
            currentTime: String?
        ): LessonStatusStartTime =
            if (lessonId == null || currentTime == null) {
                LessonStatusStartTime(" ", " ", " ")
            } else {
                // LessonActionKeys decides availability from the current time and lesson id. An
                // unavailable lesson carries its id in the second field; an available one carries
                // empty strings.
                if (LessonActionKeys.isAvailable(
                        currentTime,
                        lessonId
                    )
                ) {
                    LessonStatusStartTime("NON_LIVE_LESSON", "", "")
                } else {
                    LessonStatusStartTime(
                        "NON_LIVE_NOT_AVAILABLE_LESSON",
                        lessonId,
                        ""
                    )
                }
            }

        /**
         * Reads the whole stored list and appends the id only if it is absent, so no duplicates
         * accumulate, then writes the list back. Nothing is written when the id is already
         * present.
         */
        fun addSavedLesson(lessonId: String) {
            val savedLessonList = MySharedPreferences.getOpenedLessons()

            if (!savedLessonList.contains(lessonId)) {
                savedLessonList.add(lessonId)

                MySharedPreferences.setOpenedLessons(savedLessonList)
            }
        }

        fun isLessonSaved(lessonId: String): Boolean {
            return MySharedPreferences.getOpenedLessons()?.contains(lessonId) ?: false
        }

        fun isStoredFlagSet(): Boolean {
            return MySharedPreferences.isInPipMode()
        }

        fun formatAccuracy(accuracy: String): String {
            val percentage = (accuracy.toDouble() * 100)
            var percentageString = percentage.toString()
            /* split the percentage at dot and take value only at first position*/
            if (percentageString.contains(".")) {
                val split = percentageString.split(".")
                percentageString = split[0] + "." + split[1].subSequence(0, 1)
            }
            return percentageString
        }


        /**
         * Only an explicit true selects the live builder; false and null both take the non-live
         * path.
         */
        fun getLessonStatus(isLive : Boolean?, startTime: String?, lessonId: String?, endTime: String?, currentTime: String?):
                LessonStatusStartTime {

            return when {
                isLive == true -> {
                    buildLiveStatus(startTime, lessonId, endTime, currentTime)
                }
                else -> {
                    buildNonLiveStatus(lessonId, currentTime)
                }
            }
        }

        fun getLiveLabel(startTime: String,endTime: String,curTime: String,
         type: String,isLive: Boolean?
        ):String{
            // A non-video lesson flagged live returns at once, without parsing any of the times.
            if (isLive == true && type!="Video") { return "Live Now" }
            val currentTimeDate = DateUtils3.parseServerTime(curTime)
            val startTimeDate = DateUtils3.parseServerTime(startTime)
            val endTimeDate = DateUtils3.parseServerTime(endTime)
            // Otherwise, a non-video lesson strictly between start and end gets "Starting Soon";
            // every "Video" type and every other case gets an empty string.
            return( when{
               (currentTimeDate.after(startTimeDate) &&
               currentTimeDate.before(endTimeDate) && type!="Video")->{ "Starting Soon"}

                else->{
                            ""
                      }
            })
        }


        /**
         * Below 10,000 the number is printed with up to one decimal, truncated. From 10,000 up,
         * the exponent is the floor of log base 1000, which picks a suffix letter from KMGTPE.
         */
        fun formatCompactNumber(number: Double): String {
            val formatter = DecimalFormat("###.#")
            formatter.roundingMode = RoundingMode.DOWN

            return when {
                number < 10_000.0 -> formatter.format(number)
                else -> {
                    // Example: 15000 gives exp 1, 15000 / 1000 = 15 and "15K"; 2,500,000 gives exp
                    // 2, 2.5 and "2.5M".
                    val exp = (ln(number) / ln(1000.0)).toInt()
                    "${formatter.format(number / 1000.0.pow(exp.toDouble()))}" +
                            "${"KMGTPE"[exp - 1]}"
                }
            }
        }
        fun isTrackingEnabled(): Boolean {
            return RemoteConfigValues.getInstance().shouldShowCourseNavInLesson()
        }
    }
}
