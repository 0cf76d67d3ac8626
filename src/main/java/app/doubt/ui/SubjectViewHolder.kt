/*
 * Shows one subject row that can be expanded to reveal a nested list of its chapters and checked
 * to select the whole subject. bind stores the item, restores its expanded and checked state,
 * rebuilds the chapter list and only then attaches the click and check listeners. The expand
 * toggle writes isExpanded back onto the stored item, so the state survives when the holder is
 * recycled and bound again.
 */
package app.doubt.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.doubt.adapter.ChapterSubjectAdapter
import app.doubt.databinding.SubjectBothBinding
import app.navigation.ItemSpacingDecoration
import app.doubt.filter.DoubtSelectionListener
import app.doubt.filter.SubjectChapterPair
import app.utils.RecyclerViewHelper
import app.utils.ViewUtils
import com.dornerio.tbapp.doubt.R
import com.dornerio.tbapp.models.dnd.DoubtSubjectItem

class SubjectViewHolder(val binding: SubjectBothBinding)
    : RecyclerView.ViewHolder(binding.root) {
    /**
     * Set by bind and read by clickListener; a lateinit read before the first bind throws.
     */
    private lateinit var doubtSubjectItem: DoubtSubjectItem
    /**
     * Created on the first setupChildren and kept for every later bind of this holder.
     */
    private var layoutManager: LinearLayoutManager? = null

    /**
     * Shared by the arrow and the subject title, so a tap on either flips the flag, the icon and
     * the chapter list together.
     */
    private val clickListener = View.OnClickListener {
        doubtSubjectItem.isExpanded = !doubtSubjectItem.isExpanded
        ViewUtils.setExpandedIcon(binding.ivSubjectExpand, doubtSubjectItem.isExpanded)
        if (doubtSubjectItem.isExpanded) ViewUtils.expand(binding.rvChapters)
        else ViewUtils.collapse(binding.rvChapters)
    }

    private fun setupChildren(subjectItem: DoubtSubjectItem?, listener: DoubtSelectionListener) {
        if (layoutManager == null) {
            layoutManager = LinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false)
            binding.rvChapters.layoutManager = layoutManager
        }
        // A new adapter is made on every bind so the chapters get the current subject and
        // listener; only the layout manager and decoration carry over.
        val adapter = ChapterSubjectAdapter(listener, subjectItem)
        binding.rvChapters.adapter = adapter
        RecyclerViewHelper.setup(binding.rvChapters)
        // The count check stops each rebind from stacking one more spacing decoration.
        if (binding.rvChapters.itemDecorationCount == 0) binding.rvChapters.addItemDecoration(ItemSpacingDecoration())
        // With a null subject or no children, nothing is submitted and the new adapter stays
        // empty.
        subjectItem?.children?.let { adapter.submitList(it) }
    }

    private fun notifyCheckChanged(listener: DoubtSelectionListener, subjectChapterBoth: SubjectChapterPair, buttonView: CompoundButton, isChecked: Boolean) {
        // Checked reports onSubjectSelected, unchecked reports onSubjectRemoved, each with the
        // subject only.
        if (isChecked) listener.onSubjectSelected(subjectChapterBoth.subjectItem)
        else listener.onSubjectRemoved(subjectChapterBoth.subjectItem)
    }

    private fun bindCheckListeners(subjectChapterBoth: SubjectChapterPair, listener: DoubtSelectionListener) {
        binding.ivSubjectExpand.setOnClickListener(clickListener)
        binding.tvSubjectName.setOnClickListener(clickListener)
        binding.tvSelectThisSubject.setOnCheckedChangeListener { buttonView, isChecked -> notifyCheckChanged(listener, subjectChapterBoth, buttonView, isChecked) }
    }

    fun bind(subjectChapterBoth: SubjectChapterPair, listener: DoubtSelectionListener) {
        doubtSubjectItem = subjectChapterBoth.subjectItem
        binding.tvSubjectName.text = subjectChapterBoth.subjectItem.title
        ViewUtils.setExpandedIcon(binding.ivSubjectExpand, doubtSubjectItem.isExpanded)
        // The stored state is applied at once without animation, so a recycled row opens in the
        // right state.
        binding.rvChapters.visibility = if (doubtSubjectItem.isExpanded) View.VISIBLE else View.GONE
        // A collapse animation leaves its last height behind; the list wraps its chapters again.
        binding.rvChapters.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // The old listener is cleared and the state applied before bindCheckListeners sets the new
        // listener, so restoring the state does not report a selection for any subject.
        binding.tvSelectThisSubject.setOnCheckedChangeListener(null)
        binding.tvSelectThisSubject.isChecked = subjectChapterBoth.subjectItem.isSelected
        setupChildren(subjectChapterBoth.subjectItem, listener)
        bindCheckListeners(subjectChapterBoth, listener)
    }

    companion object {
        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): SubjectViewHolder {
            val binding = DataBindingUtil.inflate(inflater, R.layout.doubt_chapter_subject_both_item, viewGroup, false) as SubjectBothBinding
            return SubjectViewHolder(binding)
        }
    }
}
