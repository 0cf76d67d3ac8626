/*
 * The holder keeps the Context passed to create and uses it for string formatting. The companion's
 * detailsLine is also called by ScholarshipSectionViewHolder, so both rows describe a test the
 * same way.
 */
package app.scholarship.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.testSeriesSections.models.sections.models.TestSeriesSectionTest
import com.dornerio.tbapp.scholarship_module.R

/**
 * One test of a scholarship, in the scholarship_test_item row: its title, and its questions,
 * marks and minutes on the line below.
 */
class ScholarshipTestSectionViewHolder(private val context: Context, itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    private val titleTv: TextView = itemView.findViewById(R.id.scholarship_test_title_tv)
    private val detailsTv: TextView = itemView.findViewById(R.id.scholarship_test_details_tv)

    fun bind(test: TestSeriesSectionTest) {
        titleTv.text = test.title
        detailsTv.text = detailsLine(context, test)
    }

    companion object {
        fun create(context: Context, inflater: LayoutInflater, parent: ViewGroup): ScholarshipTestSectionViewHolder =
            ScholarshipTestSectionViewHolder(
                context,
                inflater.inflate(R.layout.scholarship_test_item, parent, false)
            )

        /**
         * "20 Questions · 40 Marks · 30 mins"; whole marks are shown without a decimal part.
         */
        fun detailsLine(context: Context, test: TestSeriesSectionTest): String {
            // x % 1f is 0 only for whole numbers: totalMark 40.0 gives 40, while 40.5 stays 40.5.
            val marks = if (test.totalMark % 1f == 0f) test.totalMark.toInt().toString() else test.totalMark.toString()
            // The six arguments fill scholarship_test_details_line as pairs of a value and a
            // label, and each label is its own string resource. For example: 20 and questions, 40
            // and marks, 30 and mins.
            return context.getString(
                R.string.scholarship_test_details_line,
                test.questionCount, context.getString(R.string.questions),
                marks, context.getString(R.string.marks),
                test.duration, context.getString(R.string.mins)
            )
        }
    }
}
