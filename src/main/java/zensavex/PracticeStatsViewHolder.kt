/*
 * Shows question statistics for a practice attempt through a data-bound layout. It then shows or
 * hides the partial-correct views depending on whether the practice contains MAMCQ questions. bind
 * sets the stats variable, applies it immediately and then adjusts that visibility.
 */
package zensavex

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bindings.PracticeStatsBinding
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoResponses
import com.dornerio.tbapp.models.course.practice.viewTypes.CytaNoAnalysisStatsViewType
import app.cytano.CytaNoAnalysisViewModel

class PracticeStatsViewHolder(
    context: Context,
    private val binding: PracticeStatsBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The three views are looked up by id through itemView rather than through the binding. When
     * containMAMCQ is true all three are VISIBLE, and otherwise all three are GONE, so a recycled
     * row always gets an explicit state.
     */
    private fun setPartialCorrectView(item: CytaNoResponses) {
        val isMamcq = item.practiceInfoResponse.data.practice.containMAMCQ
        if (isMamcq) {
            itemView.findViewById<TextView>(R.id.partial_correct_count_tv).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.partial_correct_tv).visibility = View.VISIBLE
            itemView.findViewById<View>(R.id.include5).visibility = View.VISIBLE
        } else {
            itemView.findViewById<TextView>(R.id.partial_correct_count_tv).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.partial_correct_tv).visibility = View.GONE
            itemView.findViewById<View>(R.id.include5).visibility = View.GONE
        }
    }

    fun bind(viewModel: CytaNoAnalysisViewModel?, item: CytaNoAnalysisStatsViewType) {
        binding.setQuestionsStats(item.cytaNoResponses.questionsStats)
        // This applies the new stats right away instead of at the next frame, so the row shows
        // this item's numbers as soon as bind returns.
        binding.executePendingBindings()
        setPartialCorrectView(item.cytaNoResponses)
    }
}
