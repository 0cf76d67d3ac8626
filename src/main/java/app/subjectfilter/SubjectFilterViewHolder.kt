/*
 * Renders one subject filter row through data binding. The name goes into the text view, the
 * container background shows whether the filter is selected, and a click posts an "apply_filter"
 * SubjectFilterEvent carrying that filter to EventBus, where SubjectFilterFragment receives it and
 * dismisses its sheet.
 */
package app.subjectfilter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.purchasedCourse.subjectFilter.SubjectFilter
import com.dornerio.tbapp.resource_module.R
import de.greenrobot.event.EventBus
import databinding.SubjectFilterRvItemBinding

class SubjectFilterViewHolder(binding: SubjectFilterRvItemBinding): RecyclerView.ViewHolder(binding.root) {

    /**
     * Kept so bind can reach the row's views; assigned once from the constructor argument in init.
     */
    private val binding: SubjectFilterRvItemBinding

    companion object {
        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): SubjectFilterViewHolder {
            val binding = DataBindingUtil.inflate<SubjectFilterRvItemBinding>(inflater,
                com.dornerio.tbapp.doubt.R.layout.subject_filter_rv_item, viewGroup, false)
            return SubjectFilterViewHolder(binding)
        }
    }

    init {
        this.binding = binding
    }

    fun bind(subjectFilter: SubjectFilter) {
        binding.subjectNameText.text = subjectFilter.name

        // Both branches set a color because a recycled row would otherwise keep the background of
        // the item it showed before.
        if (subjectFilter.isSelected) {
            binding.subjectFilterContainer.setBackgroundColor(itemView.context.resources.getColor(R.color.pale_grey))
        } else {
            binding.subjectFilterContainer.setBackgroundColor(itemView.context.resources.getColor(R.color.white))
        }

        // The listener is replaced on each bind, so it always posts the filter that this row
        // currently shows.
        binding.subjectFilterContainer.setOnClickListener {
            // Applying the selected filter
            EventBus.getDefault().post(
                SubjectFilterEvent("apply_filter", subjectFilter)
            )

        }
    }

}
