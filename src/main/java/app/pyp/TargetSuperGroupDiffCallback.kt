package app.pyp

import androidx.recyclerview.widget.DiffUtil
import com.dornerio.tbapp.models.common.pyp.TargetSuperGroupResponse

// Every pair of items is treated as the same, whatever its selection state
class TargetSuperGroupDiffCallback : DiffUtil.ItemCallback<Any>() {
        /**
         * No pair is ever told apart, so DiffUtil cannot report a move. Lists differ only by items
         * added or removed.
         */
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            return when {
                oldItem is TargetSuperGroupResponse.Data.SuperGroup && newItem is TargetSuperGroupResponse.Data.SuperGroup -> {
                    oldItem.isSelected
                    newItem.isSelected
                    true
                }

                else -> true
            }
        }

        /**
         * Contents compare by selection state and equality, so an item whose isSelected changed
         * is rebound by this diff.
         */
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            return when {
                oldItem is TargetSuperGroupResponse.Data.SuperGroup && newItem is TargetSuperGroupResponse.Data.SuperGroup -> {
                    oldItem.isSelected == newItem.isSelected && oldItem == newItem
                }

                else -> true
            }
        }
    }
