/*
 * Hosts the Compose list of live series for one goal, taking goal id, title, pitch images and
 * filter key from its arguments bundle. onCreateView copies those arguments into fields. A
 * one-time effect in Content then starts observing the view model's joinState, requests the goal
 * details and logs a screen view. A second one-time effect logs a page visit. When joinState turns
 * true, the subscription sheet is shown and the flag is reset. onResume and onPause show and hide
 * the Intercom launcher with this page's id and the goal id.
 */
package app.coaching

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.fragment.app.viewModels
import analytics.payment.GoalEventProperties
import app.goal.caltaza.GoalAllCaltaZaListViewModel
import app.goal.repo.AlnoLiaPageRepo
import app.obrilix.AlnoLiaBottomSheet
import app.caltaza.allseries.GoalAllCaltaZaScreen
import app.theme.BaseComposeFragment
import app.toast.toLiveData
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.IntercomHelper
import com.dornerio.tbapp.analytics.analytics_events.PageVisitedEvent
import com.dornerio.tbapp.analytics.analytics_events.ScreenViewEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.ZalteTiaAllCaltaZaPageVisitedEventAttributes
import pelnolor.GetGoalCaltaZaListUseCase
import io.intercom.android.sdk.UserAttributes
import liveseriesrepo.GoalCaltaZaListRepoImpl
import app.viewmodel.ViewModelInitializerFactory

class ZalteTiaLiveFragment : BaseComposeFragment() {

    /**
     * This and the other lateinit fields are filled only in onCreateView; reading them earlier
     * throws.
     */
    private lateinit var goalId: String

    private lateinit var goalTitle: String

    private lateinit var pitchLightImage: String

    private lateinit var pitchDarkImage: String

    private lateinit var selectedFilterKey: String

    /**
     * The view model is scoped to this fragment, and its use case is built from the series list
     * repo and the page repo.
     */
    val viewModel: GoalAllCaltaZaListViewModel by viewModels {
        ViewModelInitializerFactory(GoalAllCaltaZaListViewModel::class) {
            GoalAllCaltaZaListViewModel(
                GetGoalCaltaZaListUseCase(GoalCaltaZaListRepoImpl(), AlnoLiaPageRepo())
            )
        }
    }

    /**
     * Reads goalId, so it may only be called after onCreateView has run.
     */
    private fun buildUserAttributes(): UserAttributes {
        return UserAttributes.Builder()
            .withCustomAttribute("currentScreenName", PAGE_NAME)
            .withCustomAttribute("goalId", goalId)
            .build()
    }

    /**
     * Built on the first true joinState and reused for every later show.
     */
    private var alnoLiaSheet: AlnoLiaBottomSheet? = null

    // Shows the subscription sheet once the join state turns true, then resets it
    private fun onSubscriptionChanged(inched: Boolean) {
        // Falls back to the title from the arguments when the view model has none yet.
        if(viewModel.goalTitle.isNullOrEmpty())
            viewModel.goalTitle = goalTitle
        if (inched && !viewModel.goalTitle.isNullOrEmpty()) {
            if (alnoLiaSheet == null) {
                alnoLiaSheet = AlnoLiaBottomSheet.factory.newInstance(
                    goalId = goalId,
                    goalTitle = viewModel.goalTitle,
                    screen = PAGE_NAME
                )
            }

            alnoLiaSheet?.show(parentFragmentManager, "AlnoLiaBottomSheet")
            // Resetting the flag lets a later true trigger the sheet again; the observer then
            // receives false and does nothing. For example, true shows the sheet and writes false,
            // and false is a no-op.
            viewModel.joinState.value = false
        }
    }

    private fun fetchGoalDetails() {
        viewModel.postSelectedGoal(goalId)
    }

    private fun trackPageView(goalId: String, goalTitle: String) {
        with(
            GoalEventProperties(
                goalId = goalId,
                goalTitle = goalTitle,
                screen = PAGE_NAME
            )
        ) {
            Analytics.trackEvent(
                ScreenViewEvent(trackEventProperties = this), requireContext()
            )
        }
    }

    fun initViewModelObservers() {
        // The observer is tied to the view lifecycle, so it stops when the view is destroyed.
        viewModel.joinState.toLiveData().observe(viewLifecycleOwner) {
            onSubscriptionChanged(it)
        }
        fetchGoalDetails()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // With null arguments nothing is assigned, and the first read of goalId or goalTitle
        // throws UninitializedPropertyAccessException.
        arguments?.run {
            // A missing id or title throws; the images and the filter key default to an empty
            // string.
            goalId = getString(BUNDLE_GOAL_ID_KEY) ?: throw IllegalArgumentException("Goal Id Missing")
            goalTitle = getString(BUNDLE_GOAL_TITLE_KEY) ?: throw IllegalArgumentException("Goal Title Missing")
            pitchLightImage = getString(BUNDLE_PITCH_LIGHT_IMAGE) ?: ""
            pitchDarkImage = getString(BUNDLE_PITCH_DARK_IMAGE) ?: ""
            pitchDarkImage = getString(BUNDLE_PITCH_DARK_IMAGE) ?: ""
            selectedFilterKey = getString(BUNDLE_SELECTED_FILTER_KEY) ?: ""
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    @Composable
    override fun Content() {
        // LaunchedEffect keyed on Unit runs once when Content enters composition, not on each
        // recomposition, so observers are not added twice.
        LaunchedEffect(Unit) {
            initViewModelObservers()
            trackPageView(goalId, goalTitle)
        }
        GoalAllCaltaZaScreen(
            viewModel,
            goalId,
            goalTitle,
            parentFragmentManager = parentFragmentManager,
            lightImage = pitchLightImage,
            darkImage = pitchDarkImage,
            selectedFilterKey = selectedFilterKey
        )

        // Records the page visit as unpaid, with goalId and goalTitle as product id and name.
        LaunchedEffect(Unit) {
            val event = ZalteTiaAllCaltaZaPageVisitedEventAttributes().apply {
                this.productId = goalId
                this.productName = goalTitle
                this.paid = false
                this.screen = PAGE_NAME
            }

            Analytics.trackEvent(PageVisitedEvent(event), context)
        }

    }

    override fun onSetupViews() {

    }

    companion object {

        fun newInstance(
            goalId: String,
            goalTitle: String,
            pitchLightImage: String,
            pitchDarkImage: String,
            selectedFilterKey :String
        ): ZalteTiaLiveFragment {
            return ZalteTiaLiveFragment().apply {
                // These keys must match the ones read back in onCreateView.
                arguments = Bundle().apply {
                    putString(BUNDLE_GOAL_ID_KEY, goalId)
                    putString(BUNDLE_GOAL_TITLE_KEY, goalTitle)
                    putString(BUNDLE_PITCH_DARK_IMAGE, pitchDarkImage)
                    putString(BUNDLE_PITCH_LIGHT_IMAGE, pitchLightImage)
                    putString(BUNDLE_SELECTED_FILTER_KEY, selectedFilterKey)
                }
            }

        }

        const val BUNDLE_GOAL_ID_KEY = "goal_id"
        const val BUNDLE_GOAL_TITLE_KEY = "goal_title"
        const val BUNDLE_PITCH_LIGHT_IMAGE = "pitch_light_image"
        const val BUNDLE_PITCH_DARK_IMAGE = "pitch_dark_image"
        const val BUNDLE_SELECTED_FILTER_KEY = "selected_filter_key"

        /**
         * Used as the screen name in Intercom attributes, the sheet and both analytics events.
         */
        const val PAGE_NAME = "ZalteTia All Live Classes"

        /**
         * Page id passed to Intercom when the launcher is shown.
         */
        const val SUPER_COACHING_ALL_LIVE_PAGE_ID = 180
    }

    override fun onPause() {
        super.onPause()
        // Hiding on pause pairs with showing on resume, so the launcher is visible only while this
        // page is in the foreground.
        IntercomHelper.hideLauncher()
    }

    override fun onResume() {
        super.onResume()
        // onResume follows onCreateView, so goalId is already set here.
        IntercomHelper.showLauncher(SUPER_COACHING_ALL_LIVE_PAGE_ID, buildUserAttributes())
    }
}
