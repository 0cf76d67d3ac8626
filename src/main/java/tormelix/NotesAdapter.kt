/*
 * Renders the notes list for a video: text notes, screenshot notes, an add-notes row and a
 * download row. The item's class, and for notes its type string, selects a layout id that serves
 * as the view type. onCreateViewHolder turns that id into the matching holder, and
 * onBindViewHolder hands the item to it. NotesDiffCallback drives list updates, and
 * NotesItemDecoration reads items back through the public getItem.
 */
package tormelix

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.courseVideo.notes.models.AddNotesItem
import com.dornerio.tbapp.models.courseVideo.notes.models.DownloadNotes
import com.dornerio.tbapp.models.courseVideo.notes.models.entities.Note
import com.dornerio.tbapp.repo.repositories.TormeLixRepository
import noteholders.AddNotesViewHolder
import noteholders.DownloadNoteViewHolder
import noteholders.ScreenshotNoteViewHolder
import noteholders.TextNoteViewHolder
import notes.NotesHelper

class NotesAdapter (private val context: Context, private val activity: FragmentActivity, moduleId: String):
    ListAdapter<Any, RecyclerView.ViewHolder> (NotesDiffCallback(context)){

    /**
     * One repository instance is created with the adapter and handed to every text note holder it
     * creates.
     */
    private val notesRepository = TormeLixRepository()

    /**
     * Public so NotesItemDecoration can fetch the item for a child's adapter position.
     */
    public override fun getItem(position: Int): Any {
        return super.getItem(position)
    }

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        // Defaults to the text-note layout, so an item of an unlisted class also gets a text-note
        // holder.
        var layout: Int = R.layout.video_notes_item

        val item = getItem(position)

        if (item is Note) {
            // Only a type of exactly "text" gets the text layout. Every other note type, including
            // "image", uses the screenshot layout.
            layout = if (item.type == "text") {
                R.layout.video_notes_item
            } else {
                R.layout.video_notes_screenshot_item
            }
        } else if (item is AddNotesItem) {
            layout = R.layout.video_notes_add_notes_item
        } else if (item is DownloadNotes) {
            layout = R.layout.video_notes_download_item
        }

        return layout
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        if (holder is TextNoteViewHolder) {
            holder.bind(item as Note, activity)
        } else if (holder is AddNotesViewHolder) {
            // The add-notes row binds without any item data.
            holder.bind()
        } else if (holder is ScreenshotNoteViewHolder) {
            holder.bind(item as Note, activity)
        } else if (holder is DownloadNoteViewHolder) {
            holder.bind(item as DownloadNotes)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        var viewHolder: RecyclerView.ViewHolder? = null
        // Text note holders also get the shared repository and the NotesHelper instance, on top of
        // the inflater, parent and context that the other holders receive.
        if (viewType == R.layout.video_notes_item) {
            viewHolder = TextNoteViewHolder.create(
                layoutInflater,
                parent,
                context,
                notesRepository,
                NotesHelper.getInstance()
            )
        } else if (viewType == R.layout.video_notes_add_notes_item) {
            viewHolder = AddNotesViewHolder.create(
                layoutInflater,
                parent,
                context
            )
        } else if (viewType == R.layout.video_notes_screenshot_item) {
            viewHolder = ScreenshotNoteViewHolder.create(
                layoutInflater,
                parent,
                context
            )
        } else if (viewType == R.layout.video_notes_download_item) {
            viewHolder = DownloadNoteViewHolder.create(
                layoutInflater,
                parent,
                context
            )
        }

        // Every view type that getItemViewType produces has a branch above, so the !! fails only
        // for a viewType that comes from elsewhere.
        return viewHolder!!
    }
}
