/*
 * Binds one video lesson row of an unpurchased module into a recycled list item. The constructor
 * snapshots the layout's original colours, backgrounds and padding, and bind restores them before
 * it applies the current item's changes, so styling from the previous item is undone. Demo items
 * get a reminder bell. Tapping it flags the bundle, switches to the registered icon and forwards
 * the bundle to the ClickHandler. Other taps on allItemsCl forward the bundle too, except on the
 * current entity's row.
 */
package viewholder

import android.graphics.Color
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import bindings.UnpurchasedCourseItemVideoLessonInactiveBinding

import com.dornerio.tbapp.base_course.R
import com.dornerio.tbapp.models.viewType.unpurchasedModule.itemViewTypes.UnpurchasedModuleItemViewType
import com.dornerio.tbapp.models.viewType.unpurchasedModule.itemViewTypes.UnpurchasedVideoLessonItemViewType

import utils.setDebounceClickListener

class UnpurchasedModuleViewHolder(val binding: UnpurchasedCourseItemVideoLessonInactiveBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Captured once from the inflated layout. bind puts these back on rows that do not get the
     * greyed or highlighted look.
     */
    private val defaultFreeTextColors = binding.freeLayout.textColors
    private val defaultFreeBackground = binding.freeLayout.background
    private val defaultParentBackground = binding.clParent.background
    private val defaultParentPaddingLeft = binding.clParent.paddingLeft
    private val defaultParentPaddingTop = binding.clParent.paddingTop
    private val defaultParentPaddingRight = binding.clParent.paddingRight
    private val defaultParentPaddingBottom = binding.clParent.paddingBottom

    /**
     * Lives on the holder rather than the item, so after one reminder tap every later bind of this
     * holder takes the registered branch.
     */
    var reminderSet: Boolean = false

    private fun bindRegisteredState() {
        binding.reminder.setImageResource(R.drawable.set_reminder_icon)
    }

    private fun showReminderButton(type: UnpurchasedModuleItemViewType, clickListener: ClickHandler) {
        binding.reminder.setImageResource(com.dornerio.tbapp.resource_module.R.drawable.ic_notification_bell_stroked)
        binding.reminder.setOnClickListener {
            // The flag is set before onItemClick so the handler receives the bundle already marked
            // as a reminder tap.
            type.purchasedCourseModuleBundle.isSetReminderClicked = true
            bindRegisteredState()
            reminderSet = true
            clickListener.onItemClick(type.purchasedCourseModuleBundle)
        }
    }

    fun bind(clickListener: ClickHandler, videoLessonItemViewType: UnpurchasedVideoLessonItemViewType, isCurrentEntity: Boolean) {
        binding.videoTitle.text = videoLessonItemViewType.getTitle(itemView.context)
        binding.videoDate.text = videoLessonItemViewType.date
        binding.type = videoLessonItemViewType.purchasedCourseModuleBundle

        val startTime = videoLessonItemViewType.startTime
        val curTime = videoLessonItemViewType.curTime

        // Strictly later only: with startTime 100 and curTime 150 the tag is greyed and metaData
        // replaces the date, while equal times keep the defaults.
        if(startTime != null && curTime != null && curTime > startTime) {
            binding.freeLayout.setTextColor(Color.parseColor("#89959b"))
            binding.freeLayout.setBackgroundResource(com.dornerio.tbapp.resource_module.R.drawable.bg_blue_grey_border)

            binding.videoDate.text = videoLessonItemViewType.metaData
        } else {
            binding.freeLayout.setTextColor(defaultFreeTextColors)
            binding.freeLayout.background = defaultFreeBackground
        }

        if(videoLessonItemViewType.purchasedCourseModuleBundle.isDemo) {
            binding.reminder.visibility = View.VISIBLE

            if (videoLessonItemViewType.isRegistered || reminderSet)
                bindRegisteredState()
            else
                showReminderButton(videoLessonItemViewType, clickListener)
        }
        else
            binding.reminder.visibility = View.INVISIBLE

        // Reset first because the next-activity branch below overwrites the padding, and a
        // recycled holder would otherwise keep it.
        binding.clParent.setPadding(defaultParentPaddingLeft, defaultParentPaddingTop, defaultParentPaddingRight, defaultParentPaddingBottom)
        if (videoLessonItemViewType.isCurrentEntity) {
            with(binding.clParent) {
                setBackgroundResource(com.dornerio.tbapp.resource_module.R.drawable.bg_user_background_grey)
            }
            binding.allItemsCl.setOnClickListener(null)
        } else {
            binding.clParent.background = defaultParentBackground
            if (videoLessonItemViewType.isForNextActivity) {
                with(binding.clParent) {
                    // setPadding takes raw pixels, so these 16s are not scaled for screen density.
                    binding.clParent.setPadding(0, 16, 0, 16)
                }
            }
            binding.allItemsCl.setDebounceClickListener {
                clickListener.onItemClick(videoLessonItemViewType.purchasedCourseModuleBundle)
            }
        }

        // Written on every bind, so a bundle bound here carries moduleAvailable false.
        videoLessonItemViewType.purchasedCourseModuleBundle.moduleAvailable = false

        if (videoLessonItemViewType.isForNextActivity) {
            binding.llLinear.visibility = View.VISIBLE
            binding.statusLayout.visibility = View.GONE
            with(binding.llLinear) {
                alpha = 0.6f
            }
        } else {
            binding.llLinear.visibility = View.GONE
            binding.statusLayout.visibility = View.VISIBLE
        }
    }

}
