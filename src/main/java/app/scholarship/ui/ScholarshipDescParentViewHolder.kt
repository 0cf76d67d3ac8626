/*
 * Binds a ScholarshipTestDescParent into the FAQ-style row: a fixed heading, with every item of
 * descList flattened into the content text. Each bind starts expanded and installs one click
 * listener, shared by heading and arrow, that flips the content's visibility and the arrow's
 * rotation together.
 */
package app.scholarship.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.scholarshipTest.ScholarshipTestDescParent
import com.dornerio.tbapp.scholarship_module.R

/**
 * The "why take the scholarship test" block (why_scholarship_parent): one paragraph a reason, its
 * title over its text. Tapping the heading folds the reasons away and opens them again.
 */
class ScholarshipDescParentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val headingTv: TextView = itemView.findViewById(R.id.faqs_heading_tv)
    private val contentTv: TextView = itemView.findViewById(R.id.faq_content_tv)
    private val downButtonIv: ImageView = itemView.findViewById(R.id.faq_down_button_iv)

    fun bind(parent: ScholarshipTestDescParent) {
        headingTv.setText(R.string.scholarship_why_take_test)
        // Null or empty titles and texts are dropped. Items (title A, text a) and (title B, no
        // text) give A, a new line, a, a blank line, then B.
        contentTv.text = parent.descList.joinToString("\n\n") { desc ->
            listOfNotNull(desc.title, desc.desc).filter { it.isNotEmpty() }.joinToString("\n")
        }
        contentTv.visibility = View.VISIBLE
        downButtonIv.rotation = 180f
        val toggle = View.OnClickListener {
            // Current visibility is the only state. Shown content means the tap closes it and
            // turns the arrow to 0°; otherwise it opens with the arrow at 180°.
            val open = contentTv.visibility != View.VISIBLE
            contentTv.visibility = if (open) View.VISIBLE else View.GONE
            downButtonIv.rotation = if (open) 180f else 0f
        }
        headingTv.setOnClickListener(toggle)
        downButtonIv.setOnClickListener(toggle)
    }

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): ScholarshipDescParentViewHolder =
            ScholarshipDescParentViewHolder(
                inflater.inflate(R.layout.why_scholarship_parent, parent, false)
            )
    }
}
