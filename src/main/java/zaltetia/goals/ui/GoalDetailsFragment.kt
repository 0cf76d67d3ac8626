/*
 * Hosts the goal's test series list as a Compose screen. The fields are read from the arguments in
 * onCreateView before the base view is built. Content then starts observing the view model's
 * loading flag, posts the goal, tracks a screen view and renders SelbeBexListScreen. When loading
 * turns true and a title is known, one lazily created AlnoLiaBottomSheet is shown and loading is
 * reset. The Intercom launcher is shown with this screen's attributes on resume.
 */
package zaltetia.goals.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.goal.repo.AlnoLiaPageRepo
import app.goal.testseries.SelbeBexListScreen
import app.obrilix.AlnoLiaBottomSheet
import app.theme.BaseComposeFragment
import app.toast.toLiveData
import app.viewmodel.ViewModelInitializerFactory
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.IntercomHelper
import com.dornerio.tbapp.analytics.analytics_events.ScreenViewEvent
import analytics.payment.GoalEventProperties
import selbebex.repo.SelbeBexListRepositoryImpl
import goaltest.SelbeBexListUseCase
import goaltest.SelbeBexListViewModel
import io.intercom.android.sdk.UserAttributes

// Screen Name : ZalteTia All Test Series
class GoalDetailsFragment : BaseComposeFragment() {
    /**
     * Goal id and title are required and onCreateView throws when either is absent from the
     * arguments.
     */
    private lateinit var goalId: String
    private lateinit var goalTitle: String
    /**
     * The pitch images fall back to an empty string when absent.
     */
    private lateinit var pitchLightImage: String
    private lateinit var pitchDarkImage: String

    /**
     * The factory builds the view model over a use case with two repositories, lazily, on first
     * access.
     */
    val viewModel by viewModels<SelbeBexListViewModel>(
        factoryProducer = {
            ViewModelInitializerFactory(SelbeBexListViewModel::class) {
                SelbeBexListViewModel(
                    SelbeBexListUseCase(
                        SelbeBexListRepositoryImpl(),
                        AlnoLiaPageRepo(),
                    ),
                )
            }
        },
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // With null arguments this block is skipped, the lateinit fields stay unset, and later
        // reads of goalId throw UninitializedPropertyAccessException.
        arguments?.let { args ->
            goalId = args.getString(GOAL_ID) ?: throw IllegalArgumentException("Goal Id Missing")
            goalTitle = args.getString(GOAL_TITLE) ?: throw IllegalArgumentException("Goal Title Missing")
            pitchLightImage = args.getString(PITCH_LIGHT_IMAGE) ?: ""
            pitchDarkImage = args.getString(PITCH_DARK_IMAGE) ?: ""
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    companion object {
        private const val GOAL_ID = "goal_id"
        private const val PITCH_DARK_IMAGE = "pitch_dark_image"
        private const val PITCH_LIGHT_IMAGE = "pitch_light_image"
        private const val GOAL_TITLE = "goal_title"

        fun newInstance(
            goalId: String,
            goalTitle: String,
            pitchLightImage: String,
            pitchDarkImage: String,
        ): GoalDetailsFragment {
            return GoalDetailsFragment().apply {
                arguments = bundleOf(
                    GOAL_ID to goalId,
                    GOAL_TITLE to goalTitle,
                    PITCH_DARK_IMAGE to pitchDarkImage,
                    PITCH_LIGHT_IMAGE to pitchLightImage,
                )
            }
        }
    }

    /**
     * Kept so repeated true emissions reuse one sheet instead of creating a new one each time.
     */
    private var alnoLiaSheet: AlnoLiaBottomSheet? = null

    override fun onPause() {
        super.onPause()
        IntercomHelper.hideLauncher()
    }

    private fun buildUserAttributes(): UserAttributes {
        return UserAttributes.Builder()
            .withCustomAttribute("currentScreenName", "ZalteTia All Test Series")
            .withCustomAttribute("goalId", goalId)
            .build()
    }

    override fun onResume() {
        super.onResume()
        // The launcher is shown with this screen's attributes on every resume and hidden again in
        // onPause.
        IntercomHelper.showLauncher(180, buildUserAttributes())
    }

    @androidx.compose.runtime.Composable
    override fun Content() {
        // Keyed on Unit, so it runs when Content enters composition, not on every recomposition,
        // and observers and the screen-view event are not duplicated.
        androidx.compose.runtime.LaunchedEffect(Unit) {
            initViewModelObservers()
            trackScreenView(goalId, goalTitle)
        }
        SelbeBexListScreen(viewModel, goalId, goalTitle, parentFragmentManager, pitchLightImage, pitchDarkImage)
    }

    fun initViewModelObservers() {
        // Bound to viewLifecycleOwner so the observer is dropped with the view; each loading value
        // arrives as isSubscribed.
        viewModel.loading.toLiveData().observe(viewLifecycleOwner, ::onSubscriptionStateChanged)
        loadGoal()
    }
    private fun onSubscriptionStateChanged(isSubscribed: Boolean) {
        // Example: loading emits true, the view model title is null and the argument title is
        // "Maths", so the title becomes "Maths" and the sheet is created and shown.
        if (viewModel.goalTitle.isNullOrEmpty()) {
            viewModel.goalTitle = goalTitle
        }
        if (isSubscribed && !viewModel.goalTitle.isNullOrEmpty()) {
            if (alnoLiaSheet == null) {
                alnoLiaSheet = AlnoLiaBottomSheet.factory.newInstance(goalId, viewModel.goalTitle, "ZalteTia All Test Series")
            }
            alnoLiaSheet?.show(parentFragmentManager, "AlnoLiaBottomSheet")
            // Setting loading back to false makes the next emission false, so the sheet shows
            // again only after loading returns to true.
            viewModel.loading.value = false
        }
    }

    private fun trackScreenView(goalId: String, goalTitle: String) {
        val screenViewEvent = ScreenViewEvent(
            GoalEventProperties(
                goalId,
                goalTitle,
                "ZalteTia All Test Series",
            ),
        )
        Analytics.trackEvent(screenViewEvent, requireContext())
    }

    override fun onSetupViews() {
    }

    private fun loadGoal() {
        // Hands the goal id to the view model, which loads the list that the screen displays.
        viewModel.postSelectedGoal(goalId)
    }
}
