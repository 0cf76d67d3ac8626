/*
 * Shows a highlighted category row with its name and a count line built from its test and quiz
 * numbers; no tap handling is attached here.
 */
package livepanel.holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.base_test_series.livePanel.fragments.onGoingLiveTests.Category
import com.dornerio.tbapp.resource_module.R
import databinding.SelectedExamCategoryItemBinding
import unnamed.LivePanelClickListeners

class SelectedCategoryViewHolder(
    private val binding: SelectedExamCategoryItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(category: Category, livePanelClickListeners: LivePanelClickListeners) {
        binding.categoryName.text = category.name
        // Picks one of eight string resources by whether each count is 0, 1 or more than 1. Every
        // pairing is covered except both zero, which, like any negative count, falls to the empty
        // else. For example, testCount 3 and quizCount 1 selects x_test_1_quiz with {test}
        // replaced by "3", while 1 and 1 selects test1_1_quiz with no substitution.
        val testQuizText = when {
            category.testCount > 1 && category.quizCount > 1 -> {
                // Counts are inserted with String.replace on the literal {test} and {quiz}
                // markers, not with format arguments, so the resource text must contain those
                // markers.
                itemView.context.getString(R.string.test_quiz_count).replace("{test}", category.testCount.toString()).replace("{quiz}", category.quizCount.toString())
            }
            category.testCount > 1 && category.quizCount == 0 -> {
                itemView.context.getString(R.string.x_tests).replace("{test}", category.testCount.toString())
            }
            category.testCount == 0 && category.quizCount > 1 -> {
                itemView.context.getString(R.string.x_quizzes).replace("{quiz}", category.quizCount.toString())
            }
            category.testCount == 1 && category.quizCount == 1 -> {
                itemView.context.getString(R.string.test1_1_quiz)
            }
            category.testCount == 1 && category.quizCount == 0 -> {
                itemView.context.getString(R.string.test1)
            }
            category.testCount == 0 && category.quizCount == 1 -> {
                itemView.context.getString(R.string.quiz1)
            }
            category.testCount == 1 && category.quizCount > 1 -> {
                itemView.context.getString(R.string.test1_x_quiz).replace("{quiz}", category.quizCount.toString())
            }
            category.testCount > 1 && category.quizCount == 1 -> {
                itemView.context.getString(R.string.x_test_1_quiz).replace("{test}", category.testCount.toString())
            }
            else -> ""
        }
        binding.itemCount.text = testQuizText
        // Set on every bind so the container is visible whatever state the reused view was in.
        binding.categoryContainer.visibility = View.VISIBLE
    }
    companion object FACTORY {
        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): SelectedCategoryViewHolder {
            val binding = DataBindingUtil.inflate<SelectedExamCategoryItemBinding>(inflater, com.dornerio.tbapp.base_test_series_module.R.layout.selected_exam_category_item, viewGroup, false)
            return SelectedCategoryViewHolder(binding)
        }
    }
}
