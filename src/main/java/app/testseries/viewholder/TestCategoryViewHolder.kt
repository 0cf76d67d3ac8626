/*
 * Inflates the exam category tile through data binding and binds a TestCategoryData to it. A tap
 * hands that category to TestSeriesExploreViewModel.setSelectedCategory. Compactness is fixed when
 * the holder is created, so a compact holder stays compact across every rebind.
 */
package app.testseries.viewholder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.courses.TestSeriesExploreViewModel
import bindings.ItemExamCategoryBinding
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.testSeries.cylaTix.TestCategoryData

/** One test category tile; tapping it makes it the explore screen's selected category. */
class TestCategoryViewHolder(val binding: ItemExamCategoryBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(category: TestCategoryData, viewModel: TestSeriesExploreViewModel) {
        binding.categoryNameTv.text = category.categoryName
        // The listener is replaced on each bind, so a recycled tile selects the category it shows
        // now, not an earlier one.
        binding.root.setOnClickListener { viewModel.setSelectedCategory(category) }
    }

    companion object factory {
        /** A compact tile keeps the name to one line. */
        fun create(inflater: LayoutInflater, parent: ViewGroup, isCompact: Boolean): TestCategoryViewHolder {
            val binding = DataBindingUtil.inflate<ItemExamCategoryBinding>(
                inflater, R.layout.item_exam_category, parent, false
            )
            // Without the compact flag, the layout's own line limit and ellipsizing stay in place.
            if (isCompact) {
                binding.categoryNameTv.maxLines = 1
                binding.categoryNameTv.ellipsize = TextUtils.TruncateAt.END
            }
            return TestCategoryViewHolder(binding)
        }
    }
}
