/*
 * Binds an inactive practice-module row, with the same title, card, click and page styling as the
 * active holder but no seen tick or time comparison. The bundle is marked inactive before it is
 * handed to the binding, and the date is bound after it. The page blocks run in sequence: the
 * select-page block first, then the next-activity overlay, then the daily-plan block, which can
 * replace the root background and layout params set by the select-page block.
 */
package app.course.module

import android.os.Build
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.utils.ThemeUtils
import app.utils.UiHelper
import bindings.InactivePracticeModuleItemBinding
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.PracticeModuleItemViewType
import com.dornerio.tbapp.resource_module.R
import listeners.ItemClickListener

class PracticeModuleBundleViewHolder(val binding: InactivePracticeModuleItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Captured at construction from the inflated layout, so non-current items can get the original
     * card drawable back after the holder showed a current item.
     */
    private val defaultCardBackground = binding.cardPracticeModule.background

    fun bindItem(clickListener: ItemClickListener, item: PracticeModuleItemViewType) {
        binding.tvTitle.text = item.getTitle(itemView.context)
        // The !! throws NullPointerException when the item has no bundle, so this holder requires
        // one; isActive is cleared before the binding receives the bundle, so the layout sees it
        // as inactive.
        val bundle = item.purchasedCourseModuleBundle!!
        bundle.isActive = false

        // Current item: grey card and no click listener; any other item restores the default card
        // and gets clickListener.
        if (item.isCurrentEntity) {
            binding.cardPracticeModule.setBackgroundResource(R.drawable.bg_user_background_grey)
            binding.bind(null)
        } else {
            binding.cardPracticeModule.background = defaultCardBackground
            if (item.isOnNextActivityPage) {
                // Pixel padding, not converted from dp.
                binding.cardPracticeModule.setPadding(0, 16, 0, 16)
            }
            binding.bind(clickListener)
        }

        binding.bundle(bundle)
        // Only the date text and its visibility are touched here; unlike the active holder,
        // nothing later replaces the date text with metaData.
        bindDate(binding, item)

        // The select page strips the root background and its elevation, which exists from API 21,
        // and fills the root with the themed secondary background colour.
        if (item.isOnSelectPage) {
            binding.root.background = null
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                binding.root.elevation = 0F
            }
            val fillColor = ThemeUtils.resolveColorAttribute(
                binding.root.context,
                R.attr.color_appSecondaryBackground
            )
            binding.root.setBackgroundColor(fillColor)

            if (item.shouldVisible) {
                binding.root.visibility = View.VISIBLE
                val paramRoot = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
                )
                paramRoot.setMargins(
                    UiHelper.dpToPxSystem(16), UiHelper.dpToPxSystem(0),
                    UiHelper.dpToPxSystem(16), UiHelper.dpToPxSystem(0)
                )
                binding.root.layoutParams = paramRoot
            } else {
                // A hidden row also gets 0×0 layout params, so it leaves no gap in the list.
                binding.root.visibility = View.GONE
                val paramRoot = RecyclerView.LayoutParams(0, 0)
                binding.root.layoutParams = paramRoot
            }
        }
        if (item.isOnNextActivityPage) {
            binding.topView.visibility = View.VISIBLE
            binding.topView.alpha = 0.6f
        }
        // Runs last, so on the daily plan page outside next-activity, its card drawable and zero
        // margins replace the select-page styling.
        if (item.isOnDailyPlanPage) {
            if (!item.isOnNextActivityPage) {
                binding.root.setBackgroundResource(R.drawable.bg_module_card)
                val paramRoot = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
                )
                paramRoot.setMargins(
                    UiHelper.dpToPxSystem(0), UiHelper.dpToPxSystem(0),
                    UiHelper.dpToPxSystem(0), UiHelper.dpToPxSystem(0)
                )
                binding.root.layoutParams = paramRoot
            }
        }
    }

    private fun bindDate(binding: InactivePracticeModuleItemBinding, item: PracticeModuleItemViewType) {
        binding.tvDate.text = item.date
        if (item.isDateVisible) {
            binding.tvDate.visibility = View.VISIBLE
        } else {
            binding.tvDate.visibility = View.GONE
        }
    }
}
