/*
 * Fills one RecyclerView row for a doubt class from a DoubtClassItemViewType, deciding what the
 * title, date, live tag, action button, download view and reschedule notices show. A single bind
 * call does all the work, and it sets or resets each view property it touches on every call
 * because the holder is reused for other items. Later blocks can override earlier ones: the page
 * flags adjust backgrounds, margins and the download view after the base state is set, and the
 * rescheduledInfo match runs last, so its choice of date text and notice visibility is final. Row
 * taps go to the ItemClickListener with the item's module bundle.
 */
package app.course.module

import android.graphics.Color
import android.os.Build
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.DoubtClassItemViewType
import com.dornerio.tbapp.resource_module.R
import databinding.ActiveDoubtClassItemBinding
import app.download.DownloadStateHelper
import app.toast.TextFormatter
import listeners.ItemClickListener
import app.utils.ThemeUtils
import app.utils.UiHelper

/**
 * isCompact is used only when binding the download state view.
 */
class ActiveDoubtClassViewHolder(
    val binding: ActiveDoubtClassItemBinding,
    private val isCompact: Boolean = false
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Captured once from the inflated layout, so a recycled row that was greyed out for a past
     * start time can get its original text colours and background back.
     */
    private val defaultActionTextColors = binding.actionText.textColors
    private val defaultActionBackground = binding.actionText.background

    /**
     * showRescheduleInfoInline picks which view carries the cancelled or rescheduled notice:
     * rescheduleInfoText, with padding changes, when true, and rescheduledText otherwise.
     */
    fun bind(
        clickListener: ItemClickListener,
        doubtClassItemViewType: DoubtClassItemViewType,
        itemActionListener: ItemActionListener?,
        showRescheduleInfoInline: Boolean = false
    ) {
        binding.titleText.text =
            doubtClassItemViewType.getTitle(itemView.context)
        binding.dateText.text = doubtClassItemViewType.date
        // A seen item shows the tick and replaces the date set just above with metaData; an unseen
        // item keeps that date text.
        if (doubtClassItemViewType.isSeen) {
            binding.seenIcon.visibility = View.VISIBLE
            binding.seenIcon.setImageResource(R.drawable.ic_module_tick_mark)
            binding.dateText.text = doubtClassItemViewType.metaData
            binding.dateText.translationX = UiHelper.dpToPxSystem(-4).toFloat()
        } else {
            binding.seenIcon.visibility = View.GONE
        }
        if (doubtClassItemViewType.isDateVisible) {
            binding.dateText.visibility = View.VISIBLE
        } else {
            binding.dateText.visibility = View.GONE
        }
        // The tag decides between the action button and the tag label: "is_live" shows the live
        // text in upper case, "starting_soon" shows the formatted title in mixed case, and any
        // other value shows the action button. Every branch applies the same -4dp date shift, so
        // the shift does not depend on the tag.
        if (doubtClassItemViewType.tag == "is_live") {
            binding.actionText.visibility = View.GONE
            binding.liveTagText.visibility = View.VISIBLE
            binding.liveTagText.text =
                binding.root.context.getString(R.string.live_now)
            binding.liveTagText.isAllCaps = true
            binding.dateText.translationX = UiHelper.dpToPxSystem(-4).toFloat()
        } else if (doubtClassItemViewType.tag == "starting_soon") {
            binding.actionText.visibility = View.GONE
            binding.liveTagText.visibility = View.VISIBLE
            binding.liveTagText.isAllCaps = false
            binding.liveTagText.text = TextFormatter.format(
                    binding.root.context.getString(R.string.starting_soon_title)
            )
            binding.dateText.translationX = UiHelper.dpToPxSystem(-4).toFloat()
        } else {
            binding.actionText.visibility = View.VISIBLE
            binding.liveTagText.visibility = View.GONE
            binding.dateText.translationX = UiHelper.dpToPxSystem(-4).toFloat()
        }
        val startTime = doubtClassItemViewType.startTime
        val curTime = doubtClassItemViewType.curTime
        // The class counts as started only when both times are present and curTime compares later
        // than startTime. In that case the action is drawn with a fixed colour and border and the
        // date shows metaData; otherwise the captured defaults are restored.
        if (startTime != null && curTime != null && curTime.compareTo(startTime) > 0) {
            binding.actionText.setTextColor(Color.parseColor("#89959b"))
            binding.actionText.setBackgroundResource(R.drawable.bg_blue_grey_border)
            binding.dateText.text = doubtClassItemViewType.metaData
        } else {
            binding.actionText.setTextColor(defaultActionTextColors)
            binding.actionText.background = defaultActionBackground
        }
        if (doubtClassItemViewType.availableForDownload) {
            binding.downloadStateView.visibility = View.VISIBLE
        } else {
            binding.downloadStateView.visibility = View.GONE
        }
        binding.setClickListener(clickListener)
        // The bundle and the item are handed to the data-binding layout as variables, so the
        // layout's expressions can read them.
        binding.setModuleBundle(doubtClassItemViewType.purchasedCourseModuleBundle)
        val bundle = doubtClassItemViewType.purchasedCourseModuleBundle
        // The id is rebuilt from the bundle's module id on every bind; with a null bundle the safe
        // call yields null, and toString turns that into the text "null".
        doubtClassItemViewType.id = bundle?.moduleId.toString()
        binding.setDoubtClassItem(doubtClassItemViewType)
        // The bundle is read from the item when the tap happens, and the tap is dropped if the
        // item has no bundle.
        itemView.setOnClickListener { v ->
            val moduleBundle = doubtClassItemViewType.purchasedCourseModuleBundle
            if (moduleBundle != null) {
                clickListener.onModuleClicked(moduleBundle)
            }
        }
        // A new DownloadStateHelper is made on each bind and used only for downloadable items; the
        // select-page and next-activity blocks below can still hide the view afterwards.
        if (doubtClassItemViewType.availableForDownload) {
            DownloadStateHelper().bindDownloadState(
                binding.downloadStateView,
                doubtClassItemViewType,
                doubtClassItemViewType.downloadState,
                itemActionListener,
                isCompact
            )
        }
        // On the select page the card look is removed: background and elevation are cleared, then
        // the theme's secondary background colour is applied.
        if (doubtClassItemViewType.isOnSelectPage) {
            binding.root.background = null

            // View.elevation exists only from API 21, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                binding.root.elevation = 0f
            }

            val backgroundColor = ThemeUtils.getThemeColor(
                binding.root.context,
                R.attr.color_appSecondaryBackground
            )
            binding.root.setBackgroundColor(backgroundColor)

            // Visible items get full width with 16dp side margins. Hidden ones get zero-size
            // params with no margins, so a gone row keeps no margin left from an earlier bind.
            if (doubtClassItemViewType.shouldVisible) {
                binding.root.visibility = View.VISIBLE
                val params = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
                )

                params.setMargins(
                    UiHelper.dpToPxSystem(16), UiHelper.dpToPxSystem(0),
                    UiHelper.dpToPxSystem(16), UiHelper.dpToPxSystem(0)
                )
                binding.root.layoutParams = params

            } else {
                binding.root.visibility = View.GONE
                binding.root.layoutParams = RecyclerView.LayoutParams(0, 0)
            }

           binding.downloadStateView.visibility = View.GONE

        }

        // Daily-plan rows, unless they are also on the next-activity page, get the card background
        // and zero margins. This runs after the select-page block, so it wins where both flags are
        // set.
        if (doubtClassItemViewType.isOnDailyPlanPage && !doubtClassItemViewType.isOnNextActivityPage) {
            binding.root.setBackgroundResource(R.drawable.bg_module_card)
            val params = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(
                UiHelper.dpToPxSystem(0),
                UiHelper.dpToPxSystem(0),
                UiHelper.dpToPxSystem(0),
                UiHelper.dpToPxSystem(0)
            )

            binding.root.layoutParams = params
        }
        // Next-activity rows are dimmed under a 0.6-alpha overlay and lose the download view; the
        // padding values are raw pixels, not dp. Every other row hides the overlay, so a recycled
        // row does not keep it.
        if (doubtClassItemViewType.isOnNextActivityPage) {
            binding.contentLayout.setPadding(0, 16, 0, 16)
            binding.downloadStateView.visibility = View.GONE
            binding.overlayView.visibility = View.VISIBLE
            binding.overlayView.alpha = 0.6f
        } else {
            binding.overlayView.visibility = View.GONE
        }
        // Shows the new start time after a fixed English label. The rescheduledInfo match below
        // may still change this view's text, colour or visibility when inline mode is off.
        if (doubtClassItemViewType.isClassRescheduled) {
            binding.rescheduledText.visibility = View.VISIBLE
            binding.rescheduledText.text =
                "Rescheduled to: " + doubtClassItemViewType.newStartTime
        } else {
            binding.rescheduledText.visibility = View.GONE
        }
        // rescheduledInfo is compared with the localised cancelled and pending strings, so a match
        // needs the item to carry exactly those resource texts. The "" branch hides the notice.
        // Any other text first puts oldDate into the date view and then shows the notice, in
        // orange like the cancelled and pending cases.
        when (doubtClassItemViewType.rescheduledInfo) {
            itemView.context.getString(R.string.class_cancelled) -> {
                if (showRescheduleInfoInline) {
                    binding.rescheduleInfoText.visibility = View.VISIBLE
                    binding.rescheduleInfoText.text = doubtClassItemViewType.rescheduledInfo
                    binding.rescheduleInfoText.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.pumpkin_orange
                        )
                    )
                    // Inline notices set 20 px of top padding and no bottom padding.
                    binding.contentLayout.setPadding(0, 20, 0, 0)
                } else {
                    binding.rescheduledText.visibility = View.VISIBLE
                    binding.rescheduledText.text = doubtClassItemViewType.rescheduledInfo
                    binding.rescheduledText.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.pumpkin_orange
                        )
                    )
                }
            }
            "" -> {
                // With no inline notice the padding becomes 20 px top and bottom. In non-inline
                // mode only rescheduledText is hidden, which also hides a rescheduled line shown
                // above.
                if (showRescheduleInfoInline) {
                    binding.rescheduleInfoText.visibility = View.GONE
                    binding.contentLayout.setPadding(0, 20, 0, 20)
                } else {
                    binding.rescheduledText.visibility = View.GONE
                }
            }
            itemView.context.getString(R.string.class_rescheduled_pending) -> {
                if (showRescheduleInfoInline) {
                    binding.rescheduleInfoText.visibility = View.VISIBLE
                    binding.rescheduleInfoText.text = doubtClassItemViewType.rescheduledInfo
                    binding.rescheduleInfoText.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.pumpkin_orange
                        )
                    )
                    binding.contentLayout.setPadding(0, 20, 0, 0)
                } else {
                    binding.rescheduledText.visibility = View.VISIBLE
                    binding.rescheduledText.text = doubtClassItemViewType.rescheduledInfo
                    binding.rescheduledText.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.pumpkin_orange
                        )
                    )
                }
            }
            else -> {
                // Replaces the date or metaData set earlier with oldDate before showing the
                // notice.
                binding.dateText.text = doubtClassItemViewType.oldDate
                if (showRescheduleInfoInline) {
                    binding.rescheduleInfoText.visibility = View.VISIBLE
                    binding.rescheduleInfoText.text = doubtClassItemViewType.rescheduledInfo
                    binding.rescheduleInfoText.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.pumpkin_orange
                        )
                    )
                    binding.contentLayout.setPadding(0, 20, 0, 0)
                } else {
                    binding.rescheduledText.visibility = View.VISIBLE
                    binding.rescheduledText.text = doubtClassItemViewType.rescheduledInfo
                    binding.rescheduledText.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.pumpkin_orange
                        )
                    )
                }
            }
        }
    }
}
