/*
 * Tells DiffUtil how to match old and new exam-screen items and when to rebind them. Attempted
 * test series are matched by their test series id. Any other two items are matched when they have
 * the same class. Test series, section tests and attempted test series are always reported as
 * changed, so their rows are rebound on every submitted list.
 */
package examscreen

import android.annotation.SuppressLint

import androidx.recyclerview.widget.DiffUtil

import com.dornerio.tbapp.models.testSeriesSections.models.TestSeries
import com.dornerio.tbapp.models.testSeriesSections.models.sections.models.TestSeriesSectionTest
import com.dornerio.tbapp.models.viewType.AttemptedTestSeriesViewType

class ExamItemDiffCallback : DiffUtil.ItemCallback<Any>() {

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {

        // Any two section tests count as the same item, whatever their data, so DiffUtil keeps the
        // row in place and updates it instead of moving it.
        if (oldItem is TestSeriesSectionTest && newItem is TestSeriesSectionTest)
            return true
        if (oldItem is TestSeries && newItem is TestSeries)
            return true
        if (oldItem is AttemptedTestSeriesViewType && newItem is AttemptedTestSeriesViewType) {
            // For example, ids "a" and "a" give the same row, while "a" and "b" give a removal
            // plus an insertion.
            return (oldItem).testSeries.details.id == (newItem).testSeries.details.id
        }

        // Any other pair of the same type counts as the same item; pairs of different types do not.
        return oldItem.javaClass == newItem.javaClass
    }

    /**
     * Suppresses the lint check on equality in this callback; contents are decided by type alone
     * and never compared field by field.
     */
    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {

        // These three pairs return false, so DiffUtil reports a change and the row is rebound even
        // when nothing differs.
        if (oldItem is TestSeriesSectionTest && newItem is TestSeriesSectionTest)
            return false
        if (oldItem is TestSeries && newItem is TestSeries)
            return false
        if (oldItem is AttemptedTestSeriesViewType && newItem is AttemptedTestSeriesViewType)
            return false

        // Other pairs never report a content change, so an item of another type whose fields
        // change keeps its old binding.
        return true
    }
}
