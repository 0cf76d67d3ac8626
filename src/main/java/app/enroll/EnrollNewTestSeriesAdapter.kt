/*
 * Shows a mixed list of section titles and category responses in a RecyclerView, choosing a layout
 * and view holder from each item's class. Rows are diffed with EnrollItemDiffCallback. The shared
 * TestSeriesExploreViewModel is passed to each category row so that its inner grid can report
 * selections.
 */
package app.enroll

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.courses.TestSeriesExploreViewModel
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.testSeries.enrollNewTestSeries.EnrollNewTestSeriesSectionTitle
import com.dornerio.tbapp.models.testSeries.cylaTix.TestCategoryResponse

class EnrollNewTestSeriesAdapter(
    private val viewModel: TestSeriesExploreViewModel
) : ListAdapter<Any, RecyclerView.ViewHolder>(EnrollItemDiffCallback()) {

    /**
     * The layout resource id doubles as the view type, so onCreateViewHolder can branch on the
     * same constants; any other item class gets 0.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is TestCategoryResponse -> R.layout.item_exams_category_rv
            is EnrollNewTestSeriesSectionTitle -> R.layout.item_enroll_new_test_series_title
            else -> 0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // An unmatched view type, such as the 0 from getItemViewType, yields null, and the
        // trailing !! then throws a NullPointerException.
        return when(viewType) {
            R.layout.item_exams_category_rv -> TestCategoryViewHolder.create(inflater, parent)
            R.layout.item_enroll_new_test_series_title -> SectionTitleViewHolder.create(inflater, parent)
            else -> null
        }!!
    }

    /**
     * The casts hold because each holder type is created only for its matching item class; a
     * holder of any other type is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when(holder) {
            is TestCategoryViewHolder -> holder.bind(viewModel, item as TestCategoryResponse)
            is SectionTitleViewHolder -> holder.bind(item as EnrollNewTestSeriesSectionTitle)
        }
    }
}
