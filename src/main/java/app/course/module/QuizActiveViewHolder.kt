package app.course.module

import androidx.recyclerview.widget.RecyclerView
import coursedatabinding.ActiveQuizItemBinding
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.QuizItemViewType
import com.dornerio.tbapp.resource_module.R
import listeners.ItemClickListener

/**
 * Binds a quiz row that is open to the student: a tap opens the quiz module.
 */
class QuizActiveViewHolder(private val binding: ActiveQuizItemBinding) : RecyclerView.ViewHolder(binding.root) {

    private val defaultBackground = binding.root.background

    fun bind(clickListener: ItemClickListener, ticketItem: QuizItemViewType) {
        val bundle = ticketItem.purchasedCourseModuleBundle
        bundle?.setActive(true)
        // The current entity gets a grey background and no click listener, as in the inactive row.
        if (ticketItem.isCurrentEntity) {
            binding.root.setBackgroundResource(R.drawable.bg_user_background_grey)
            binding.root.setOnClickListener(null)
        } else {
            binding.root.background = defaultBackground
            binding.root.setOnClickListener {
                bundle?.let { clickListener.onModuleClicked(it) }
            }
        }
        if (ticketItem.isOnDailyPlanPage && !ticketItem.isOnNextActivityPage) {
            binding.root.setBackgroundResource(R.drawable.bg_module_card)
        }
        binding.executePendingBindings()
    }
}
