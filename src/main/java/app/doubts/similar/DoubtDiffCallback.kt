package app.doubts.similar

import androidx.recyclerview.widget.DiffUtil
import com.dornerio.tbapp.models.norraRio.api.SavedQuestionListData
import com.dornerio.tbapp.models.viewType.DoubtItemViewType

class DoubtDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
        when {
            oldItem is DoubtItemViewType && newItem is DoubtItemViewType -> {
                oldItem.id == newItem.id
            }
            oldItem is SavedQuestionListData && newItem is SavedQuestionListData -> {
                oldItem.id == newItem.id
            }
            else -> {
                // Any other pair is reported as the same item only when both items share a type.
                oldItem.javaClass == newItem.javaClass
            }
        }

    // Only doubt items compare their contents; any other pair counts as unchanged.
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = when {
        oldItem is DoubtItemViewType && newItem is DoubtItemViewType -> {
            // Only upvoted and addedToMyDoubt are compared, so other field changes on a doubt with
            // the same id are not rebound by DiffUtil.
            oldItem.upvoted == newItem.upvoted && oldItem.addedToMyDoubt == newItem.addedToMyDoubt
        }
        else -> true
    }
}
