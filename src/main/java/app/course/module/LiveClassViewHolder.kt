/*
 * Binds one live-class row of a RecyclerView: title and date, a seen tick that swaps the date for
 * metadata, and a status button or live label chosen by the item's tag. It compares the current
 * and start times to style a started class, and otherwise restores the button defaults captured at
 * construction. The item takes its id from the bundle's module id before reaching the data
 * binding, and the download view is shown and bound through DownloadStateHelper only for
 * downloadable items. Select-page and next-activity flags then restyle the row and hide the
 * download view.
 */
package app.course.module

import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.LiveClassItemBinding
import app.download.DownloadStateHelper
import listeners.ItemClickListener
import app.toast.TextFormatter
import app.utils.ThemeUtils
import app.utils.UiHelper
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.LiveClassItemViewType
import com.dornerio.tbapp.resource_module.R

public class LiveClassViewHolder(
    private val binding: LiveClassItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Captured from the inflated layout so the else branch below can undo the started styling on a
     * recycled holder.
     */
    private val defaultStatusTextColors = binding.statusButton.textColors
    private val defaultStatusBackground = binding.statusButton.background

    fun bind(
        clickListener: ItemClickListener,
        liveClassItemViewType: LiveClassItemViewType,
        actionListener: ItemActionListener?
    ) {
        binding.titleText.text = liveClassItemViewType.getTitle(itemView.context)
        binding.dateText.text = liveClassItemViewType.date

        if (liveClassItemViewType.isSeen) {
            binding.seenIcon.visibility = View.VISIBLE
            binding.seenIcon.setImageResource(R.drawable.ic_module_tick_mark)
            binding.dateText.text = liveClassItemViewType.metaData
            binding.dateText.translationX =
                UiHelper.dpToPxSystem(-4).toFloat()
        } else {
            binding.seenIcon.visibility = View.GONE
        }

        if (liveClassItemViewType.isDateVisible) {
            binding.dateText.visibility = View.VISIBLE
        } else {
            binding.dateText.visibility = View.GONE
        }


        // Every tag branch sets the date's translationX to -4 dp, so the final shift does not
        // depend on the tag or the seen flag.
        when (liveClassItemViewType.tag) {
            "is_live" -> {
                binding.statusButton.visibility = View.GONE
                binding.liveStatusText.visibility = View.VISIBLE
                binding.liveStatusText.text = binding.root.context.getString(R.string.live_now)
                binding.liveStatusText.isAllCaps = true
                binding.dateText.translationX =
                    UiHelper.dpToPxSystem(-4).toFloat()
            }
            "starting_soon" -> {
                binding.statusButton.visibility = View.GONE
                binding.liveStatusText.visibility = View.VISIBLE
                binding.liveStatusText.isAllCaps = false
                binding.liveStatusText.text =
                    TextFormatter.format(binding.root.context.getString(R.string.starting_soon_title))
                binding.dateText.translationX =
                    UiHelper.dpToPxSystem(-4).toFloat()
            }
            else -> {
                binding.statusButton.visibility = View.VISIBLE
                binding.liveStatusText.visibility = View.GONE
                binding.dateText.translationX =
                    UiHelper.dpToPxSystem(-4).toFloat()
            }
        }

        val startTime  = liveClassItemViewType.startTime
        // curTime is read only when startTime exists; compare stays null when either is missing,
        // which restores the defaults below. For example, a curTime ordering after startTime gives
        // compare > 0 and the started styling.
        val curTime = if (startTime == null) null else liveClassItemViewType.curTime

        val compare = if (startTime==null || curTime == null){
            null
        }else{
            curTime.compareTo(startTime)
        }

        // The class has already started: grey out the button and show the metadata
        if (compare != null && compare > 0) {
            binding.statusButton.setTextColor(Color.parseColor("#89959b"))
            binding.statusButton.setBackgroundResource(R.drawable.bg_blue_grey_border)
            binding.dateText.text = liveClassItemViewType.metaData
        } else {
            binding.statusButton.setTextColor(defaultStatusTextColors)
            binding.statusButton.background = defaultStatusBackground
        }

        binding.setModuleBundle(liveClassItemViewType.purchasedCourseModuleBundle)
        // The id is the module id as text; with no bundle the safe call yields null and toString()
        // turns it into the string "null". It is set before setItem so the binding receives it.
        liveClassItemViewType.id = liveClassItemViewType.purchasedCourseModuleBundle?.moduleId.toString()
        binding.setItem(liveClassItemViewType)

        if (liveClassItemViewType.availableForDownload) {
            binding.downloadStateView.visibility = View.VISIBLE
        } else {
            binding.downloadStateView.visibility = View.GONE
        }

        // The helper is created on each bind and given the item, its download state and the
        // possibly null action listener; non-downloadable items skip it and keep the view hidden.
        if (liveClassItemViewType.availableForDownload) {
            DownloadStateHelper().bindDownloadState(
                binding.downloadStateView,
                liveClassItemViewType,
                liveClassItemViewType.downloadState,
                actionListener
            )
        }

        // Select page drops the card background and elevation, paints the theme's secondary
        // background, and either shows the row with 16 dp side margins or collapses it to GONE
        // with zero-size params; the download view is hidden even for downloadable items.
        if (liveClassItemViewType.isOnSelectPage) {

            binding.root.background = null
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                binding.root.elevation = 0f
            }

            val appSecondaryBackground = ThemeUtils.getColorAttr(
                binding.root.context,
                R.attr.color_appSecondaryBackground
            )

            binding.root.setBackgroundColor(appSecondaryBackground)
            if (liveClassItemViewType.shouldVisible) {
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

        // Also hides the download view after it may have been shown above, and shows the
        // next-activity icon at 60% opacity.
        if (liveClassItemViewType.isOnNextActivityPage) {
            binding.downloadStateView.visibility = View.GONE
            binding.nextActivityIcon.visibility = View.VISIBLE
            binding.nextActivityIcon.alpha = 0.6f
        }
    }
}
