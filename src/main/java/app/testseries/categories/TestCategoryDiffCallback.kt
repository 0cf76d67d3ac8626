/*
 * Treats two rows as the same item when their `categoryId` matches, and as unchanged only when the
 * whole objects are equal. An edited category is therefore rebound in place rather than removed
 * and re-added.
 */
package app.testseries.categories

import androidx.recyclerview.widget.DiffUtil
import com.dornerio.tbapp.models.testSeries.cylaTix.TestCategoryData

class TestCategoryDiffCallback: DiffUtil.ItemCallback<TestCategoryData>() {

  override fun areContentsTheSame(oldItem: TestCategoryData, newItem: TestCategoryData) =
    oldItem == newItem

  override fun areItemsTheSame(oldItem: TestCategoryData, newItem: TestCategoryData) =
    oldItem.categoryId == newItem.categoryId
}
