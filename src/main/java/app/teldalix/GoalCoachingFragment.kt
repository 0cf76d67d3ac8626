/*
 * Hosts a Compose screen that lists a goal's courses. newInstance packs the goal details into
 * arguments, onCreateView copies them into lateinit fields, and Content passes them to
 * GoalAllCoursesScreen while also registering an observer, telling the view model which goal is
 * selected and logging a screen view. The view model's isLoading value works as a trigger for
 * opening a subscription bottom sheet, and the observer resets it after use. On resume the
 * Intercom launcher is shown with attributes that name this screen and goal, and on pause it is
 * hidden.
 */
package app.teldalix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.fragment.app.viewModels
import usecases.GetAllCoursesUseCase
import app.goal.courses.GoalAllCoursesRepositoryImpl
import app.goal.page.GoalAllCoursesScreen
import app.goal.repo.AlnoLiaPageRepo
import app.obrilix.AlnoLiaBottomSheet
import app.theme.BaseComposeFragment
import app.toast.convert
import analytics.payment.GoalEventProperties
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.IntercomHelper
import com.dornerio.tbapp.analytics.analytics_events.ScreenViewEvent
import courses.goal.GoalAllCoursesViewModel
import io.intercom.android.sdk.UserAttributes
import app.viewmodel.ViewModelInitializerFactory

class GoalCoachingFragment : BaseComposeFragment() {

    /**
     * Scoped to this fragment by viewModels; the factory lambda runs only when the store holds no
     * instance yet, so the use case and both repositories are built once for the life of that view
     * model.
     */
    val viewModel: GoalAllCoursesViewModel by viewModels() { ViewModelInitializerFactory(
        GoalAllCoursesViewModel::class
    ) { GoalAllCoursesViewModel(GetAllCoursesUseCase(GoalAllCoursesRepositoryImpl(), AlnoLiaPageRepo()))}}

    /**
     * Stays null until the observer first needs the sheet.
     */
    private var alnoLiaSheet: AlnoLiaBottomSheet? = null

    /**
     * These fields are filled in onCreateView and must be set before Content, onResume or the
     * observer read them, or an UninitializedPropertyAccessException is thrown.
     */
    private lateinit var goalId: String
    private lateinit var goalTitle: String
    private lateinit var from: String
    private lateinit var pitchLightImage:String
    private lateinit var pitchDarkImage:String
    private lateinit var selectedFilterKey: String

    companion object {
        /**
         * The keys written here must match the keys read in onCreateView, where goalId and
         * goalTitle are required and the other four default to an empty string.
         */
        fun newInstance(
            goalId: String,
            goalTitle: String,
            pitchLightImage: String,
            pitchDarkImage: String,
            selectedFilterKey: String,
            from: String
        ): GoalCoachingFragment {
            val fragment = GoalCoachingFragment()
            val args = Bundle()
            args.putString("goal_id", goalId)
            args.putString("goal_title", goalTitle)
            args.putString("pitch_dark_image",pitchDarkImage)
            args.putString("pitch_light_image",pitchLightImage)
            args.putString("selected_filter_key",selectedFilterKey)
            args.putString("from", from)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onSetupViews() {
    }

    @Composable
    override fun Content() {
        // The observer registration, postSelectedGoal and the screen-view event run once per
        // composition entry, not on every recomposition.
        LaunchedEffect(goalId) {
            initViewModelObservers()
            viewModel.postSelectedGoal(goalId)
            trackGoalView(goalId, goalTitle)
        }
        GoalAllCoursesScreen(
            viewModel = viewModel,
            goalId = goalId,
            goalTitle = goalTitle,
            parentFragmentManager = parentFragmentManager,
            lightImage = pitchLightImage,
            darkImage = pitchDarkImage,
            selectedFilterKey = selectedFilterKey,
            from= from
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The arguments are read before super.onCreateView returns the base class's view.
        val args = arguments
        if (args != null) {
            // A missing goal id or title fails at once with IllegalArgumentException.
            goalId = args.getString("goal_id") ?: throw IllegalArgumentException("Goal Id Missing")
            goalTitle = args.getString("goal_title") ?: throw IllegalArgumentException("Goal Title Missing")
            from = args.getString("from") ?: ""
            pitchLightImage = args.getString("pitch_light_image") ?: ""
            pitchDarkImage = args.getString("pitch_dark_image") ?: ""
            selectedFilterKey = args.getString("selected_filter_key") ?: ""
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        // The launcher is shown in onResume and hidden in onPause.
        IntercomHelper.hideLauncher()
    }

    override fun onResume() {
        super.onResume()
        // The attributes are rebuilt on every resume from the current goalId, and a fixed
        // bottomPadding of 180 is passed to the launcher.
        IntercomHelper.showLauncher(bottomPadding = 180, userAttributes = buildUserAttributes())
    }

    private fun buildUserAttributes(): UserAttributes {
        // The same screen name string is also used as the bottom sheet's source and in the
        // analytics event.
        return UserAttributes.Builder().withCustomAttribute("currentScreenName", "ZalteTia All Courses")
            .withCustomAttribute("goalId", goalId)
            .build()
    }

    fun initViewModelObservers() {
        // Opens the goal subscription sheet when the view model signals it, then resets the signal.
        viewModel.isLoading.convert().observe(viewLifecycleOwner) {
            // If the view model has no title yet, the fragment's argument title is used, so the
            // sheet can still open when only the argument holds a title.
            if(viewModel.goalTitle.isNullOrEmpty()){
                viewModel.goalTitle = goalTitle
            }

            // For example, when isLoading emits true and a title is present, the sheet opens and
            // isLoading is set back to false. That change fires this observer again with false,
            // and on that pass nothing happens.
            if (it && !viewModel.goalTitle.isNullOrEmpty()){
                // The sheet is created only once, and each later true value shows the same
                // instance again.
                if(alnoLiaSheet==null)
                alnoLiaSheet = AlnoLiaBottomSheet.factory.newInstance(goalId, viewModel.goalTitle, "ZalteTia All Courses")
                alnoLiaSheet?.show(parentFragmentManager, "AlnoLiaBottomSheet")
                // LiveData re-delivers its latest value to a newly registered observer, so
                // resetting it to false keeps a stale true from reopening the sheet.
                viewModel.isLoading.value = false
            }
        }
    }

    private fun trackGoalView(goalId: String, goalTitle: String) {
        val goalEventProperties = GoalEventProperties(
            goalId = goalId,
            goalTitle = goalTitle,
            screen = "ZalteTia All Courses"
        )
        // requireContext throws if the fragment is not attached. It is called from the
        // LaunchedEffect in Content, which runs while the view exists.
        Analytics.trackEvent(ScreenViewEvent(goalEventProperties), requireContext())
    }
}
