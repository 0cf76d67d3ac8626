/*
 * Binds an AttemptedTestSeriesViewType to a row inflated from item_attempted_test_series, showing
 * the series name and a count of attempted tests out of the total.
 */
package examviews

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.viewType.AttemptedTestSeriesViewType

/** A test series the student has attempted tests of: its name and how many of its tests are done. */
class AttemptedTestSeriesViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val nameTv: TextView = view.findViewById(R.id.attempted_series_name_tv)
    private val countTv: TextView = view.findViewById(R.id.attempted_series_count_tv)

    fun bind(item: AttemptedTestSeriesViewType) {
        val testSeries = item.testSeries
        nameTv.text = testSeries.details.name
        // For example, 3 attempted of 20 shows "3/20 Tests"; the suffix is fixed text, not a
        // string resource.
        countTv.text = "${testSeries.studentStats.testsAttempted}/${testSeries.details.totalTestCount} Tests"
    }

    companion object {
        @LayoutRes
        fun getLayout(): Int = R.layout.item_attempted_test_series

        /**
         * Inflating with attachToRoot false leaves attaching the row to the RecyclerView.
         */
        fun create(context: Context, inflater: LayoutInflater, parent: ViewGroup): AttemptedTestSeriesViewHolder =
            AttemptedTestSeriesViewHolder(inflater.inflate(getLayout(), parent, false))
    }
}
