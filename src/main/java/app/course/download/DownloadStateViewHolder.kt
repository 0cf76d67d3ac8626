/*
 * Binds one download state action to a row by showing the action name and icon. A click on the row
 * maps the action's numeric state to a module listener call, then tells the state listener.
 */
package app.course.download

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import bindings.DownloadStateItemBinding

import com.dornerio.tbapp.models.purchasedCourse.download.DownloadStateActions
import com.dornerio.tbapp.models.viewType.ModuleItemViewType

import app.course.module.ItemActionListener

class DownloadStateViewHolder(private val binding: DownloadStateItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bindActions(
        downloadStateActions: DownloadStateActions,
        moduleActions: ItemActionListener?,
        downloadStateListener: DownloadStateListener
    ) {
        val ivIcon = binding.ivIcon
        val tvActionName = binding.tvActionName
        tvActionName.text = downloadStateActions.actionName
        ivIcon.setBackgroundResource(downloadStateActions.actionIcon)
        // A new item is made on each bind. Its id is set only when moduleId is not null; otherwise
        // it stays as constructed.
        val item = ModuleItemViewType()
        downloadStateActions.moduleId?.let {
            item.id = it
        }
        // The listener captures this bind's action and item, so a recycled row reports the values
        // of its latest bind.
        itemView.setOnClickListener {
            handleDownloadClick(
                downloadStateActions,
                moduleActions,
                item,
                downloadStateListener,
                it
            )
        }
    }

    // Dispatches the module action for the action's state, then notifies the listener.
    private fun handleDownloadClick(
        downloadStateActions: DownloadStateActions, moduleActions: ItemActionListener?,
        moduleItemViewType: ModuleItemViewType,
        downloadStateListener: DownloadStateListener,
        view: View
    ) {
        // States other than 0, 1 and 2 match no branch and dispatch nothing.
        if (downloadStateActions.state == 0) {
            moduleActions?.onDownloadCompleted(moduleItemViewType)
        } else if (downloadStateActions.state == 1) {
            moduleActions?.onSecondaryAction(moduleItemViewType)
        } else if (downloadStateActions.state == 2) {
            moduleActions?.onDownloadPaused(moduleItemViewType)
        }
        // Runs for every state, and also when moduleActions is null.
        downloadStateListener.onActionClicked()
    }
}
