/*
 * Decides item identity and content equality for the saved-notes list; only pairs of StudentNote
 * can match, and any other pair counts as different.
 */
package app.savednotes

import androidx.recyclerview.widget.DiffUtil
import com.dornerio.tbapp.models.vault.savedNotes.StudentNote

class SavedNoteDiffCallback : DiffUtil.ItemCallback<Any>() {

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return if (oldItem is StudentNote && newItem is StudentNote) {
            oldItem.entityId == newItem.entityId
        } else {
            false
        }
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return if (oldItem is StudentNote && newItem is StudentNote) {
            // Content equality relies on StudentNote's own equals.
            oldItem == newItem
        } else {
            false
        }
    }
}
