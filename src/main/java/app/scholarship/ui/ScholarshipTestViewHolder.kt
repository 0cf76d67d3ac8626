package app.scholarship.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.scholarshipTest.ScholarshipTest
import com.dornerio.tbapp.scholarship_module.R

/**
 * The scholarship tests a page offers, in the tb_select_scholarship_test_parent card: the goal
 * they are shown under as the heading and the test titles, one a line, below it. Tapping the card
 * folds the titles away and opens them again.
 */
class ScholarshipTestViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val headingTv: TextView = itemView.findViewById(R.id.faqs_heading_tv)
    private val contentTv: TextView = itemView.findViewById(R.id.faq_content_tv)
    private val itemCl: View = itemView.findViewById(R.id.faq_item_cl)
    private val downButtonIv: ImageView = itemView.findViewById(R.id.faq_down_button_iv)

    fun bind(scholarshipTest: ScholarshipTest) {
        val tests = scholarshipTest.data.tests.orEmpty()
        headingTv.text = tests.firstNotNullOfOrNull { it.getGoalTitle() } ?: ""
        contentTv.text = tests.mapNotNull { it.title }.joinToString("\n")
        contentTv.visibility = View.VISIBLE
        downButtonIv.rotation = 180f
        val toggle = View.OnClickListener {
            val open = contentTv.visibility != View.VISIBLE
            contentTv.visibility = if (open) View.VISIBLE else View.GONE
            downButtonIv.rotation = if (open) 180f else 0f
        }
        itemCl.setOnClickListener(toggle)
        headingTv.setOnClickListener(toggle)
        downButtonIv.setOnClickListener(toggle)
    }

    companion object FACTORY {
        fun create(inflater: LayoutInflater, parent: ViewGroup): ScholarshipTestViewHolder =
            ScholarshipTestViewHolder(
                inflater.inflate(R.layout.tb_select_scholarship_test_parent, parent, false)
            )
    }
}
