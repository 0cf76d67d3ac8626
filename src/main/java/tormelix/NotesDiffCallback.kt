/*
 * Decides for ListAdapter's DiffUtil whether two note list entries are the same item and whether
 * their visible content changed. It only ever matches entries of the same class.
 */
package tormelix

import android.content.Context
import androidx.recyclerview.widget.DiffUtil
import com.dornerio.tbapp.models.courseVideo.notes.models.AddNotesItem
import com.dornerio.tbapp.models.courseVideo.notes.models.DownloadNotes
import com.dornerio.tbapp.models.courseVideo.notes.models.entities.Note

class NotesDiffCallback(context: Context) : DiffUtil.ItemCallback<Any>() {
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {

        var areSame = false
        if (oldItem is Note && newItem is Note) {
            // Text notes match when both are "text" and their text is equal. An old "text" note
            // and a new "image" note fail both this check and the image check below, so they stay
            // unequal.
            areSame = (oldItem.type == newItem.type && oldItem.type == "text") && oldItem.text == newItem.text
            // Image notes match on both the offline path and the remote URL. Notes of any other
            // type keep false.
            if (oldItem.type == newItem.type && oldItem.type == "image") {
                areSame = oldItem.offlineImagePath == newItem.offlineImagePath && oldItem.imageUrl == newItem.imageUrl
            }
        } else if (oldItem is AddNotesItem && newItem is AddNotesItem) {
            areSame = oldItem == newItem
        } else if (oldItem is DownloadNotes && newItem is DownloadNotes) {
            areSame = oldItem == newItem
        }
        return areSame
    }

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        // Identity uses == for each class, so the result depends on how these classes define
        // equals.
        return if (oldItem is Note && newItem is Note) {
            oldItem == newItem
        } else if (oldItem is AddNotesItem && newItem is AddNotesItem) {
            oldItem == newItem
        } else if (oldItem is DownloadNotes && newItem is DownloadNotes) {
            oldItem == newItem
        } else {
            false
        }
    }
}
