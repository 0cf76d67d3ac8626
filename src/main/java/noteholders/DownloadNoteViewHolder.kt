package noteholders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.courseVideo.notes.models.DownloadNotes
import com.dornerio.tbapp.models.courseVideo.notes.models.DownloadNotesEvent
import de.greenrobot.event.EventBus

/** The download row under the notes: its title; a tap asks for the notes as a PDF. */
class DownloadNoteViewHolder(itemView: View, private val context: Context) : RecyclerView.ViewHolder(itemView) {

    private val titleTv: TextView = itemView.findViewById(R.id.download_notes_tv)

    fun bind(downloadNotes: DownloadNotes) {
        // NotesItemDecoration reads the item from the tag while the row is being removed.
        itemView.tag = downloadNotes
        titleTv.text = downloadNotes.title
        itemView.setOnClickListener {
            EventBus.getDefault().post(DownloadNotesEvent())
        }
    }

    companion object {
        fun create(layoutInflater: LayoutInflater, parent: ViewGroup, context: Context): DownloadNoteViewHolder {
            val view = layoutInflater.inflate(R.layout.video_notes_download_item, parent, false)
            return DownloadNoteViewHolder(view, context)
        }
    }
}
