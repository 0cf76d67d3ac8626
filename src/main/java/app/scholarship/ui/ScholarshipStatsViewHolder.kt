/*
 * Binds a ScholarshipStats into a row that shares the FAQ ids: the value goes in the heading view,
 * the label in the content view, and the arrow is hidden.
 */
package app.scholarship.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.scholarshipTest.ScholarshipStats
import com.dornerio.tbapp.scholarship_module.R

/**
 * One figure of the scholarship page (scholarship_test_winner_item): the value as the heading and
 * its label below it.
 */
class ScholarshipStatsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val headingTv: TextView = itemView.findViewById(R.id.faqs_heading_tv)
    private val contentTv: TextView = itemView.findViewById(R.id.faq_content_tv)
    private val downButtonIv: ImageView = itemView.findViewById(R.id.faq_down_button_iv)

    fun bind(stats: ScholarshipStats) {
        // A null value or label shows as empty text, so no stale figure stays after recycling.
        headingTv.text = stats.value ?: ""
        contentTv.text = stats.label ?: ""
        // Visibility is set on every bind rather than left to the layout, so the row looks the
        // same whatever state a reused view was in.
        contentTv.visibility = View.VISIBLE
        downButtonIv.visibility = View.GONE
    }

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): ScholarshipStatsViewHolder =
            ScholarshipStatsViewHolder(
                inflater.inflate(R.layout.scholarship_test_winner_item, parent, false)
            )
    }
}
