/*
 * Lets DiffUtil match old and new rows by id, and rebind a matched row only when the two wrappers
 * are not equal under equals().
 */
package livepanel

import androidx.recyclerview.widget.DiffUtil
import com.dornerio.tbapp.models.livePanel.model.LivePanelDataWrapper

class LivePanelDiffCallback : DiffUtil.ItemCallback<LivePanelDataWrapper>() {
    override fun areItemsTheSame(
        oldItem: LivePanelDataWrapper,
        newItem: LivePanelDataWrapper
    ): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(
        oldItem: LivePanelDataWrapper,
        newItem: LivePanelDataWrapper
    ): Boolean {
        return oldItem == newItem
    }
}
