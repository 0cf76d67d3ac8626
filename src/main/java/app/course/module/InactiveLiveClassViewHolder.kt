/*
 * Fills a row for an inactive live class from a LiveClassItemViewType: title, date, a button
 * styled by whether the start time has passed, page-specific card styling, and a reschedule or
 * cancellation notice. bind runs in a fixed order, and later steps overwrite earlier ones. The
 * date line starts as date, becomes metaData once the class has started, and becomes oldDate when
 * rescheduledInfo matches none of the known values. The notice goes to a large view when
 * shouldOpenMiniQuizOnLiveClassClick is true and to a small view otherwise.
 */
package app.course.module

import android.graphics.Color
import android.os.Build
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.utils.ThemeUtils
import app.utils.UiHelper
import databinding.InactiveLiveClassItemBinding
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.LiveClassItemViewType
import com.dornerio.tbapp.resource_module.R
import listeners.ItemClickListener

class InactiveLiveClassViewHolder(val binding: InactiveLiveClassItemBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Read once from the inflated layout, so a recycled holder can undo the grey styling set for
     * classes whose start time has passed.
     */
    private val defaultBtnTextColors = binding.tvBtn.textColors
    private val defaultBtnBackground = binding.tvBtn.background
    fun bind(clickListener: ItemClickListener, liveClassItemViewType: LiveClassItemViewType, shouldOpenMiniQuizOnLiveClassClick: Boolean = false) {
        binding.tvHeader.text = liveClassItemViewType.getTitle(itemView.context)
        binding.tvDate.text = liveClassItemViewType.date
        // Throws if the item has no bundle. The bundle is changed with setActive(false) before the
        // layout receives it.
        val purchasedCourseModuleBundle = liveClassItemViewType.purchasedCourseModuleBundle!!
        purchasedCourseModuleBundle.setActive(false)
        binding.clickCallback = clickListener
        binding.bundle = purchasedCourseModuleBundle

        // The button is hidden only for the "is_live" tag. Any other tag, null included, shows it.
        if (liveClassItemViewType.tag == "is_live") {
            binding.tvBtn.visibility = View.GONE
        } else {
            binding.tvBtn.visibility = View.VISIBLE
        }

        val startTime = liveClassItemViewType.startTime
        val curTime = liveClassItemViewType.curTime
        // Both times must be present. With startTime 100 and curTime 150, the button turns grey
        // and the date line shows metaData. Equal times or a missing value take the default
        // branch.
        if (startTime != null && curTime != null && curTime > startTime) {
            binding.tvBtn.setTextColor(Color.parseColor("#89959b"))
            binding.tvBtn.setBackgroundResource(R.drawable.bg_blue_grey_border)
            binding.tvDate.text = liveClassItemViewType.metaData
        } else {
            binding.tvBtn.setTextColor(defaultBtnTextColors)
            binding.tvBtn.background = defaultBtnBackground
        }

        // On the select page the row is flat, with a themed background and 16dp side margins. When
        // shouldVisible is false it is set to GONE and given 0 by 0 layout params, so it takes no
        // space in the list.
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
        }
        // Daily-plan rows get the card background and zero margins, unless they are also on the
        // next-activity page.
        if (liveClassItemViewType.isOnDailyPlanPage && !liveClassItemViewType.isOnNextActivityPage) {
            binding.root.setBackgroundResource(R.drawable.bg_module_card)
            val params = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            params.setMargins(UiHelper.dpToPxSystem(0), UiHelper.dpToPxSystem(0), UiHelper.dpToPxSystem(0), UiHelper.dpToPxSystem(0))
            binding.root.layoutParams = params
        }

        // Next-activity rows hide the download icon and show the track row at 60% opacity.
        if (liveClassItemViewType.isOnNextActivityPage) {
            binding.llRoot.setPadding(0, 16, 0, 16)
            binding.ivDownload.visibility = View.GONE
            binding.moduleLlTrack.visibility = View.VISIBLE
            binding.moduleLlTrack.alpha = 0.6f
        }

        // This sets the small notice first, and the rescheduledInfo checks below can replace its
        // text or hide it. For example, isClassRescheduled true with rescheduledInfo "" and the
        // mini-quiz flag false ends with the small view GONE.
        if (liveClassItemViewType.isClassRescheduled == true) {
            binding.rescheduledInfoSmall.visibility = View.VISIBLE
            binding.rescheduledInfoSmall.text = "Rescheduled to: " + liveClassItemViewType.newStartTime
        } else {
            binding.rescheduledInfoSmall.visibility = View.GONE
        }

        val rescheduledInfo = liveClassItemViewType.rescheduledInfo
        // rescheduledInfo is compared with localized resource strings, so these branches match
        // only when the item carries exactly that text. The cancelled and pending states show the
        // text in orange. In the large layout, top padding is 20 and bottom padding is 0.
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
            // Any other value, null included, replaces the date line with oldDate and shows the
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
