/*
 * Shows OptionsItem rows for a video report. Submitted lists are diffed with
 * OptionsItemDiffCallback, and ReportOptionViewHolder builds and binds each row.
 */
package reportvideo

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.dornerio.tbapp.models.courseVideo.reportVideo.firebaseOptions.OptionsItem

class ReportOptionAdapter : ListAdapter<OptionsItem, ReportOptionViewHolder>(OptionsItemDiffCallback()) {
    override fun onBindViewHolder(holder: ReportOptionViewHolder, position: Int) {
        val optionsItem = getItem(position)
        holder.bind(optionsItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportOptionViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType is ignored because every row uses the same layout.
        return ReportOptionViewHolder.create(inflater, parent)
    }
}
