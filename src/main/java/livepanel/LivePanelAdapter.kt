/*
 * Shows LivePanelDataWrapper items as LiveTestViewHolder rows. ListAdapter diffs each submitted
 * list with LivePanelDiffCallback and rebinds only the rows that changed.
 */
package livepanel

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.livetest.LiveTestViewHolder
import app.network.api.LivePanelCallback
import com.dornerio.tbapp.models.livePanel.model.LivePanelDataWrapper

class LivePanelAdapter(
    private val callback: LivePanelCallback?
) : ListAdapter<LivePanelDataWrapper, LiveTestViewHolder>(
    LivePanelDiffCallback()
) {
    override fun onBindViewHolder(holder: LiveTestViewHolder, position: Int) {
        // Every row receives the same callback given to the adapter, which may be null.
        holder.bind(getItem(position), callback)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveTestViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return LiveTestViewHolder.create(layoutInflater, parent)
    }
}
