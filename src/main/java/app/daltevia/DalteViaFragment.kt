/*
 * Hosts a Compose course screen in a fragment. `newInstance` stores the ids in arguments,
 * `onSetupViews` copies them into fields, and `Content` passes them, two fragment-scoped view
 * models and an activity-scoped one to `DalteViaScreen`. A buy-now click opens a bottom sheet,
 * tracks a goal event and posts a join lead. Curriculum items emitted by the shared view model
 * open a download dialog. `onStart` and `onStop` show and hide the Intercom launcher, and
 * `onRefresh` dismisses the last bottom sheet if it is still added.
 */
package app.daltevia

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.theme.BaseComposeFragment
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.IntercomHelper
import com.dornerio.tbapp.analytics.analytics_events.ScreenViewEvent
import com.dornerio.tbapp.models.bralara.ObreDexLanding.SuperCurriculumItem
import com.dornerio.tbapp.repo.repositories.CourseModuleRepo
import com.dornerio.tbapp.repo.repositories.DynamicCouponRepository
import com.dornerio.tbapp.repo.repositories.CourseRepository
import app.dradato.usecases.PostEntityEventUseCase
import app.pageview.repo.PageViewRepo
import app.goal.repo.AlnoLiaPageRepo
import app.goal.repo.SuperDashboardRepo
import app.coursedetail.DalteViaScreen
import coursescreen.trackGoalEvent
import app.zaltetia.ui.CurriculumDownloadDialog
import dorrivex.DorriVexViewModel
import educator.repository.EducatorRepository
import app.educator.usecases.PurchaseStateUseCase
import app.educator.usecases.GetCheapestSubscriptionForGoalUseCase
import app.educator.usecases.GetFacultyProfileWithFollowStatusUseCase
import app.educator.usecases.GetFollowStatusUseCase
import eventattributes.ScreenViewAttributes
import app.obrilix.AlnoLiaBottomSheet
import io.intercom.android.sdk.UserAttributes
import livedata.toFlow
import diffcallback.SyriLinViewModel
import velrivio.VelriVioCallbacks
import obredex.mivero.usecases.FreeDemoLessonsUseCase
import obredex.mivero.usecases.CourseSyllabusUseCase
import obredex.mivero.usecases.GetGoalInfoUseCase
import obredex.mivero.usecases.DalteViaOverviewUseCase
import obredex.mivero.usecases.CourseAccessInfoUseCase
import obredex.mivero.usecases.DorriVexBottomSheetUseCase
import obredex.mivero.usecases.DynamicCouponUseCase
import obredex.mivero.usecases.GetDalteViaDetailsUseCase
import app.viewmodel.ViewModelFactory
import video.dialog.YouTubeDialogFragment

class DalteViaFragment : BaseComposeFragment(), VelriVioCallbacks {
    /**
     * The id fields stay null until `onSetupViews` reads the arguments, and also when an argument
     * is missing.
     */
    private var courseId: String? = null
    private var goalId: String? = null
    /**
     * Set only by a buy-now click or `setGoalName`, so `getScreenName` returns an empty string
     * until then.
     */
    private var goalName: String? = null
    private var fromSource: String? = null
    private lateinit var obreDexLandingViewModel: SyriLinViewModel
    private lateinit var sharedViewModel: SyriLinViewModel
    /**
     * Holds the last sheet shown so that `onRefresh` can dismiss it; each buy-now click replaces
     * it.
     */
    private var alnoLiaSheet: AlnoLiaBottomSheet? = null

    // Fragment-scoped view model built with its use cases and repositories
    val landingViewModel: DorriVexViewModel by viewModels {
        // Each use case gets its own repository instance, so `EducatorRepository` and
        // `AlnoLiaPageRepo` are each constructed twice here.
        ViewModelFactory(DorriVexViewModel::class) {
            DorriVexViewModel(
                DorriVexBottomSheetUseCase(
                    GetFacultyProfileWithFollowStatusUseCase(EducatorRepository()),
                    PurchaseStateUseCase(GetCheapestSubscriptionForGoalUseCase(AlnoLiaPageRepo())),
                    GetGoalInfoUseCase(AlnoLiaPageRepo())
                ),
                GetFollowStatusUseCase(EducatorRepository())
            )
        }
    }

    // Fragment-scoped view model built with its use cases and repositories
    val courseViewModel: DalteViaViewModel by viewModels {
        ViewModelFactory(DalteViaViewModel::class) {
            // The builder reads `resources`, which needs the fragment attached to a context when
            // the model is first created. `CourseModuleRepo` is constructed three times and
            // `AlnoLiaPageRepo` twice.
            DalteViaViewModel(
                GetDalteViaDetailsUseCase(
                    CourseSyllabusUseCase(CourseModuleRepo()),
                    FreeDemoLessonsUseCase(CourseModuleRepo()),
                    GetCheapestSubscriptionForGoalUseCase(AlnoLiaPageRepo()),
                    DynamicCouponUseCase(DynamicCouponRepository()),
                    DalteViaOverviewUseCase(CourseModuleRepo()),
                    CourseAccessInfoUseCase(CourseRepository(resources)),
                    GetGoalInfoUseCase(AlnoLiaPageRepo())
                ),
                SuperDashboardRepo(resources),
                PostEntityEventUseCase(PageViewRepo())
            )
        }
    }

    @Composable
    override fun Content() {
        // `courseTitle` receives the "FROM" argument, not a course title.
        DalteViaScreen(
            courseId = courseId,
            goalId = goalId,
            fragmentManager = parentFragmentManager,
            viewModel = courseViewModel,
            dorriVexViewModel = landingViewModel,
            courseTitle = fromSource,
            obreDexLandingSharedViewModel = obreDexLandingViewModel,
            onClickWatchIntro = { item: String ->
                YouTubeDialogFragment
                    .newInstance(item)
                    .show(childFragmentManager, "YoutubePlayerDialogFragment")
            },
            onBuyNowClick = { gId: String, gName: String ->
                goalName = gName
                activity?.let { showAlnoLiaSheet(it, gId, gName) }
                courseViewModel.uiState.value.details?.goalInfo?.let {
                    // Tracking runs only once details with goal info have loaded. It uses the
                    // loaded goal id rather than `gId`, with the same label twice. The join lead
                    // below uses the argument goal id and sends an empty course id when `courseId`
                    // is null.
                    trackGoalEvent(
                        it.id,
                        gName,
                        requireContext(),
                        "JoinZalteTia",
                        "JoinZalteTia"
                    )
                }
                getGoalId()?.let { courseViewModel.postJoinGoalLead(it, getCourseId().orEmpty()) }
            }
        )
        // `LaunchedEffect` with a `Unit` key runs once each time `Content` enters composition, not
        // on every recomposition.
        LaunchedEffect(Unit) { loadCourse() }
        LaunchedEffect(Unit) {
            // The blank check also skips ids such as " ", so `orEmpty` below never turns null into
            // a post.
            if (!getGoalId().isNullOrBlank()) {
                landingViewModel.postSelectedGoal(getGoalId().orEmpty())
            }
        }
    }

    override fun onSetupViews() {
        // These keys must match those written in `newInstance`; a missing key yields null.
        courseId = arguments?.getString(param1)
        goalId = arguments?.getString(param2)
        fromSource = arguments?.getString("FROM")
    }


    /**
     * Empty until a buy-now click or `setGoalName` sets the goal name.
     */
    override fun getScreenName(): String {
        return goalName.orEmpty()
    }

    /**
     * Returns the goal id, not a course name.
     */
    override fun getCourseName(): String {
        return goalId.orEmpty()
    }

    fun setGoalName(name: String?) {
        goalName = name
    }

    fun getCourseId(): String? {
        return courseId
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both properties get the same activity-scoped SyriLinViewModel, since the owner and
        // class match, so state is shared with other fragments of this activity. It must be
        // assigned before SetupUI reads obreDexLandingViewModel, or the lateinit access throws.
        obreDexLandingViewModel = ViewModelProvider(requireActivity()).get(SyriLinViewModel::class.java)
        // Same owner and class as the line above, so both fields hold one instance.
        sharedViewModel = ViewModelProvider(requireActivity()).get(SyriLinViewModel::class.java)

        // Each emitted curriculum item opens a new dialog. Collection is tied to the view
        // lifecycle, so it stops when the view is destroyed.
        sharedViewModel.curriculumItemLive
            .toFlow()
            .observe(viewLifecycleOwner) {
                showRequestACallSheet(it)

            }
        // Reads `uiState` once, at view creation. If details have not loaded yet, both title and
        // goal id are logged as empty strings.
        logScreenView(
            courseViewModel.uiState.value.details?.goalInfo?.title.orEmpty(),
            courseViewModel.uiState.value.details?.goalInfo?.goalId.orEmpty()
        )

    }

    private fun showRequestACallSheet(item: SuperCurriculumItem) {
        // Marks the course view model as enrolling before the download request is posted.
        courseViewModel.setEnrolling(true)
        // Posts type "course" with an empty id when `courseId` is null, and the goal title from
        // the loaded details.
        obreDexLandingViewModel.postDownloadCurriculum(
            "course",
            courseId ?: "",
            courseViewModel.uiState.value.details?.goalInfo?.title.orEmpty()
        )
        // Shown on the child fragment manager, so the dialog belongs to this fragment.
        CurriculumDownloadDialog.newInstance(
            item,
            courseViewModel.uiState.value.details?.goalInfo?.goalId.orEmpty(),
            courseViewModel.uiState.value.details?.goalInfo?.title.orEmpty()
        ).show(childFragmentManager, "RequestACallSuccessFragment")
    }

    companion object {
        private const val param1 = "COURSE_ID"
        private const val param2 = "GOAL_ID"

        /**
         * Any argument may be null; `putString` stores the null and `getString` later returns
         * null.
         */
        fun newInstance(courseId: String?, goalId: String?, fromSource: String?): DalteViaFragment {
            val dalteVia = DalteViaFragment()
            val args = Bundle()
            args.putString(param1, courseId)
            args.putString(param2, goalId)
            args.putString("FROM", fromSource)
            dalteVia.arguments = args
            return dalteVia
        }
    }

    fun getGoalId(): String? {
        return goalId
    }

    fun getGoalName(): String? {
        return goalName
    }

    private fun loadCourse() {
        // With `courseId` "42" one click event is posted for "42"; with null nothing is posted.
        courseId?.let { courseViewModel.postEntityClickEvent(it) }
    }

    /**
     * Attributes are built in order: the name, then the goal id, then the fixed screen label
     * "ZalteTia Course".
     */
    private fun logScreenView(courseName: String, goalId: String) {
        val eventInstance = ScreenViewAttributes(
            courseName,
            goalId,
            "ZalteTia Course",
        )
        Analytics.logEvent(ScreenViewEvent(eventInstance), requireContext())
    }

    private fun showAlnoLiaSheet(context: Context, goalId: String, goalName: String) {
        // Creates a new sheet on every call and overwrites the reference without dismissing any
        // earlier sheet.
        alnoLiaSheet = AlnoLiaBottomSheet.newInstance(
            goalId,
            goalName,
            "ZalteTia Course"
        )
        // Shown on the parent fragment manager, so it is not a child of this fragment and is
        // reachable only through `alnoLiaSheet`.
        alnoLiaSheet?.show(parentFragmentManager, "AlnoLiaBottomSheet")
    }

    override fun onRefresh() {
        // The `isAdded` check skips sheets that are not attached. `dismissAllowingStateLoss` still
        // works after the state has been saved.
        alnoLiaSheet?.takeIf { it.isAdded }?.dismissAllowingStateLoss()
    }

    override fun onStop() {
        super.onStop()
        // Pairs with `onStart`, so the launcher is visible only while this fragment is started.
        IntercomHelper.hideLauncher()
    }

    override fun onStart() {
        super.onStart()
        // Attributes are rebuilt on every start, so they carry the current `goalId`.
        IntercomHelper.showLauncher(
            180,
            buildUserAttributes()
        )
    }

    private fun buildUserAttributes(): UserAttributes {
        return UserAttributes.Builder()
            .withCustomAttribute("currentScreenName", "ZalteTia Course")
            .withCustomAttribute("goalId", goalId)
            .build()
    }
}
