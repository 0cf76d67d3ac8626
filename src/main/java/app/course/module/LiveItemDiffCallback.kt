/*
 * Tells a DiffUtil-backed list whether two rows are the same entry and whether their shown content
 * changed, for lesson and module item types. Lessons are matched by getId and modules by their
 * bundle's moduleId. Any other pairing, including a lesson against a module, counts as a different
 * entry.
 */
package app.course.module

import androidx.recyclerview.widget.DiffUtil
import app.download.LessonActionKeys
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.LessonItemViewType
import com.dornerio.tbapp.models.viewType.ModuleItemViewType

class LiveItemDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(old: Any, new: Any): Boolean {
        return if (old is LessonItemViewType && new is LessonItemViewType) {
            old.getId() == new.getId()
        } else if (old is ModuleItemViewType && new is ModuleItemViewType) {
            // Two modules without bundles, or with null moduleIds, compare equal because null ==
            // null.
            old.purchasedCourseModuleBundle?.moduleId == new.purchasedCourseModuleBundle?.moduleId
        } else false
    }

    override fun areContentsTheSame(old: Any, new: Any): Boolean {
        return when {
            // Only seen state, tag and lesson response are compared, so a change in any other
            // field does not cause a rebind.
            old is LessonItemViewType && new is LessonItemViewType -> {
                when {
                    old.isSeen() != new.isSeen() -> false
                    old.tag != new.tag -> false
                    old.getLessonResponse() != new.getLessonResponse() -> false
                    else -> true
                }
            }
            // The moduleId check is repeated here, and modules with different ids always report
            // changed content.
            old is ModuleItemViewType && new is ModuleItemViewType -> {
                if (old.purchasedCourseModuleBundle?.moduleId == new.purchasedCourseModuleBundle?.moduleId) {
                    when {
                        // A new download state of STATE_DOWNLOADING always reports changed content,
                        // so such rows rebind on every diff.
                        new.downloadState == LessonActionKeys.STATE_DOWNLOADING -> false
                        old.downloadState != new.downloadState -> {
                            false
                        }
                        old.cta != new.cta -> false
                        else -> true
                    }
                } else false
            }
            else -> false
        }
    }
}
