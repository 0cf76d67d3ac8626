/*
 * Tells DiffUtil, for the dashboard's mixed list, which old and new entries are the same row and
 * whether a row must be rebound. Module items are matched by their bundle's moduleId and then
 * compared field by field. Rating and completed items each count as one fixed row whose content
 * never changes, and any other pairing counts as different.
 */
package app.course.dashboard

import androidx.recyclerview.widget.DiffUtil
import app.download.LessonActionKeys
import com.dornerio.tbapp.models.course.lesson.LessonCompletedItem
import com.dornerio.tbapp.models.course.lesson.LessonRatingItem
import com.dornerio.tbapp.models.viewType.ModuleItemViewType

class DashboardDiffCallback : DiffUtil.ItemCallback<Any>() {

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        if (oldItem is ModuleItemViewType && newItem is ModuleItemViewType) {
            val oldId = oldItem.purchasedCourseModuleBundle?.moduleId
            val newId = newItem.purchasedCourseModuleBundle?.moduleId
            // Two module items whose bundle or moduleId is null on both sides compare equal here,
            // so they count as the same row.
            return oldId == newId
        }

        // Any two rating items match regardless of their content, as do any two completed items,
        // so each kind is treated as a single fixed row.
        if (oldItem is LessonRatingItem && newItem is LessonRatingItem) return true
        if (oldItem is LessonCompletedItem && newItem is LessonCompletedItem) return true

        return false
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        if (oldItem is ModuleItemViewType && newItem is ModuleItemViewType) {
            val oldId = oldItem.purchasedCourseModuleBundle?.moduleId
            val newId = newItem.purchasedCourseModuleBundle?.moduleId
            // items of different modules fall through to the checks below
            if (oldId == newId) {
                // A change of downloadState, or STATE_DOWNLOADING, always counts as changed, so
                // such a row is rebound on every list update. The same happens when shouldStart is
                // true on both sides.
                if (newItem.downloadState != oldItem.downloadState || newItem.downloadState == LessonActionKeys.STATE_DOWNLOADING) return false
                if (oldItem.shouldStart && newItem.shouldStart) return false

                // Example: with the same moduleId, an equal downloadState that is not downloading
                // and shouldStart false on both sides, a changed cta gives false and the row is
                // rebound. If every listed field is equal, the result is true and the bind is
                // skipped.
                val isSame = oldItem.purchasedCourseModuleBundle?.isPremium == newItem.purchasedCourseModuleBundle?.isPremium &&
                        oldItem.cta == newItem.cta &&
                        oldItem.isActive == newItem.isActive &&
                        oldItem.purchasedCourseModuleBundle?.isActive == newItem.purchasedCourseModuleBundle?.isActive &&
                        oldItem.isSeen == newItem.isSeen &&
                        oldItem.miniAnalysis == newItem.miniAnalysis &&
                        oldItem.miniAnalysis?.correct == newItem.miniAnalysis?.correct &&
                        oldItem.miniAnalysis?.incorrect == newItem.miniAnalysis?.incorrect &&
                        oldItem.tag == newItem.tag &&
                        oldItem.shouldStart == newItem.shouldStart

                return isSame
            }
        }

        // These are always equal, so once a rating or completed row is in place, a list update
        // never marks it changed.
        if (oldItem is LessonRatingItem && newItem is LessonRatingItem) return true
        if (oldItem is LessonCompletedItem && newItem is LessonCompletedItem) return true

        // Pairs of mixed types, and module items of different modules, end here.
        return false
    }
}
