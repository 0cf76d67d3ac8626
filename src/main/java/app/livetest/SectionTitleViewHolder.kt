package app.livetest

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.testSeries.explore.LivePanelSectionTitleViewType

/**
 * The heading above a live tests or quizzes panel. A heading made for a live panel (isLive)
 * carries the "LIVE" mark beside its title.
 */
class SectionTitleViewHolder(view: View, private val isLive: Boolean) : RecyclerView.ViewHolder(view) {

    private val title: TextView = view.findViewById(R.id.live_section_heading_tv)
    private val liveMark: View = view.findViewById(R.id.live_section_live_tv)

    fun bind(item: LivePanelSectionTitleViewType) {
        title.setText(item.title)
        liveMark.visibility = if (isLive) View.VISIBLE else View.GONE
    }

    companion object factory {
        val layoutRes = R.layout.item_live_test_section_heading

        fun create(inflater: LayoutInflater, parent: ViewGroup, isLive: Boolean): SectionTitleViewHolder =
            SectionTitleViewHolder(inflater.inflate(layoutRes, parent, false), isLive)
    }
}
