/*
 * One view type serves every row, chosen by selectOnlyOne: a single-choice holder or a checked
 * holder, each bound with the item and the shared listener. Diffing keys rows on englishValue.
 */
package app.reportquestion.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.tests.asm.customClasses.ReportQuestionData
import reportquestion.ReportQuestionListener
import reportquestion2.ReportQuestionCheckedViewHolder
import reportquestion2.ReportQuestionViewHolder

/**
 * The report reasons of the report-a-question sheet. With selectOnlyOne a tap makes the reason the
 * only one selected (rows drawn from isClicked); otherwise each row is a checkbox that toggles it.
 */
class ReportOptionsAdapter(
    private val listener: ReportQuestionListener,
    private val selectOnlyOne: Boolean
) : ListAdapter<ReportQuestionData, RecyclerView.ViewHolder>(ReportOptionDiffCallback()) {

    /**
     * The type depends only on the adapter's flag, so all rows use the same holder.
     */
    override fun getItemViewType(position: Int): Int {
        return if (selectOnlyOne) SINGLE_CHOICE else MULTIPLE_CHOICE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return if (viewType == SINGLE_CHOICE) {
            ReportQuestionViewHolder.create(layoutInflater, parent)
        } else {
            ReportQuestionCheckedViewHolder.create(layoutInflater, parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Any other holder type is left unbound, as the when has no else branch.
        when (holder) {
            is ReportQuestionViewHolder -> holder.bind(item, listener)
            is ReportQuestionCheckedViewHolder -> holder.bind(item, listener)
        }
    }

    companion object {
        private const val SINGLE_CHOICE = 1
        private const val MULTIPLE_CHOICE = 2
    }
}

class ReportOptionDiffCallback : DiffUtil.ItemCallback<ReportQuestionData>() {
    override fun areItemsTheSame(oldItem: ReportQuestionData, newItem: ReportQuestionData): Boolean {
        // Two reasons with the same englishValue are treated as one row, so that value must be
        // unique within a list.
        return oldItem.englishValue == newItem.englishValue
    }

    override fun areContentsTheSame(oldItem: ReportQuestionData, newItem: ReportQuestionData): Boolean {
        // isClicked and lastOption are compared besides equals, so a change to either rebinds the
        // row even if ReportQuestionData's equals leaves them out.
        return oldItem == newItem && oldItem.isClicked == newItem.isClicked &&
                oldItem.lastOption == newItem.lastOption
    }
}
