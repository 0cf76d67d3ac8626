/*
 * Binds one inactive quiz row in a RecyclerView. It fills in the title and date, marks the item's
 * bundle as inactive, and hands the bundle and the click listener to the data binding. Flags on
 * the view type then change the row's look. The current entity gets a grey background and no
 * listener. The select page recolours the row and may collapse it. The next-activity page adds
 * padding and a translucent overlay. The daily-plan page switches the row to a card background
 * with zero margins.
 */
package app.course.module

import android.os.Build
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.databinding.InactiveQuizItemBinding
import app.utils.ThemeUtils
import app.utils.UiHelper
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.QuizItemViewType
import com.dornerio.tbapp.resource_module.R
import listeners.ItemClickListener

class QuizViewHolder(private val binding: InactiveQuizItemBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Read once, when the holder is built, so that a recycled holder that last showed the current
     * entity can return to the layout's own background.
     */
    private val defaultContainerBackground = binding.container.background

    fun bind(clickListener: ItemClickListener, quizItemViewType: QuizItemViewType) {
        binding.apply {
            title.text = quizItemViewType.getTitle(root.context)
            date.text = quizItemViewType.date
            // The non-null assertion throws if the bundle is null; the bundle is marked inactive
            // before setBundle hands it to the layout below.
            quizItemViewType.purchasedCourseModuleBundle!!.setActive(false)

            if (quizItemViewType.isCurrentEntity) {
                container.setBackgroundResource(R.drawable.bg_user_background_grey)
                // Passing null leaves the current entity's row without a listener, so tapping it
                // does nothing.
                setClickListener(null)
            } else {
                container.background = defaultContainerBackground
                if (quizItemViewType.isOnNextActivityPage) {
                    // These are raw pixel values, 16 at top and bottom, and are not passed through
                    // dpToPxSystem like the margins further down.
                    container.setPadding(0, 16, 0, 16)
                }
                setClickListener(clickListener)
            }

            setBundle(quizItemViewType.purchasedCourseModuleBundle)

            // On the select page the root's background and elevation are dropped, and then the
            // theme's secondary background colour is painted on.
            if (quizItemViewType.isOnSelectPage) {
                root.background = null
                // View.elevation exists only from API 21, hence the version check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    root.elevation = 0f
                }
                val color = ThemeUtils.getThemeColor(root.context, R.attr.color_appSecondaryBackground)
                root.setBackgroundColor(color)
                // A hidden row gets GONE and 0×0 layout params so that it takes no space in the
                // list; a visible row fills the width with 16dp side margins.
                if (quizItemViewType.shouldVisible) {
                    root.visibility = View.VISIBLE
                    val layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT
                    )
                    layoutParams.setMargins(
                        UiHelper.dpToPxSystem(16),
                        UiHelper.dpToPxSystem(0),
                        UiHelper.dpToPxSystem(16),
                        UiHelper.dpToPxSystem(0)
                    )
                    root.layoutParams = layoutParams
                } else {
                    root.visibility = View.GONE
                    root.layoutParams =
                        RecyclerView.LayoutParams(0, 0)
                }
            }
            if (quizItemViewType.isOnNextActivityPage) {
                overlay.visibility = View.VISIBLE
                // An alpha of 0.6 leaves the row dimmed but still visible through the overlay.
                overlay.alpha = 0.6f
            }
            // This block runs after the select-page block, so on the daily-plan page its
            // background and layout params replace the ones set there.
            if (quizItemViewType.isOnDailyPlanPage && !quizItemViewType.isOnNextActivityPage) {
                root.setBackgroundResource(R.drawable.bg_module_card)
                val layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
                )
                layoutParams.setMargins(
                    UiHelper.dpToPxSystem(0),
                    UiHelper.dpToPxSystem(0),
                    UiHelper.dpToPxSystem(0),
                    UiHelper.dpToPxSystem(0)
                )
                root.layoutParams = layoutParams
            }
        }
    }

}
