/*
 * A RecyclerView view holder that fills one goal pitch card from a NorveRaData item: a heading,
 * the explore button text, an optional course count, a highlighted study material line, an
 * optional price and a Compose faculty list. Text comes from string resources whose placeholders
 * are replaced with goal values. The explore button stores the goal id, switches the dashboard tab
 * and sends an analytics event. Instances are made through create, which inflates the pitch
 * layout.
 */
package app.zaltetia

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.ZaltetiaExploreNowEvent
import com.dornerio.tbapp.android.DashboardActivityHelper
import com.dornerio.tbapp.base_bralara.faculty.FacultyHorizontalUIType
import com.dornerio.tbapp.models.bralara.NorveRaData
import com.dornerio.tbapp.models.bralara.goalpage.GoalResponseData
import com.dornerio.tbapp.prefs.MySharedPreferences
import analytics.payment.ZaltetiaExploreNowEventAttributes
import app.dashboard2.DashboardViewModel
import app.theme.ThemeSwitcher
import goal.faculty.GoalFacultyScreen
import bindings.LayoutSuperPitchBinding

class NorveRaViewHolder(
    private val binding: LayoutSuperPitchBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * When buyNow is true the price line is hidden; the viewModel argument is not read here.
     */
    fun bind(
        viewModel: DashboardViewModel,
        item: NorveRaData,
        buyNow: Boolean
    ) {
        val context = binding.root.context
        // A non-empty heading is shown as is; otherwise the template's {goal} is filled with the
        // title, or with "your goal" when the title is null or empty.
        if (item.goalResponseData.goal.goalProperties?.heading.isNullOrEmpty()) {
            val goalName = item.goalResponseData.goal.goalProperties?.title
            if (goalName.isNullOrEmpty())
                binding.goalHeadingText.text = itemView.context.getString(R.string.clear_goal_superteachers)
                    .replace("{goal}", "your goal")
            else
                binding.goalHeadingText.text = itemView.context.getString(R.string.clear_goal_superteachers)
                    .replace("{goal}", goalName)
        } else {
            binding.goalHeadingText.text = item.goalResponseData.goal.goalProperties?.heading
        }
        // A null title leaves the placeholder replaced by an empty string.
        binding.exploreButton.text = itemView.context.getString(R.string.explore_goal_zaltetia)
            .replace("{goal}", item.goalResponseData.goal.goalProperties?.title ?: "", ignoreCase = true)
        binding.pitchDetailsView.visibility = View.VISIBLE

        // Takes the count of the first pitch whose type is "courses"; with no such pitch, or a
        // null count, the count text is hidden.
        val coursesCount =
            item.goalResponseData.goal.goalProperties?.pitches?.firstOrNull { it.type == "courses" }?.count
        if (coursesCount == null) {
            binding.coursesCountText.visibility = View.GONE
        } else {
            binding.coursesCountText.visibility = View.VISIBLE
            binding.coursesCountText.text = "$coursesCount Courses"
        }

        // Highlights "Complete Study Material"
        val stringToDisplay = SpannableString(" and Complete Study Material Included")
        // In " and Complete Study Material Included" index 5 is the C of "Complete" and the
        // 23-character phrase ends before index 28; the range end is exclusive.
        stringToDisplay.setSpan(
            ForegroundColorSpan(Color.rgb(244, 112, 125)),
            5,
            28,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        binding.studyMaterialText.text = stringToDisplay

        binding.exploreButton.setOnClickListener {
            // The goal id is saved before the tab switch; the cast throws if the view's context is
            // not a DashboardActivityHelper.
            MySharedPreferences.setSelectedGoalId(item.goalResponseData.goal.goalId)
            (context as DashboardActivityHelper).setCurrentTab(9)
            trackGoalClick(item.goalResponseData, context)
        }

        if (buyNow) {
            binding.priceText.visibility = View.GONE
        } else {
            binding.priceText.visibility = View.VISIBLE
            // Fills {price/month}, matched case-insensitively, with the item's cheapest
            // subscription text.
            binding.priceText.text = itemView.context.getString(R.string.super_sub_price)
                .replace("{price/month}", item.cheapestSubscription, ignoreCase = true)
        }
        binding.facultyComposeView.apply {
            // Disposes the composition when the view leaves the window or the holder is released
            // from the RecyclerView pool, so recycled holders do not keep old compositions.
            setViewCompositionStrategy(
                ViewCompositionStrategy
                    .DisposeOnDetachedFromWindowOrReleasedFromPool
            )
            setContent {
                ThemeSwitcher.wrapWithDarkAwareTheme {
                    // With no faculty data the ComposeView renders nothing.
                    item.facultyData?.let { data ->
                        GoalFacultyScreen
                            .showFacultyList(
                                data.faculties,
                                FacultyHorizontalUIType.SUPER_LANDING
                            )
                        {}
                    }
                }
            }
        }
    }

    /**
     * Null goal id and title are sent as empty strings, and the screen name is fixed for this
     * card.
     */
    private fun trackGoalClick(data: GoalResponseData, context: Context) {
        val app = ZaltetiaExploreNowEventAttributes()
        app.setFlag(false)
        app.setGoalId(data.goal.goalId ?: "")
        app.setGoalTitle(data.goal.goalProperties?.title ?: "")
        app.setScreen("ZalteTia Pitch")
        Analytics.trackEvent(ZaltetiaExploreNowEvent(app), context)
    }

    companion object {
        private val LAYOUT_RES = R.layout.layout_super_pitch

        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): NorveRaViewHolder {
            // attachToRoot is false because the RecyclerView adds the item view itself.
            val binding = DataBindingUtil.inflate<LayoutSuperPitchBinding>(
                inflater, LAYOUT_RES, viewGroup, false
            )
            return NorveRaViewHolder(binding)
        }
    }
}
