/*
 * Binds one video-lesson row of a RecyclerView: title and date, a seen tick that swaps the date
 * for metadata, and an id taken from the bundle's module id before the item reaches the data
 * binding. When the current time is past the start time, the date slot shows metadata.
 * Downloadable items get their download view bound through DownloadStateHelper. Select-page and
 * next-activity flags then restyle or collapse the row and hide the download view.
 */
package app.course.module

import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.VideoLessonItemBinding
import app.download.DownloadStateHelper
import listeners.ItemClickListener
import app.utils.ThemeUtils
import app.utils.UiHelper
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.VideoLessonItemViewType
import com.dornerio.tbapp.resource_module.R

public class VideoLessonViewHolder(
    private val binding: VideoLessonItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        clickListener: ItemClickListener,
        videoLessonItemViewType: VideoLessonItemViewType,
        actionListener: ItemActionListener?
    ) {

        binding.titleText.text = videoLessonItemViewType.getTitle(itemView.context)
        binding.dateText.text = videoLessonItemViewType.date



        if (videoLessonItemViewType.isSeen) {
            binding.seenIcon.visibility = View.VISIBLE
            binding.seenIcon.setImageResource(R.drawable.ic_module_tick_mark)
            binding.dateText.text = videoLessonItemViewType.metaData
            binding.dateText.translationX =
                UiHelper.dpToPxSystem(-4).toFloat()
        } else {
            binding.seenIcon.visibility = View.GONE
            // Reset the shift for unseen items, since a recycled holder may still carry the -4 dp
            // from a seen item.
            binding.dateText.translationX = 0f
        }

        if (videoLessonItemViewType.isDateVisible) {
            binding.dateText.visibility = View.VISIBLE
        } else {
            binding.dateText.visibility = View.GONE
        }

        binding.setModuleBundle(videoLessonItemViewType.purchasedCourseModuleBundle)
        // With no bundle the id becomes the string "null" through toString on a null value; it is
        // set before setItem so the binding receives it.
        videoLessonItemViewType.id = videoLessonItemViewType.purchasedCourseModuleBundle?.moduleId.toString()
        binding.setItem(videoLessonItemViewType)

        if (videoLessonItemViewType.availableForDownload) {
            binding.downloadStateView.visibility = View.VISIBLE
        } else {
            binding.downloadStateView.visibility = View.GONE
        }

        val startTime  = videoLessonItemViewType.startTime
        // compare is positive only when both times exist and curTime orders after startTime;
        // otherwise the date or seen metadata set above stays.
        val curTime = if (startTime == null) null else videoLessonItemViewType.curTime

        val compare = if (startTime==null || curTime == null){
            null
        }else{
            curTime.compareTo(startTime)
        }

        // The lesson has already started: show the metadata instead of the date
        if (compare != null && compare > 0) {
            binding.dateText.text = videoLessonItemViewType.metaData
        }

        // Bound after the visibility is set; non-downloadable items skip the helper and keep the
        // view hidden.
        if (videoLessonItemViewType.availableForDownload) {
            DownloadStateHelper().bindDownloadState(
                    binding.downloadStateView,
                    videoLessonItemViewType,
                    videoLessonItemViewType.downloadState,
                    actionListener
            )
        }

        // Select page: no card background or elevation, the secondary theme colour, and a row
        // either visible with 16 dp side margins or GONE with zero-size params so it takes no
        // space; the download view is hidden regardless.
        if (videoLessonItemViewType.isOnSelectPage) {

            binding.root.background = null

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                binding.root.elevation = 0f
            }

            val appSecondaryBackground = ThemeUtils.getColorAttr(
                    binding.root.context,
                    R.attr.color_appSecondaryBackground
            )

            binding.root.setBackgroundColor(appSecondaryBackground)


            if (videoLessonItemViewType.shouldVisible) {
                binding.root.visibility = View.VISIBLE

                val param = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )

                param.setMargins(
                    UiHelper.dpToPxSystem(16),
                    UiHelper.dpToPxSystem(0),
                    UiHelper.dpToPxSystem(16),
                    UiHelper.dpToPxSystem(0)
                )
                binding.root.layoutParams = param
            } else {
                binding.root.visibility = View.GONE
                binding.root.layoutParams = RecyclerView.LayoutParams(0, 0)
            }
            binding.downloadStateView.visibility = View.GONE
        }
        // Runs after the select-page block, so on both pages the download view ends hidden and the
        // next-activity icon shows at 60% opacity.
        if (videoLessonItemViewType.isOnNextActivityPage) {
            binding.downloadStateView.visibility = View.GONE
            binding.nextActivityIcon.visibility = View.VISIBLE
            binding.nextActivityIcon.alpha = 0.6f
        }
    }
}
