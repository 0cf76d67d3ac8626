/*
 * Lists saved notes with a single row type; items are held as Any and diffed by
 * SavedNoteDiffCallback, so every submitted item must be a StudentNote, or the casts in
 * onBindViewHolder throw ClassCastException.
 */
package app.savednotes

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import saved.notes.viewholders.StudentNoteViewHolder
import com.dornerio.tbapp.models.vault.savedNotes.StudentNote

class SavedNotesAdapter : ListAdapter<Any, RecyclerView.ViewHolder>(SavedNoteDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return StudentNoteViewHolder.create(LayoutInflater.from(parent.context), parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        (holder as StudentNoteViewHolder).bind(item as StudentNote)
    }
}
