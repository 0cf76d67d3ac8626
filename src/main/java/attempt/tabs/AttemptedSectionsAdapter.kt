/*
 * Shows every row of an ASM test in one RecyclerView. Each item's class picks a view type, the
 * view type picks a data-binding layout, and onBindViewHolder casts the binding back to that
 * layout's class to fill it. Option picks and mark taps write the answer through saveResponse into
 * the view model's repository and sync it, then rebind only that row. Section summaries nest a new
 * adapter of this same class with the same view model and onFillLayout. After every bind, pending
 * bindings run before onFillLayout receives the filled view.
 */
package attempt.tabs

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.test.AsmSingleCompOptionsBinding
import app.databinding.test.AsmSingleCompQuestionBinding
import app.databinding.test.AsmTestQuestionHeaderBinding
import app.databinding.test.AttemptedSectionSummaryBinding
import app.databinding.test.AttemptedSectionsSummaryBinding
import app.databinding.test.ItemAsmTitleViewHolderBinding
import app.databinding.test.ItemSubmitTestLayoutBinding
import app.databinding.test.SectionsSummaryTitleBinding
import app.databinding.test.UnattemptedSectionsSummaryBinding
import com.dornerio.tbapp.models.tests.asm.ASMTestQuestionHeader
import com.dornerio.tbapp.models.tests.asm.Option
import com.dornerio.tbapp.models.tests.asm.QuestionResponseBody
import com.dornerio.tbapp.models.tests.asm.QuestionResponseDetails
import com.dornerio.tbapp.models.tests.asm.customClasses.ASMFixedComp
import com.dornerio.tbapp.models.tests.asm.customClasses.ASMFixedCompQuestionPlusOptions
import com.dornerio.tbapp.models.tests.asm.customClasses.ASMFixedCompQuestions
import com.dornerio.tbapp.models.tests.asm.customClasses.ASMTestTitle
import com.dornerio.tbapp.models.tests.asm.customClasses.AttemptedSectionData
import com.dornerio.tbapp.models.tests.asm.customClasses.AttemptedSectionsSummaryData
import com.dornerio.tbapp.models.tests.asm.customClasses.CollapsedNavItemData
import com.dornerio.tbapp.models.tests.asm.customClasses.ExpandedNavItemData
import com.dornerio.tbapp.models.tests.asm.customClasses.CompTestQuestion
import com.dornerio.tbapp.models.tests.asm.customClasses.SectionsSummaryTitleData
import com.dornerio.tbapp.models.tests.asm.customClasses.SinglePageCompTestOptionsList
import com.dornerio.tbapp.models.tests.asm.customClasses.SubmitTestData
import com.dornerio.tbapp.models.tests.asm.customClasses.UnattemptedSectionsSummaryData
import com.dornerio.tbapp.test.ASMTestSharedViewModel
import com.dornerio.tbapp.test.R

/**
 * The rows of the ASM test: section titles, passages, question headers, question texts and their
 * options, the sections of the navigation drawer, and the rows of the submit and section summary
 * dialogs. Picking an option or marking a question is written into the repository's responses and
 * synced to the server. onFillLayout gets each row's view once it is filled.
 */
class AttemptedSectionsAdapter(
    private val viewModel: ASMTestSharedViewModel?,
    private val onFillLayout: ((View) -> Unit)?
) : ListAdapter<Any, AttemptedSectionsAdapter.RowViewHolder>(DIFF) {

    /**
     * One holder serves every row type; the binding's concrete class follows the layout chosen in
     * onCreateViewHolder.
     */
    class RowViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        /**
         * View types; the values only need to be distinct, and getItemViewType and
         * onCreateViewHolder must map them alike.
         */
        private const val TYPE_TITLE = 0
        private const val TYPE_HEADER = 1
        private const val TYPE_TEXT = 2
        private const val TYPE_OPTIONS = 3
        private const val TYPE_SUBMIT = 4
        private const val TYPE_SECTION = 5
        private const val TYPE_SECTION_ROW = 6
        private const val TYPE_SUMMARY_TITLE = 7
        /**
         * Has no branch of its own in onCreateViewHolder; its layout comes from the else branch
         * there.
         */
        private const val TYPE_UNATTEMPTED = 8
        private const val TYPE_NAV_EXPANDED = 9
        private const val TYPE_NAV_COLLAPSED = 10

        /**
         * Rows are the same row only when they are the same object, so a list of newly built
         * objects is treated as all removed and reinserted; contents compare with equals.
         */
        private val DIFF = object : DiffUtil.ItemCallback<Any>() {
            override fun areItemsTheSame(oldItem: Any, newItem: Any) = oldItem === newItem

            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
        }
    }

    /**
     * Maps an item's class to its view type, e.g. an ASMFixedComp, an ASMFixedCompQuestions and a
     * CompTestQuestion all become TYPE_TEXT and share the web-view layout. Any other class throws
     * IllegalArgumentException when the row is laid out.
     */
    override fun getItemViewType(position: Int): Int = when (val item = getItem(position)) {
        is ASMTestTitle -> TYPE_TITLE
        is ASMTestQuestionHeader -> TYPE_HEADER
        is ASMFixedComp, is ASMFixedCompQuestions, is CompTestQuestion -> TYPE_TEXT
        is ASMFixedCompQuestionPlusOptions, is SinglePageCompTestOptionsList -> TYPE_OPTIONS
        is SubmitTestData -> TYPE_SUBMIT
        is AttemptedSectionsSummaryData -> TYPE_SECTION
        is AttemptedSectionData -> TYPE_SECTION_ROW
        is SectionsSummaryTitleData -> TYPE_SUMMARY_TITLE
        is UnattemptedSectionsSummaryData -> TYPE_UNATTEMPTED
        is ExpandedNavItemData -> TYPE_NAV_EXPANDED
        is CollapsedNavItemData -> TYPE_NAV_COLLAPSED
        else -> throw IllegalArgumentException("No row for " + item.javaClass.name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowViewHolder {
        // Each view type gets its layout; the one value left unmatched, TYPE_UNATTEMPTED, gets the
        // unattempted summary layout.
        val layout = when (viewType) {
            TYPE_TITLE -> R.layout.item_asm_title_view_holder
            TYPE_HEADER -> R.layout.asm_test_question_header
            TYPE_TEXT -> R.layout.asm_test_single_page_comp_question
            TYPE_OPTIONS -> R.layout.item_asm_single_comp_options_linear_layout
            TYPE_SUBMIT -> R.layout.item_submit_test_layout
            TYPE_SECTION -> R.layout.item_attempted_section_summary_rv
            TYPE_SECTION_ROW -> R.layout.item_attempted_section_summary_layout
            TYPE_SUMMARY_TITLE -> R.layout.item_sections_summary_title
            TYPE_NAV_EXPANDED -> R.layout.item_drawer_expanded_layout
            TYPE_NAV_COLLAPSED -> R.layout.item_drawer_collapsed_layout
            else -> R.layout.item_unattempted_sections_summary_layout
        }
        // Inflated without attaching, since RecyclerView adds the view itself; DataBindingUtil
        // returns the generated binding class of that layout.
        val binding: ViewDataBinding =
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), layout, parent, false)
        return RowViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RowViewHolder, position: Int) {
        val context = holder.itemView.context
        when (val item = getItem(position)) {
            is ASMTestTitle -> with(holder.binding as ItemAsmTitleViewHolderBinding) {
                // A positive rangeTo appends the question range, e.g. rangeFrom 1 and rangeTo 10
                // give the title followed by " 1 - 10"; zero or less shows the title alone.
                titleTv.text = if (item.rangeTo > 0) {
                    context.getString(item.titleId) + " ${item.rangeFrom} - ${item.rangeTo}"
                } else context.getString(item.titleId)
                // A subtitleId of 0 means no subtitle: the view is hidden and its old text left in
                // place.
                subtitleTv.visibility = if (item.subtitleId != 0) View.VISIBLE else View.GONE
                if (item.subtitleId != 0) subtitleTv.text = context.getString(item.subtitleId)
            }
            is ASMTestQuestionHeader -> with(holder.binding as AsmTestQuestionHeaderBinding) {
                questionNumberTv.text = item.currentQuestion
                markIv.isSelected = item.isMarked
                // An unmarked question shows its mark icon faded to 40% opacity.
                markIv.alpha = if (item.isMarked) 1f else 0.4f
                // The tap saves the question's present answer with the mark reversed, then rebinds
                // this row at its current adapter position.
                markIv.setOnClickListener {
                    saveResponse(item.questionId, item.sectionNumber, item.attemptedOption, !item.isMarked)
                    notifyItemChanged(holder.bindingAdapterPosition)
                }
                // Report sends the question id with tryEmit, which does not suspend; without a
                // view model the tap does nothing.
                reportIv.setOnClickListener { viewModel?.reportQuestionLive?.tryEmit(item.questionId) }
            }
            is ASMFixedComp -> showHtml(holder, item.comp)
            is ASMFixedCompQuestions -> showHtml(holder, item.question)
            is CompTestQuestion -> showHtml(holder, item.question)
            is ASMFixedCompQuestionPlusOptions -> showOptions(
                holder, item.question, item.options, item.attemptedOption
            ) { prompt ->
                item.attemptedOption = prompt
                // The item already holds the pick, so the rebind that showOptions then requests
                // checks the new button; the saved mark is the item's current one.
                saveResponse(item.questionId, item.sectionNumber, prompt, item.isMarked)
            }
            is SinglePageCompTestOptionsList -> showOptions(
                holder, "", item.optionList, item.attemptedOption
            ) { prompt ->
                item.attemptedOption = prompt
                // A page-level options list passes an empty question, so showOptions adds only the
                // radio buttons; the save works as for a passage question.
                saveResponse(item.questionId, item.sectionNumber, prompt, item.isMarked)
            }
            is SubmitTestData -> with(holder.binding as ItemSubmitTestLayoutBinding) {
                // icon and title are resource ids; value is shown as given.
                iconIv.setImageResource(item.icon)
                titleTv.text = context.getString(item.title)
                valueTv.text = item.value
            }
            is AttemptedSectionsSummaryData -> with(holder.binding as AttemptedSectionsSummaryBinding) {
                sectionNameTv.text = item.sectionName
                // Each bind builds a fresh nested adapter sharing this one's view model and
                // onFillLayout, and hands it its own copy of the section's rows.
                sectionsRv.layoutManager = LinearLayoutManager(context)
                val rows = AttemptedSectionsAdapter(viewModel, onFillLayout)
                sectionsRv.adapter = rows
                rows.submitList(ArrayList<Any>(item.list))
            }
            is AttemptedSectionData -> with(holder.binding as AttemptedSectionSummaryBinding) {
                titleTv.text = context.getString(item.title)
                valueTv.text = item.titleValue
                // The last row of a section hides its divider.
                dividerView.visibility = if (item.isLastElement) View.GONE else View.VISIBLE
            }
            is SectionsSummaryTitleData -> with(holder.binding as SectionsSummaryTitleBinding) {
                skipMb.text = context.getString(item.skipText)
                // The warning shows until the whole test is completed, and the break timer is
                // hidden in this row in either case.
                warningTv.visibility = if (item.isTestCompleted) View.GONE else View.VISIBLE
                breakTimerLayout.visibility = View.GONE
                // The summary closes; after the whole test it leads to the result, else to the
                // next section.
                skipMb.setOnClickListener {
                    viewModel?.sectionsSummaryDialog?.dismiss()
                    if (item.isTestCompleted) viewModel?.submitRequestLive?.value = true
                    else viewModel?.sectionAdvanceLive?.value = true
                }
            }
            is UnattemptedSectionsSummaryData -> with(holder.binding as UnattemptedSectionsSummaryBinding) {
                // The description is HTML, rendered in compact mode.
                descriptionTv.text = HtmlCompat.fromHtml(item.description, HtmlCompat.FROM_HTML_MODE_COMPACT)
            }
            // A section of the drawer: its title and its attempted, marked and unattempted counts.
            is ExpandedNavItemData -> showNavSection(holder, item.title, item.attempted, item.marked, item.unattempted)
            is CollapsedNavItemData -> showNavSection(holder, item.title, item.attempted, item.marked, item.unattempted)
        }
        // Applies the binding's pending updates now, so the view is complete when onFillLayout
        // sees it.
        holder.binding.executePendingBindings()
        onFillLayout?.invoke(holder.itemView)
    }

    /**
     * Rebuilds the row as two plain text views: the title, then the counts joined as "attempted /
     * marked / unattempted", e.g. "5 / 2 / 3". Whatever the layout inflated is removed first, so
     * the row's root must be a ViewGroup.
     */
    private fun showNavSection(holder: RowViewHolder, title: String, attempted: String, marked: String, unattempted: String) {
        val row = holder.binding.root as ViewGroup
        row.removeAllViews()
        row.addView(android.widget.TextView(row.context).apply { text = title })
        row.addView(android.widget.TextView(row.context).apply { text = "$attempted / $marked / $unattempted" })
    }

    /**
     * Loads the HTML into the row's web view with no base URL, as UTF-8 text/html; passages and
     * questions share this layout.
     */
    private fun showHtml(holder: RowViewHolder, html: String) {
        (holder.binding as AsmSingleCompQuestionBinding).questionWebView
            .loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
    }

    /** One radio button per option, the attempted one checked; a pick hands on its prompt. */
    private fun showOptions(
        holder: RowViewHolder,
        question: String,
        options: List<Option>,
        attempted: String,
        onPick: (String) -> Unit
    ) {
        // Buttons from an earlier bind are cleared first, since a recycled row keeps its children.
        val container = (holder.binding as AsmSingleCompOptionsBinding).optionsContainer
        container.removeAllViews()
        val context = container.context
        // An empty question adds no text row above the options.
        if (question.isNotEmpty()) {
            container.addView(android.widget.TextView(context).apply {
                text = HtmlCompat.fromHtml(question, HtmlCompat.FROM_HTML_MODE_COMPACT)
            })
        }
        for (option in options) {
            // A missing prompt becomes empty, and such a button is never checked.
            val prompt = option.prompt.orEmpty()
            container.addView(RadioButton(context).apply {
                // Each label joins prompt and value, e.g. "A. text", and renders them as HTML, so
                // markup in either shows formatted.
                text = HtmlCompat.fromHtml(
                    "$prompt. ${option.value.orEmpty()}", HtmlCompat.FROM_HTML_MODE_COMPACT
                )
                // Only a non-empty prompt equal to the attempted one is checked, e.g. prompt "B"
                // with attempted "B"; an empty attempted string checks nothing.
                isChecked = prompt.isNotEmpty() && prompt == attempted
                // A tap hands on the prompt first, then rebinds the row so the checks follow the
                // new pick.
                setOnClickListener {
                    onPick(prompt)
                    notifyItemChanged(holder.bindingAdapterPosition)
                }
            })
        }
    }

    /**
     * Writes a question's answer and mark into the repository's responses and the rows of this
     * list, then syncs them to the server.
     */
    private fun saveResponse(questionId: String, sectionNumber: Int, markedOption: String, isMarked: Boolean) {
        val body = QuestionResponseBody()
        body.task = "sync"
        // currentQuestion is the formattedQuestion of this list's header for the question, or
        // empty when no header in the list has that id.
        body.currentQuestion = currentList.filterIsInstance<ASMTestQuestionHeader>()
            .firstOrNull { it.questionId == questionId }?.formattedQuestion.orEmpty()
        // The responses map holds just this question's answer and mark, tagged with the view
        // model's selected language and the section number.
        body.responses[questionId] = QuestionResponseDetails().apply {
            this.markedOption = markedOption
            isBookmarked = isMarked
            lang = viewModel?.selectedLanguage
            this.sectionNumber = sectionNumber
        }
        // The repository gets a new mutable list of the current rows, with the body and question,
        // before the body is synced.
        viewModel?.repository?.syncResponsesToList(currentList.toMutableList(), body, questionId, sectionNumber)
        // Without a view model nothing is written or synced.
        viewModel?.syncAnswerWithStore(body)
    }
}
