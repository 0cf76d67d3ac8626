package app.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.dornerio.tbapp.models.liveClassPolling.Option

/**
 * The options of a live poll's multiple-choice question (mamcq): a tap ticks or unticks the option.
 */
class MamcqOptionsAdapter :
    ListAdapter<Option, PollOptionViewHolder>(PollOptionViewHolder.OptionDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PollOptionViewHolder =
        PollOptionViewHolder.create(parent, "mamcq")

    override fun onBindViewHolder(holder: PollOptionViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
