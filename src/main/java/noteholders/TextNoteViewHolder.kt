package noteholders

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.courseVideo.notes.models.NotesChangedEvent
import com.dornerio.tbapp.models.courseVideo.notes.models.entities.Note
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.repo.repositories.TormeLixRepository
import de.greenrobot.event.EventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import notes.NotesHelper

/**
 * A text note of a video: its video time and its text, edited in place. The text is saved to the
 * module's notes on the phone when the field loses focus (marked for upload when offline); the
 * keyboard's next key asks for a new note after this one and the delete icon removes the note,
 * both through a NotesChangedEvent.
 */
class TextNoteViewHolder(
    itemView: View,
    private val context: Context,
    private val notesRepository: TormeLixRepository,
    private val notesHelper: NotesHelper
) : RecyclerView.ViewHolder(itemView) {

    private val timeStampTv: TextView = itemView.findViewById(R.id.note_time_stamp_tv)
    private val noteEt: EditText = itemView.findViewById(R.id.note_et)
    private val deleteIv: View = itemView.findViewById(R.id.note_delete_iv)

    fun bind(note: Note, activity: FragmentActivity) {
        // NotesItemDecoration reads the item from the tag while the row is being removed.
        itemView.tag = note
        timeStampTv.text = note.videoTimeStamp ?: ""
        timeStampTv.visibility = if (note.videoTimeStamp.isNullOrEmpty()) View.GONE else View.VISIBLE
        // A note just added holds the marker text until it is written.
        noteEt.setText(if (note.text == NEW_NOTE_TEXT) "" else note.text)
        noteEt.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) saveText(note, activity)
        }
        noteEt.setOnEditorActionListener { _, actionId, event ->
            val isNext = actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE ||
                (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)
            if (isNext) {
                saveText(note, activity)
                EventBus.getDefault().post(NotesChangedEvent(note, false))
            }
            isNext
        }
        deleteIv.setOnClickListener {
            EventBus.getDefault().post(NotesChangedEvent(note, true))
        }
    }

    private fun saveText(note: Note, activity: FragmentActivity) {
        val text = noteEt.text.toString()
        // An empty field keeps a new note's marker, so it stays out of the PDF.
        if (text.isEmpty() || text == note.text) return
        val previousText = note.text
        note.text = text
        val moduleId = NotesHelper.MOUDULE_ID
        val offline = !NetworkUtils.isOnline(context)
        activity.lifecycleScope.launch(Dispatchers.IO) {
            try {
                notesRepository.updateNote(moduleId, note, offline)
            } catch (e: Exception) {
                // The note stays as shown; it is saved again when the field next loses focus.
                if (note.text == text) note.text = previousText
            }
        }
    }

    companion object {
        /** The text a note has until the student writes it. */
        const val NEW_NOTE_TEXT = "new_note_$"

        fun create(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
            context: Context,
            notesRepository: TormeLixRepository,
            notesHelper: NotesHelper
        ): TextNoteViewHolder {
            val view = layoutInflater.inflate(R.layout.video_notes_item, parent, false)
            return TextNoteViewHolder(view, context, notesRepository, notesHelper)
        }
    }
}
