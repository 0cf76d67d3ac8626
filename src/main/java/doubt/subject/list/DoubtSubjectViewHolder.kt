/*
 * Binds one subject row: its title, its count, a selection checkbox and an expandable nested list
 * of chapters. bind runs bindSubject, bindChildren and bindListeners in that order, while
 * bindSubjectOnly fills a reduced row with no expand arrow. Header taps flip the item's isExpanded
 * flag and animate the arrow and the nested list. Checkbox changes report the stored item to the
 * DoubtSelectionListener, so a bind call must come before any click or check event.
 */
package doubt.subject.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.doubt.filter.DoubtSelectionListener
import app.navigation.ItemSpacingDecoration
import app.utils.ViewUtils
import binding.DoubtSubjectItemBinding
import app.doubt.adapter.ChapterSubjectAdapter
import com.dornerio.tbapp.doubt.R
import com.dornerio.tbapp.models.dnd.DoubtSubjectItem
import com.dornerio.tbapp.models.dnd.SubjectOnly
import app.utils.RecyclerViewHelper
import helpers.SnackbarHelper

class DoubtSubjectViewHolder(val binding: DoubtSubjectItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * The layout manager is created once per holder and reused across rebinds.
     */
    private var childLayoutManager: LinearLayoutManager? = null
    private lateinit var doubtSubjectItem:DoubtSubjectItem
    companion object Factory {

        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): DoubtSubjectViewHolder {
            val binding =
                DataBindingUtil.inflate<DoubtSubjectItemBinding>(inflater, R.layout.doubt_subject_item, viewGroup, false)
            return DoubtSubjectViewHolder(binding)
        }
    }

    private fun bindSubject(item: DoubtSubjectItem) {
        doubtSubjectItem = item
        binding.apply {
            txtCategoryTitle.text = item?.title?.let { SnackbarHelper.formatTitle(it) }
            chakSubjectSelect.tag=item.id
            txtNumTests.text = " ( ${item.count} ) "
            if (item.isExpanded)
                chapterRv.visibility = View.VISIBLE
            else
                chapterRv.visibility = View.GONE
            ViewUtils.rotateArrow(imgCoreExpand, item.isExpanded)
            // The old listener is detached before isChecked is set, so restoring a recycled row's
            // state does not report a selection change; bindListeners attaches a new listener
            // afterwards.
            chakSubjectSelect.setOnCheckedChangeListener(null)
            chakSubjectSelect.isChecked = item.isSelected
            // A subject with no chapters hides the arrow, but taps on its title and count still
            // toggle it.
            if (item.childrenCount > 0)
                imgCoreExpand.visibility = View.VISIBLE
            else
                imgCoreExpand.visibility = View.GONE
        }
    }

    private fun toggleExpanded(view: View) {
        // The flag is flipped on the item object itself, so a later bindSubject of the same object
        // shows the new state.
        doubtSubjectItem.isExpanded = !doubtSubjectItem.isExpanded
        // The arrow animation depends on how many chapters the subject has
        if (doubtSubjectItem.childrenCount in 10..19) {
            ViewUtils.rotateArrowMedium(binding.imgCoreExpand, doubtSubjectItem.isExpanded)
        } else if (doubtSubjectItem.childrenCount < 10) {
            ViewUtils.rotateArrow(binding.imgCoreExpand, doubtSubjectItem.isExpanded)
        } else {
            ViewUtils.rotateArrowLong(binding.imgCoreExpand, doubtSubjectItem.isExpanded)
        }
        if (doubtSubjectItem.isExpanded) {
            ViewUtils.expand(binding.chapterRv)
        }
        else {
            ViewUtils.collapse(binding.chapterRv)
        }
    }

    private fun bindChildren(item: DoubtSubjectItem, listener: DoubtSelectionListener) {
        if (childLayoutManager == null) {
            childLayoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.VERTICAL, false)
            binding.chapterRv.layoutManager = childLayoutManager
        }

        // A new ChapterSubjectAdapter is made on every bind with the parent item and the listener,
        // so chapter rows refer to the current subject.
        val adapter =
            ChapterSubjectAdapter(
                listener,
                item
                )
        binding.chapterRv.adapter = adapter
        RecyclerViewHelper.disableNestedScroll(binding.chapterRv)

        // The decoration is added only once, because adding it on each rebind would stack extra
        // spacing.
        if (binding.chapterRv.itemDecorationCount == 0) {
            binding.chapterRv.addItemDecoration(ItemSpacingDecoration())
        }

        // If children is null, the new adapter stays empty.
        item?.children?.let {
            adapter.submitList(it)
        }
    }

    private val clickListener = View.OnClickListener {
        toggleExpanded(it)
    }

    private fun bindListeners(listener: DoubtSelectionListener) {
        binding.apply {
            imgCoreExpand.setOnClickListener(clickListener)
            txtCategoryTitle.setOnClickListener(clickListener)
            txtNumTests.setOnClickListener(clickListener)
            chakSubjectSelect.setOnCheckedChangeListener(compoundButtonListener(listener))
        }
    }

    private fun compoundButtonListener(listener: DoubtSelectionListener) = CompoundButton.OnCheckedChangeListener {
        compoundButton, isChecked ->
        if (compoundButton.tag == doubtSubjectItem.id) {
            if (isChecked)
                listener.onSubjectSelected(doubtSubjectItem)
            else
                listener.onSubjectRemoved(doubtSubjectItem)
        }
    }

    /**
     * The order matters: bindSubject clears the check listener before bindListeners sets the new
     * one.
     */
    fun bind(doubtSubjectItem: DoubtSubjectItem, listener: DoubtSelectionListener) {
        bindSubject(doubtSubjectItem)
        bindChildren(doubtSubjectItem, listener)
        bindListeners(listener)
    }

    /**
     * This fills only the header from subjectOnly.subjectItem and hides the arrow; the chapter
     * list is left as it was.
     */
    fun bindSubjectOnly(subjectOnly: SubjectOnly, listener: DoubtSelectionListener) {
        doubtSubjectItem=subjectOnly.subjectItem
        binding.apply {
            chakSubjectSelect.isChecked =
                subjectOnly.subjectItem.isSelected
            txtCategoryTitle.text = subjectOnly.subjectItem.title?.let { SnackbarHelper.formatTitle(it) }
            txtNumTests.text = "( ${subjectOnly.subjectItem.count} )"
            imgCoreExpand.visibility = View.GONE
            chakSubjectSelect.tag=doubtSubjectItem.id
            bindListeners(listener)
        }
    }
}
