/*
 * Binds one test row of an unpurchased module. Copies of the parent's background and padding,
 * taken at construction, let bind undo styling left by a previous item before it applies the
 * current one. Date visibility and the free tag follow the item's flags, and a later current time
 * swaps the date for metaData. Taps forward the bundle to the ClickHandler, except on the current
 * entity's row.
 */
package viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import bindings.UnpurchasedCourseItemTestActiveBinding

import com.dornerio.tbapp.models.viewType.unpurchasedModule.itemViewTypes.UnpurchasedTestItemViewType
import com.dornerio.tbapp.resource_module.R

import utils.setDebounceClickListener

class UnpurchasedTestViewHolder(val binding: UnpurchasedCourseItemTestActiveBinding)
    : RecyclerView.ViewHolder(binding.root) {
    /**
     * Snapshots taken from the freshly inflated layout, before any bind changes them.
     */
    private val defaultParentBackground = binding.clParent.background
    private val defaultParentPaddingLeft = binding.clParent.paddingLeft
    private val defaultParentPaddingTop = binding.clParent.paddingTop
    private val defaultParentPaddingRight = binding.clParent.paddingRight
    private val defaultParentPaddingBottom = binding.clParent.paddingBottom

    fun bind(clickListener: ClickHandler, testItemViewType: UnpurchasedTestItemViewType) {
            binding.testName.text = testItemViewType.getTitle(itemView.context)
            binding.date.text = testItemViewType.date
            binding.type = testItemViewType.purchasedCourseModuleBundle

            if(testItemViewType.isDateVisible) {
                binding.date.visibility = View.VISIBLE
            }
            else {
                binding.date.visibility = View.GONE
            }

            val startTime = testItemViewType.startTime
            val curTime = testItemViewType.curTime

            // Runs after the date text is set, so metaData wins: startTime 5 and curTime 9 show
            // metaData, while curTime 5 keeps the date.
            if(startTime != null && curTime != null && curTime > startTime) {
                binding.date.text = testItemViewType.metaData
            }

            if(testItemViewType.purchasedCourseModuleBundle.isDemo) {
                binding.freeLayout.visibility = View.VISIBLE
            }
            else {
                binding.freeLayout.visibility = View.GONE
            }

            // Restored before the branch, so a holder that last showed a next-activity row drops
            // its 16-pixel vertical padding.
            binding.clParent.setPadding(defaultParentPaddingLeft, defaultParentPaddingTop, defaultParentPaddingRight, defaultParentPaddingBottom)
            if (testItemViewType.isCurrentEntity) {
                with(binding.clParent) {
                    setBackgroundResource(R.drawable.bg_user_background_grey)
                }
                // On the current row the listener is cleared, so tapping it sends nothing.
                binding.allItemsCl.setOnClickListener(null)
            } else {
                binding.clParent.background = defaultParentBackground
                if (testItemViewType.isForNextActivity) {
                    with(binding.clParent) {
                        binding.clParent.setPadding(0, 16, 0, 16)
                    }
                }
                binding.allItemsCl.setDebounceClickListener {
                    clickListener.onItemClick(testItemViewType.purchasedCourseModuleBundle)
                }
            }

            // Next-activity rows show llLinear at 60% opacity; other rows hide it.
            if (testItemViewType.isForNextActivity) {
                binding.llLinear.visibility = View.VISIBLE
                with(binding.llLinear) {
                    alpha = 0.6f
                }
            } else {
                binding.llLinear.visibility = View.GONE
            }
    }
}
