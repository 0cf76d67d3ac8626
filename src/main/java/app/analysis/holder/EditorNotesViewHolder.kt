/*
 * Shows the editor's note row of the test analysis list. create inflates the layout through data
 * binding. bind shows the note text wrapped in double quotes.
 */
package app.analysis.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.test.ListItemAnalysisEditorsNoteBinding
import com.dornerio.tbapp.models.tests.analysis2.TestAnalysis2EditorNotesItem
import com.dornerio.tbapp.test.R

class EditorNotesViewHolder(private val binding: ListItemAnalysisEditorsNoteBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {

        @LayoutRes
        val layoutRes: Int = R.layout.list_item_analysis_editors_note

        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): EditorNotesViewHolder {
            val binding =
                DataBindingUtil.inflate<ListItemAnalysisEditorsNoteBinding>(
                    inflater,
                    layoutRes,
                    parent,
                    false
                )
            return EditorNotesViewHolder(binding)
        }
    }

    fun bind(item: TestAnalysis2EditorNotesItem) {
        val data = item.notes
        // For example, notes of Well done are shown as "Well done", quotes included.
        binding.tvNotes.text = "\"" + data + "\""
    }

}
