package app.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.dornerio.tbapp.models.liveClassPolling.Option

/**
 * The options of a live poll's single-choice question (mcq): a tap ticks the option, and the view
 * model unticks the others.
 */
class MultipleOptionsAdapter :
    ListAdapter<Option, PollOptionViewHolder>(PollOptionViewHolder.OptionDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PollOptionViewHolder =
        PollOptionViewHolder.create(parent, "mcq")

    override fun onBindViewHolder(holder: PollOptionViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
