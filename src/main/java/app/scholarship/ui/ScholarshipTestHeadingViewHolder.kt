/*
 * Uses the FAQ-style ids of its layout but shows only the heading. create inflates the row
 * unattached, and bind sets the title and hides both the content text and the arrow each time.
 */
package app.scholarship.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.scholarshipTest.ScholarshipTestHeading
import com.dornerio.tbapp.scholarship_module.R

/**
 * A subheading of the scholarship page (tb_select_scholarship_test_subheading): only its text,
 * with nothing to fold open.
 */
class ScholarshipTestHeadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val headingTv: TextView = itemView.findViewById(R.id.faqs_heading_tv)
    private val contentTv: TextView = itemView.findViewById(R.id.faq_content_tv)
    private val downButtonIv: ImageView = itemView.findViewById(R.id.faq_down_button_iv)

    fun bind(heading: ScholarshipTestHeading) {
        headingTv.setText(heading.title)
        // Both other views are hidden on every bind, so a reused view shows no leftover content or
        // arrow.
        contentTv.visibility = View.GONE
        downButtonIv.visibility = View.GONE
    }

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): ScholarshipTestHeadingViewHolder =
            ScholarshipTestHeadingViewHolder(
                inflater.inflate(R.layout.tb_select_scholarship_test_subheading, parent, false)
            )
    }
}
