/*
 * ListAdapter whose rows are check boxes built in code, one per chapter, labelled with the
 * chapter's title and count. The diff matches chapters by id and rebinds them when they differ by
 * equals. Each bind attaches a fresh listener that reports toggles, with the adapter's subject, to
 * the DoubtSelectionListener.
 */
package app.doubt.adapter

import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.doubt.filter.DoubtSelectionListener
import com.dornerio.tbapp.models.dnd.DoubtChapterItem
import com.dornerio.tbapp.models.dnd.DoubtSubjectItem

/**
 * The chapters of one subject in the doubts filter, each a check box; checking or unchecking one
 * tells the listener, together with the subject it belongs to.
 */
class ChapterSubjectAdapter(
    private val listener: DoubtSelectionListener,
    private val subjectItem: DoubtSubjectItem?
) : ListAdapter<DoubtChapterItem, ChapterSubjectAdapter.ChapterViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChapterViewHolder {
        val checkBox = CheckBox(parent.context)
        // The box is created without a parent, so RecyclerView params are set here: full width,
        // with height wrapping its text.
        checkBox.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return ChapterViewHolder(checkBox)
    }

    override fun onBindViewHolder(holder: ChapterViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ChapterViewHolder(private val checkBox: CheckBox) : RecyclerView.ViewHolder(checkBox) {

        fun bind(chapter: DoubtChapterItem) {
            // The stored state is applied before the listener, so restoring it reports nothing.
            checkBox.setOnCheckedChangeListener(null)
            // A null title becomes empty, so a null title with count 4 shows " ( 4 )".
            checkBox.text = "${chapter.title.orEmpty()} ( ${chapter.count} )"
            checkBox.isChecked = chapter.isSelected
            // The new listener captures this row's chapter, so a recycled holder never reports the
            // chapter it showed before. With a null subject, a toggle changes only the box and the
            // listener is not called.
            checkBox.setOnCheckedChangeListener { _, isChecked ->
                val subject = subjectItem ?: return@setOnCheckedChangeListener
                // Checking calls onChapterSelected and unchecking calls onChapterRemoved.
                if (isChecked) listener.onChapterSelected(chapter, subject)
                else listener.onChapterRemoved(chapter, subject)
            }
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<DoubtChapterItem>() {
            // The same id means the same chapter, so a changed count or selection counts as a
            // content change and rebinds the existing row.
            override fun areItemsTheSame(oldItem: DoubtChapterItem, newItem: DoubtChapterItem) =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: DoubtChapterItem, newItem: DoubtChapterItem) =
                oldItem == newItem
        }
    }
}
