/*
 * Lists the solutions drawer as section rows and question rows chosen by item class, and sends
 * every tap to two shared view models at once. Each row binds its click handler to the item it
 * shows, so a row's behaviour changes only when the list delivers a new item for it. The diff
 * callback decides that by identity (section title or question id) and by equals for content.
 */
package navdrawer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.solutions.TestSolutionSharedViewModel
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.tests.solutions.drawer.TestSolutionNavDrawerQuestionItem
import com.dornerio.tbapp.models.tests.solutions.drawer.TestSolutionNavDrawerSectionItem
import zentano.ReAttemptQuestionsSharedViewModel

/**
 * The rows of the solutions drawer: section headers (tap opens or closes the section) and the
 * question rows of the open sections (tap opens the question). Both screens' view models hear the
 * taps; the one whose drawer list is empty answers with an empty list, which the drawer ignores.
 */
class SolutionNavDrawerAdapter(
    private val reAttemptQuestionsSharedViewModel: ReAttemptQuestionsSharedViewModel,
    private val testSolutionSharedViewModel: TestSolutionSharedViewModel
) : ListAdapter<Any, RecyclerView.ViewHolder>(DIFF) {

    /**
     * Anything that is not a section item is drawn as a question row.
     */
    override fun getItemViewType(position: Int): Int =
        if (getItem(position) is TestSolutionNavDrawerSectionItem) TYPE_SECTION else TYPE_QUESTION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_SECTION) {
            SectionViewHolder(inflater.inflate(R.layout.solution_nav_drawer_section_row, parent, false))
        } else {
            QuestionViewHolder(inflater.inflate(R.layout.solution_nav_drawer_question_row, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Both the holder type and the item type are checked, so a mismatched pair binds nothing
        // instead of throwing.
        if (holder is SectionViewHolder && item is TestSolutionNavDrawerSectionItem) holder.bind(item)
        if (holder is QuestionViewHolder && item is TestSolutionNavDrawerQuestionItem) holder.bind(item)
    }

    /**
     * Declared inner so that the holders can reach the adapter's two view models.
     */
    inner class SectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val title: TextView = view.findViewById(R.id.solution_drawer_section_title)
        private val counts: TextView = view.findViewById(R.id.solution_drawer_section_counts)

        fun bind(item: TestSolutionNavDrawerSectionItem) {
            title.text = item.sectionTitle
            counts.text = itemView.context.getString(
                R.string.solution_drawer_section_counts,
                item.attemptedPercentage, item.correctCount, item.incorrectCount, item.unattemptCount, item.savedCount
            )
            itemView.setOnClickListener {
                // The new state is the opposite of the one captured at bind time, so a second tap
                // flips the section again only if the list has rebound the row with an updated
                // item in between.
                val open = !item.isOpened
                reAttemptQuestionsSharedViewModel.toggleSection(item, open)
                testSolutionSharedViewModel.loadDrawerSection(item, open)
            }
        }
    }

    inner class QuestionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val number: TextView = view.findViewById(R.id.solution_drawer_question_no)
        private val text: TextView = view.findViewById(R.id.solution_drawer_question_text)
        private val state: TextView = view.findViewById(R.id.solution_drawer_question_state)

        fun bind(item: TestSolutionNavDrawerQuestionItem) {
            // A missing question number shows as blank; the question text is parsed as HTML in
            // compact mode.
            number.text = item.quesNo ?: ""
            text.text = HtmlCompat.fromHtml(item.htmlValue, HtmlCompat.FROM_HTML_MODE_COMPACT)
            // The state label only marks saved questions; every other question gets an empty
            // label.
            state.text = if (item.isBookmarked)
                itemView.context.getString(R.string.solution_drawer_question_saved)
            else ""
            itemView.setOnClickListener {
                reAttemptQuestionsSharedViewModel.scrollToQuestion(item.quesId)
                testSolutionSharedViewModel.setQuestionId(item.quesId)
            }
        }
    }

    companion object {
        private const val TYPE_SECTION = 0
        private const val TYPE_QUESTION = 1

        private val DIFF = object : DiffUtil.ItemCallback<Any>() {
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = when {
                // Sections are matched by title, so two sections with the same title count as one
                // item; a section and a question never match.
                oldItem is TestSolutionNavDrawerSectionItem && newItem is TestSolutionNavDrawerSectionItem ->
                    oldItem.sectionTitle == newItem.sectionTitle
                oldItem is TestSolutionNavDrawerQuestionItem && newItem is TestSolutionNavDrawerQuestionItem ->
                    oldItem.quesId == newItem.quesId
                else -> false
            }

            // Rows are redrawn, and their click handlers re-captured, whenever the old and new
            // items are not equal.
            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
        }
    }
}
