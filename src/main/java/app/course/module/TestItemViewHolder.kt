/*
 * Binds an inactive test row from a TestItemViewType. It sets the title and date, marks the module
 * bundle inactive for the layout's b variable, and passes a click listener through cl except for
 * the current entity. Later blocks adjust background, margins and visibility for the select,
 * next-activity and daily-plan pages, in that order, so a later block overrides an earlier one.
 */
package app.course.module

import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.course.databinding.InactiveTestItemBinding
import com.dornerio.tbapp.models.viewType.TestItemViewType
import com.dornerio.tbapp.resource_module.R
import listeners.ItemClickListener
import app.utils.ThemeUtils
import app.utils.UiHelper

class TestItemViewHolder(
    private val binding: InactiveTestItemBinding
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Saved at construction so a row that was last the current entity gets its original background
     * back when reused.
     */
    private val defaultLayoutBackground = binding.downloadAndUnlockLayout.background

    fun bind(clickListener: ItemClickListener, testItemViewType: TestItemViewType) {

        binding.tvTestName.text = testItemViewType.getTitle(itemView.context)
        binding.tvRelesedOn.text = testItemViewType.date
        // The bundle is required, so a null one throws here. isActive is set to false on the
        // item's own bundle object before the layout sees it.
        val b = testItemViewType.purchasedCourseModuleBundle!!
        b.isActive = false
        binding.b = b
        // The current entity gets a grey background, and its click listener is cleared.
        if (testItemViewType.isCurrentEntity) {
            binding.downloadAndUnlockLayout.setBackgroundResource(R.drawable.bg_user_background_grey)
            binding.cl = null
        } else {
            binding.downloadAndUnlockLayout.background = defaultLayoutBackground
            binding.cl = clickListener

            if (testItemViewType.isOnNextActivityPage) {
                // setPadding takes pixels, so this gives 16 px top and bottom with no side
                // padding.
                binding.downloadAndUnlockLayout.setPadding(0, 16, 0, 16)
            }
        }
        // On the select page, hidden rows get GONE plus 0×0 params so they take no space. Shown
        // rows get match-parent width, 16 dp side margins and the theme's secondary background in
        // place of the card background.
        if (testItemViewType.isOnSelectPage) {
            binding.root.background = null

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Lollipop Or Above
                binding.root.elevation = 0f
            }
            val background = ThemeUtils.getThemeAttrColor(binding.root.context, R.attr.color_appSecondaryBackground)
            binding.root.setBackgroundColor(background)
            if (testItemViewType.shouldVisible) {
                binding.root.visibility = View.VISIBLE
                val params: RecyclerView.LayoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.setMargins(UiHelper.dpToPxSystem(16), UiHelper.dpToPxSystem(0), UiHelper.dpToPxSystem(16), UiHelper.dpToPxSystem(0))
                binding.root.layoutParams = params
            } else {
                binding.root.visibility = View.GONE
                binding.root.layoutParams = RecyclerView.LayoutParams(0, 0)
            }
        }

        if (testItemViewType.isOnNextActivityPage) {
            binding.btnSeen.visibility = View.VISIBLE
            binding.btnSeen.alpha = 0.6f
        }

        // On the daily-plan page, unless it is also the next-activity page, the card background
        // replaces whatever the select-page block set, and the margins go to zero.
        if (testItemViewType.isOnDailyPlanPage && !testItemViewType.isOnNextActivityPage) {
            binding.root.setBackgroundResource(R.drawable.bg_module_card)
            val params: RecyclerView.LayoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.setMargins(UiHelper.dpToPxSystem(0), UiHelper.dpToPxSystem(0), UiHelper.dpToPxSystem(0), UiHelper.dpToPxSystem(0))
            binding.root.layoutParams = params
        }
    }
}
