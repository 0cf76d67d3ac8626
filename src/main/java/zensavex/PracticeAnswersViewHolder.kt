/*
 * Shows the user's answered questions as a grid nested inside an analysis list row. The inner
 * adapter is created on the first bind from that bind's view model and item. Later binds reuse it
 * and only submit the new question list. The layout manager and adapter are attached to the inner
 * RecyclerView once. The column count comes from the question count passed through
 * Common.clampToScreenColumns.
 */
package zensavex

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bindings.PracticeAnswersBinding
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.models.course.practice.viewTypes.CytaNoAnalysisYourAnswersViewType
import app.practice.analysis.CytaNoAnalysisAdapter
import app.cytano.CytaNoAnalysisViewModel

class PracticeAnswersViewHolder(
    private val context: Context,
    private val binding: PracticeAnswersBinding
) : RecyclerView.ViewHolder(binding.root) {

    var adapter: CytaNoAnalysisAdapter? = null

    private fun setQuestionsView(
        sharedViewModel: CytaNoAnalysisViewModel?,
        item: CytaNoAnalysisYourAnswersViewType
    ) {
        // The adapter keeps the view model and item from the first bind. Later items reach it only
        // through submitList.
        if (adapter == null) {
            adapter = CytaNoAnalysisAdapter(context, sharedViewModel, item)
        }
        val questions = item.cytaNoResponses.questionsResponse.cytaNoQuestions

        val rv = binding.questionsRv
        // The span count is fixed on the first bind, so a later item with a different number of
        // questions keeps the original column count.
        if (rv.layoutManager == null) {
            rv.layoutManager = GridLayoutManager(
                rv.context,
                Common.clampToScreenColumns(
                    rv.context,
                    questions.size
                )
            )
            Common.clampToScreenColumns(
                rv.context,
                questions.size
            )
        }
        if (rv.adapter == null) {
            rv.adapter = adapter
        }
        // toList hands the adapter a new list instance rather than the response's own collection.
        adapter?.submitList(questions.toList())
    }

    fun bind(viewModel: CytaNoAnalysisViewModel?, item: CytaNoAnalysisYourAnswersViewType) {
        setQuestionsView(viewModel, item)
    }
}
