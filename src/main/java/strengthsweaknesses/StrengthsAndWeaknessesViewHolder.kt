/*
 * Fills one RecyclerView row by building its views in code. bind derives the tabs from the item's
 * flags and draws them. It then shows the category at the view model's current tab position and
 * observes that position, so later tab taps redraw the chapters. Tabs, chapter rows and question
 * cells are rebuilt from scratch on each draw, so a recycled holder keeps nothing of its previous
 * item.
 */
package strengthsweaknesses

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.databinding.test.ItemTestAnalysis2StrengthsWeaknessesBinding
import app.databinding.test.ItemTestAnalysis2StrengthsWeaknessesChapterItemBinding
import app.databinding.test.ItemTestAnalysis2StrengthsWeaknessesQuestionItemBinding
import com.dornerio.tbapp.models.misc.Questions
import com.dornerio.tbapp.models.tests.analysis2.strengths_weaknesses.ChapterDetailsItem
import com.dornerio.tbapp.models.tests.analysis2.strengths_weaknesses.ChapterItem
import com.dornerio.tbapp.models.tests.analysis2.strengths_weaknesses.ChapterQuestionItem
import com.dornerio.tbapp.models.tests.analysis2.strengths_weaknesses.StrengthsAndWeaknessesItem
import com.dornerio.tbapp.test.R
import test.analysis.solutions.TestAnalysis2ViewModel

/**
 * The strengths and weaknesses block: a tab per category the test has (weak, average, strong), the
 * chapters of the chosen category, and under a tapped chapter its question numbers coloured by
 * state. The chosen tab is kept in the view model; a tapped question goes to the view model, which
 * the screen observes to open it.
 */
class StrengthsAndWeaknessesViewHolder(val binding: ItemTestAnalysis2StrengthsWeaknessesBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Kept so showCategory, which the observer calls later, can read the chapters.
     */
    private var item: StrengthsAndWeaknessesItem? = null
    /**
     * Keeps the order Weak, Average, Strong; an index here is the tab position stored in the view
     * model.
     */
    private var tabs: List<String> = emptyList()
    /**
     * With observedTabs, remembers the observer from the last bind. Without this, each rebind of a
     * recycled holder adds one more observer and the chapters get redrawn once per stale observer.
     */
    private var tabObserver: Observer<Int>? = null
    private var observedTabs: LiveData<Int>? = null

    companion object {
        @LayoutRes
        fun getLayoutRes(): Int = R.layout.item_test_analysis2_strengths_weaknesses

        fun create(inflater: LayoutInflater, parent: ViewGroup): StrengthsAndWeaknessesViewHolder {
            val binding = DataBindingUtil.inflate<ItemTestAnalysis2StrengthsWeaknessesBinding>(
                inflater, getLayoutRes(), parent, false
            )
            return StrengthsAndWeaknessesViewHolder(binding)
        }
    }

    fun bind(
        item: StrengthsAndWeaknessesItem,
        lifecycleOwner: LifecycleOwner,
        viewModel: TestAnalysis2ViewModel
    ) {
        this.item = item
        val categories = ArrayList<String>()
        if (item.hasWeakStrength) categories.add("Weak")
        if (item.hasAverageStrength) categories.add("Average")
        if (item.hasStrongStrength) categories.add("Strong")
        // Example: weak and strong flags are set but the map has only "Strong", so tabs is
        // ["Strong"] and position 0 means Strong.
        tabs = categories.filter { item.categoryQuestionItems.containsKey(it) }
        showTabs(viewModel)
        // Before any tab has been chosen the value is null, which falls back to the first tab.
        val position = viewModel.getSelectedTabPositionLiveData().value ?: 0
        // Draws at once; the observe call below may redraw with the same value once the owner is
        // active.
        showCategory(position, viewModel)
        // Removes the observer left by a previous bind before adding a new one.
        tabObserver?.let { observedTabs?.removeObserver(it) }
        val observer = Observer<Int> { selected -> showCategory(selected, viewModel) }
        val liveData = viewModel.getSelectedTabPositionLiveData()
        liveData.observe(lifecycleOwner, observer)
        tabObserver = observer
        observedTabs = liveData
    }

    private fun showTabs(viewModel: TestAnalysis2ViewModel) {
        val container = binding.strengthTabsContainer
        container.removeAllViews()
        tabs.forEachIndexed { index, category ->
            val tab = TextView(container.context)
            tab.text = tabLabel(category)
            // These values are raw pixels, not dp.
            tab.setPadding(24, 12, 24, 12)
            // A tap only stores the position; the redraw arrives through the observer set up in
            // bind.
            tab.setOnClickListener { viewModel.setSelectedTabPosition(index) }
            // Width 0 with weight 1 splits the row equally between the tabs.
            container.addView(
                tab,
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
            )
        }
    }

    private fun tabLabel(category: String): String {
        val context = itemView.context
        return when (category) {
            "Weak" -> context.getString(R.string.strengths_tab_weak)
            "Average" -> context.getString(R.string.strengths_tab_average)
            "Strong" -> context.getString(R.string.strengths_tab_strong)
            else -> category
        }
    }

    private fun showCategory(position: Int, viewModel: TestAnalysis2ViewModel) {
        val tabContainer = binding.strengthTabsContainer
        // Marks only the tab at position as selected; a position past the last tab selects none.
        for (i in 0 until tabContainer.childCount) {
            tabContainer.getChildAt(i).isSelected = i == position
        }
        val container = binding.chaptersContainer
        container.removeAllViews()
        // The position lives in the view model, so it can exceed this item's tab count, for
        // example 2 when there is one tab; then the chapter list stays empty.
        val category = tabs.getOrNull(position) ?: return
        val chapters = item?.categoryQuestionItems?.get(category) ?: return
        val inflater = LayoutInflater.from(container.context)
        // Entries that are not ChapterItem are skipped.
        chapters.filterIsInstance<ChapterItem>().forEach { chapter ->
            val row = DataBindingUtil.inflate<ItemTestAnalysis2StrengthsWeaknessesChapterItemBinding>(
                inflater, R.layout.item_test_analysis2_strengths_weaknesses_chapter_item, container, false
            )
            row.chapterNameText.text = chapter.chapterName
            row.chapterPercentageText.text =
                itemView.context.getString(R.string.strengths_chapter_percentage, chapter.percentage)
            row.chapterNameText.setOnClickListener {
                // Toggles the question strip; its starting visibility comes from the layout.
                val open = row.chapterQuestionsScroll.visibility != View.VISIBLE
                row.chapterQuestionsScroll.visibility = if (open) View.VISIBLE else View.GONE
                // Only opening reports the chapter to the view model; collapsing reports nothing.
                if (open) {
                    viewModel.setChapterDetails(ChapterDetailsItem(chapter.chapterName, chapter.questions))
                }
            }
            // Question cells are built now, even while the strip is hidden.
            showQuestions(row, chapter, viewModel)
            container.addView(row.root)
        }
    }

    private fun showQuestions(
        row: ItemTestAnalysis2StrengthsWeaknessesChapterItemBinding,
        chapter: ChapterItem,
        viewModel: TestAnalysis2ViewModel
    ) {
        val container = row.chapterQuestionsContainer
        container.removeAllViews()
        val inflater = LayoutInflater.from(container.context)
        chapter.questions.filterIsInstance<ChapterQuestionItem>().forEach { question ->
            val q = DataBindingUtil.inflate<ItemTestAnalysis2StrengthsWeaknessesQuestionItemBinding>(
                inflater, R.layout.item_test_analysis2_strengths_weaknesses_question_item, container, false
            )
            q.questionNumberText.text = question.quesNo
            q.questionNumberText.setTextColor(
                ContextCompat.getColor(itemView.context, stateColor(question.state))
            )
            // Hands the tapped question to the view model, which is how the screen learns of it.
            q.root.setOnClickListener { viewModel.setChapterQuestion(question) }
            container.addView(q.root)
        }
    }

    /**
     * Correct, wrong and partial get their own colours; any other state is shown grey.
     */
    private fun stateColor(state: Questions.QuestionState): Int {
        return when (state) {
            Questions.QuestionState.CORRECT -> R.color.green
            Questions.QuestionState.WRONG -> R.color.red
            Questions.QuestionState.PARTIAL -> R.color.colorAccent
            else -> android.R.color.darker_gray
        }
    }
}
