/*
 * Binds one practice-module row in a RecyclerView from a PracticeModuleItemViewType, filling in
 * the title, the date or metadata line, the seen tick, the card background and click handling,
 * then applying page-specific styling. bindDate runs first, and the seen and time checks that
 * follow can replace its date text with metaData. The select-page, daily-plan and next-activity
 * blocks run in that order, so a later block can override the root background and layout params
 * set by an earlier one. The card's inflated background is captured once per holder and put back
 * whenever a reused holder shows a non-current item.
 */
package app.course.module

import android.os.Build
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.utils.ThemeUtils
import app.utils.UiHelper
import bindings.ActivePracticeModuleItemBinding
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.PracticeModuleItemViewType
import com.dornerio.tbapp.resource_module.R
import listeners.ItemClickListener

class ActivePracticeModuleViewHolder(private val binding: ActivePracticeModuleItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Read from the freshly inflated layout before any bind changes it, so a holder that earlier
     * showed the grey current-item card can restore the original drawable.
     */
    private val defaultCardBackground = binding.cardPracticeModule.background

    fun bindItem(clickListener: ItemClickListener, item: PracticeModuleItemViewType) {
                binding.tvTitle.text = item.getTitle(itemView.context)
        // compareTime ends up positive when curTime orders after startTime, and it stays null when
        // either value is missing, which skips the metadata override below.
        val startString = item.startTime
        val endString = item.curTime
        var compareTime: Int? = null
        if (startString != null && endString != null) {
            compareTime = endString.compareTo(startString)
        }
        // Must come before the seen and time checks, because both write metaData over the date
        // text set here; the visibility chosen here is kept.
        bindDate(binding,item)
        if (item.isSeen) {
            binding.ivSeenTick.visibility = View.VISIBLE
            binding.ivSeenTick.setImageResource(R.drawable.ic_module_tick_mark)
            binding.tvDate.text = item.metaData
            // Moves the screen title 4 dp left while the tick is shown; the else branch sets it
            // back to 0 because a reused holder keeps its earlier translation.
            binding.tvTitleOfScreen.translationX = UiHelper.dpToPxSystem(-4).toFloat()
        } else {
            binding.ivSeenTick.visibility = View.GONE
            binding.tvTitleOfScreen.translationX = UiHelper.dpToPxSystem(0).toFloat()
        }
        // For example, a seen item already shows metaData; an unseen item shows metaData only when
        // compareTime > 0 and otherwise keeps item.date.
        if (compareTime != null && compareTime > 0) {
            binding.tvDate.text = item.metaData
        }

        // The current item gets the grey background, and a null listener is passed to the binding,
        // so tapping it reaches no handler; every other item gets clickListener.
        if (item.isCurrentEntity) {
            binding.cardPracticeModule.setBackgroundResource(R.drawable.bg_user_background_grey)
            binding.bind(null)
        } else {
            binding.cardPracticeModule.background = defaultCardBackground
            if (item.isOnNextActivityPage) {
                // setPadding takes pixel values, so these 16s are not run through
                // UiHelper.dpToPxSystem like the margins below.
                binding.cardPracticeModule.setPadding(0, 16, 0, 16)
            }
            binding.bind(clickListener)
        }

        // The bundle is passed as the item holds it, and it may be null here, unlike in the
        // inactive holders.
        binding.bundle(item.purchasedCourseModuleBundle)


        // On the select page, the root drops its background and its elevation (View.elevation
        // exists from API 21) and is filled with the theme's secondary background colour instead.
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
                // Hidden rows also get 0×0 layout params, so they take no height in the list as
                // well as being GONE.
                binding.root.visibility = View.GONE
                val paramRoot = RecyclerView.LayoutParams(0, 0)
                binding.root.layoutParams = paramRoot
            }
        }
        // Runs after the select-page block, so when both flags are set, the card drawable and zero
        // margins set here win outside the next-activity page.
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
        // On the next-activity page, topView is shown at 60% opacity over the row.
        if (item.isOnNextActivityPage) {
            binding.topView.visibility = View.VISIBLE
            binding.topView.alpha = 0.6f
        }
    }

    /**
     * Writes item.date and shows or removes the date view according to isDateVisible; GONE also
     * frees its space in the layout.
     */
    private fun bindDate(binding: ActivePracticeModuleItemBinding, item: PracticeModuleItemViewType) {
        binding.tvDate.text = item.date
        if (item.isDateVisible) {
            binding.tvDate.visibility = View.VISIBLE
        } else {
            binding.tvDate.visibility = View.GONE
        }
    }
}
