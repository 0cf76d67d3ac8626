/*
 * Binds one video lesson row of an unpurchased module, including an optional download control. The
 * status label and container styling are snapshotted at construction and restored on each bind.
 * bind then applies the date, free tag, expired styling and current-row highlight from the item.
 * Download-capable rows show downloadStateView, pass the ClickHandler to the binding and set the
 * view up through a fresh DownloadStateHelper. Next-activity rows hide that control again and show
 * a dimmed llLinear.
 */
package viewholder

import android.graphics.Color
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import databinding.IncludeContentBinding

import com.dornerio.tbapp.models.viewType.unpurchasedModule.itemViewTypes.UnpurchasedVideoLessonItemViewType
import com.dornerio.tbapp.resource_module.R

import app.download.DownloadStateHelper

import utils.setDebounceClickListener

class UnpurchasedVideoLessonViewHolder(val binding: IncludeContentBinding)
    : RecyclerView.ViewHolder(binding.root) {
    private val defaultStatusTextColors = binding.statusLabel.textColors
    private val defaultStatusBackground = binding.statusLabel.background
    private val defaultItemBackground = binding.itemCl.background
    private val defaultItemPaddingLeft = binding.itemCl.paddingLeft
    private val defaultItemPaddingTop = binding.itemCl.paddingTop
    private val defaultItemPaddingRight = binding.itemCl.paddingRight
    private val defaultItemPaddingBottom = binding.itemCl.paddingBottom

    fun bind(
        clickListener: ClickHandler,
        videoLessonItemViewType: UnpurchasedVideoLessonItemViewType
    ) {
        binding.lessonTitle.text = videoLessonItemViewType.getTitle(itemView.context)
        // fileSize carries the item's date text, which metaData may replace further down.
        binding.fileSize.text = videoLessonItemViewType.date
        binding.type = videoLessonItemViewType.purchasedCourseModuleBundle

        if(videoLessonItemViewType.isDateVisible) {
            binding.fileSize.visibility = View.VISIBLE
        }
        else {
            binding.fileSize.visibility = View.GONE
        }

        if(videoLessonItemViewType.purchasedCourseModuleBundle.isDemo) {
            binding.freeLayout.visibility = View.VISIBLE
        }
        else {
            binding.freeLayout.visibility = View.GONE
        }

        val startTime = videoLessonItemViewType.startTime
        val curTime = videoLessonItemViewType.curTime

        // Example: startTime 10 and curTime 20 grey the status label and show metaData. A null on
        // either side, or equal times, restore the saved label look.
        if(startTime != null && curTime != null && curTime > startTime) {
            binding.statusLabel.setTextColor(Color.parseColor("#89959b"))
            binding.statusLabel.setBackgroundResource(R.drawable.bg_blue_grey_border)

            binding.fileSize.text = videoLessonItemViewType.metaData
        } else {
            binding.statusLabel.setTextColor(defaultStatusTextColors)
            binding.statusLabel.background = defaultStatusBackground
        }


        // Reset ahead of the branch because only next-activity rows set their own padding, in raw
        // pixels.
        binding.itemCl.setPadding(defaultItemPaddingLeft, defaultItemPaddingTop, defaultItemPaddingRight, defaultItemPaddingBottom)
        if (videoLessonItemViewType.isCurrentEntity) {
            with(binding.itemCl) {
                setBackgroundResource(R.drawable.bg_user_background_grey)
                // On the current row the background is highlighted and the listener removed, so
                // tapping it does nothing.
                setOnClickListener(null)
            }
        } else {
            binding.itemCl.background = defaultItemBackground
            if (videoLessonItemViewType.isForNextActivity) {
                with(binding.itemCl) {
                    binding.itemCl.setPadding(0, 16, 0, 16)
                }
            }
            binding.itemCl.setDebounceClickListener {
                clickListener.onItemClick(videoLessonItemViewType.purchasedCourseModuleBundle)
            }
        }

        // The ClickHandler goes to the binding only for download-capable rows.
        if (videoLessonItemViewType.availableForDownload) {
            binding.downloadStateView.visibility = View.VISIBLE
            binding.clickListener = clickListener
        } else binding.downloadStateView.visibility = View.GONE

        if (videoLessonItemViewType.availableForDownload) {
            // A new helper is created on each bind, and setup runs only when the download view is
            // shown.
            val downloadStateHelper = DownloadStateHelper()
            downloadStateHelper.setupDownloadView(binding.downloadStateView)
        }

        if (videoLessonItemViewType.isForNextActivity) {
            binding.llLinear.visibility = View.VISIBLE
            // Overrides the visibility set above, so next-activity rows never show the download
            // control, even when the item is available for download.
            binding.downloadStateView.visibility = View.GONE
            with(binding.llLinear) {
                alpha = 0.6f
            }
        } else {
            binding.llLinear.visibility = View.GONE
        }
    }
}
