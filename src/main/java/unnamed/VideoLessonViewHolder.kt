package unnamed

import android.content.Context
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.dornerio.tbapp.base_course.R
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.VideoLessonItemViewType
import app.download.DownloadStateHelper
import app.course.module.VideoDownloadViewModel
import bindings.LessonItemVideoClassBinding
import lessons.ui.LessonsExploreViewModel

/**
 * Row for a video class of a lesson, with its download state. It shows the call to action and, when the item asks for it, runs a
 * short countdown that opens the module on its own. The countdown stops if the user cancels or the
 * module list updates first.
 */
class VideoLessonViewHolder(
    context: Context,
    val binding: LessonItemVideoClassBinding,
    fragmentManager: FragmentManager
) : RecyclerView.ViewHolder(binding.root) {

    /** The call to action and its auto-start countdown, shared with the other lesson rows. */
    private val autoStart = LessonModuleAutoStart(
        itemView,
        binding.moduleLayout,
        binding.ctaButton,
        binding.ctaText,
        binding.ctaIcon,
        binding.progressLayout,
        binding.progressBar,
        "Video"
    )

    val countDownTimer: CountDownTimer?
        get() = autoStart.countDownTimer

    private val comingSoonText: String
        get() = autoStart.comingSoonText

    fun bind(
        clickListener : LessonsExploreViewModel,
        videoItemViewType: VideoLessonItemViewType,
        videoDownloadViewModel: VideoDownloadViewModel,
        lifecycleOwner: LifecycleOwner,
        isCompact: Boolean,
        courseId: String?,
        courseName: String?,
        subjectName: String?,
        courseTag: String?
    ) {
        // The course the video is downloaded under, for the downloads list.
        videoItemViewType.courseName = courseName
        videoItemViewType.sectionName = subjectName
        videoItemViewType.tag = courseTag
        if (videoItemViewType.purchasedCourseModuleBundle?.courseId.isNullOrEmpty() && courseId != null) {
            videoItemViewType.purchasedCourseModuleBundle?.courseId = courseId
        }

        autoStart.observeModuleUpdates(videoDownloadViewModel, lifecycleOwner)

        // Both must be set before bindClickAction, which dereferences them.
        autoStart.setItem(clickListener, videoItemViewType)

        binding.titleText.text = videoItemViewType.getTitle(itemView.context)

        binding.root.isEnabled = true

        autoStart.bindClickAction(true)

        binding.metaDataText.setText(videoItemViewType.metaData)
        // The compact list leaves out the meta line.
        binding.metaDataText.visibility = if (isCompact) View.GONE else View.VISIBLE

        if (videoItemViewType.availableForDownload) {
            binding.downloadStateView.visibility = View.VISIBLE
            DownloadStateHelper().bindDownloadState(
                binding.downloadStateView,
                videoItemViewType,
                videoItemViewType.downloadState,
                videoDownloadViewModel
            )
        } else {
            binding.downloadStateView.visibility = View.GONE
        }

        // entityPos is zero-based and must be non-null, so position 0 shows as "1".
        binding.positionText.setText((videoItemViewType.entityPos!! + 1).toString());

        // Coming-soon items never schedule an auto-start.
        if (videoItemViewType.purchasedCourseModuleBundle != null && videoItemViewType.purchasedCourseModuleBundle!!.isComingSoon) {
            binding.ctaText.setText(comingSoonText)
        } else {
            binding.ctaText.setText(videoItemViewType.cta)
            autoStart.scheduleAutoStart(videoItemViewType)
        }

        if (videoItemViewType.purchasedCourseModuleBundle!!.isLastEntity) {
            binding.separatorView.visibility = View.GONE
        } else {
            binding.separatorView.visibility = View.VISIBLE
        }
    }

    companion object {

        val layoutRes = R.layout.lesson_item_video_class

        fun getLayoutId(): Int = layoutRes

        fun create(
            context: Context,
            inflater: LayoutInflater,
            parent: ViewGroup,
            fragmentManager: FragmentManager
        ): VideoLessonViewHolder {
            // attachToRoot is false because RecyclerView adds the view itself.
            val itemBinding = DataBindingUtil.inflate(
                inflater, layoutRes, parent, false
            ) as LessonItemVideoClassBinding
            return VideoLessonViewHolder(
                context, itemBinding, fragmentManager
            )
        }
    }
}
