/*
 * Draws one filter chip and handles taps on it. The highlight comes from the tag id stored in
 * MySharedPreferences, not from tagStats.isSelected. So a chip looks selected only once that
 * preference holds its id and the row is bound again. A tap on an unselected tag notifies the view
 * model with the row's position, stores the tag's id and title in preferences, then tracks a notes
 * analytics event.
 */
package app.daltevia.list

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.superbinding.ItemFilterLayoutBinding
import app.garrirex.GalraVelCourseViewModel
import analytics.payment.NotesEvent
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.NotesAnalyticsEvent
import com.dornerio.tbapp.models.bralara.tag_stats.TagStats
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.bralara.R

class TagViewHolder(val binding: ItemFilterLayoutBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * All three properties are set on every bind, so a recycled row never keeps the previous tag's
     * style.
     */
    private fun applyStyle(
        textColor: Int,
        strokeWidth: Int,
        backgroundColor: Int
    ) {
        binding.tvTitle.setTextColor(textColor)
        binding.cardView.strokeWidth = strokeWidth
        binding.tvTitle.setBackgroundColor(backgroundColor)
    }

    fun bind(tagStats: TagStats, clickListener: GalraVelCourseViewModel, type: String){

        // A null title is shown as empty text.
        binding.tvTitle.text = tagStats.titles ?: ""

        binding.root.setOnClickListener {
            // Taps on a tag whose isSelected is already true do nothing.
            if(!tagStats.isSelected) {
                // absoluteAdapterPosition is read when the tap happens, not when the row is bound.
                clickListener.onFilterClicked(tagStats, type, absoluteAdapterPosition)
                MySharedPreferences.setToShowFilterInSuper(tagStats.id)
                MySharedPreferences.setSelectedFilterInSuper(tagStats.titles)

                val notesEvent = NotesEvent()
                notesEvent.setSelected(true)
                notesEvent.setFilterName(tagStats.titles ?: "")
                notesEvent.setScreen("ZalteTia All Courses")
                Analytics.trackEvent(
                    NotesAnalyticsEvent(notesEvent),
                    binding.root.context
                )
            }
        }

        // The selected style is white text on dodger_blue with stroke width 0. The other style is
        // cool_gray text with stroke width 2 and background 0, which as a color int is fully
        // transparent.
        if (MySharedPreferences.getToShowFilterInSuper() == tagStats.id) {
            applyStyle(
                Color.WHITE,
                0,
                ContextCompat.getColor(itemView.context, com.dornerio.tbapp.resource_module.R.color.dodger_blue),
            )
        } else {
            applyStyle(
                ContextCompat.getColor(itemView.context, com.dornerio.tbapp.resource_module.R.color.cool_gray),
                2,
                0
            )
        }

    }

    /**
     * Inflates with attachToParent false, as RecyclerView requires, and uses the same LAYOUT_RES
     * that getLayoutId reports to FilterTagsAdapter.
     */
    companion object FACTORY {
        private val LAYOUT_RES = R.layout.item_filter_layout

        fun create(layoutInflater: LayoutInflater, parent: ViewGroup): TagViewHolder {
            val binding: ItemFilterLayoutBinding =
                DataBindingUtil.inflate(
                    layoutInflater,
                    getLayoutId(),
                    parent,
                    false
                )

            return TagViewHolder(binding)
        }

        fun getLayoutId() = LAYOUT_RES
    }
}
