/*
 * Fills a doubt-class list row from a DoubtClassItemViewType in a single bind. It sets the title
 * and date, a seen tick, a status label chosen by the tag, and tag colours that depend on whether
 * the current time is past the start time. It also drives an optional download-state view through
 * DownloadStateHelper and adjusts layout for the select and next-activity pages. The module bundle
 * and the item go to the layout's b and e variables, and the tag's own colours are kept from
 * construction.
 */
package app.course.module

import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.course.databinding.DoubtClassItemBinding
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.DoubtClassItemViewType
import com.dornerio.tbapp.resource_module.R
import app.download.DownloadStateHelper
import listeners.ItemClickListener
import app.toast.TextFormatter
import app.utils.ThemeUtils
import app.utils.UiHelper

class DoubtClassViewHolder(
    private val  binding: DoubtClassItemBinding,
    private val downloadEnabled: Boolean = false
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * These are captured before any bind changes the tag, so the time check below can restore the
     * layout's own look on a row last bound to a past class.
     */
    private val defaultTagTextColors = binding.tagLayoutDeprecated.textColors
    private val defaultTagBackground = binding.tagLayoutDeprecated.background

    /**
     * itemActionListener may be null; it is only passed on to DownloadStateHelper, and only when
     * the item is available for download.
     */
    fun bind(
        clickListener: ItemClickListener,
        doubtClassItemViewType: DoubtClassItemViewType,
        itemActionListener: ItemActionListener?
    ) {

        binding.tvTestName.text = doubtClassItemViewType.getTitle(itemView.context)
        binding.tvRelesedOn.text = doubtClassItemViewType.date

        if (doubtClassItemViewType.isSeen) {
            binding.doneBtn.visibility = View.VISIBLE
            binding.doneBtn.setImageResource( R.drawable.ic_module_tick_mark)
            // When the item is seen, metaData replaces the date text and the date is shifted 4 dp
            // left, converted to pixels.
            binding.tvRelesedOn.text = doubtClassItemViewType.metaData
            binding.tvRelesedOn.translationX = UiHelper.dpToPxSystem(-4).toFloat()
        } else {
            binding.doneBtn.visibility = View.GONE
        }

        if (doubtClassItemViewType.isDateVisible) {
            binding.tvRelesedOn.visibility = View.VISIBLE
        } else {
            binding.tvRelesedOn.visibility = View.GONE
        }

        // "is_live" shows the live-now string in capitals, "starting_soon" shows the formatted
        // starting-soon string in normal case, and any other value shows the tag layout instead.
        // Every branch sets the same 4 dp left shift, so the date is shifted even when the item is
        // not seen.
        when (doubtClassItemViewType.tag) {
            "is_live" -> {
                binding.tagLayoutDeprecated.visibility = View.GONE
                binding.tvCurrentlyActive.visibility = View.VISIBLE
                binding.tvCurrentlyActive.text = binding.root.context.getString(com.dornerio.tbapp.resource_module.R.string.live_now)
                binding.tvCurrentlyActive.isAllCaps = true
                binding.tvRelesedOn.translationX = UiHelper.dpToPxSystem(-4).toFloat()
            }
            "starting_soon" -> {
                binding.tagLayoutDeprecated.visibility = View.GONE
                binding.tvCurrentlyActive.visibility = View.VISIBLE
                binding.tvCurrentlyActive.isAllCaps = false
                binding.tvCurrentlyActive.text =
                    TextFormatter.format(binding.root.context.getString(com.dornerio.tbapp.resource_module.R.string.starting_soon_title))
                binding.tvRelesedOn.translationX = UiHelper.dpToPxSystem(-4).toFloat()
            }
            else -> {
                binding.tagLayoutDeprecated.visibility = View.VISIBLE
                binding.tvCurrentlyActive.visibility = View.GONE
                binding.tvRelesedOn.translationX = UiHelper.dpToPxSystem(-4).toFloat()
            }
        }

        val startTime = doubtClassItemViewType.startTime
        val curTime = doubtClassItemViewType.curTime
        // When curTime is later than startTime, the tag takes a fixed colour and border, and
        // metaData replaces the date. Otherwise, or if either is null, the tag keeps its own look.
        if (startTime != null && curTime != null && curTime.compareTo(startTime) > 0) {
            binding.tagLayoutDeprecated.setTextColor(Color.parseColor("#89959b"))
            binding.tagLayoutDeprecated.setBackgroundResource(R.drawable.bg_blue_grey_border)
            binding.tvRelesedOn.text = doubtClassItemViewType.metaData
        } else {
            binding.tagLayoutDeprecated.setTextColor(defaultTagTextColors)
            binding.tagLayoutDeprecated.background = defaultTagBackground
        }

        val availableForDownload = doubtClassItemViewType.availableForDownload
        if (availableForDownload) {
            binding.downloadStateView.visibility = View.VISIBLE
        } else {
            binding.downloadStateView.visibility = View.GONE
        }
        binding.b = doubtClassItemViewType.purchasedCourseModuleBundle

        val purchasedCourseModuleBundle = doubtClassItemViewType.purchasedCourseModuleBundle
        // The id is the module bundle's moduleId as text. With no bundle, the safe call gives
        // null, and toString turns it into the string "null".
        doubtClassItemViewType.setId(purchasedCourseModuleBundle?.moduleId.toString())

        // e is assigned after setId, so the layout reads the item with its id already set.
        binding.e = doubtClassItemViewType

        if (availableForDownload) {
            // A new helper is made on each bind and receives downloadEnabled from the constructor,
            // which is false unless the caller passes true.
            val handler = DownloadStateHelper()

            handler.bindDownloadState(
                binding.downloadStateView,
                doubtClassItemViewType,
                doubtClassItemViewType.downloadState,
                itemActionListener,
                downloadEnabled
            )
        }

        // On the select page the card background and elevation are dropped in favour of the
        // theme's secondary background colour. Hidden rows get zero-size params as well as GONE,
        // so they take no space, and shown rows get full width with 16 dp side margins. The
        // download view is then hidden whatever its availability.
        if (doubtClassItemViewType.isOnSelectPage) {
            binding.root.background = null

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Lollipop Or Above
                binding.root.elevation = 0f
            }
            val background =
                ThemeUtils.getThemeAttrColor(binding.root.context, R.attr.color_appSecondaryBackground)
            binding.root.setBackgroundColor(background)
            if (doubtClassItemViewType.shouldVisible) {
                binding.root.visibility = View.VISIBLE
                val params: RecyclerView.LayoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                params.setMargins(
                    UiHelper.dpToPxSystem(16),
                    UiHelper.dpToPxSystem(0),
                    UiHelper.dpToPxSystem(16),
                    UiHelper.dpToPxSystem(0)
                )
                binding.root.layoutParams = params

            } else {
                binding.root.visibility = View.GONE
                binding.root.layoutParams = RecyclerView.LayoutParams(0, 0)
            }
            binding.downloadStateView.setVisibility(View.GONE)
        }

        // This runs last, so on the next-activity page it overrides the download visibility set
        // above and shows the seen button at 60% opacity.
        if (doubtClassItemViewType.isOnNextActivityPage) {
            binding.downloadStateView.visibility = View.GONE
            binding.btnSeen.visibility = View.VISIBLE
            binding.btnSeen.alpha = 0.6f
        }
    }
}
