package app.course.module

import androidx.recyclerview.widget.RecyclerView
import coursedatabinding.InactiveVideoLessonItemBinding
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.VideoLessonItemViewType
import com.dornerio.tbapp.resource_module.R
import listeners.ItemClickListener

/**
 * Binds a video lesson row that is not open yet: its module bundle is marked inactive, and a tap
 * still reaches the listener, which decides what a locked lesson shows.
 */
class VideoLessonInactiveViewHolder(
    private val binding: InactiveVideoLessonItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    private val defaultBackground = binding.root.background

    fun bind(clickListener: ItemClickListener, videoLessonItemViewType: VideoLessonItemViewType) {
        val bundle = videoLessonItemViewType.purchasedCourseModuleBundle
        bundle?.setActive(false)
        if (videoLessonItemViewType.isCurrentEntity) {
            binding.root.setBackgroundResource(R.drawable.bg_user_background_grey)
            binding.root.setOnClickListener(null)
        } else {
            binding.root.background = defaultBackground
            binding.root.setOnClickListener {
                bundle?.let { clickListener.onModuleClicked(it) }
            }
        }
        binding.executePendingBindings()
    }
}
