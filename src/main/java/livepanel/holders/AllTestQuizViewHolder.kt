/*
 * Draws a three-way filter row (all, tests, quizzes) in which each option has a selected and an
 * unselected view, and reports the chosen option to a LivePanelClickListeners. bind first picks
 * the shown state from the item's type, may then override it with the quizzes state, and finally
 * wires taps on the three unselected views. Each tap calls one of the show*State helpers to swap
 * visibility and passes a category string to onCategorySelected: empty for all, "tests" or
 * "quizzes".
 */
package livepanel.holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.base_test_series.livePanel.fragments.onGoingLiveTests.AllTestQuiz
import com.dornerio.tbapp.base_test_series_module.R
import testseries.databinding.TestTypeFilterBaseBinding
import unnamed.LivePanelClickListeners

class AllTestQuizViewHolder(
    private val binding: TestTypeFilterBaseBinding
): RecyclerView.ViewHolder(binding.root) {
    fun bind(livePanelClickListeners: LivePanelClickListeners, allTestQuiz: AllTestQuiz, selectQuizzes: Boolean) {
        // Any type other than these two literal strings shows the all state.
        when(allTestQuiz.type) {
            "tests" -> { showTestsState() }
            "quizzes" -> { showQuizzesState() }
            else -> { showAllState() }
        }
        // When selectQuizzes is true it overrides the type-based state and also notifies the
        // listener, so every such bind reports "quizzes" even without a tap.
        if (selectQuizzes){
            showQuizzesState()
            livePanelClickListeners.onCategorySelected("quizzes")
        }
        // Listeners sit only on the unselected views, and the active option's unselected view is
        // hidden, so tapping the already active option does nothing.
        binding.allUnselected.setOnClickListener {
            showAllState()
            livePanelClickListeners.onCategorySelected("")
        }

        binding.testsUnselected.setOnClickListener {
            showTestsState()
            livePanelClickListeners.onCategorySelected("tests")
        }

        binding.quizzesUnselected.setOnClickListener {
            showQuizzesState()
            livePanelClickListeners.onCategorySelected("quizzes")
        }
    }

    // Each filter has a selected and an unselected view; exactly one of the pair is shown.
    private fun showAllState() {
        binding.allSelected.visibility = View.VISIBLE
        binding.quizzesSelected.visibility = View.GONE
        binding.testsSelected.visibility = View.GONE
        binding.allUnselected.visibility = View.GONE
        binding.quizzesUnselected.visibility = View.VISIBLE
        binding.testsUnselected.visibility = View.VISIBLE
    }

    private fun showQuizzesState() {
        binding.allSelected.visibility = View.GONE
        binding.quizzesSelected.visibility = View.VISIBLE
        binding.testsSelected.visibility = View.GONE
        binding.allUnselected.visibility = View.VISIBLE
        binding.quizzesUnselected.visibility = View.GONE
        binding.testsUnselected.visibility = View.VISIBLE
    }

    private fun showTestsState() {
        binding.allSelected.visibility = View.GONE
        binding.quizzesSelected.visibility = View.GONE
        binding.testsSelected.visibility = View.VISIBLE
        binding.allUnselected.visibility = View.VISIBLE
        binding.quizzesUnselected.visibility = View.VISIBLE
        binding.testsUnselected.visibility = View.GONE
    }

    companion object FACTORY {
        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): AllTestQuizViewHolder {
            val binding = DataBindingUtil.inflate<TestTypeFilterBaseBinding>(inflater, R.layout.all_test_quizzes_item, viewGroup, false)
            return AllTestQuizViewHolder(binding)
        }
    }
}
