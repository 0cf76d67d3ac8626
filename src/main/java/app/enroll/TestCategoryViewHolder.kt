/*
 * Binds a category response row by filling a nested two-column grid with the response's data
 * through a TestCategoryAdapter that shares the given TestSeriesExploreViewModel. The companion
 * create inflates the layout and adds grid spacing to the inner RecyclerView once. bind then sets
 * a fresh layout manager and adapter on that RecyclerView each time a row is bound.
 */
package app.enroll

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.courses.TestSeriesExploreViewModel
import app.databinding.ItemExamsCategoryRvBinding
import app.testseries.categories.TestCategoryAdapter
import app.testseries.categoryitems.GridSpacingItemDecoration
import com.dornerio.tbapp.R
import com.dornerio.tbapp.android.ui.activities.testSeries.fragments.explore.viewHolders.cylaTix.SpanningGridLayoutManager
import com.dornerio.tbapp.models.testSeries.cylaTix.TestCategoryResponse
import com.dornerio.tbapp.resource_module.R as ResourceR

class TestCategoryViewHolder(
    val binding: ItemExamsCategoryRvBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * When data is null, nothing is changed, so a recycled holder keeps whatever grid it showed
     * before.
     */
    fun bind(viewModel: TestSeriesExploreViewModel, testCategoryResponse: TestCategoryResponse) {
        testCategoryResponse.data?.let {
            // A new two-span layout manager and a new adapter are made on every bind, so no grid
            // state carries over between binds.
            val gridLayoutManager = SpanningGridLayoutManager(binding.root.context, 2)
            val testCategoryAdapter = TestCategoryAdapter(viewModel)

            binding.rvTestCategory.let {
                it.layoutManager = gridLayoutManager
                it.adapter = testCategoryAdapter
            }

            testCategoryAdapter.submitList(it)
        }
    }

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): TestCategoryViewHolder {
            val binding = DataBindingUtil.inflate<ItemExamsCategoryRvBinding>(
                    inflater,
                    R.layout.item_exams_category_rv, parent, false)
            // Added once here rather than in bind, because decorations accumulate and rebinding
            // would otherwise widen the spacing each time.
            binding.rvTestCategory.addItemDecoration(GridSpacingItemDecoration(binding.rvTestCategory.context, ResourceR.dimen.item_exam_category_grid_padding))
            return TestCategoryViewHolder(binding)
        }
    }
}
