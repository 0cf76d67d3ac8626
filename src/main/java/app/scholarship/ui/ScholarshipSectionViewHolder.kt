/*
 * Fills the FAQ-style row ids with one TestSeriesSectionTest, hiding the arrow and keeping the
 * content shown. The details text comes from ScholarshipTestSectionViewHolder.detailsLine, so both
 * test rows format questions, marks and minutes alike.
 */
package app.scholarship.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.testSeriesSections.models.sections.models.TestSeriesSectionTest
import com.dornerio.tbapp.scholarship_module.R
import com.dornerio.tbapp.test.TestQuestionsActivity

/**
 * The scholarship's test on its detail page (scholarship_detail_include): the title as the heading
 * and its questions, marks and minutes below it. Tapping it opens the test.
 */
class ScholarshipSectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val headingTv: TextView = itemView.findViewById(R.id.faqs_heading_tv)
    private val contentTv: TextView = itemView.findViewById(R.id.faq_content_tv)
    private val downButtonIv: ImageView = itemView.findViewById(R.id.faq_down_button_iv)

    fun bind(test: TestSeriesSectionTest) {
        headingTv.text = test.title
        contentTv.text = ScholarshipTestSectionViewHolder.detailsLine(itemView.context, test)
        contentTv.visibility = View.VISIBLE
        downButtonIv.visibility = View.GONE
        // The listener is replaced on each bind, so a recycled row opens the test it now shows. It
        // passes that test's id with the fixed label Scholarship Detail.
        itemView.setOnClickListener {
            TestQuestionsActivity.start(itemView.context, test.id, "Scholarship Detail")
        }
    }

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): ScholarshipSectionViewHolder =
            ScholarshipSectionViewHolder(
                inflater.inflate(R.layout.scholarship_detail_include, parent, false)
            )
    }
}
