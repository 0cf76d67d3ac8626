/*
 * Hosts a Compose educator profile screen whose educator id, goal id and source come from fragment
 * arguments written by newInstance and read back in onSetupViews. Content hands these and the
 * fragment-scoped IndividualEducatorViewModel to DorriVex, wiring callbacks for the intro video
 * and the buy button. The activity-scoped EducatorsSharedViewModel is fetched in onViewCreated and
 * receives the selected goal both there and from a one-time effect in Content. The Intercom
 * launcher is shown with screen attributes while the fragment is resumed, and a join click sends
 * an analytics event plus a lead post.
 */
package app.educator

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.coaching.join.DorriVex
import app.educators.EducatorsSharedViewModel
import app.theme.BaseComposeFragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.IntercomHelper
import com.dornerio.tbapp.analytics.analytics_events.ZalteTiaJoinClickEvent
import com.dornerio.tbapp.repo.repositories.EducatorCoursesRepository
import com.dornerio.tbapp.repo.repositories.TagStatsSource
import dorrivex.IndividualEducatorViewModel
import educator.repository.EducatorRepository
import app.educator.usecases.GetCheapestSubscriptionForGoalUseCase
import app.educator.usecases.GetEducatorCoursesUseCase
import app.educator.usecases.GetEducatorUseCase
import app.educator.usecases.GetFacultyProfileWithFollowStatusUseCase
import app.educator.usecases.GetFollowStatusUseCase
import app.educator.usecases.GetIndividualEducatorUseCase
import app.educator.usecases.PurchaseStateUseCase
import app.dradato.usecases.PostEntityEventUseCase
import obredex.mivero.usecases.GetGoalInfoUseCase
import app.goal.repo.AlnoLiaPageRepo
import io.intercom.android.sdk.UserAttributes
import eventattributes.SuperCoachingJoinClickAttributes
import app.lessons.LessonFetcher
import app.pageview.repo.PageViewRepo
import velrivio.GoalEnrollmentException
import video.dialog.YouTubeDialogFragment
import app.viewmodel.ViewModelInitializerFactory

class IndividualEducatorFragment : BaseComposeFragment() {

    /**
     * Activity-scoped model assigned in onViewCreated; readable from outside but only this
     * fragment can replace it.
     */
    var educatorPageViewModel: EducatorsSharedViewModel? = null
        private set
    /**
     * Created lazily on first access and scoped to this fragment; the factory lambda builds the
     * whole use-case graph, and each repository constructor call makes a separate instance.
     */
    val sharedViewModel: IndividualEducatorViewModel by viewModels {
        ViewModelInitializerFactory(IndividualEducatorViewModel::class) {
            IndividualEducatorViewModel(
                GetIndividualEducatorUseCase(
                    GetFacultyProfileWithFollowStatusUseCase(EducatorRepository()),
                    GetEducatorCoursesUseCase(EducatorCoursesRepository()),
                    TagStatsSource(),
                    GetEducatorUseCase(EducatorRepository()),
                    PurchaseStateUseCase(GetCheapestSubscriptionForGoalUseCase(AlnoLiaPageRepo())),
                    GetGoalInfoUseCase(AlnoLiaPageRepo())
                ),
                GetEducatorCoursesUseCase(EducatorCoursesRepository()),
                GetFollowStatusUseCase(EducatorRepository()),
                PostEntityEventUseCase(PageViewRepo())
            )
        }
    }
    /**
     * Nullable because it is only known after onSetupViews reads the arguments; a missing key
     * leaves it null.
     */
    var educatorId: String? = null
        private set
    private var goalId: String? = null
    private var from: String? = null

    /**
     * Keys here must match those written in newInstance, otherwise the fields silently stay null.
     */
    override fun onSetupViews() {
        educatorId = arguments?.getString("EDUCATOR_ID")
        goalId = arguments?.getString("GOAL_ID")
        from = arguments?.getString("FROM")
    }

    /**
     * With no educator id nothing is posted, so a fragment opened without arguments sends no click
     * event.
     */
    private fun loadEducatorData() {
        educatorId?.let { educatorId ->
            sharedViewModel.postEntityClickEvent(educatorId)
        }
    }

    @Composable
    override fun Content() {
        // A null source becomes an empty string, and goalId is passed as the educatorSlug
        // argument.
        DorriVex(
            sharedViewModel,
            educatorId = educatorId,
            educatorSlug = goalId,
            from = from ?: "",
            onClickWatchIntro = { videoId: String ->
                YouTubeDialogFragment
                    .newInstance(videoId)
                    .show(childFragmentManager, "YoutubePlayerDialogFragment")
            },
            onBuyNowClick = { id, goalName ->
                onGoalNameChanged(goalName)
                if (activity != null) {
                    // The goal is selected on the shared model only while attached to an activity,
                    // then analytics and the lead post follow; the lead post falls back to an
                    // empty educator id when none was given.
                    educatorPageViewModel?.selectGoal(goalName, id)
                }
                sendAnalytics(id, goalName)
                sharedViewModel.postJoinGoalLead(
                    id,
                    educatorId.orEmpty()
                )
            }
        )
        // This call and the goal posting below run once when Content enters the composition, not
        // on every recomposition.
        LaunchedEffect(Unit) {
            loadEducatorData()
            goalId?.let { goalId ->
                try {
                    // Any exception here is caught, wrapped in a GoalEnrollmentException tagged
                    // with the page name (empty message if the original has none) and recorded to
                    // Crashlytics without being rethrown.
                    educatorPageViewModel?.postSelectedGoal(goalId)
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance()
                        .recordException(
                            GoalEnrollmentException(
                                e.localizedMessage ?: "",
                                "IndividualEducatorPage"
                            )
                        )
                }
            }
        }
    }

    fun onGoalNameChanged(goalName: String?) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The activity-scoped EducatorsSharedViewModel is shared with other fragments of the same
        // activity. It stays null until this point, so earlier `?.` calls on it do nothing.
        educatorPageViewModel  =
            ViewModelProvider(requireActivity()).get(EducatorsSharedViewModel::class.java)
        // The same goal is also posted from the LaunchedEffect in Content, so the shared model may
        // receive it more than once.
        goalId?.let { goalId->
            educatorPageViewModel?.postSelectedGoal(goalId)
        }
    }

    override fun onResume() {
        super.onResume()

        // The launcher is shown in onResume and hidden in onPause.
        IntercomHelper.showLauncher(180, buildUserAttributes())
    }

    override fun onPause() {
        super.onPause()
        IntercomHelper.hideLauncher()
    }

    /**
     * goalId may be null here when the fragment was opened without one.
     */
    private fun buildUserAttributes(): UserAttributes {
        return UserAttributes.Builder()
            .withCustomAttribute("currentScreenName", "ZalteTia Individual Educator")
            .withCustomAttribute("goalId", goalId)
            .build()
    }

    /**
     * id is the goal id from the buy callback; the screen name matches the one sent to Intercom.
     */
    private fun sendAnalytics(id: String?, goalName: String?) {
        Analytics.trackEvent(
            ZalteTiaJoinClickEvent(SuperCoachingJoinClickAttributes().apply {
                this.goalId = id
                this.goalTitle = goalName
                screen = "ZalteTia Individual Educator"
            }),
            context
        )
    }

    companion object {
        /**
         * from is required here but is read back as nullable in onSetupViews, where Content turns
         * a missing value into an empty string.
         */
        fun newInstance(
            educatorId: String?,
            goalId: String?,
            from: String
        ): IndividualEducatorFragment {
            val args = Bundle().apply {
                putString("EDUCATOR_ID", educatorId)
                putString("GOAL_ID", goalId)
                putString("FROM", from)
            }

            return IndividualEducatorFragment().apply {
                this.arguments = args
            }
        }
    }
}
