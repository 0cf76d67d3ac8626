/*
 * Binds an active test row from a TestItemViewType and shows status the inactive row lacks. It
 * adds a seen tick, and it shows metaData instead of the date once the item is seen or the current
 * time passes its start time. Attempted or seen items also get an attempted click tag on their
 * module bundle. Page blocks for the select, daily-plan and next-activity pages then adjust
 * background, margins and the seen button.
 */
package app.course.module

import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.course.databinding.ActiveTestItemBinding
import com.dornerio.tbapp.models.viewType.TestItemViewType
import com.dornerio.tbapp.resource_module.R
import listeners.ItemClickListener
import app.download.LessonActionKeys
import app.utils.ThemeUtils
import app.utils.UiHelper

class TestItemWithStatusViewHolder(val binding: ActiveTestItemBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Kept from construction so a row that was the current entity can be restored when it is
     * reused.
     */
    private val defaultLayoutBackground = binding.layout.background

    fun bind(clickListener: ItemClickListener, testItemViewType: TestItemViewType) {
        binding.tvTestName.text = testItemViewType.getTitle(itemView.context)
        binding.tvRelesedOn.text = testItemViewType.date
        if (testItemViewType.isDateVisible) {
            binding.tvRelesedOn.visibility = View.VISIBLE
        } else {
            binding.tvRelesedOn.visibility = View.GONE
        }

        if (testItemViewType.isSeen) {
            binding.doneBtn.visibility = View.VISIBLE
            binding.doneBtn.setImageResource( R.drawable.ic_module_tick_mark)
            binding.tvRelesedOn.text = testItemViewType.metaData
            binding.tvRelesedOn.translationX = UiHelper.dpToPxSystem(-4).toFloat()
        }else{
            // Resetting the shift here stops a recycled row from keeping the 4 dp offset of a seen
            // row.
            binding.doneBtn.visibility = View.GONE
            binding.tvRelesedOn.translationX = 0f
        }

        val startTime = testItemViewType.startTime
        val curTime = testItemViewType.curTime
        // If either time is null, the text set above is kept. For example, an unseen row whose
        // curTime is after its startTime still shows metaData instead of the date.
        if (startTime != null && curTime != null && curTime > startTime) {
            binding.tvRelesedOn.text = testItemViewType.metaData
        }

        if (testItemViewType.isCurrentEntity) {
            binding.layout.setBackgroundResource(R.drawable.bg_user_background_grey)
            binding.cl = null
        } else {
            binding.layout.background = defaultLayoutBackground
            if (testItemViewType.isOnNextActivityPage) {
                binding.layout.setPadding(0, 16, 0, 16)
            }
                binding.cl = clickListener
        }
        // The tag from LessonActionKeys.getAttemptedTag() is set on the bundle before it is bound,
        // so the layout's b variable sees it. A null bundle is skipped, and other items keep
        // whatever clickTag their bundle already has.
        if (testItemViewType.isAttempted || testItemViewType.isSeen) {
            testItemViewType.purchasedCourseModuleBundle?.let {
                it.clickTag = LessonActionKeys.getAttemptedTag()
            }
        }

        binding.b = testItemViewType.purchasedCourseModuleBundle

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

        // This runs after the select-page block, so on a page that is both, the card background
        // and zero margins win.
        if (testItemViewType.isOnDailyPlanPage && !testItemViewType.isOnNextActivityPage) {
            binding.root.setBackgroundResource(R.drawable.bg_module_card)
            val params: RecyclerView.LayoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.setMargins(UiHelper.dpToPxSystem(0), UiHelper.dpToPxSystem(0), UiHelper.dpToPxSystem(0), UiHelper.dpToPxSystem(0))
            binding.root.layoutParams = params
        }

        // This comes last, so on the next-activity page the seen button always ends up visible at
        // 60% opacity.
        if (testItemViewType.isOnNextActivityPage) {
            binding.btnSeen.visibility = View.VISIBLE
            binding.btnSeen.alpha = 0.6f
        }
    }
}
