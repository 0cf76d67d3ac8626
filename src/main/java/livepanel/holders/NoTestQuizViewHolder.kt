/*
 * Shows an empty-state row in one of two variants chosen by the state's type. For "recommended",
 * the title text becomes a tap target that opens the add-exams screen through
 * BaseTestSeriesModule.navigate; any other type shows a plain no-items message with no tap action.
 */
package livepanel.holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.base_test_series.BaseTestSeriesModule
import com.dornerio.tbapp.resource_module.R
import app.databinding.NoQuizTestItemBinding
import unnamed.NoTestQuizState

class NoTestQuizViewHolder(
    private val binding: NoQuizTestItemBinding
): RecyclerView.ViewHolder(binding.root) {

    fun bind(noTestQuiz: NoTestQuizState) {
        when(noTestQuiz.type) {
            "recommended" -> {
                binding.titleText.setOnClickListener {
                    onAddExamsClick(it)
                }
                binding.titleText.text = itemView.context.getString(R.string.add_more_exams)
                binding.subtitleText.text = itemView.context.getString(R.string.recommendation_no_item_subtitle)
            } else -> {
            // Clearing the listener matters because holders are reused: a holder last bound as
            // "recommended" would otherwise keep opening the add-exams screen.
            binding.titleText.setOnClickListener(null)
            binding.titleText.text = itemView.context.getString(R.string.no_item_available)
            binding.subtitleText.text = itemView.context.getString(R.string.new_content_will_be_added_soon)
            }
        }
    }

    private fun onAddExamsClick(view: View) {
        // Passes a Triple of the tapped view's context, the literal "LivePanel" and the add-exams
        // action.
        BaseTestSeriesModule.navigate(
            Triple(
                view.context,
                "LivePanel",
                BaseTestSeriesModule.ACTIONS.START_ADD_EXAMS_ACTIVITY
            )
        )
    }

    companion object FACTORY {
        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): NoTestQuizViewHolder {
            val binding = DataBindingUtil.inflate<NoQuizTestItemBinding>(inflater, com.dornerio.tbapp.ui.R.layout.no_quiz_test_item, viewGroup, false)
            return NoTestQuizViewHolder(binding)
        }
    }
}
