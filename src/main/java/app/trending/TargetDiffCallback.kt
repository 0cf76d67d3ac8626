package app.trending

import androidx.recyclerview.widget.DiffUtil

import com.dornerio.tbapp.models.common.Target

/**
 * Compares targets by id; items of any other type are never treated as the same.
 * */

class TargetDiffCallback : DiffUtil.ItemCallback<Any>() {

    override fun areItemsTheSame(oldItem: Any, newItem: Any) = when {
        oldItem is Target && newItem is Target -> {
            oldItem._id == newItem._id
        }
        else -> {
            false
        }
    }

    /**
     * Contents count as equal whenever ids match, so a changed title or logo under the same id
     * does not rebind the row.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any) = when {
        oldItem is Target && newItem is Target -> {
            oldItem._id == newItem._id
        }
        else -> {
            false
        }
    }
}
