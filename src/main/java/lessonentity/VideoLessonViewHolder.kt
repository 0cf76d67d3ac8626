/*
 * Displays a skipped video lesson in the list of a lesson's entities still to do. create inflates
 * the layout through DataBindingUtil into a binding that is not yet attached, leaving attachment
 * to the RecyclerView, and builds the holder around it. Each bind sets the title from the item
 * using the row's context and enables the root. It also replaces the click listener on itemLayout,
 * so a tap reports the module bundle of the item bound last.
 */
package lessonentity

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import listeners.ItemClickListener
import com.dornerio.tbapp.base_course.R
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.VideoLessonItemViewType
import bindings.LessonsSkippedEntityVideoBinding

/**
 * A skipped video lesson in the list of a lesson's entities left to do; a tap opens its module.
 */
class VideoLessonViewHolder(
    context: Context,
    private val binding: LessonsSkippedEntityVideoBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(clickListener: ItemClickListener, videoLessonItemViewType: VideoLessonItemViewType) {
        binding.tvTitle.text = videoLessonItemViewType.getTitle(itemView.context)
        binding.root.isEnabled = true
        binding.itemLayout.setOnClickListener { onClick(clickListener, videoLessonItemViewType, it) }
    }

    companion object {

        private val layoutRes = R.layout.lessons_skipped_entity_video

        fun getLayoutRes() = layoutRes

        fun create(context: Context, inflater: LayoutInflater, parent: ViewGroup): VideoLessonViewHolder =
            DataBindingUtil.inflate<LessonsSkippedEntityVideoBinding>(inflater, getLayoutRes(), parent, false).let { binding ->
                VideoLessonViewHolder(context, binding)
            }

        private fun onClick(
            clickListener: ItemClickListener,
            videoLessonItemViewType: VideoLessonItemViewType,
            view: View
        ) {
            // Throws a NullPointerException if the item has no module bundle when the row is
            // tapped.
            clickListener.onModuleClicked(videoLessonItemViewType.purchasedCourseModuleBundle!!)
        }

    }

}
