package app.course.module

import androidx.recyclerview.widget.RecyclerView
import app.download.LessonActionKeys
import coursedatabinding.ActiveVideoLessonItemBinding
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.VideoLessonItemViewType
import com.dornerio.tbapp.resource_module.R
import listeners.ItemClickListener

/**
 * Binds a video lesson row that is open to the student: a tap opens the lesson; a downloaded
 * lesson plays offline through the action listener. On the daily plan page the row is drawn as a
 * card.
 */
class VideoLessonActiveViewHolder(
    private val binding: ActiveVideoLessonItemBinding,
    private val isOnDailyPlanPage: Boolean = false
) : RecyclerView.ViewHolder(binding.root) {

    private val defaultBackground = binding.root.background

    fun bind(
        clickListener: ItemClickListener,
        videoLessonItemViewType: VideoLessonItemViewType,
        actionListener: ItemActionListener?
    ) {
        val bundle = videoLessonItemViewType.purchasedCourseModuleBundle
        bundle?.setActive(true)
        if (videoLessonItemViewType.isCurrentEntity) {
            binding.root.setBackgroundResource(R.drawable.bg_user_background_grey)
            binding.root.setOnClickListener(null)
        } else {
            binding.root.background = defaultBackground
            binding.root.setOnClickListener {
                // Same rule as the download state control: a downloaded lesson is opened through
                // the action listener's primary action, any other through the module click.
                if (actionListener != null && videoLessonItemViewType.downloadState == LessonActionKeys.STATE_DOWNLOADED) {
                    actionListener.onPrimaryAction(videoLessonItemViewType)
                } else {
                    bundle?.let { clickListener.onModuleClicked(it) }
                }
            }
        }
        if (isOnDailyPlanPage) {
            binding.root.setBackgroundResource(R.drawable.bg_module_card)
        }
        binding.executePendingBindings()
    }
}
