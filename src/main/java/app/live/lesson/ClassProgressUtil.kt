/*
 * Helpers for course class progress: counting completed modules in one section, totalling a
 * section's modules across content categories, and deciding from server time strings whether an
 * item is open yet.
 */
package app.live.lesson

import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.models.purchasedCourse.ClassSummary
import com.dornerio.tbapp.models.purchasedCourse.schedule.Section

class ClassProgressUtil {

    companion object {
        /**
         * Counts modules whose status is exactly "complete" in every section with a matching id,
         * so sections that share an id are all counted; a null summary or section list gives 0,
         * and a section with null modules adds nothing.
         */
        fun countCompletedModules(classProgress: ClassSummary?, sectionId: String): Int =
            classProgress?.sections?.fold(0) { count, section ->
                if (section.id == sectionId) {
                    section.modules?.fold(count) { count, component ->
                        if (component.status == "complete") {
                            count + 1
                        } else {
                            count
                        }
                    } ?: count
                } else {
                    count
                }
            } ?: 0

        fun countModules(item: Section): Int {
            // A missing count block gives 0 instead of a partial sum.
            val modulesCount = item.metadata.moduleCount ?: return 0

            return with(modulesCount) {
                liveClass + video + doubtClass + notes + test + lessons + quiz + practice
            }
        }

        fun isAvailable(
            currentTime: String,
            availableFrom: String,
            isAttempted: Boolean = false
        ): Boolean {
            return when {
                // An attempted item is always available; otherwise the current time must be
                // strictly after availableFrom, so equal times give false.
                isAttempted -> true
                else -> {
                    DateUtils3.parseServerTime(currentTime)
                        .after(DateUtils3.parseServerTime(availableFrom))
                }
            }
        }

    }
}
