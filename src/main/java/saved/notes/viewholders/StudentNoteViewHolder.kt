package saved.notes.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.params.CourseVideoActivityParams
import com.dornerio.tbapp.models.vault.savedNotes.StudentNote
import com.dornerio.tbapp.saved_module.R
import navigation.NavigationHelper

/**
 * A saved note of the student's. A tap opens the video the note was taken on, in its module, the
 * way a saved-notes row of the library does.
 */
class StudentNoteViewHolder(
    private val view: ViewGroup
) : RecyclerView.ViewHolder(view) {

    fun bind(studentNote: StudentNote) {
        itemView.findViewById<TextView>(R.id.saved_note_title).text = studentNote.entityName
        itemView.findViewById<TextView>(R.id.saved_note_class).text = studentNote.className
        itemView.setOnClickListener {
            NavigationHelper.navigate(Pair(itemView.context, CourseVideoActivityParams().apply {
                moduleId = studentNote.entityId.orEmpty()
                courseId = studentNote.parentId.orEmpty()
                parentType = studentNote.parentType.orEmpty()
                lessonId = studentNote.lessonId
            }))
        }
    }

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): StudentNoteViewHolder {
            val view = inflater.inflate(R.layout.item_saved_notes, parent, false) as ViewGroup
            return StudentNoteViewHolder(view)
        }
    }
}
