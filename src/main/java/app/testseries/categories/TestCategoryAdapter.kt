/*
 * Shows `TestCategoryData` rows through ListAdapter, which diffs each submitted list with
 * `TestCategoryDiffCallback`. Each holder receives the shared view model at bind time. The
 * `isCompact` value goes to the holder factory, so every row of one adapter uses the same layout
 * mode.
 */
package app.testseries.categories

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.courses.TestSeriesExploreViewModel
import app.testseries.viewholder.TestCategoryViewHolder
import com.dornerio.tbapp.models.testSeries.cylaTix.TestCategoryData

class TestCategoryAdapter(
  private val viewModel: TestSeriesExploreViewModel,
  private val isCompact: Boolean = false)
  : ListAdapter<TestCategoryData, TestCategoryViewHolder>(TestCategoryDiffCallback()) {

  override fun onBindViewHolder(holder: TestCategoryViewHolder, position: Int) =
    holder.bind(getItem(position), viewModel)

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
    TestCategoryViewHolder
      .factory
      .create(LayoutInflater.from(parent.context), parent, isCompact)
}
