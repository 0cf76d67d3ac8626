package noteholders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.courseVideo.notes.models.AddNotesClickedEvent
import com.dornerio.tbapp.models.courseVideo.notes.models.AddNotesItem
import de.greenrobot.event.EventBus

/** The "add a note" row after the notes: a tap asks for a new note at this row's place. */
class AddNotesViewHolder(itemView: View, private val context: Context) : RecyclerView.ViewHolder(itemView) {

    fun bind() {
        // NotesItemDecoration reads the item from the tag while the row is being removed.
        itemView.tag = AddNotesItem()
        itemView.setOnClickListener {
            val position = bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                EventBus.getDefault().post(AddNotesClickedEvent(position))
            }
        }
    }

    companion object {
        fun create(layoutInflater: LayoutInflater, parent: ViewGroup, context: Context): AddNotesViewHolder {
            val view = layoutInflater.inflate(R.layout.video_notes_add_notes_item, parent, false)
            return AddNotesViewHolder(view, context)
        }
    }
}
