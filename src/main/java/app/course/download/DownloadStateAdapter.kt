/*
 * Shows a list of download state actions in a RecyclerView. Each row is inflated from
 * download_state_item and bound by DownloadStateViewHolder, which gets the adapter's module
 * listener and state listener on every bind. List updates go through ListAdapter with
 * DownloadStateDiffCallback.
 */
package app.course.download

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import androidx.databinding.DataBindingUtil

import bindings.DownloadStateItemBinding

import com.dornerio.tbapp.base_course.R
import com.dornerio.tbapp.models.purchasedCourse.download.DownloadStateActions

import app.course.module.ItemActionListener

class DownloadStateAdapter(context: Context, private val moduleActions: ItemActionListener?, private val downloadStateListener: DownloadStateListener) :
    ListAdapter<DownloadStateActions, RecyclerView.ViewHolder>(DownloadStateDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {

        // attachToRoot is false because RecyclerView adds the row view itself.
        val itemBinding = DataBindingUtil.inflate<DownloadStateItemBinding>(
            LayoutInflater.from(parent.context),
            R.layout.download_state_item, parent, false
        )
        return DownloadStateViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates DownloadStateViewHolder.
        val setState = holder as DownloadStateViewHolder
        val action = getItem(position)
        setState.bindActions(action,moduleActions,downloadStateListener )
    }

}
