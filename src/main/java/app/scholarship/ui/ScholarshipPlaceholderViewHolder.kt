/*
 * A holder for a single line of text. create inflates the layout unattached to parent, the
 * constructor looks up win_placeholder_tv once, and bind writes the given string into it on each
 * recycle.
 */
package app.scholarship.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.scholarship_module.R

/**
 * One line of what can be won (scholarship_test_win_placeholder_item).
 */
class ScholarshipPlaceholderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val textTv: TextView = itemView.findViewById(R.id.win_placeholder_tv)

    fun bind(text: String) {
        textTv.text = text
    }

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): ScholarshipPlaceholderViewHolder =
            ScholarshipPlaceholderViewHolder(
                inflater.inflate(R.layout.scholarship_test_win_placeholder_item, parent, false)
            )
    }
}
