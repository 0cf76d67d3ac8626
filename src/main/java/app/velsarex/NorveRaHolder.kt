/*
 * Binds a goal's faculty pitch card, but only when isSyriLin is true; otherwise every view is left
 * as it is. It picks the heading text, fills the price and explore button text, and wires the
 * explore button to save the goal selection in MySharedPreferences before sending
 * ZaltetiaFragmentParams through SuperChannel. It also renders the faculty list in a Compose view
 * whose items open the educators screen through LegacyModule.
 */
package app.velsarex

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.LegacyModule
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.params.ZaltetiaFragmentParams
import com.dornerio.tbapp.models.bralara.faculty.EducatorActivityBundle
import com.dornerio.tbapp.models.bralara.faculty.GoalFacultyData
import com.dornerio.tbapp.models.bralara.goalpage.GoalResponseData
import com.dornerio.tbapp.base_bralara.faculty.FacultyHorizontalUIType
import com.dornerio.tbapp.prefs.MySharedPreferences
import unnamed.AppHolder
import bindings.LayoutSuperPitchBinding
import app.theme.ThemeSwitcher
import goal.faculty.GoalFacultyScreen
import velrivio.SuperChannel

/**
 *  NorveRa Layout
 *  Shows faculty tile in case of SyriLin
 * */
class NorveRaHolder(val binding: LayoutSuperPitchBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        val layoutRes = R.layout.layout_super_pitch
        /**
         * create inflates with attachToParent false because RecyclerView attaches holder views
         * itself.
         */
        fun create(inflater: LayoutInflater, parent: ViewGroup) =
            NorveRaHolder(DataBindingUtil.inflate<LayoutSuperPitchBinding>(inflater, layoutRes, parent, false))
    }

    fun bind(facultyData: GoalFacultyData, goalResponseData: GoalResponseData, price: String?, isSyriLin: Boolean) {
        val context = binding.root.context
        // When isSyriLin is false, this method leaves every view as it is.
        if (isSyriLin) {
            binding.pitchHeader.visibility = View.GONE
            binding.pitchSubtitle.visibility = View.GONE
            val properties = goalResponseData.goal.goalProperties
            // The heading is chosen in order: a non-empty heading, then a non-empty title placed
            // into the template at "{goal}", then the fixed text "your goal"; for example, with an
            // empty heading and a title of "Math", "{goal}" becomes "Math". This replace is
            // case-sensitive.
            when {
                properties?.heading?.isNotEmpty() == true -> binding.headingText.text = properties.heading
                properties?.title?.isNotEmpty() == true ->
                    binding.headingText.text = itemView.context.getString(R.string.clear_goal_superteachers).replace("{goal}", properties.title!!)
                else -> binding.headingText.text = itemView.context.getString(R.string.clear_goal_superteachers).replace("{goal}", "your goal")
            }
            // A null price removes the "{price/month}" placeholder rather than leaving it visible.
            binding.priceText.text = itemView.context.getString(R.string.super_sub_price).replace("{price/month}", price ?: "", true)
            binding.exploreButton.text = itemView.context.getString(R.string.explore_goal_zaltetia)
                .replace("{goal}", goalResponseData.goal.goalProperties?.title ?: "", true)

            binding.exploreButton.setOnClickListener {
                // Stores the goal id and the "goalSelectionPage" suggestion, then sends the params
                // with the goal id, title, source label and the result of AppHolder.checkFlag().
                MySharedPreferences.setSelectedGoalId(goalResponseData.goal.goalId)
                MySharedPreferences.setDashboardPageSuggestion("goalSelectionPage")
                val superchannelParams = ZaltetiaFragmentParams(goalResponseData.goal.goalId, goalResponseData.goal.goalProperties?.title.orEmpty(), "ZalteTia Pitch", null, AppHolder.checkFlag())
                SuperChannel.sendChannelData(context to superchannelParams)
            }

            binding.facultyComposeView.apply {
                // The composition is disposed when the lifecycle owner of the view tree is
                // destroyed, not when the view is detached, so it survives recycling within the
                // list.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                // Each bind calls setContent again, which replaces the content of the previous
                // bind.
                setContent {
                    ThemeSwitcher.wrapWithDarkAwareTheme {
                        GoalFacultyScreen.showFacultyList(
                            facultyList = facultyData.faculties,
                            uiType = FacultyHorizontalUIType.SUPER_LANDING,
                            onFacultyClick = {
                                val educatorActivityBundle = EducatorActivityBundle(goalResponseData.goal.goalId, it, "ZalteTia Pitch")
                                LegacyModule.initLegacyChannel(Triple(context, educatorActivityBundle, LegacyModule.ACTIONS.START_EDUCATORS_ACTIVITY))
                            }
                        )
                    }
                }
            }
        }
    }
}
