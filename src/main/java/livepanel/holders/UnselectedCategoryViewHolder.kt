/*
 * Shows a tappable category row with its name and the same count line as
 * SelectedCategoryViewHolder, built by the same eight-branch rules. Tapping the container reports
 * the category's _id and the holder's current adapter position to categoriesClicked.
 */
package livepanel.holders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.base_test_series.livePanel.fragments.onGoingLiveTests.Category
import com.dornerio.tbapp.resource_module.R
import databinding.UnselectedExamCategoryItemBinding
import unnamed.LivePanelClickListeners

class UnselectedCategoryViewHolder(
    private val binding: UnselectedExamCategoryItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(category: Category, livePanelClickListeners: LivePanelClickListeners) {
        binding.categoryName.text = category.name
        // Same choice as the selected row: for example, testCount 0 and quizCount 4 gives
        // x_quizzes with {quiz} replaced by "4", and testCount 0 with quizCount 0 gives empty
        // text.
        val testQuizText = when {
            category.testCount > 1 && category.quizCount > 1 -> {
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
        // Empty text is set as it is, so a category with no tests and no quizzes shows a blank
        // count line.
        binding.itemCount.text = testQuizText
        // The position is read when the tap happens, not at bind time, so it follows the row if
        // items move. It can be RecyclerView.NO_POSITION (-1) while a layout update is pending or
        // after the item is removed. HorizontalRvViewHolder.categoriesClicked indexes its list
        // with this value.
        binding.categoryContainer.setOnClickListener {
            livePanelClickListeners.categoriesClicked(category._id, adapterPosition)
        }
    }
    companion object FACTORY {
        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): UnselectedCategoryViewHolder {
            val binding = DataBindingUtil.inflate<UnselectedExamCategoryItemBinding>(inflater, com.dornerio.tbapp.base_test_series_module.R.layout.unselected_exam_category_item, viewGroup, false)
            return UnselectedCategoryViewHolder(binding)
        }
    }
}
