package viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.test.TestQuestionSolutionItemBinding
import app.solutions.TestSolutionSharedViewModel
import com.dornerio.tbapp.models.tests.solutions.TestSolutionQuestionItem
import com.dornerio.tbapp.test.R

/**
 * A question row of the solutions list: number, question text, time summary, outcome icon and
 * bookmark. Tapping the row opens that question's solution through the shared view model.
 */
class QuestionViewHolder(private val binding: TestQuestionSolutionItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(item: TestSolutionQuestionItem, viewModel: TestSolutionSharedViewModel) {
        binding.quesNoTv.text = item.quesNo ?: ""
        // The question text is HTML from the server; only its text is shown in the row.
        binding.quesValueTv.text = HtmlCompat.fromHtml(item.quesValue, HtmlCompat.FROM_HTML_MODE_COMPACT)
        binding.metaDataTv.text = item.metaData
        val icon = item.iconToShow
        if (icon != null) {
            binding.statusIv.setImageResource(icon)
            binding.statusIv.visibility = View.VISIBLE
        } else {
            binding.statusIv.visibility = View.GONE
        }
        binding.bookmarkIv.setImageResource(com.dornerio.tbapp.resource_module.R.drawable.ic_basic_bookmarked)
        binding.bookmarkIv.visibility = if (item.isBookmarked) View.VISIBLE else View.GONE
        itemView.setOnClickListener { viewModel.setQuestionId(item.quesId) }
    }

    companion object {
        fun viewType(): Int = R.layout.test_question_solution_item

        fun create(inflater: LayoutInflater, parent: ViewGroup): QuestionViewHolder {
            val binding = DataBindingUtil.inflate<TestQuestionSolutionItemBinding>(
                inflater,
                R.layout.test_question_solution_item,
                parent,
                false
            )
            return QuestionViewHolder(binding)
        }
    }
}
