/*
 * Shows the confirmation screen after a goal payment succeeds, built with Compose inside a
 * fragment. newInstance stores the goal id and title in the arguments, and onCreateView copies
 * them into fields. The view model is created on first use from that id, so the fields must be set
 * before Content runs. Content loads goal and enrollment data once, then draws a themed gradient,
 * a back arrow, a header and a GoalCard. When the view is destroyed, the fragment posts an
 * EventBus event carrying a Goal built from the id.
 */
package app.calnorel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dornerio.tbapp.models.events.bralara.EventTellaNiaItemClicked
import com.dornerio.tbapp.models.bralara.goalpage.Goal
import com.dornerio.tbapp.models.bralara.goalpage.GoalStats
import de.greenrobot.event.EventBus
import app.theme.AppColors
import app.theme.BaseComposeFragment
import app.theme.Typography
import app.textfield.isDarkTheme
import com.dornerio.tbapp.resource_module.R

class PostGoalEnrollmentFragment : BaseComposeFragment() {
    /**
     * Assigned only in onCreateView. It is read by the view model factory and by onDestroyView, so
     * reading it before that assignment throws.
     */
    private lateinit var goalId: String
    private lateinit var goalTitle: String

    /**
     * The delegate is lazy, so the factory runs only on first access and captures the current
     * goalId. It returns a CouponSharedViewModel whatever modelClass is asked for.
     */
    private val viewModel: CouponSharedViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return CouponSharedViewModel(goalId) as T
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // If arguments is null, this block is skipped and neither field is assigned. A present
        // bundle missing either key fails right here instead.
        arguments?.let {
            goalId = it.getString("goal_id")
                ?: throw IllegalArgumentException("Goal Id Missing")
            goalTitle = it.getString("goal_title")
                ?: throw IllegalArgumentException("Goal Title Missing")
        }

        // Both fields are assigned before the superclass builds the view, so they are ready for
        // anything that follows.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The posted Goal holds only the id, a fresh GoalStats and a null third value, not the
        // data the view model loaded.
        val goalStats = GoalStats()
        val goal = Goal(goalId, goalStats, null)
        // This runs on every view destruction, whether the user pressed back or finished through
        // the card.
        EventBus.getDefault().post(EventTellaNiaItemClicked(goal))
    }

    @Composable
    override fun Content() {


        val scaffoldState = rememberScaffoldState()

        // With a Unit key, this runs once each time Content enters composition, calling the goal
        // load and then the enrollment load.
        LaunchedEffect(key1 = Unit) {
            viewModel.loadGoalData()
            viewModel.loadEnrollmentData()
        }

        Scaffold(
            snackbarHost = { scaffoldState.snackbarHostState },
        ) {
            val configuration = LocalConfiguration.current
            // Converts the screen width to pixels to centre the glow horizontally. For example,
            // 400dp at density 2.5 gives 1000px, so the centre sits at x = 500, 20px above the top
            // edge.
            val screenWidthPx = with(LocalDensity.current) { configuration.screenWidthDp.dp.toPx() }
            // Dark theme gets a radial glow with a 550px radius, and light theme gets a top-down
            // scrim fade.
            val backgroundBrush = if (isDarkTheme()) Brush.radialGradient(
                colors = listOf(
                    AppColors.textSecondary.copy(0.3f),
                    Color.Transparent
                ),
                center = Offset(screenWidthPx / 2f, -20f),
                radius = 550f
            ) else Brush.verticalGradient(listOf(AppColors.scrim, Color.Transparent))

            Column(modifier = Modifier.background(backgroundBrush)) {
                Row {
                    Icon(
                        imageVector = ImageVector.vectorResource(id = R.drawable.ic_arrow_back_white),
                        contentDescription = "Navigate Back icon",
                        modifier = Modifier
                            .size(52.dp)
                            .clickable { requireActivity().onBackPressed() }
                            .padding(12.dp),
                        tint = MaterialTheme.colors.primary
                    )

                    Text(
                        modifier = Modifier.weight(0.9f)
                            .padding(top = 16.dp, end = 52.dp),
                        text = "PAYMENT SUCCESSFUL",
                        style = Typography.labelSmall,
                        color = AppColors.textSecondary,
                        textAlign = TextAlign.Center
                    )
                }

                GoalCard(
                    goalTitle = goalTitle,
                    viewModel = viewModel,
                    onClick = {
                        requireActivity().finish()
                    }
                )
            }
        }
    }

    companion object Factory {
        /**
         * The keys written here must match the ones read in onCreateView.
         */
        fun newInstance(goalId : String , goalTitle: String): PostGoalEnrollmentFragment {
            val fragment = PostGoalEnrollmentFragment()
            fragment.arguments = Bundle().apply {
                putString("goal_id", goalId)
                putString("goal_title", goalTitle)
            }

            return fragment
        }
    }
}
