/*
 * Binds one doubt-class row of a RecyclerView in its inactive form. It fills title and date, marks
 * the module bundle inactive and hands it, with the click listener, to the data binding. The
 * item's tag chooses between a status button and a live-status label, and the button's captured
 * default look is restored. When a start time is known, it restyles a class that has started and
 * adapts the row to the select, next-activity and daily-plan pages. Last, the rescheduled-info
 * text decides which info label appears and whether the old date replaces the date.
 */
package app.course.module

import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.DoubtClassItemBinding2
import listeners.ItemClickListener
import app.toast.TextFormatter
import app.utils.ThemeUtils
import app.utils.UiHelper
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.DoubtClassItemViewType
import com.dornerio.tbapp.resource_module.R

public class InactiveDoubtClassViewHolder(
    val binding: DoubtClassItemBinding2
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Text colours and background as inflated from the layout, captured once at construction so
     * each bind can put them back after an earlier item on this recycled holder applied the
     * started styling.
     */
    private val defaultStatusTextColors = binding.statusButton.textColors
    private val defaultStatusBackground = binding.statusButton.background

    fun bind(
        clickListener: ItemClickListener,
        doubtClassItemViewType: DoubtClassItemViewType,
        useSecondaryView: Boolean = false
    ) {
        binding.titleText.text = doubtClassItemViewType.getTitle(itemView.context)
        binding.dateText.text = doubtClassItemViewType.date

        // The item must carry a bundle: the !! throws NullPointerException when it is null.
        val moduleBundle = doubtClassItemViewType.purchasedCourseModuleBundle!!
        // The flag is written on the item's own bundle object before the binding gets it, so
        // anything holding that same bundle also sees false afterwards.
        moduleBundle.isActive = false
        binding.setClickListener(clickListener)
        binding.setModuleBundle(moduleBundle)

        // Tags other than the two literals fall to the default branch, which shows the status
        // button and hides the label; each branch sets both visibilities so a recycled row never
        // shows both.
        when (doubtClassItemViewType.tag) {
            "is_live" -> {
                binding.statusButton.visibility = View.GONE
                binding.liveStatusText.visibility = View.VISIBLE
                binding.liveStatusText.text = binding.root.context.getString(R.string.live_now)
                binding.liveStatusText.isAllCaps = true
            }
            "starting_soon" -> {
                binding.statusButton.visibility = View.GONE
                binding.liveStatusText.visibility = View.VISIBLE
                // isAllCaps is set in both label branches because a row last bound as live would
                // otherwise keep upper-casing the starting-soon text.
                binding.liveStatusText.isAllCaps = false
                binding.liveStatusText.text =
                    TextFormatter.format(binding.root.context.getString(R.string.starting_soon_title))

            }
            else -> {
                binding.statusButton.visibility = View.VISIBLE
                binding.liveStatusText.visibility = View.GONE
            }
        }

        val startTime  = doubtClassItemViewType.startTime
        val curTime = doubtClassItemViewType.curTime
        // Restore the captured defaults first, so the started styling below appears only when this
        // item itself qualifies.
        binding.statusButton.setTextColor(defaultStatusTextColors)
        binding.statusButton.background = defaultStatusBackground

        // Everything through the page-specific layout runs only when startTime is set; an item
        // without one keeps the default status look and skips the select, next-activity and
        // daily-plan adjustments.
        if (startTime!=null){
            // The class has already started: grey out the button and show the metadata
            if (curTime != null && curTime.compareTo(startTime) > 0) {
                binding.statusButton.setTextColor(Color.parseColor("#89959b"))
                binding.statusButton.setBackgroundResource(R.drawable.bg_blue_grey_border)
                binding.dateText.text = doubtClassItemViewType.metaData
            }
            val startTime  = doubtClassItemViewType.startTime
            val curTime = if (startTime == null) null else doubtClassItemViewType.curTime

            // compare is the sign of curTime.compareTo(startTime), or null when either is missing;
            // a curTime ordering after startTime gives a positive value and the started styling.
            val compare = if (startTime==null || curTime == null){
                null
            }else{
                curTime.compareTo(startTime)
            }

            if (compare != null && compare > 0) {
                binding.statusButton.setTextColor(Color.parseColor("#89959b"))
                binding.statusButton.setBackgroundResource(R.drawable.bg_blue_grey_border)
                binding.dateText.text = doubtClassItemViewType.metaData
            }

            if (doubtClassItemViewType.isOnSelectPage) {

                // Select page: the card background and elevation are cleared and the theme's
                // secondary background colour is painted instead.
                binding.root.background = null

                // View.elevation exists only from API 21, hence the version check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    binding.root.elevation = 0f
                }

                val appSecondaryBackground = ThemeUtils.getColorAttr(
                    binding.root.context,
                    R.attr.color_appSecondaryBackground
                )

                binding.root.setBackgroundColor(appSecondaryBackground)


                // Hidden rows are set GONE and given zero-size layout params so they take no space
                // in the list; the visible branch replaces those params again, with 16 dp side
                // margins converted to pixels.
                if (doubtClassItemViewType.shouldVisible) {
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
            }
            if (doubtClassItemViewType.isOnNextActivityPage) {
                // setPadding takes pixels, so these values are not scaled by density like the
                // dpToPxSystem margins.
                binding.contentLayout.setPadding(0, 16, 0, 16)
                binding.footerView.visibility = View.GONE
                binding.nextActivityIcon.visibility = View.VISIBLE
                binding.nextActivityIcon.alpha = 0.6f
            }

            // Runs after the select-page block, so an item on both the select and daily-plan pages
            // ends with the card drawable and zero margins from here.
            if (doubtClassItemViewType.isOnDailyPlanPage && !doubtClassItemViewType.isOnNextActivityPage) {
                binding.root.setBackgroundResource(R.drawable.bg_module_card)

                val params = RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
                params.setMargins(
                        UiHelper.dpToPxSystem(0),
                        UiHelper.dpToPxSystem(0),
                        UiHelper.dpToPxSystem(0),
                        UiHelper.dpToPxSystem(0)
                )
                binding.root.layoutParams = params
            }
        }

        // A when on a String compares with equals, so the cancelled and pending cases match only
        // the exact localized text; the empty string hides the info, and any other text counts as
        // a rescheduled class.
        when (doubtClassItemViewType.rescheduledInfo) {
            itemView.context.getString(R.string.class_cancelled) -> {
                // useSecondaryView picks which label gets the info and only that label changes;
                // the secondary path also sets content padding, 20 px on top with bottom 0 when
                // shown, 20 on both when hidden.
                if (useSecondaryView) {
                    binding.rescheduledInfoSecondaryText.visibility = View.VISIBLE
                    binding.rescheduledInfoSecondaryText.text = doubtClassItemViewType.rescheduledInfo
                    binding.rescheduledInfoSecondaryText.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.pumpkin_orange
                        )
                    )
                    binding.contentLayout.setPadding(0, 20, 0, 0)
                } else {
                    binding.rescheduledInfoText.visibility = View.VISIBLE
                    binding.rescheduledInfoText.text = doubtClassItemViewType.rescheduledInfo
                    binding.rescheduledInfoText.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.pumpkin_orange
                        )
                    )
                }
            }
            "" -> {
                if (useSecondaryView) {
                    binding.rescheduledInfoSecondaryText.visibility = View.GONE
                    binding.contentLayout.setPadding(0, 20, 0, 20)
                } else {
                    binding.rescheduledInfoText.visibility = View.GONE
                }
            }
            itemView.context.getString(R.string.class_rescheduled_pending) -> {
                if (useSecondaryView) {
                    binding.rescheduledInfoSecondaryText.visibility = View.VISIBLE
                    binding.rescheduledInfoSecondaryText.text = doubtClassItemViewType.rescheduledInfo
                    binding.rescheduledInfoSecondaryText.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.pumpkin_orange
                        )
                    )
                    binding.contentLayout.setPadding(0, 20, 0, 0)
                } else {
                    binding.rescheduledInfoText.visibility = View.VISIBLE
                    binding.rescheduledInfoText.text = doubtClassItemViewType.rescheduledInfo
                    binding.rescheduledInfoText.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.pumpkin_orange
                        )
                    )
                }
            }
            else -> {
                // Rescheduled class: show the original date next to the info text
                binding.dateText.text = doubtClassItemViewType.oldDate

                // As the last step of bind, the oldDate set just above wins over the date or
                // metadata chosen earlier.
                if (useSecondaryView) {
                    binding.rescheduledInfoSecondaryText.visibility = View.VISIBLE
                    binding.rescheduledInfoSecondaryText.text = doubtClassItemViewType.rescheduledInfo
                    binding.rescheduledInfoSecondaryText.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.pumpkin_orange
                        )
                    )
                    binding.contentLayout.setPadding(0, 20, 0, 0)
                } else {
                    binding.rescheduledInfoText.visibility = View.VISIBLE
                    binding.rescheduledInfoText.text = doubtClassItemViewType.rescheduledInfo
                    binding.rescheduledInfoText.setTextColor(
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
