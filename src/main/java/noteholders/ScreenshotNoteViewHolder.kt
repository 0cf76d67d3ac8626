package noteholders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.courseVideo.notes.models.NotesChangedEvent
import com.dornerio.tbapp.models.courseVideo.notes.models.entities.Note
import de.greenrobot.event.EventBus
import java.io.File

/**
 * A screenshot note of a video: the picture (the file on the phone until it is uploaded, then
 * its url) and its video time; the delete icon removes the note through a NotesChangedEvent.
 */
class ScreenshotNoteViewHolder(itemView: View, private val context: Context) :
    RecyclerView.ViewHolder(itemView) {

    private val screenshotIv: ImageView = itemView.findViewById(R.id.note_screenshot_iv)
    private val timeStampTv: TextView = itemView.findViewById(R.id.note_screenshot_time_stamp_tv)
    private val deleteIv: View = itemView.findViewById(R.id.note_screenshot_delete_iv)

    fun bind(note: Note, activity: FragmentActivity) {
        // NotesItemDecoration reads the item from the tag while the row is being removed.
        itemView.tag = note
        timeStampTv.text = note.videoTimeStamp ?: ""
        timeStampTv.visibility = if (note.videoTimeStamp.isNullOrEmpty()) View.GONE else View.VISIBLE
        val path = note.offlineImagePath
        val source: Any? = if (!path.isNullOrBlank() && File(path).exists()) File(path) else note.imageUrl
        if (!activity.isFinishing && !activity.isDestroyed) {
            Glide.with(activity).load(source).into(screenshotIv)
        }
        deleteIv.setOnClickListener {
            EventBus.getDefault().post(NotesChangedEvent(note, true))
        }
    }

    companion object {
        fun create(layoutInflater: LayoutInflater, parent: ViewGroup, context: Context): ScreenshotNoteViewHolder {
            val view = layoutInflater.inflate(R.layout.video_notes_screenshot_item, parent, false)
            return ScreenshotNoteViewHolder(view, context)
        }
    }
}
