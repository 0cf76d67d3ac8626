package viewholders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import app.testseries2.TestSeriesViewModel
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.testSeriesSections.models.TestSeries

/**
 * One test series of a test pass category: its name and how many of its tests the student has
 * attempted. A tap selects the series through the view model.
 */
class TestSeriesViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val nameTv: TextView = view.findViewById(R.id.test_series_name_tv)
    private val countTv: TextView = view.findViewById(R.id.test_series_count_tv)

    fun bind(testSeries: TestSeries, viewModel: TestSeriesViewModel?) {
        nameTv.text = testSeries.details.name
        countTv.text = "${testSeries.studentStats.testsAttempted}/${testSeries.details.totalTestCount} Tests"
        itemView.setOnClickListener { viewModel?.onSeriesSelected(testSeries) }
    }

    companion object ViewHolderFactory {
        fun create(inflater: LayoutInflater, parent: ViewGroup, @LayoutRes layoutId: Int): TestSeriesViewHolder =
            TestSeriesViewHolder(inflater.inflate(layoutId, parent, false))

        /** The row of a test series as the exam page lists it (no selection there). */
        @LayoutRes
        fun getLayout(): Int = R.layout.list_item_testpass_test_series

        fun create(context: Context, inflater: LayoutInflater, parent: ViewGroup): TestSeriesViewHolder =
            create(inflater, parent, getLayout())
    }
}
