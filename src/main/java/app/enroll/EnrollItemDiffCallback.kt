/*
 * Decides for a list adapter whether an old and a new row are the same item and whether their
 * content matches, for rows that are either category responses or section titles. Both checks
 * compare the same field, so a row counts as the same item only when its content is also equal.
 */
package app.enroll

import androidx.recyclerview.widget.DiffUtil
import com.dornerio.tbapp.models.testSeries.enrollNewTestSeries.EnrollNewTestSeriesSectionTitle
import com.dornerio.tbapp.models.testSeries.cylaTix.TestCategoryResponse

class EnrollItemDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        // Rows of different types, or of any type other than these two, always compare false, so
        // the adapter treats them as one removal plus one insertion.
        return when {
            oldItem is TestCategoryResponse && newItem is TestCategoryResponse -> oldItem.data == newItem.data
            oldItem is EnrollNewTestSeriesSectionTitle && newItem is EnrollNewTestSeriesSectionTitle -> oldItem.title == newItem.title
            else -> false
        }
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when {
            oldItem is TestCategoryResponse && newItem is TestCategoryResponse -> oldItem.data == newItem.data
            oldItem is EnrollNewTestSeriesSectionTitle && newItem is EnrollNewTestSeriesSectionTitle -> oldItem.title == newItem.title
            else -> false
        }
    }
}
