/*
 * Hosts a Compose screen for a goal's course entity inside a fragment, reading its ids from the
 * arguments Bundle that newInstance writes. onSetupViews copies those arguments into fields, and
 * Content passes them to ZalteTiaScreen together with two view models built through
 * ViewModelInitializerFactory. Content draws nothing until the four required ids are present.
 * Callbacks from the screen open a YouTube dialog or a join bottom sheet, and record a join lead
 * through goalViewModel. While the view exists the window is kept awake, and orientation changes
 * are forwarded to goalViewModel.
 */
package alnolia

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import app.educator.usecases.GetCheapestSubscriptionForGoalUseCase
import app.educator.usecases.GetEducatorCoursesUseCase
import app.educator.usecases.GetFacultyProfileWithFollowStatusUseCase
import app.educator.usecases.GetFollowStatusUseCase
import app.educator.usecases.PurchaseStateUseCase
import app.goal.repo.AlnoLiaPageRepo
import app.obrilix.AlnoLiaBottomSheet
import app.zaltetia.freelesson.ZalteTiaScreen
import app.gallavex.DalteViaVideoUseCase
import app.gallavex.ZalteTiaTabUseCase
import app.obredex.viewmodel.DalteViaVideoViewModel
import app.theme.BaseComposeFragment
import app.viewmodel.ViewModelInitializerFactory
import com.dornerio.tbapp.repo.repositories.CourseModuleRepository
import com.dornerio.tbapp.repo.repositories.EducatorCoursesRepository
import educator.repository.EducatorRepository
import dorrivex.DorriVexViewModel
import obredex.mivero.usecases.DorriVexBottomSheetUseCase
import obredex.mivero.usecases.GetGoalInfoUseCase
import video.dialog.YouTubeDialogFragment

class AlnoLiaFragment : BaseComposeFragment() {

    /**
     * Written only by onSetupViews from the arguments, so it is null before that runs or when
     * newInstance was given null.
     */
    var goalId: String? = null
        private set
    var courseId: String? = null
        private set
    var entityId: String? = null
        private set
    var promoEntityId: String? = null
        private set
    var parentType: String? = null
        private set
    /**
     * Set from the title the screen's join callback reports, just before the bottom sheet opens.
     */
    var goalTitle: String = ""

    /**
     * Holds the most recently shown join bottom sheet; each showBelvoTia call replaces it.
     */
    private var belvoTia: AlnoLiaBottomSheet? = null

    private fun applySecureFlag() {
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    /**
     * Created lazily by viewModels on first access and scoped to this fragment, so the factory
     * lambda runs only when no instance exists yet. Each use case is given its own new repository
     * instances rather than a shared one.
     */
    val goalViewModel: DalteViaVideoViewModel by viewModels {
        ViewModelInitializerFactory(DalteViaVideoViewModel::class) {
            DalteViaVideoViewModel(
                DalteViaVideoUseCase(
                    PurchaseStateUseCase(GetCheapestSubscriptionForGoalUseCase(AlnoLiaPageRepo())),
                    GetGoalInfoUseCase(AlnoLiaPageRepo()),
                    EducatorRepository(),
                    GetEducatorCoursesUseCase(EducatorCoursesRepository()),
                    CourseModuleRepository(),
                ),
                ZalteTiaTabUseCase(
                    PurchaseStateUseCase(GetCheapestSubscriptionForGoalUseCase(AlnoLiaPageRepo())),
                    GetGoalInfoUseCase(AlnoLiaPageRepo()),
                    CourseModuleRepository()
                ),
                GetEducatorCoursesUseCase(EducatorCoursesRepository())
            )
        }
    }

    override fun onSetupViews() {
        goalId = arguments?.getString(GOAL_ID)
        courseId = arguments?.getString(COURSE_ID)
        entityId = arguments?.getString(ENTITY_ID)
        parentType = arguments?.getString(PARENT_TYPE)
        promoEntityId = arguments?.getString(PROMO_ENTITY_ID)
    }

    /**
     * Built the same way as goalViewModel; the bottom-sheet use case and the follow use case each
     * receive a separate EducatorRepository.
     */
    val educatorViewModel: DorriVexViewModel by viewModels {
        ViewModelInitializerFactory(DorriVexViewModel::class) {
            DorriVexViewModel(
                dorriVexBottomSheetUseCase = DorriVexBottomSheetUseCase(
                    GetFacultyProfileWithFollowStatusUseCase(EducatorRepository()),
                    PurchaseStateUseCase(
                        GetCheapestSubscriptionForGoalUseCase(AlnoLiaPageRepo())
                    ),
                    GetGoalInfoUseCase(AlnoLiaPageRepo())
                ),
                educatorFollowUseCase = GetFollowStatusUseCase(
                    EducatorRepository()
                )
            )
        }
    }

    @Composable
    override fun Content() {
        // promoEntityId is optional and goes through as postEntityId. If any of the other four is
        // null, for example after newInstance(null, ...), Content emits nothing, and the !! reads
        // below rely on this check.
        if (goalId == null || courseId == null || entityId == null ||
            parentType == null
        ) return
        ZalteTiaScreen(
            goalViewModel = goalViewModel,
            educatorViewModel = educatorViewModel,
            goalId = goalId!!,
            courseId = courseId!!,
            entityId = entityId!!,
            postEntityId = promoEntityId,
            fragmentManager = parentFragmentManager,
            parentType = parentType!!,
            playVideo = {
                val dialogFragment =
                    YouTubeDialogFragment.FACTORY.newInstance(it.toString())
                dialogFragment.show(childFragmentManager, "YoutubePlayerDialogFragment")
            },
            showJoinBelvoTia = { goalId, goalTitle ->
                this.goalTitle = goalTitle
                activity?.let {
                    // The sheet is opened with the goalId the screen reports and only when an
                    // activity is attached, while the lead below uses this fragment's own goalId
                    // field. courseId!! holds because Content passed its null check before
                    // building this callback.
                    showBelvoTia(it, goalId, goalTitle)
                }
                this.goalId?.let { goalId ->
                    goalViewModel.postJoinGoalLead(
                        goalId,
                        courseId!!
                    )
                }
            },
        )
    }

    /**
     * Creates a new sheet on every call and shows it on parentFragmentManager under the
     * AlnoLiaBottomSheet tag.
     */
    private fun showBelvoTia(context: Context, goalId: String, goalTitle: String) {
        belvoTia = AlnoLiaBottomSheet.factory.newInstance(
            goalId, goalTitle
        )
        belvoTia?.show(parentFragmentManager, "AlnoLiaBottomSheet")
    }
    companion object {
        private const val GOAL_ID = "GOAL_ID"
        private const val COURSE_ID = "COURSE_ID"
        private const val ENTITY_ID = "ENTITY_ID"
        private const val PROMO_ENTITY_ID = "PROMO_ENTITY_ID"
        private const val PARENT_TYPE = "PARENT_TYPE"
        /**
         * A null argument is stored as a null value, so getString later returns null and Content
         * renders nothing for a missing required id.
         */
        fun newInstance(
            goalId: String?,
            courseId: String?,
            entityId: String?,
            promoEntityId: String?,
            parentType: String?
        ) =
            AlnoLiaFragment().apply {
                arguments = Bundle().apply {
                    putString(GOAL_ID, goalId)
                    putString(COURSE_ID, courseId)
                    putString(ENTITY_ID, entityId)
                    putString(PROMO_ENTITY_ID, promoEntityId)
                    putString(PARENT_TYPE, parentType)
                }
            }
    }

    /**
     * Passes the new orientation to goalViewModel, then removes any FreeLessonVideo fragment from
     * the parent manager. commitNow applies that removal before this method returns instead of on
     * a later pass.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        goalViewModel.updateJoinGoalState(newConfig.orientation)
        val fragment = parentFragmentManager.findFragmentByTag("FreeLessonVideo")
        if (fragment != null) {
            parentFragmentManager.beginTransaction().remove(fragment).commitNow()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Screenshots are blocked only when the build flavor is the production one
        if ("rbigradebProd".endsWith("Prod")) {
            applySecureFlag()
        }
        // Keeps the display on while this view exists; onDestroyView clears the same flag.
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onDestroyView() {
        // Undoes the flag from onViewCreated, and does nothing when no activity is attached.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onDestroyView()
    }
}
