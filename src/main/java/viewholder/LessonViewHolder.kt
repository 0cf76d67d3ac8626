/*
 * Binds one lesson row, and because rows are recycled, every bind first restores the padding and
 * background captured when the holder was created. The current lesson is greyed and its click
 * listener removed. Any other row takes a debounced tap that reads the item's module bundle and
 * either builds a LessonSubModuleClickedBundle for the lesson module listener or hands the bundle
 * to the item click listener, depending on openSubModule.
 */
package viewholder

import androidx.recyclerview.widget.RecyclerView

import app.course.module.LessonModuleClickListener

import com.dornerio.tbapp.models.bundles.LessonSubModuleClickedBundle
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.LessonItemViewType
import com.dornerio.tbapp.resource_module.R

import coursedatabinding.PurchasedCourseLessonsItemBinding
import listeners.ItemClickListener
import utils.setDebounceClickListener

/**
 * Binds one lesson row of a purchased course. A tap opens the lesson's module; where the list
 * shows the lesson's sub-modules (openSubModule), the tap is handed on as the clicked sub-module
 * instead. The current row is only highlighted and takes no tap.
 */
class LessonViewHolder(val binding: PurchasedCourseLessonsItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * The background and padding are captured once from the inflated layout so each bind can undo
     * the grey background and the changed padding of a previous item.
     */
    private val defaultBackground = binding.root.background
    private val defaultPaddingLeft = binding.root.paddingLeft
    private val defaultPaddingTop = binding.root.paddingTop
    private val defaultPaddingRight = binding.root.paddingRight
    private val defaultPaddingBottom = binding.root.paddingBottom

    fun bind(
        clickListener: ItemClickListener,
        item: LessonItemViewType,
        lessonModuleClickListener: LessonModuleClickListener,
        openSubModule: Boolean = false
    ) {
        // Reset before the branch so a row that last showed a next-activity-page item does not
        // keep its 16 px top and bottom padding.
        binding.root.setPadding(defaultPaddingLeft, defaultPaddingTop, defaultPaddingRight, defaultPaddingBottom)
        if (item.isCurrentEntity) {
            binding.root.setBackgroundResource(R.drawable.bg_user_background_grey)
            // Clearing the listener stops a recycled row that was tappable from still opening its
            // old item.
            binding.root.setOnClickListener(null)
        } else {
            binding.root.background = defaultBackground
            if (item.isOnNextActivityPage) {
                // setPadding takes pixels, so these are 16 px, not dp, with no side padding.
                binding.root.setPadding(0, 16, 0, 16)
            }
            binding.root.setDebounceClickListener {
                // An item without a module bundle leaves the tap doing nothing.
                val bundle = item.purchasedCourseModuleBundle ?: return@setDebounceClickListener
                // openSubModule defaults to false, so callers that omit it always go to
                // onModuleClicked.
                if (openSubModule) {
                    // The item's own lessonId is preferred; the bundle's lessonId is used only
                    // when the item has none.
                    lessonModuleClickListener.onLessonModuleClicked(
                        LessonSubModuleClickedBundle(
                            courseId = bundle.courseId,
                            courseName = bundle.courseName,
                            secondCourseId = bundle.secondCourseId,
                            moduleId = bundle.moduleId,
                            moduleName = bundle.moduleName,
                            moduleType = bundle.moduleType,
                            lessonId = item.lessonId ?: bundle.lessonId,
                            sectionId = bundle.sectionId,
                            sectionName = bundle.sectionName,
                            clickTag = bundle.clickTag,
                            instanceFrom = bundle.instanceFrom,
                            isActive = bundle.isActive,
                            isAttempted = bundle.isEntityAttempted,
                            fromPremiumCourse = bundle.isPremium
                        )
                    )
                } else {
                    clickListener.onModuleClicked(bundle)
                }
            }
        }
        // Applies pending binding changes now rather than on the next frame, so the row is
        // measured with its new data.
        binding.executePendingBindings()
    }
}
