/*
 * Fills a row for a live class that can be opened and downloaded: title, date, seen tick, a live,
 * starting-soon or button state chosen by tag, download controls, page-specific styling, and a
 * reschedule or cancellation notice. bind runs in a fixed order where later steps override earlier
 * ones. The date line goes from date to metaData (when seen or started) and then to oldDate when
 * the notice is not recognised. The download view shown for downloadable items is hidden again on
 * the select and next-activity pages. Clicks go to the given ItemClickListener, and download
 * actions go through DownloadStateHelper to itemActionListener.
 */
package app.course.module

import android.graphics.Color
import android.os.Build
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.toast.TextFormatter
import app.utils.ThemeUtils
import app.utils.UiHelper
import databinding.ActiveLiveClassItemBinding
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.LiveClassItemViewType
import com.dornerio.tbapp.resource_module.R
import app.download.DownloadStateHelper
import listeners.ItemClickListener

class LiveClassDownloadViewHolder(val binding: ActiveLiveClassItemBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Original button styling, kept so a rebind can undo the grey look set for classes past their
     * start time.
     */
    private val defaultBtnTextColors = binding.tvBtn.textColors
    private val defaultBtnBackground = binding.tvBtn.background
    fun bind(clickListener: ItemClickListener, liveClassItemViewType: LiveClassItemViewType, itemActionListener: ItemActionListener?, shouldOpenMiniQuizOnLiveClassClick: Boolean = false) {
        binding.tvHeader.text = liveClassItemViewType.getTitle(itemView.context)
        binding.tvDate.text = liveClassItemViewType.date
        // Seen items show the tick and switch the date line to metaData.
        if (liveClassItemViewType.isSeen()) {
            binding.ivSeen.visibility = View.VISIBLE
            binding.ivSeen.setImageResource(R.drawable.ic_module_tick_mark)
            binding.tvDate.text = liveClassItemViewType.metaData
            binding.tvDate.translationX = UiHelper.dpToPxSystem(-4).toFloat()
        } else {
            binding.ivSeen.visibility = View.GONE
        }
        // Only visibility changes here; the date text set above stays.
        if (liveClassItemViewType.isDateVisible) {
            binding.tvDate.visibility = View.VISIBLE
        } else {
            binding.tvDate.visibility = View.GONE
        }
        // The tag picks one of three states. "is_live" shows an all-caps live-now label,
        // "starting_soon" shows a formatted label with caps off, and anything else, null included,
        // shows the button. Both label branches set isAllCaps, so a recycled view does not keep
        // the previous value. Every branch shifts the date 4dp left, so the shift applies whatever
        // isSeen was.
        val tag = liveClassItemViewType.tag
        if (tag == "is_live") {
            binding.tvBtn.visibility = View.GONE
            binding.tvLive.visibility = View.VISIBLE
            binding.tvLive.text = binding.root.context.getString(R.string.live_now)
            binding.tvLive.isAllCaps = true
            binding.tvDate.translationX = UiHelper.dpToPxSystem(-4).toFloat()
        } else if (tag == "starting_soon") {
            binding.tvBtn.visibility = View.GONE
            binding.tvLive.visibility = View.VISIBLE;
            binding.tvLive.isAllCaps = false
            binding.tvLive.text = TextFormatter.format(binding.root.context.getString(R.string.starting_soon_title))
            binding.tvDate.translationX = UiHelper.dpToPxSystem(-4).toFloat()
        }
        else {
            binding.tvBtn.visibility = View.VISIBLE
            binding.tvLive.visibility = View.GONE
            binding.tvDate.translationX = UiHelper.dpToPxSystem(-4).toFloat()
        }

        val startTime = liveClassItemViewType.startTime
        val curTime = liveClassItemViewType.curTime
        // With startTime 100 and curTime 150, the button turns grey and the date line shows
        // metaData. Equal times or a missing time restore the styling captured at construction.
        if (startTime != null && curTime != null && curTime > startTime) {
            binding.tvBtn.setTextColor(Color.parseColor("#89959b"))
            binding.tvBtn.setBackgroundResource(R.drawable.bg_blue_grey_border)
            binding.tvDate.text = liveClassItemViewType.metaData
        } else {
            binding.tvBtn.setTextColor(defaultBtnTextColors)
            binding.tvBtn.background = defaultBtnBackground
        }

        // The same listener goes to the layout as clickEvent and, below, to the row's own click
        // handler.
        binding.clickEvent = clickListener
        binding.bundle = liveClassItemViewType.purchasedCourseModuleBundle
        // The item's id is overwritten from the bundle's moduleId. With no bundle, the ?. call
        // yields null, and toString turns it into the text "null".
        liveClassItemViewType.id = liveClassItemViewType.purchasedCourseModuleBundle?.moduleId.toString()
        binding.itemViewType = liveClassItemViewType
        // Tapping the row opens the module only when the item has a bundle; otherwise the tap does
        // nothing.
        itemView.setOnClickListener {
            liveClassItemViewType.purchasedCourseModuleBundle?.let { clickListener.onModuleClicked(it) }
        }

        // download
        if (liveClassItemViewType.availableForDownload) {
            binding.downloadStateView.visibility = View.VISIBLE
        } else {
            binding.downloadStateView.visibility = View.GONE
        }

        // A new DownloadStateHelper is created on each bind and given the view, the item, its
        // downloadState and the nullable itemActionListener. It runs only for downloadable items,
        // matching the visibility set just above.
        if (liveClassItemViewType.availableForDownload) {
            DownloadStateHelper().bind(binding.downloadStateView, liveClassItemViewType, liveClassItemViewType.downloadState, itemActionListener)
        }
        // Select-page rows get a flat themed background and 16dp side margins. When shouldVisible
        // is false, they collapse to GONE with 0 by 0 layout params. Either way the download view
        // is hidden, overriding the visibility set above.
        if (liveClassItemViewType.isOnSelectPage) {
            binding.root.background = null
            // View.elevation exists only from API 21, hence the guard.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                binding.root.elevation = 0f
            }
            val color = ThemeUtils.resolveThemeAttribute(binding.root.context, R.attr.color_appSecondaryBackground);
            binding.root.setBackgroundColor(color)
            if (liveClassItemViewType.shouldVisible) {
                binding.root.visibility = View.VISIBLE
                val params = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
                params.setMargins(UiHelper.dpToPxSystem(16), UiHelper.dpToPxSystem(0), UiHelper.dpToPxSystem(16), UiHelper.dpToPxSystem(0))
                binding.root.layoutParams = params
            } else {
                binding.root.visibility = View.GONE
                val params = RecyclerView.LayoutParams(0, 0)
                binding.root.layoutParams = params
            }
            binding.downloadStateView.visibility = View.GONE
        }
        // Daily-plan rows get the card background and zero margins, unless they are also on the
        // next-activity page.
        if (liveClassItemViewType.isOnDailyPlanPage && !liveClassItemViewType.isOnNextActivityPage) {
            binding.root.setBackgroundResource(R.drawable.bg_module_card)
            val params = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            params.setMargins(UiHelper.dpToPxSystem(0), UiHelper.dpToPxSystem(0), UiHelper.dpToPxSystem(0), UiHelper.dpToPxSystem(0))
            binding.root.layoutParams = params
        }

        // Next-activity rows also hide the download view and show the track row at 60% opacity.
        if (liveClassItemViewType.isOnNextActivityPage) {
            binding.downloadStateView.visibility = View.GONE
            binding.llRoot.setPadding(0, 16, 0, 16)
            binding.moduleLlTrack.visibility = View.VISIBLE
            binding.moduleLlTrack.alpha = 0.6f
        }

        // The small notice set here can be replaced or hidden by the rescheduledInfo checks that
        // follow. For example, rescheduledInfo "" with the mini-quiz flag false leaves it GONE
        // even when isClassRescheduled is true.
        if (liveClassItemViewType.isClassRescheduled == true) {
            binding.rescheduledInfoSmall.visibility = View.VISIBLE
            binding.rescheduledInfoSmall.text = "Rescheduled to: " + liveClassItemViewType.newStartTime
        } else {
            binding.rescheduledInfoSmall.visibility = View.GONE
        }

        val rescheduledInfo = liveClassItemViewType.rescheduledInfo
        // These branches compare rescheduledInfo with localized resource strings, so they match
        // only that exact text. Cancelled and pending notices show in orange; in the large layout,
        // top padding is 20 and bottom padding is 0.
        if (rescheduledInfo == itemView.context.getString(R.string.class_cancelled)) {
            if (shouldOpenMiniQuizOnLiveClassClick) {
                binding.rescheduledInfoLarge.visibility = View.VISIBLE
                binding.rescheduledInfoLarge.text = liveClassItemViewType.rescheduledInfo
                binding.rescheduledInfoLarge.setTextColor(ContextCompat.getColor(itemView.context, R.color.pumpkin_orange))
                binding.llRoot.setPadding(0, 20, 0, 0)
            } else {
                binding.rescheduledInfoSmall.visibility = View.VISIBLE
                binding.rescheduledInfoSmall.text = liveClassItemViewType.rescheduledInfo
                binding.rescheduledInfoSmall.setTextColor(ContextCompat.getColor(itemView.context, R.color.pumpkin_orange))
            }
        } else if (rescheduledInfo == "") {
            if (shouldOpenMiniQuizOnLiveClassClick) {
                binding.rescheduledInfoLarge.visibility = View.GONE
                binding.llRoot.setPadding(0, 20, 0, 20)
            } else {
                binding.rescheduledInfoSmall.visibility = View.GONE
            }
        }else if (rescheduledInfo == itemView.context.getString(R.string.class_rescheduled_pending)) {
            if (shouldOpenMiniQuizOnLiveClassClick) {
                binding.rescheduledInfoLarge.visibility = View.VISIBLE
                binding.rescheduledInfoLarge.text = liveClassItemViewType.rescheduledInfo
                binding.rescheduledInfoLarge.setTextColor(ContextCompat.getColor(itemView.context, R.color.pumpkin_orange))
                binding.llRoot.setPadding(0, 20, 0, 0)
            } else {
                binding.rescheduledInfoSmall.visibility = View.VISIBLE
                binding.rescheduledInfoSmall.text = liveClassItemViewType.rescheduledInfo
                binding.rescheduledInfoSmall.setTextColor(ContextCompat.getColor(itemView.context, R.color.pumpkin_orange))
            }
        } else {
            // Any other value, null included, switches the date line to oldDate and shows the
            // value itself as the orange notice.
            binding.tvDate.text = liveClassItemViewType.oldDate
            if (shouldOpenMiniQuizOnLiveClassClick) {
                binding.rescheduledInfoLarge.visibility = View.VISIBLE
                binding.rescheduledInfoLarge.text = liveClassItemViewType.rescheduledInfo
                binding.rescheduledInfoLarge.setTextColor(ContextCompat.getColor(itemView.context, R.color.pumpkin_orange))
                binding.llRoot.setPadding(0, 20, 0, 0)
            } else {
                binding.rescheduledInfoSmall.visibility = View.VISIBLE
                binding.rescheduledInfoSmall.text = liveClassItemViewType.rescheduledInfo
                binding.rescheduledInfoSmall.setTextColor(ContextCompat.getColor(itemView.context, R.color.pumpkin_orange))
            }
        }
    }

}
