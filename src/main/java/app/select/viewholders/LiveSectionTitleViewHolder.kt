/*
 * Binds a heading row from a string resource, and shows or removes a second mark depending on the
 * screen name the caller passes in. create inflates item_live_section_title unattached, because
 * RecyclerView adds row views itself.
 */
package app.select.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.viewType.LiveSectionTitleView

/**
 * The heading above a page's live section. On the exam page ("Exam") it carries the "LIVE" mark
 * beside its title.
 */
class LiveSectionTitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val title: TextView = view.findViewById(R.id.live_section_heading_tv)
    private val liveMark: View = view.findViewById(R.id.live_section_live_tv)

    fun bind(item: LiveSectionTitleView, from: String) {
        title.setText(item.titleRes)
        // The match is exact and case-sensitive, so "exam" or any other value hides the mark. GONE
        // also frees the space it took.
        liveMark.visibility = if (from == "Exam") View.VISIBLE else View.GONE
    }

    companion object {
        @LayoutRes
        fun getLayout(): Int = R.layout.item_live_section_title

        fun create(inflater: LayoutInflater, parent: ViewGroup): LiveSectionTitleViewHolder =
            LiveSectionTitleViewHolder(inflater.inflate(getLayout(), parent, false))
    }
}
