/*
 * create inflates why_scholarship_item, unattached, into a holder that finds the title and text
 * views once. bind then copies a ScholarshipTestDesc into those views on every recycle.
 */
package app.scholarship.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.scholarshipTest.ScholarshipTestDesc
import com.dornerio.tbapp.scholarship_module.R

/**
 * One reason to take the scholarship test (why_scholarship_item): its title over its text.
 */
class ScholarshipDescViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val titleTv: TextView = itemView.findViewById(R.id.why_scholarship_title_tv)
    private val descTv: TextView = itemView.findViewById(R.id.why_scholarship_desc_tv)

    fun bind(desc: ScholarshipTestDesc) {
        // Null fields become empty strings, so a recycled row never shows the previous reason's
        // text.
        titleTv.text = desc.title ?: ""
        descTv.text = desc.desc ?: ""
    }

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): ScholarshipDescViewHolder =
            ScholarshipDescViewHolder(
                inflater.inflate(R.layout.why_scholarship_item, parent, false)
            )
    }
}
