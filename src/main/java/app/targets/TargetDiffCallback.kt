package app.targets

import androidx.recyclerview.widget.DiffUtil
import com.dornerio.tbapp.models.common.pyp.Target

/** Target rows are the same row when their ids match; other rows never are. */
class TargetDiffCallback : DiffUtil.ItemCallback<Any>() {

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
        oldItem is Target && newItem is Target && oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean =
        oldItem is Target && newItem is Target && oldItem == newItem
}
