/*
 * Tells a RecyclerView diff which exam-screen items match and whether they changed. Any two
 * SuperGroup items count as the same item, and plain equality decides whether their content
 * changed. TargetsData and Data items match when they are equal or their target lists are equal.
 * Items of two different types never match.
 */
package explore.exams

import androidx.recyclerview.widget.DiffUtil
import com.dornerio.tbapp.models.misc.SuperGroup
import com.dornerio.tbapp.models.onboarding.Data
import com.dornerio.tbapp.models.suggestedTargets.TargetsData

class ExamsDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when {
            oldItem is SuperGroup && newItem is SuperGroup -> true
            oldItem is TargetsData && newItem is TargetsData -> {
                oldItem == newItem || oldItem.targets == newItem.targets
            }
            oldItem is Data && newItem is Data -> {
                oldItem == newItem || oldItem.targets == newItem.targets
            }
            else -> false
        }
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when {
            oldItem is SuperGroup && newItem is SuperGroup -> oldItem == newItem
            oldItem is TargetsData && newItem is TargetsData -> {
                // Only the sizes are compared, so replacing one target with another keeps the
                // content "the same". A null list and a null list also count as equal.
                return oldItem.targets?.size == newItem.targets?.size
            }
            oldItem is Data && newItem is Data -> {
                return oldItem.targets?.size == newItem.targets?.size
            }
            else -> {
                return false
            }
        }
    }
}
