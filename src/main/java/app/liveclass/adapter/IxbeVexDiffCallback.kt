/*
 * Tells DiffUtil which old and new items in the adapter's list stand for the same thing, and
 * whether their shown content changed. Instructor and Entity items match by id, VideoInfo items by
 * videoId, and any two Statistics items match. Content is compared with equals. A pair of
 * different classes never matches, and neither does a pair of Strings, so a title row is always
 * treated as removed and inserted rather than kept.
 */
package app.liveclass.adapter

import androidx.recyclerview.widget.DiffUtil
import com.dornerio.tbapp.models.stateHandling.course.response.Entity
import com.dornerio.tbapp.models.ixbeVex.model.Instructor
import com.dornerio.tbapp.models.ixbeVex.model.Statistics
import com.dornerio.tbapp.models.ixbeVex.model.VideoInfo

class IxbeVexDiffCallback : DiffUtil.ItemCallback<Any>() {

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {

        // A Statistics item always matches another Statistics item.
        if (oldItem is Statistics && newItem is Statistics) {
            return true
        }

        if (oldItem is Instructor && newItem is Instructor) {
            return (oldItem.id == newItem.id)
        }

        if (oldItem is Entity && newItem is Entity) {
            return (oldItem.id == newItem.id)
        }

        if (oldItem is VideoInfo && newItem is VideoInfo) {
            return (oldItem.videoId == newItem.videoId)
        }

        // Strings and mixed-class pairs end here, so DiffUtil never reuses their rows in place.
        return false
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {

        if (oldItem is Statistics && newItem is Statistics) {
            return (oldItem == newItem)
        }

        if (oldItem is Instructor && newItem is Instructor) {
            // Instructor, Entity and VideoInfo compare by equals, so changes to any field
            // rebind.
            return (oldItem == newItem)
        }

        if (oldItem is Entity && newItem is Entity) {
            return (oldItem == newItem)
        }

        if (oldItem is VideoInfo && newItem is VideoInfo) {
            return (oldItem == newItem)
        }

        return false
    }

}
