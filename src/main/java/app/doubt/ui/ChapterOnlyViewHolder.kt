/*
 * Shows one chapter row with its subject title, chapter title, question count and a check box that
 * reports selection changes. create inflates the row layout and wraps its binding. bind fills the
 * views from a ChapterOnly and wires the check box to a DoubtSelectionListener, which always
 * receives both the chapter and its subject.
 */
package app.doubt.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.doubt.databinding.ChapterOnlyBinding
import app.doubt.filter.DoubtSelectionListener
import com.dornerio.tbapp.doubt.R
import com.dornerio.tbapp.models.dnd.ChapterOnly

class ChapterOnlyViewHolder(private val binding: ChapterOnlyBinding) : RecyclerView.ViewHolder(binding.root) {

    private fun notifyCheckChanged(listener: DoubtSelectionListener, chapterOnly: ChapterOnly, buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) listener.onChapterSelected(chapterOnly.chapterItem, chapterOnly.subjectItem)
        else listener.onChapterRemoved(chapterOnly.chapterItem, chapterOnly.subjectItem)
    }

    fun bind(chapterOnly: ChapterOnly, listener: DoubtSelectionListener) {
        // Holders are reused, so the previous row's listener is detached first; otherwise setting
        // isChecked below would report a selection change for the old chapter.
        binding.tvSelectThisChapter.setOnCheckedChangeListener(null)
        binding.tvSelectThisChapter.isChecked = chapterOnly.chapterItem.isSelected
        binding.tvSubjectOnly.text = chapterOnly.subjectItem.title
        binding.tvChapterOnly.text = chapterOnly.chapterItem.title
        // A count of 12 is shown as "( 12 )".
        binding.tvQuestionCount.text = "( ${chapterOnly.chapterItem.count} )"
        binding.tvSelectThisChapter.setOnCheckedChangeListener { buttonView, isChecked -> notifyCheckChanged(listener, chapterOnly, buttonView, isChecked) }
    }

    companion object {
        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): ChapterOnlyViewHolder {
            // attachToRoot is false because the RecyclerView attaches the row itself.
            val binding = DataBindingUtil.inflate(inflater, R.layout.doubt_chapter_only_item, viewGroup, false) as ChapterOnlyBinding
            return ChapterOnlyViewHolder(binding)
        }
    }
}
