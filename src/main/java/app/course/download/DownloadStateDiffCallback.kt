/*
 * Compares download state actions for ListAdapter. Both checks return false, so every entry in a
 * submitted list counts as a new item and is bound again.
 */
package app.course.download

import androidx.recyclerview.widget.DiffUtil

import com.dornerio.tbapp.models.purchasedCourse.download.DownloadStateActions

class DownloadStateDiffCallback:DiffUtil.ItemCallback<DownloadStateActions>() {
    override fun areItemsTheSame(oldItem: DownloadStateActions, newItem: DownloadStateActions): Boolean {
        return false
    }

    override fun areContentsTheSame(oldItem: DownloadStateActions, newItem: DownloadStateActions): Boolean {
        return false
    }

}
