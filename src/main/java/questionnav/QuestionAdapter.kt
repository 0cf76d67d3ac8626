/*
 * One ListAdapter holds two row kinds in a list of Any. getItemViewType picks the list layout for
 * TestAttemptListViewItem and the grid layout for anything else, and onBindViewHolder binds only
 * when the holder and item types agree. List rows also ask questionInterface whether their
 * question may still be answered, which sets their opacity. The diff matches rows by questionId
 * within one item type and compares contents by equals.
 */
package questionnav

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.question.QuestionInterface
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.tests.attempt.TestAttemptGridViewItem
import com.dornerio.tbapp.models.tests.attempt.TestAttemptListViewItem

/**
 * The questions of a section in the attempt navigation, as grid cells (TestAttemptGridViewItem)
 * or list rows (TestAttemptListViewItem): each shows its number, whether it is answered, marked
 * for review or the current one.
 */
class QuestionAdapter(private val questionInterface: QuestionInterface) :
    ListAdapter<Any, RecyclerView.ViewHolder>(QuestionDiffCallback()) {

    /**
     * Any item that is not a list item, of whatever type, gets the grid layout.
     */
    override fun getItemViewType(position: Int): Int =
        if (getItem(position) is TestAttemptListViewItem) LIST_TYPE else GRID_TYPE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == LIST_TYPE) {
            ListQuestionViewHolder(inflater.inflate(R.layout.item_nav_question_list, parent, false))
        } else {
            GridQuestionViewHolder(inflater.inflate(R.layout.item_nav_question_grid, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (holder is GridQuestionViewHolder && item is TestAttemptGridViewItem) holder.bind(item)
        if (holder is ListQuestionViewHolder && item is TestAttemptListViewItem) {
            // Answerability is asked on each bind rather than stored in the item, so a change
            // shows only once the row is rebound.
            holder.bind(item, questionInterface.isAnswerAllowed(item.sectionNumber, item.questionId))
        }
    }

    class GridQuestionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val numberTv: TextView = view.findViewById(R.id.question_number_tv)
        private val reviewMarkIv: ImageView = view.findViewById(R.id.review_mark_iv)

        fun bind(item: TestAttemptGridViewItem) {
            numberTv.text = item.questionNumber
            // Answered sets the activated state and current sets the selected state, so the layout
            // can style the two apart.
            numberTv.isActivated = item.isAnswered
            numberTv.isSelected = item.isCurrentQuestion
            // An unseen question is dimmed until it is opened.
            itemView.alpha = if (item.isAttempted || item.isAnswered || item.isCurrentQuestion) 1.0f else 0.5f
            reviewMarkIv.visibility = if (item.isMarkedForReview) View.VISIBLE else View.GONE
        }
    }

    class ListQuestionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val numberTv: TextView = view.findViewById(R.id.question_number_tv)
        private val valueTv: TextView = view.findViewById(R.id.question_value_tv)
        private val reviewMarkIv: ImageView = view.findViewById(R.id.review_mark_iv)

        fun bind(item: TestAttemptListViewItem, answerAllowed: Boolean) {
            // The list number is converted with toString, where the grid item's number is set as
            // it is.
            numberTv.text = item.questionNumber.toString()
            valueTv.text = HtmlCompat.fromHtml(item.questionValue, HtmlCompat.FROM_HTML_MODE_COMPACT)
            // Here the states go on the whole row, where the grid sets them on the number alone.
            itemView.isActivated = item.isAnswered
            itemView.isSelected = item.isCurrentQuestion
            // A question that may no longer be answered (its section is locked) is dimmed.
            itemView.alpha = if (answerAllowed) 1.0f else 0.5f
            reviewMarkIv.visibility = if (item.isMarkedForReview) View.VISIBLE else View.GONE
        }
    }

    private class QuestionDiffCallback : DiffUtil.ItemCallback<Any>() {
        /**
         * Items of different types never match, so a switch between grid and list replaces every
         * row instead of rebinding it.
         */
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = when {
            oldItem is TestAttemptGridViewItem && newItem is TestAttemptGridViewItem ->
                oldItem.questionId == newItem.questionId
            oldItem is TestAttemptListViewItem && newItem is TestAttemptListViewItem ->
                oldItem.questionId == newItem.questionId
            else -> false
        }

        /**
         * Contents are compared by each item's equals, so only fields that equals covers trigger a
         * rebind.
         */
        @Suppress("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
    }

    companion object {
        private const val GRID_TYPE = 0
        private const val LIST_TYPE = 1
    }
}
