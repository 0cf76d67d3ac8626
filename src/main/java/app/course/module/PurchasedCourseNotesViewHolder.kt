/*
 * Binds a notes row in one of two modes chosen by item.isActive: active rows show metaData and a
 * seen tick, while inactive rows show the date and mark their bundle inactive. Both modes then
 * choose the external or in-app icon and label, and afterwards the shared select-page, daily-plan
 * and next-activity styling is applied. Within each mode, several steps set the date view's
 * visibility in turn, and the last of them decides what shows. The card's original background is
 * kept per holder and restored for non-current items.
 */
package app.course.module

import android.os.Build
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.utils.ThemeUtils
import app.utils.UiHelper
import bindings.NotesItemBinding
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.NotesItemViewType
import com.dornerio.tbapp.resource_module.R
import listeners.ItemClickListener

class PurchasedCourseNotesViewHolder(private val binding: NotesItemBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Read before any bind alters it, so a reused holder can go back from the grey current-item
     * card to the layout's own drawable.
     */
    private val defaultCardBackground = binding.cardMock.background

    fun bindItem(clickListener: ItemClickListener, item: NotesItemViewType) {
        if (item.isActive) {
            binding.apply {
                tvTitle.text = item.getTitle(itemView.context)
                // Prefixed with a bullet character, so a metaData of "12 pages" shows as "• 12
                // pages".
                tvDate.text = "\u2022 ${item.metaData}"
                // This visibility is overwritten twice below, first by isSeen and then by
                // isExternal, so in active mode only isExternal decides the result; for example,
                // isDateVisible false, not seen and not external ends VISIBLE.
                if (item.isDateVisible) {
                    tvDate.visibility = View.VISIBLE
                } else {
                    tvDate.visibility = View.GONE
                }
                if (item.isSeen) {
                    ivSeenTick.visibility = View.VISIBLE
                    ivSeenTick.setImageResource(R.drawable.ic_module_tick_mark)
                    // The title moves 4 dp left to sit beside the tick, and the else branch resets
                    // it to 0 for reused holders.
                    tvTitleOfScreen.translationX = UiHelper.dpToPxSystem(-4).toFloat()
                    tvDate.visibility = View.GONE
                } else {
                    ivSeenTick.visibility = View.GONE
                    tvDate.visibility = View.VISIBLE
                    tvTitleOfScreen.translationX = UiHelper.dpToPxSystem(0).toFloat()
                }

                // The current item gets the grey card and a null listener in the binding, so
                // tapping it has no handler.
                if (item.isCurrentEntity) {
                    cardMock.setBackgroundResource(R.drawable.bg_user_background_grey)
                    bind(null)
                } else {
                    cardMock.background = defaultCardBackground
                    if (item.isOnNextActivityPage) {
                        // setPadding works in pixels, so 16 is not converted from dp.
                        cardMock.setPadding(0, 16, 0, 16)
                    }
                    bind(clickListener)
                }

                // isExternal is compared with true, so a null value is treated as an in-app note
                // and gets the outline icon and study-notes title.
                if(item.isExternal == true) {
                    sivMockTest.setImageResource(R.drawable.ic_spot_icons)
                    tvTitleOfScreen.text = binding.root.context.getString(R.string.study_notes_external)
                    tvDate.visibility = View.GONE
                } else {
                    sivMockTest.setImageResource(R.drawable.ic_notes_outline)
                    tvTitleOfScreen.text = binding.root.context.getString(R.string.study_notes_title)
                    tvDate.visibility = View.VISIBLE
                }
                // In active mode, the bundle goes to the binding as the item holds it and may be
                // null.
                bundle(item.purchasedCourseModuleBundle)
            }
        } else {
            // Inactive mode shows the date in place of metaData and shows no seen tick.
            binding.apply {
                tvTitle.text = item.getTitle(itemView.context)
                tvDate.text = "\u2022 ${item.date}"
                // As in active mode, the isExternal block below sets tvDate visibility last, so
                // its choice is what shows.
                if (item.isDateVisible) {
                    tvDate.visibility = View.VISIBLE
                } else {
                    tvDate.visibility = View.GONE
                }
                if (item.isCurrentEntity) {
                    cardMock.setBackgroundResource(R.drawable.bg_user_background_grey)
                    bind(null)
                } else {
                    cardMock.background = defaultCardBackground
                    if (item.isOnNextActivityPage) {
                        cardMock.setPadding(0, 16, 0, 16)
                    }
                    bind(clickListener)
                }
                if(item.isExternal == true) {
                    sivMockTest.setImageResource(R.drawable.ic_spot_icons)
                    tvTitleOfScreen.text = binding.root.context.getString(R.string.study_notes_external)
                    tvDate.visibility = View.GONE
                } else {
                    sivMockTest.setImageResource(R.drawable.ic_notes_outline)
                    tvTitleOfScreen.text = binding.root.context.getString(R.string.study_notes_title)
                    tvDate.visibility = View.VISIBLE
                }
                // The !! throws NullPointerException when the bundle is missing, so inactive notes
                // must carry one; isActive is cleared before binding so the layout renders it as
                // inactive.
                val purchasedCourseModuleBundle = item.purchasedCourseModuleBundle!!
                purchasedCourseModuleBundle.isActive = false
                bundle(purchasedCourseModuleBundle)
            }
        }
        // Shared by both modes: on the select page, the root loses its background and its
        // elevation (API 21+) and takes the themed secondary background colour.
        if (item.isOnSelectPage) {
            binding.root.background = null
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                binding.root.elevation = 0F
            }
            val fillColor = ThemeUtils.resolveColorAttribute(binding.root.context, R.attr.color_appSecondaryBackground)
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
                // GONE together with 0×0 layout params leaves no empty slot in the list for a
                // hidden row.
                binding.root.visibility = View.GONE
                val paramRoot = RecyclerView.LayoutParams(0, 0)
                binding.root.layoutParams = paramRoot
            }
        }
        // Runs after the select-page block, so outside the next-activity page its card drawable
        // and zero margins take effect when both flags are set.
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
        // topView is shown at 60% opacity on the next-activity page.
        if (item.isOnNextActivityPage) {
            binding.topView.visibility = View.VISIBLE
            binding.topView.alpha = 0.6f
        }
    }
}
