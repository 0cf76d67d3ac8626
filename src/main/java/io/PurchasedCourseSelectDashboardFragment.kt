/*
 * Shows the dashboard of a purchased course: a card list filled from a fragment-scoped dashboard
 * view model, plus a "continue where you left" card built from the next-activity data of an
 * activity-scoped course view model. Each onResume asks the dashboard view model to load data.
 * Results arrive as Loading, Success or Error through LiveData observers, which switch between the
 * shimmer, the list and the error views. Taps reach the fragment in two ways: as click tags from
 * the dashboard view model, or as module bundles from the continue card. Both paths map the tag to
 * a screen to launch and record a short name for analytics in lastClickTag, and a due or overdue
 * instalment can divert a module bundle into an EMI dialog. The setup steps in init must run in
 * their order, because the adapter needs the parsed arguments and the observers need the
 * activity-scoped view models.
 */
package io

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.course.navigation.PurchasedCourseViewModel

import com.dornerio.tbapp.R
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.ReferralEventAttributes
import com.dornerio.tbapp.analytics.analytics_events.CustomScreenVisitEvent
import com.dornerio.tbapp.analytics.analytics_events.ReferralVisitEvent
import com.dornerio.tbapp.analytics.analytics_events.SelectScreenClickEvent
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.lessons.LessonsExploreActivity
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.notes.IxbeVexNotesActivity
import com.dornerio.tbapp.android.purchasedCourse.dashboard.PurchasedCourseDashboardViewModel
import com.dornerio.tbapp.android.ui.activities.cytaNo.CytaNoActivity
import com.dornerio.tbapp.android.ui.activities.courseVideo.CourseVideoActivity
import com.dornerio.tbapp.android.ui.activities.stateHandling.module.ModuleStateHandlingActivity
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.models.bundles.PurchasedCourseModuleBundle
import com.dornerio.tbapp.models.course.CourseResponse
import com.dornerio.tbapp.models.course.access.CourseAccessResponse
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoNewBundle
import com.dornerio.tbapp.models.course.demo.RegisterModuleBody
import com.dornerio.tbapp.models.payment.instalment.InstalmentDetails
import com.dornerio.tbapp.models.purchasedCourse.currentActivity.CurrentActivity
import com.dornerio.tbapp.models.purchasedCourse.currentActivity.CurrentActivityData
import com.dornerio.tbapp.models.purchasedCourse.currentActivity.Data
import com.dornerio.tbapp.models.referral.referralCard.ReferralCardResponse
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.payment.BasePaymentActivity
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.repo.repositories.PurchasedCourseDashboardRepo
import com.dornerio.tbapp.resource_module.R as ResourceR
import com.dornerio.tbapp.revampedTest.TestAttemptActivity
import com.dornerio.tbapp.test.TestQuestionsActivity
import com.dornerio.tbapp.ui.R as UiR

import purchased.course.dashboard.DashboardAdapter
import app.navigation.ItemSpacingDecoration

import bindings.FragmentPurchasedCourseSelectDashboardBinding

import app.emi.EmiAccessDialog

import app.util.ViewAnimations.animateView
import viewextensions.setOnDebouncedClickListener

import com.dornerio.tbapp.models.payment.instalment.InstalmentUtils

import java.util.Date

import analytics.payment.AnalyticsEvent
import analytics.payment.CustomScreenVisitAttributes

import lessons.LessonConstants

import livedata.toSingleLiveEvent

import common.EventObserver

import app.search2.EmiAccessViewModel
import app.search2.ToggleViewModel

import app.viewmodel.ViewModelFactory

/**
 * A simple [Fragment] subclass.
 */
class PurchasedCourseSelectDashboardFragment : BaseFragment() {

    /**
     * Factory for the fragment. The values travel in the arguments bundle instead of constructor
     * parameters, so they survive when the system recreates the fragment and can be read back in
     * readArguments.
     */
    companion object {
        fun newInstance(
            classId: String,
            className: String,
            dailyPlanDateFromDeepLink: String?
        ): PurchasedCourseSelectDashboardFragment {
            // These three keys must match the strings read in readArguments exactly. A null
            // deep-link date is stored as null, so deepLinkDate stays null and
            // notifySharedViewModel does nothing.
            val args = Bundle().apply {
                putString("course_id", classId)
                putString("course_name", className)
                putString("dailyPlanDateFromDeepLink", dailyPlanDateFromDeepLink)
            }
            val fragment = PurchasedCourseSelectDashboardFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set in onCreateView and used for the recycler view and the shimmer. Touching it before
     * onCreateView throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentPurchasedCourseSelectDashboardBinding
    /**
     * Activity-scoped, so other screens of the same activity see the same instance. It is only
     * told markCompleted when a deep-link date was passed in.
     */
    private lateinit var purchasedCourseSharedViewModel: ToggleViewModel
    /**
     * Activity-scoped source of the instalment state, the course access response read in onResume
     * and retry, and the next-activity data that fills the continue card.
     */
    private lateinit var purchasedCourseViewModel: PurchasedCourseViewModel
    /**
     * Built once per fragment instance in initRV and fed new lists by the dashboard-data and
     * item-removal observers.
     */
    private lateinit var adapter: DashboardAdapter
    /**
     * Both stay empty strings until readArguments replaces them. Several launches and analytics
     * labels use these fragment values rather than the ids inside a module bundle.
     */
    private var courseName = ""
    private var courseId = ""
    private var deepLinkDate: String? = null
    /**
     * Short name of the last tapped content type, for example "quiz" or "notes". It is placed in
     * the SelectCourseInternal event label and is never reset, so a tap that skips the assignment
     * reports the previous tap's name.
     */
    private var lastClickTag = ""
    /**
     * Adapter position of the referral card, taken from the latest successful list. It keeps 0
     * unless a ReferralCardResponse item is found.
     */
    private var referralCardIndex = 0
    // To store whether refer and earn card has been visited for the first time or not
    private var analyticsSent = false

    /**
     * Activity-scoped and created lazily on first access through a factory that passes resources.
     * The adapter gets this same instance, and handleModuleBundle stores the pending module on it
     * before opening the EMI dialog.
     */
    val selectViewModel: EmiAccessViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            ViewModelFactory(EmiAccessViewModel::class) { EmiAccessViewModel(resources) }
        )[EmiAccessViewModel::class.java]
    }

    /**
     * Scoped to this fragment through viewModels, so it survives configuration changes but not
     * removal of the fragment. The factory builds it with a repository that also receives
     * resources.
     */
    private val dashboardViewModel: PurchasedCourseDashboardViewModel by viewModels {
        ViewModelFactory(PurchasedCourseDashboardViewModel::class) {
            PurchasedCourseDashboardViewModel(
                resources,
                PurchasedCourseDashboardRepo(resources)
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself. Attaching it here as well would add it twice.
        binding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_purchased_course_select_dashboard,
                container,
                false
            )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup runs here rather than in onCreateView, so viewLifecycleOwner is available for the
        // observers registered in init.
        init()
    }

    /**
     * reading arguments sent to the fragment
     * course name, course id and the deep linked data.
     * */
    private fun readArguments() {
        // Each value falls back to its current field value when its key is absent. A missing
        // bundle therefore leaves courseName and courseId empty and deepLinkDate null.
        arguments?.let { args ->
            courseName = args.getString("course_name") ?: courseName
            courseId = args.getString("course_id") ?: courseId
            deepLinkDate = args.getString("dailyPlanDateFromDeepLink") ?: deepLinkDate
        }
    }

    /**
     * Handling click events coming from the cards view model
     * @see LessonConstants
     * */
    private fun handleClickTag(clickTag: String?) {
        // The reminder flag on the view model's current bundle takes priority over the click tag.
        // When it is set, the module is registered for a reminder and no screen opens, and this
        // happens only if moduleType is non-null; otherwise nothing happens at all.
        if (dashboardViewModel.purchasedCourseLiveData.isSetReminderClicked) {

            dashboardViewModel.let { purchasedCourseDashboardViewModel ->
                purchasedCourseDashboardViewModel.purchasedCourseLiveData.moduleType?.let { moduleType ->
                    val body = getRegisterModuleBody(purchasedCourseDashboardViewModel.purchasedCourseLiveData, moduleType)
                    // The body turns missing module or course ids into empty strings (see
                    // getRegisterModuleBody), so the request is still posted.
                    dashboardViewModel.postRegisterModule(body)
                }
            }
        } else {

            // Every branch reads the bundle held in purchasedCourseLiveData, not an argument. The
            // fields forced with !! must be non-null for that tag, or the launch throws
            // NullPointerException. A tag that matches no branch does nothing.
            dashboardViewModel.let { purchasedCourseDashboardViewModel ->
                when (clickTag) {
                    // The four class-type tags below call CourseVideoActivity with the same
                    // arguments, including isLiveclass = true; only the name stored in
                    // lastClickTag differs.
                    LessonConstants.getSelectLiveClassTag() -> {
                        lastClickTag = "selectLiveClass"
                        CourseVideoActivity.launch(
                            context = requireContext(),
                            courseId = purchasedCourseDashboardViewModel.purchasedCourseLiveData.courseId!!,
                            moduleId = purchasedCourseDashboardViewModel.purchasedCourseLiveData.moduleId!!,
                            source = "from_module_list",
                            parentId = "",
                            sectionId = purchasedCourseDashboardViewModel.purchasedCourseLiveData.sectionId,
                            courseName = purchasedCourseDashboardViewModel.purchasedCourseLiveData.courseName,
                            sectionName = purchasedCourseDashboardViewModel.purchasedCourseLiveData.sectionName,
                            isLiveclass = true
                        )
                    }

                    LessonConstants.getLiveClassTag() -> {
                        lastClickTag = "liveClass"
                        CourseVideoActivity.launch(
                            context = requireContext(),
                            courseId = purchasedCourseDashboardViewModel.purchasedCourseLiveData.courseId!!,
                            moduleId = purchasedCourseDashboardViewModel.purchasedCourseLiveData.moduleId!!,
                            source = "from_module_list",
                            parentId = "",
                            sectionId = purchasedCourseDashboardViewModel.purchasedCourseLiveData.sectionId,
                            courseName = purchasedCourseDashboardViewModel.purchasedCourseLiveData.courseName,
                            sectionName = purchasedCourseDashboardViewModel.purchasedCourseLiveData.sectionName,
                            isLiveclass = true
                        )
                    }

                    LessonConstants.getVideoClassTag() -> {
                        lastClickTag = "videoClass"
                        CourseVideoActivity.launch(
                            context = requireContext(),
                            courseId = purchasedCourseDashboardViewModel.purchasedCourseLiveData.courseId!!,
                            moduleId = purchasedCourseDashboardViewModel.purchasedCourseLiveData.moduleId!!,
                            source = "from_module_list",
                            parentId = "",
                            sectionId = purchasedCourseDashboardViewModel.purchasedCourseLiveData.sectionId,
                            courseName = purchasedCourseDashboardViewModel.purchasedCourseLiveData.courseName,
                            sectionName = purchasedCourseDashboardViewModel.purchasedCourseLiveData.sectionName,
                            isLiveclass = true
                        )
                    }
                    LessonConstants.getDoubtClassTag() -> {
                        lastClickTag = "doubtClass"
                        CourseVideoActivity.launch(
                            context = requireContext(),
                            courseId = purchasedCourseDashboardViewModel.purchasedCourseLiveData.courseId!!,
                            moduleId = purchasedCourseDashboardViewModel.purchasedCourseLiveData.moduleId!!,
                            source = "from_module_list",
                            parentId = "",
                            sectionId = purchasedCourseDashboardViewModel.purchasedCourseLiveData.sectionId,
                            courseName = purchasedCourseDashboardViewModel.purchasedCourseLiveData.courseName,
                            sectionName = purchasedCourseDashboardViewModel.purchasedCourseLiveData.sectionName,
                            isLiveclass = true
                        )
                    }

                    // Unlike most branches here, the source passed is "from_video_activity" and
                    // courseName is forced non-null.
                    LessonConstants.getTestQuizTag() -> {
                        lastClickTag = "test"
                        ModuleStateHandlingActivity.launch(
                            context = requireContext(),
                            type = "Quiz",
                            moduleId = purchasedCourseDashboardViewModel.purchasedCourseLiveData.moduleId!!,
                            courseId = purchasedCourseDashboardViewModel.purchasedCourseLiveData.courseId!!,
                            source = "from_video_activity",
                            sectionName = purchasedCourseDashboardViewModel.purchasedCourseLiveData.sectionName,
                            sectionId = purchasedCourseDashboardViewModel.purchasedCourseLiveData.sectionId,
                            courseName = purchasedCourseDashboardViewModel.purchasedCourseLiveData.courseName!!
                        )
                    }

                    LessonConstants.getNotesTag() -> {
                        lastClickTag = "notes"
                        // An active notes module opens the notes screen with the fragment's
                        // courseName. An inactive one goes to ModuleStateHandlingActivity with
                        // type "Notes".
                        if (purchasedCourseDashboardViewModel.purchasedCourseLiveData.isActive) {
                            IxbeVexNotesActivity.launch(
                                context = requireContext(),
                                moduleId = purchasedCourseDashboardViewModel.purchasedCourseLiveData.moduleId!!,
                                moduleName = purchasedCourseDashboardViewModel.purchasedCourseLiveData.moduleName!!,
                                courseName = courseName,
                                fromCourseFirstModule = true,
                                isComingFromPreviousActivity = true,
                                checkExamExpired = null,
                                sectionId = purchasedCourseDashboardViewModel.purchasedCourseLiveData.sectionId,
                                isDemo = false,
                                courseId = purchasedCourseDashboardViewModel.purchasedCourseLiveData.courseId,
                                sectionName = purchasedCourseDashboardViewModel.purchasedCourseLiveData.sectionName,
                                source = "from_module_list"
                            )
                        } else {
                            ModuleStateHandlingActivity.launch(
                                context = requireContext(),
                                type = "Notes",
                                moduleId = purchasedCourseDashboardViewModel.purchasedCourseLiveData.moduleId!!,
                                courseId = purchasedCourseDashboardViewModel.purchasedCourseLiveData.courseId!!,
                                source = "from_module_list",
                                sectionName = purchasedCourseDashboardViewModel.purchasedCourseLiveData.sectionName,
                                sectionId = purchasedCourseDashboardViewModel.purchasedCourseLiveData.sectionId,
                                courseName = purchasedCourseDashboardViewModel.purchasedCourseLiveData.courseName
                            )
                        }
                    }

                    // The test id comes from the bundle's moduleId, but both test_activity_exam
                    // and course_id carry the fragment's courseId from the arguments.
                    LessonConstants.getTestTag() -> {
                        lastClickTag = "test"
                        val intent = Intent(
                            context,
                            TestQuestionsActivity::class.java
                        ).apply {
                            putExtra("test_id", purchasedCourseDashboardViewModel.purchasedCourseLiveData.moduleId)
                            putExtra("test_activity_exam", courseId)
                            putExtra("from", "Live Courses Notes")
                            putExtra("course_name", courseName)
                            putExtra("course_id", courseId)
                            putExtra("should_show_next_activity", true)
                            putExtra("section_id", purchasedCourseDashboardViewModel.purchasedCourseLiveData.sectionId)
                            putExtra("section_name", purchasedCourseDashboardViewModel.purchasedCourseLiveData.sectionName)
                            putExtra("is_from_premium_course", true)
                            putExtra("is_demo", false)
                        }
                        // context is nullable here, so the call is skipped when the fragment is
                        // detached, whereas the branches using requireContext throw in that state.
                        context?.startActivity(intent)
                    }

                    // Locked tests are reported as "test" and routed to
                    // ModuleStateHandlingActivity with type "Test" instead of opening the test.
                    LessonConstants.getLockedTestTag() -> {
                        lastClickTag = "test"
                        ModuleStateHandlingActivity.launch(
                            courseId = purchasedCourseDashboardViewModel.purchasedCourseLiveData.courseId!!,
                            context = requireContext(),
                            type = "Test",
                            moduleId = purchasedCourseDashboardViewModel.purchasedCourseLiveData.moduleId!!,
                            source = "from_module_list",
                            sectionName = purchasedCourseDashboardViewModel.purchasedCourseLiveData.sectionName,
                            sectionId = purchasedCourseDashboardViewModel.purchasedCourseLiveData.sectionId,
                            courseName = purchasedCourseDashboardViewModel.purchasedCourseLiveData.courseName
                        )
                    }

                    // Locked and inactive quizzes pass secondCourseId as the course id.
                    // onGetNextActivityData fills secondCourseId with the original course when a
                    // quiz belongs to a next course, so it must be non-null here.
                    LessonConstants.getLockedQuizTag() -> {
                        lastClickTag = "quiz"
                        ModuleStateHandlingActivity.launch(
                            context = requireContext(),
                            type = "Quiz",
                            moduleId = purchasedCourseDashboardViewModel.purchasedCourseLiveData.moduleId!!,
                            courseId = purchasedCourseDashboardViewModel.purchasedCourseLiveData.secondCourseId!!,
                            source = "from_module_list",
                            sectionName = purchasedCourseDashboardViewModel.purchasedCourseLiveData.sectionName,
                            sectionId = purchasedCourseDashboardViewModel.purchasedCourseLiveData.sectionId,
                            courseName = purchasedCourseDashboardViewModel.purchasedCourseLiveData.courseName!!
                        )
                    }

                    // Opens the quiz attempt screen directly with the bundle's moduleId as test_id
                    // and the bundle's own courseId.
                    LessonConstants.getQuizTag() -> {
                        lastClickTag = "quiz"
                        val intent = Intent(
                            context,
                            TestAttemptActivity::class.java
                        ).apply {
                            putExtra("test_id", purchasedCourseDashboardViewModel.purchasedCourseLiveData.moduleId)
                            putExtra("is_quiz", true)
                            putExtra("parent_type", "class")
                            putExtra("course_id", purchasedCourseDashboardViewModel.purchasedCourseLiveData.courseId)
                            putExtra("from", "Quiz Analysis")
                            putExtra("is_from_premium_course", true)
                            putExtra("is_demo", false)
                        }
                        context?.startActivity(intent)
                    }

                    LessonConstants.getInactiveQuizTag() -> {
                        lastClickTag = "quiz"
                        ModuleStateHandlingActivity.launch(
                            context = requireContext(),
                            type = "Quiz",
                            moduleId = purchasedCourseDashboardViewModel.purchasedCourseLiveData.moduleId!!,
                            courseId = purchasedCourseDashboardViewModel.purchasedCourseLiveData.secondCourseId!!,
                            source = "from_module_list",
                            sectionName = purchasedCourseDashboardViewModel.purchasedCourseLiveData.sectionName,
                            sectionId = purchasedCourseDashboardViewModel.purchasedCourseLiveData.sectionId,
                            courseName = purchasedCourseDashboardViewModel.purchasedCourseLiveData.courseName!!
                        )
                    }

                    // Practice goes through onCytaNoModuleClicked, which checks isActive itself
                    // and also sends a screen-visit event.
                    LessonConstants.getPracticeTag() -> {
                        lastClickTag = "practice"
                        onCytaNoModuleClicked(purchasedCourseDashboardViewModel.purchasedCourseLiveData)
                    }

                    // This branch leaves lastClickTag unchanged, so a following analytics label
                    // still carries the previous tap's name.
                    LessonConstants.getLockedPracticeTag() -> {
                        ModuleStateHandlingActivity.launch(
                            context = requireContext(),
                            type = "Practice",
                            moduleId = purchasedCourseDashboardViewModel.purchasedCourseLiveData.moduleId!!,
                            courseId = purchasedCourseDashboardViewModel.purchasedCourseLiveData.courseId!!,
                            source = "from_video_activity",
                            sectionName = purchasedCourseDashboardViewModel.purchasedCourseLiveData.sectionName,
                            sectionId = purchasedCourseDashboardViewModel.purchasedCourseLiveData.sectionId,
                            courseName = purchasedCourseDashboardViewModel.purchasedCourseLiveData.courseName!!
                        )
                    }

                    // Passes the bundle's courseId, whereas the lesson branch in
                    // handleModuleBundle passes the fragment's courseId.
                    LessonConstants.getLessonTag() -> {
                        lastClickTag = "lesson"
                        LessonsExploreActivity.launch(requireContext(),
                            purchasedCourseDashboardViewModel.purchasedCourseLiveData.courseId,
                            purchasedCourseDashboardViewModel.purchasedCourseLiveData.moduleId)
                    }
                }
            }
        }
    }

    /**
     * update Share view model
     * @see {@link ToggleViewModel}
     * */
    private fun notifySharedViewModel() {
        // The shared toggle is marked completed only for deep-link entries, and it is called after
        // each successful load.
        if (deepLinkDate != null) {
            purchasedCourseSharedViewModel.markCompleted()
        }
    }

    /**
     * Connectivity decides the message: online means the server rejected or failed the request;
     * offline means the network is missing. Both handlers show a retry control.
     */
    private fun onRequestError(requestResult: RequestResult.Error<Any>) {
        val throwable = requestResult.error
        if (NetworkUtils.isOnline(requireContext())) {
            onServerError(throwable)
        } else {
            onNetworkError(throwable)
        }
    }

    /**
     * Shows the progress container and the shimmer, and hides the list.
     */
    private fun showLoadingState() {
        showLoading()
    }

    /**
     * Handling module bundle
     * to detect which click tag has been clicked
     * and move on to proper screen
     * @see LessonConstants
     * */
    private fun handleModuleBundle(moduleItem: PurchasedCourseModuleBundle) {
        // Null module, section name and section id become empty strings for launches that accept
        // them. Branches using moduleItem.moduleId!! still require a real id.
        val moduleIdEffective = moduleItem.moduleId ?: ""
        val sectionNameEffective = moduleItem.sectionName ?: ""
        val sectionIdEffective = moduleItem.sectionId ?: ""

        // Opens the EMI dialog instead of a screen when EMI is available, an instalment is due or
        // overdue, and the shared view model has not yet shown a result. For example, EMI
        // available and overdue with no result shown opens the dialog; the same state after
        // isResultShown turns true navigates normally.
        if (purchasedCourseViewModel.isEmiAvailable() && (purchasedCourseViewModel.isInstalmentDue() || purchasedCourseViewModel.isInstalmentOverdue()) && !selectViewModel.isResultShown()) {
            val bundle = Bundle()
            // The dialog receives the instalment details stored by
            // onGetPurchasedSelectDashboardDataSuccess, flagged as a premium course.
            bundle.putParcelable("installmentDetails", purchasedCourseViewModel.getInstalmentDetails())
            bundle.putBoolean("isPremiumCourse", true)
            // The tapped module is kept on the activity-scoped view model while the dialog is
            // open.
            selectViewModel.purchasedCourseLiveData = moduleItem
            // Shown on childFragmentManager with the tag "AccessEMI", so the dialog's lifetime is
            // bound to this fragment.
            EmiAccessDialog.newInstance(bundle).show(childFragmentManager, "AccessEMI")
        } else {
            // Same tag-to-screen mapping as handleClickTag, but the values come from the passed
            // bundle, with defaulted section values. An unknown or unset clickTag launches
            // nothing.
            when (moduleItem.clickTag) {
                LessonConstants.getSelectLiveClassTag() -> {
                    lastClickTag = "selectLiveClass"
                    CourseVideoActivity.launch(
                        context = requireContext(),
                        courseId = moduleItem.courseId!!,
                        moduleId = moduleItem.moduleId!!,
                        source = "from_module_list",
                        parentId = "",
                        sectionId = sectionIdEffective,
                        courseName = moduleItem.courseName,
                        sectionName = sectionNameEffective,
                        isLiveclass = true
                    )
                }
                LessonConstants.getLiveClassTag() -> {
                    lastClickTag = "liveClass"
                    CourseVideoActivity.launch(
                        context = requireContext(),
                        courseId = moduleItem.courseId!!,
                        moduleId = moduleItem.moduleId!!,
                        source = "from_module_list",
                        parentId = "",
                        sectionId = sectionIdEffective,
                        courseName = moduleItem.courseName,
                        sectionName = sectionNameEffective,
                        isLiveclass = true
                    )
                }

                LessonConstants.getDoubtClassTag() -> {
                    lastClickTag = "doubtClass"
                    CourseVideoActivity.launch(
                        context = requireContext(),
                        courseId = moduleItem.courseId!!,
                        moduleId = moduleItem.moduleId!!,
                        source = "from_module_list",
                        parentId = "",
                        sectionId = sectionIdEffective,
                        courseName = moduleItem.courseName,
                        sectionName = sectionNameEffective,
                        isLiveclass = true
                    )
                }

                LessonConstants.getVideoClassTag() -> {
                    lastClickTag = "videoClass"
                    CourseVideoActivity.launch(
                        context = requireContext(),
                        courseId = moduleItem.courseId!!,
                        moduleId = moduleItem.moduleId!!,
                        source = "from_module_list",
                        parentId = "",
                        sectionId = sectionIdEffective,
                        courseName = moduleItem.courseName,
                        sectionName = sectionNameEffective,
                        isLiveclass = true
                    )
                }

                LessonConstants.getTestQuizTag() -> {
                    lastClickTag = "test"
                    ModuleStateHandlingActivity.launch(
                        context = requireContext(),
                        type = "Quiz",
                        moduleId = moduleItem.moduleId!!,
                        courseId = moduleItem.courseId!!,
                        source = "from_video_activity",
                        sectionName = sectionNameEffective,
                        sectionId = sectionIdEffective,
                        courseName = moduleItem.courseName!!
                    )
                }

                LessonConstants.getNotesTag() -> {
                    lastClickTag = "notes"
                    if (moduleItem.isActive) {
                        IxbeVexNotesActivity.launch(
                            context = requireContext(),
                            moduleId = moduleIdEffective,
                            moduleName = moduleItem.moduleName!!,
                            courseName = courseName,
                            fromCourseFirstModule = true,
                            isComingFromPreviousActivity = true,
                            checkExamExpired = null,
                            sectionId = sectionIdEffective,
                            isDemo = false,
                            courseId = moduleItem.courseId,
                            sectionName = sectionNameEffective,
                            source = "from_module_list"
                        )
                    } else {
                        ModuleStateHandlingActivity.launch(
                            context = requireContext(),
                            type = "Notes",
                            moduleId = moduleIdEffective,
                            courseId = moduleItem.courseId!!,
                            source = "from_module_list",
                            sectionName = sectionNameEffective,
                            sectionId = sectionIdEffective,
                            courseName = moduleItem.courseName
                        )
                    }
                }

                // test_activity_exam, course_name and course_id come from the fragment's
                // arguments, not from the module bundle.
                LessonConstants.getTestTag() -> {
                    lastClickTag = "test"
                    val intent = Intent(
                        context,
                        TestQuestionsActivity::class.java
                    ).apply {
                        putExtra("test_id", moduleIdEffective)
                        putExtra("test_activity_exam", courseId)
                        putExtra("from", "Live Courses Notes")
                        putExtra("course_name", courseName)
                        putExtra("course_id", courseId)
                        putExtra("should_show_next_activity", true)
                        putExtra("section_id", sectionIdEffective)
                        putExtra("section_name", sectionNameEffective)
                        putExtra("is_from_premium_course", true)
                        putExtra("is_demo", false)
                    }
                    // Silently skipped if the fragment has no context at this moment.
                    context?.startActivity(intent)
                }

                LessonConstants.getLockedTestTag() -> {
                    lastClickTag = "test"
                    ModuleStateHandlingActivity.launch(
                        courseId = moduleItem.courseId!!,
                        context = requireContext(),
                        type = "Test",
                        moduleId = moduleIdEffective,
                        source = "from_module_list",
                        sectionName = sectionNameEffective,
                        sectionId = sectionIdEffective,
                        courseName = moduleItem.courseName
                    )
                }

                LessonConstants.getQuizTag() -> {
                    lastClickTag = "quiz"
                    val intent = Intent(
                        context,
                        TestAttemptActivity::class.java
                    ).apply {
                        putExtra("test_id", moduleItem.moduleId)
                        putExtra("is_quiz", true)
                        putExtra("parent_type", "class")
                        putExtra("course_id", moduleItem.courseId)
                        putExtra("from", "Quiz Analysis")
                        putExtra("is_from_premium_course", true)
                        putExtra("is_demo", false)
                    }
                    context?.startActivity(intent)
                }

                // Active practice opens the practice screen and inactive practice opens the state
                // screen; see onCytaNoModuleClicked.
                LessonConstants.getPracticeTag() -> {
                    lastClickTag = "practice"
                    onCytaNoModuleClicked(moduleItem)
                }

                LessonConstants.getLockedPracticeTag() -> {
                    ModuleStateHandlingActivity.launch(
                        context = requireContext(),
                        type = "Practice",
                        moduleId = moduleItem.moduleId!!,
                        courseId = moduleItem.courseId!!,
                        source = "from_video_activity",
                        sectionName = sectionNameEffective,
                        sectionId = sectionIdEffective,
                        courseName = moduleItem.courseName!!
                    )
                }

                // Locked and inactive quizzes share one branch here, while handleClickTag keeps
                // them as two separate cases with the same launch.
                LessonConstants.getLockedQuizTag(), LessonConstants.getInactiveQuizTag() -> {
                    lastClickTag = "quiz"
                    ModuleStateHandlingActivity.launch(
                        context = requireContext(),
                        type = "Quiz",
                        moduleId = moduleItem.moduleId!!,
                        courseId = moduleItem.secondCourseId!!,
                        source = "from_module_list",
                        sectionName = sectionNameEffective,
                        sectionId = sectionIdEffective,
                        courseName = moduleItem.courseName!!
                    )
                }
                LessonConstants.getLessonTag() -> {
                    lastClickTag = "lesson"
                    // Uses the fragment's courseId from the arguments rather than
                    // moduleItem.courseId.
                    LessonsExploreActivity.launch(requireContext(), courseId, moduleItem.moduleId)
                }
            }
        }
        // Runs after either branch, including when the EMI dialog was shown. In that case
        // lastClickTag still holds the previous tap's name. A null moduleName or moduleId is
        // rendered as the text "null" by the string templates.
        Analytics.trackEvent(SelectScreenClickEvent(getSelectScreenClickEventAttributes(courseId, courseName, "SelectCourseEntity", "${moduleItem.moduleName}", "${moduleItem.moduleId}")), context)
    }

    /**
     * Send analytics stating that user has visited the Refer and Earn card
     * */
    private fun sendReferralEvent() {
        // Tags the visit with the current student's id from shared preferences and fixed page and
        // client values.
        val referralEventAttributes = ReferralEventAttributes()
        referralEventAttributes.sid = MySharedPreferences.getStudent()._id
        referralEventAttributes.pageType = "selectInfo"
        referralEventAttributes.client = "tbApp"
        Analytics.trackEvent(ReferralVisitEvent(referralEventAttributes), context)
    }

    /**
     * Missing ids become empty strings so the body can always be built. The moduleType comes from
     * the caller, which has already checked it is non-null.
     */
    private fun getRegisterModuleBody(
        moduleBundle: PurchasedCourseModuleBundle,
        moduleType: String
    ) =
        RegisterModuleBody(
            moduleBundle.moduleId ?: "",
            moduleType,
            moduleBundle.courseId ?: ""
        )

    /**
     * Builds the label from screen, course id, lastClickTag and content name. For example, screen
     * "SelectCourseEntity", courseId "c1", lastClickTag "quiz" and content "m1" give
     * "SelectCourseEntity~c1~notDemoquiz~m1". The tag is glued to "notDemo" with no separator.
     */
    private fun getSelectScreenClickEventAttributes(courseId: String, courseName: String?, screen: String, entityName: String, contentName: String): AnalyticsEvent {
        val event = AnalyticsEvent()
        event.setEventName("SelectCourseInternal")
        event.setEventId("SelectCourseInternal~$courseId")
        event.setEntityName(entityName)
        event.setScreen("${screen}")
        event.setEventLabel("${screen}~${courseId}~notDemo${lastClickTag}~${contentName}")
        return event
    }

    private fun handleRVScroll() {
        // Added once per created view. Because analyticsSent is a fragment field, the referral
        // event fires at most once per fragment instance, even across new views.
        binding.purchasedCourseSelectDashboardRv.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrolled(dv: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(dv, dx, dy)
                // The cast holds because initRV always installs a LinearLayoutManager before this
                // listener is added.
                val manager = binding.purchasedCourseSelectDashboardRv.layoutManager as LinearLayoutManager
                // If referral view is last view visible during scrolling, send referral event
                if (manager.findLastVisibleItemPosition() == referralCardIndex && !analyticsSent) {
                    sendReferralEvent()
                    analyticsSent = true
                }
            }
        })
    }

    private fun hideLoading() {
        // The progress and empty-state containers are looked up with null-safe calls, so a missing
        // view or id is skipped. The binding lines below assume the binding exists.
        view?.apply {
            findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.GONE
            findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
            findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
        }
        binding.purchasedCourseSelectDashboardShimmerLayout.visibility = View.GONE
        binding.purchasedCourseSelectDashboardRv.visibility = View.VISIBLE
    }

    /**
     * Order matters: arguments come first because the adapter captures courseId and courseName;
     * the view models come before the observers because the observers use purchasedCourseViewModel
     * and would throw on an uninitialized lateinit.
     */
    private fun init() {
        readArguments()
        initRV()
        initViewModel()
        initViewModelObservers()
        handleRVScroll()
    }

    private fun initRV() {
        // A fresh vertical LinearLayoutManager is set on each call. The scroll listener's cast to
        // LinearLayoutManager depends on this.
        binding.purchasedCourseSelectDashboardRv.layoutManager =
            LinearLayoutManager(activity, RecyclerView.VERTICAL, false)

        // The adapter, its attachment to the list and the spacing decoration are set up only on
        // the first call for this fragment instance, so the decoration is not added twice to the
        // list.
        if (!::adapter.isInitialized) {
            // The adapter receives the fragment-scoped dashboard view model and the
            // activity-scoped EMI view model, which lets card events reach the clickTag and
            // instalment observers below.
            adapter = DashboardAdapter(
                context = requireContext(),
                viewModel = dashboardViewModel,
                childFragmentManager = childFragmentManager,
                emiAccessSharedViewModel = selectViewModel,
                resources = resources,
                courseId = courseId,
                courseName = courseName
            )

            binding.purchasedCourseSelectDashboardRv.adapter = adapter

            binding.purchasedCourseSelectDashboardRv.addItemDecoration(
                ItemSpacingDecoration(context = requireContext())
            )
        }
    }

    private fun initViewModel() {
        // Both use the activity as owner, so they return the instances that other fragments of the
        // same activity use.
        purchasedCourseSharedViewModel =
            ViewModelProvider(requireActivity()).get(ToggleViewModel::class.java)
        purchasedCourseViewModel =
            ViewModelProviders.of(requireActivity()).get(PurchasedCourseViewModel::class.java)
    }

    private fun initViewModelObservers() {

        // All observers use viewLifecycleOwner, so they stop when the view is destroyed and are
        // registered again on the next onViewCreated.
        dashboardViewModel.purchasedCourseSelectDashboardData.observe(viewLifecycleOwner, { requestResult ->
            onGetPurchasedSelectDashboardData(requestResult)
        })

        // An empty list is ignored, so the adapter keeps its current items instead of being
        // cleared.
        dashboardViewModel.onRemoveItemMLD.observe(viewLifecycleOwner, { removeFurtherModuleItems ->
            if (removeFurtherModuleItems.isNotEmpty()) {
                adapter.submitList(removeFurtherModuleItems)
            }
        })

        // Each emission rebuilds the continue card and replaces the click handler on its resume
        // button.
        purchasedCourseViewModel.nextActivityData.observe(viewLifecycleOwner, { data ->
            onGetNextActivityData(data)
        })

        // Instalment results from the shared EMI view model drive payment start; the Loading and
        // Error states currently lead to empty handlers.
        selectViewModel.getInstalmentResult().observe(viewLifecycleOwner, EventObserver<RequestResult<Any>> { requestResult ->
            onStartInstalmentPaymentOfCourse(requestResult)
        })

        // Click tags are wrapped with toSingleLiveEvent before observing; handleClickTag then
        // reads the rest of the module from the view model's bundle.
        dashboardViewModel.clickTag.toSingleLiveEvent().observe(viewLifecycleOwner, { clickTag ->
            handleClickTag(clickTag)
        })
    }

    private fun onCytaNoModuleClicked(moduleItem: PurchasedCourseModuleBundle) {
        // Null ids and names become empty strings, so both launches below always receive non-null
        // values.
        val moduleIdEffective = moduleItem.moduleId ?: ""
        val sectionNameEffective = moduleItem.sectionName ?: ""
        val sectionIdEffective = moduleItem.sectionId ?: ""

        // Active modules open the practice screen with the fragment's courseId and courseName.
        // Inactive ones go to ModuleStateHandlingActivity with type "Practice".
        if (moduleItem.isActive) {
            val cytaNoBundle = CytaNoNewBundle(
                courseId = courseId,
                moduleId =  moduleIdEffective,
                sectionId = sectionIdEffective,
                sectionName =  sectionNameEffective,
                courseName = courseName

            )
            CytaNoActivity.start(requireContext(), cytaNoBundle)

        } else {
            ModuleStateHandlingActivity.launch(
                context = requireContext(),
                type = "Practice",
                moduleId = moduleIdEffective,
                courseId = courseId,
                source = "from_module_list",
                sectionName = sectionNameEffective,
                sectionId = sectionIdEffective,
                courseName = courseName
            )
        }

        // Sent for both branches. For example, courseId "c1" and moduleId "m7" give the label
        // "SelectCourseEntity~c1~practice~notDemo~m7".
        val event = CustomScreenVisitAttributes()
        event.setScreenName("SelectCourseEntity")
        event.setScreenLabel("SelectCourseEntity~${courseId}~practice~notDemo~${moduleItem.moduleId}")
        Analytics.trackEvent(CustomScreenVisitEvent(event), context)
    }

    private fun onGetNextActivityData(data: CurrentActivityData) {
        // Each level is checked for null in turn, and nothing changes on screen unless a current
        // activity with a non-empty moduleId exists.
        val currentActivityData: Data? = data.data
        if (currentActivityData != null) {
            val currentActivity: CurrentActivity? = currentActivityData.currentActivity
            if (currentActivity != null) {
                if (currentActivity.moduleId?.isNotEmpty() == true) {
                    // The bundle starts from the fragment's course and is marked premium and
                    // active. The apply block also writes into the continue card's views and then
                    // hides the card and its shadow.
                    val moduleItem = PurchasedCourseModuleBundle().apply {
                        courseName = this@PurchasedCourseSelectDashboardFragment.courseName
                        moduleId = currentActivity.moduleId
                        moduleName = currentActivity.moduleName
                        isPremium = true
                        isActive = true
                        // The section label is shown only for a non-empty section name, shortened
                        // by truncateSectionName and followed by " | ".
                        if (currentActivity.sectionName?.isNotEmpty() == true) {
                            val sectionNameView =
                                view!!.findViewById<View>(R.id.select_dashboard_continue_where_you_left_module)
                                    .findViewById<TextView>(R.id.section_name)
                            sectionNameView.text = truncateSectionName(currentActivity.sectionName) + " | "
                            sectionNameView.visibility = View.VISIBLE
                        }

                        // A null isNextModule leaves the button text as the layout defines it.
                        // true shows "Start" and false shows "Resume".
                        val nextModule = currentActivity.isNextModule
                        if (nextModule != null) {
                            val resumeView =
                                view!!.findViewById<View>(R.id.select_dashboard_continue_where_you_left_module)
                                    .findViewById<TextView>(R.id.resume_cta)
                            if (nextModule) {
                                resumeView.text = "Start"
                            } else {
                                resumeView.text = "Resume"
                            }
                        }

                        if (currentActivity.moduleName != null) {
                            view!!.findViewById<View>(R.id.select_dashboard_continue_where_you_left_module)
                                .findViewById<TextView>(R.id.module_name_tv).text =
                                currentActivity.moduleName
                        }

                        // Section id and name are copied only when present, so they otherwise keep
                        // the bundle defaults. handleModuleBundle then turns nulls into empty
                        // strings.
                        if (currentActivity.sectionId != null) {
                            sectionId = currentActivity.sectionId
                        }

                        if (currentActivity.sectionName != null) {
                            sectionName = currentActivity.sectionName
                        }
                        // This refers to the bundle's courseId; the qualified name assigns the
                        // fragment's courseId into it.
                        courseId = this@PurchasedCourseSelectDashboardFragment.courseId
                        isPremium = true
                        isActive = true

                        view!!.findViewById<View>(R.id.select_dashboard_continue_where_you_left_module).visibility =
                            View.GONE
                        view!!.findViewById<View>(R.id.select_dashboard_continue_where_you_left_module_shadow).visibility =
                            View.GONE
                    }

                    // Icon and details views of the continue card, filled below according to the
                    // module type.
                    val continueTestItemELevLogo =
                        view!!.findViewById<View>(R.id.select_dashboard_continue_where_you_left_module)
                            .findViewById<ImageView>(R.id.entity_logo)

                    val continueTestItemPlayClass =
                        view!!.findViewById<View>(R.id.select_dashboard_continue_where_you_left_module)
                            .findViewById<TextView>(R.id.module_details)

                    // The type is matched by prefix, checked in this order. A type matching none
                    // of the prefixes keeps the default icon and text and leaves clickTag unset,
                    // so tapping the resume button launches nothing but still sends the click
                    // event.
                    if (currentActivity.moduleType.startsWith("Quiz")) {
                        val nextCourse = currentActivity.nextCourse
                        // When the quiz belongs to a next course with an id, the bundle points at
                        // that course and keeps the current one in secondCourseId. The locked-quiz
                        // launches read that field.
                        if (nextCourse != null) {
                            val nextCourseId = nextCourse.id
                            if (nextCourseId != null) {
                                moduleItem.courseId = nextCourseId
                                moduleItem.courseName = nextCourse.name
                                moduleItem.secondCourseId = courseId
                            }
                        }

                        continueTestItemELevLogo.setImageResource(ResourceR.drawable.ic_quiz_outline)
                        // Example: totalQuestions 15 gives "15 Qs".
                        continueTestItemPlayClass.text = "${currentActivity.totalQuestions} Qs"
                        moduleItem.clickTag = LessonConstants.getQuizTag()
                    } else if (currentActivity.moduleType.startsWith("Notes")) {
                        continueTestItemELevLogo.setImageResource(ResourceR.drawable.ic_notes_outline)
                        moduleItem.clickTag = LessonConstants.getNotesTag()
                    } else if (currentActivity.moduleType.startsWith("Test")) {
                        continueTestItemELevLogo.setImageResource(ResourceR.drawable.ic_test_outline)
                        continueTestItemPlayClass.text = "${currentActivity.totalQuestions} Qs"
                        moduleItem.clickTag = LessonConstants.getTestTag()
                    } else if (currentActivity.moduleType.startsWith("Practice")) {
                        continueTestItemELevLogo.setImageResource(ResourceR.drawable.ic_practice_outline)
                        continueTestItemPlayClass.text = "${currentActivity.totalQuestions} Qs"
                        moduleItem.clickTag = LessonConstants.getPracticeTag()
                    } else if (currentActivity.moduleType.startsWith("Video")) {
                        continueTestItemELevLogo.setImageResource(ResourceR.drawable.ic_video_outline)
                        continueTestItemPlayClass.text =
                            LessonConstants.getVideoDuration(resources, currentActivity.duration)
                                .toString()
                        moduleItem.clickTag = LessonConstants.getVideoClassTag()
                    } else if (currentActivity.moduleType.startsWith("Live Class")) {
                        continueTestItemELevLogo.setImageResource(ResourceR.drawable.ic_video_outline)
                        continueTestItemPlayClass.text =
                            LessonConstants.getVideoDuration(resources, currentActivity.duration)
                                .toString()
                        moduleItem.clickTag = LessonConstants.getLiveClassTag()
                    } else if (currentActivity.moduleType.startsWith("Doubt Class")) {
                        continueTestItemELevLogo.setImageResource(ResourceR.drawable.ic_video_outline)
                        continueTestItemPlayClass.text =
                            LessonConstants.getVideoDuration(resources, currentActivity.duration)
                                .toString()
                        moduleItem.clickTag = LessonConstants.getDoubtClassTag()
                    } else if (currentActivity.moduleType.startsWith("Lesson")) {
                        continueTestItemELevLogo.setImageResource(ResourceR.drawable.ic_lesson_item)
                        // Null counts become 0. For example, 3 of 10 modules done gives "3/10
                        // Activities", and missing data gives "0/0 Activities".
                        val modulesComplete = currentActivity.modulesComplete?.toInt() ?: 0
                        val totalModules = currentActivity.totalModules?.toInt() ?: 0
                        continueTestItemPlayClass.text = "${modulesComplete}/${totalModules} Activities"
                        moduleItem.clickTag = LessonConstants.getLessonTag()
                    }

                    // The resume button's click handler is replaced each time new data arrives, so
                    // it always opens the latest bundle.
                    val resumeCTA: View = view!!.findViewById<View>(R.id.select_dashboard_continue_where_you_left_module)
                                                .findViewById(R.id.resume_cta)
                    // The debounced listener limits rapid repeated taps, which could otherwise
                    // launch the same screen more than once.
                    resumeCTA.setOnDebouncedClickListener {
                        handleModuleBundle(moduleItem = moduleItem)
                    }
                }
            }
        }
    }

    private fun onGetPurchasedSelectDashboardData(resultData: RequestResult<Any>) {
        // Maps each load state to its screen state. Any state that is not Loading, Success or
        // Error is ignored by this when.
        when (resultData) {
            is RequestResult.Loading -> {
                showLoadingState()
            }
            is RequestResult.Success -> {
                onGetPurchasedSelectDashboardDataSuccess(resultData)
            }
            is RequestResult.Error -> {
                onRequestError(resultData)
            }
        }
    }

    private fun onGetPurchasedSelectDashboardDataSuccess(successResponse: RequestResult.Success<Any>) {
        // The success payload must be a MutableList of cards; any other type fails the cast with
        // ClassCastException.
        adapter.submitList(successResponse.data as MutableList<Any>)
        // One pass records the referral card's position and stores instalment data on the
        // activity-scoped view model for the EMI gate in handleModuleBundle.
        for (item in successResponse.data as MutableList<Any>) {
            if (item is ReferralCardResponse) // Setting index of referral card when it is received
                // indexOf returns the first equal element. For example, in a list of header,
                // module card and referral card, the index becomes 2, which the scroll listener
                // then watches.
                referralCardIndex = (successResponse.data as MutableList<Any>).indexOf(item)
            if (item is InstalmentDetails) {
                purchasedCourseViewModel.setInstalmentDetails(item)
                // The payment state is derived from the same details, so isInstalmentDue and
                // isInstalmentOverdue reflect the latest list.
                purchasedCourseViewModel.setInstalmentPaymentState(InstalmentUtils.getInstalmentStatus(item))
            }
        }
        // The list is shown only after the data is submitted and scanned. notifySharedViewModel
        // then reports completion for deep-link entries.
        hideLoading()
        notifySharedViewModel()
    }

    private fun onNetworkError(throwable: Throwable) {
        // The error is only printed; the user sees the empty-state view and a message.
        throwable.printStackTrace()

        view?.apply {
            // The no-network state is shown while the server error and progress views are hidden,
            // so only one of the three is visible.
            findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.VISIBLE
            findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
            findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.GONE
        }
        // view!! requires the view to exist; this runs from a viewLifecycleOwner observer, which
        // keeps it attached.
        view!!.findViewById<View>(R.id.loading_items).visibility = View.VISIBLE
        animateView(view?.findViewById<View>(UiR.id.empty_state_no_network_container))
        Common.showError(
            requireContext(),
            getString(ResourceR.string.network_not_found)
        )
        // setOnClickListener replaces any previous listener, so repeated errors do not stack retry
        // handlers.
        view?.apply {
            findViewById<View>(UiR.id.empty_state_no_network_container)
                ?.findViewById<TextView>(R.id.retry)?.setOnClickListener { retry() }
        }
    }

    private fun onServerError(throwable: Throwable) {
        throwable.printStackTrace()
        // Mirrors onNetworkError, but shows the server-error container instead of the no-network
        // one.
        view?.apply {
            findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.VISIBLE
            findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
            findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.GONE
        }
        view!!.findViewById<View>(R.id.loading_items).visibility = View.VISIBLE

        animateView(view?.findViewById<View>(UiR.id.empty_state_error_container))

        // The message comes from NetworkUtils for this throwable rather than a fixed string.
        val errorMessage = NetworkUtils.getErrorMessage(requireContext(), throwable)
        Common.showError(
            requireContext(),
            errorMessage
        )

        // The retry handler is attached to the retry text inside the error container.
        view?.apply {
            findViewById<View>(UiR.id.empty_state_error_container)
                ?.findViewById<TextView>(R.id.retry)?.setOnClickListener { retry() }
        }
    }

    private fun onStartInstalmentPaymentOfCourse(result: RequestResult<Any>) {
        when (result) {
            is RequestResult.Loading -> {
                onStartInstalmentPaymentOfCourseLoading()
            }
            is RequestResult.Success -> {
                onStartInstalmentPaymentOfCourseSuccess(result)
            }
            is RequestResult.Error -> {
                onStartInstalmentPaymentOfCourseError()
            }
        }
    }

    /**
     * Only a CourseResponse starts a payment; any other success payload is ignored.
     */
    private fun onStartInstalmentPaymentOfCourseSuccess(successResponse: RequestResult.Success<Any>) {
        val result = successResponse.data
        if (result is CourseResponse) {
            val courseResponse = result
            // The payment item id is the product id from the response, and the item type is fixed
            // to "selectCourse".
            courseResponse.itemId = courseResponse.data.product.id
            courseResponse.itemType = "selectCourse"
            (activity as BasePaymentActivity).startPayment(courseResponse)
        }
    }

    private fun onStartInstalmentPaymentOfCourseError() {}

    private fun onStartInstalmentPaymentOfCourseLoading() {}

    private fun retry() {
        // The course access value must be null or a CourseAccessResponse; any other type fails the
        // cast.
        val ca = purchasedCourseViewModel.getCourseAccessLiveData().value as CourseAccessResponse?
        if (ca != null) {
            val lastEnrolDate = ca.data?.lastEnrolDate
            val classFrom = ca.data?.classFrom
            // A null lastEnrolDate counts as not a renewal. Otherwise the flag is true unless
            // compareDates of that date against now returns -1.
            val isPreviousUserRenew: Boolean = if (lastEnrolDate == null) false else DateUtils3.compareDates(DateUtils3.parseServerDate(lastEnrolDate), Date()) != -1
            // Expired when compareDates of classFrom against now returns -1. Unlike onResume,
            // there is no isValidServerDate or empty-string check before parsing here.
            val isEnrolmentExpired: Boolean = DateUtils3.compareDates(DateUtils3.parseServerDate(classFrom), Date()) == -1

            // Retry always passes isNewUser = true, whereas onResume computes it from the
            // enrolment date.
            dashboardViewModel.initGetData(
                courseId = courseId,
                courseName = courseName,
                isEnrolmentExpired = isEnrolmentExpired,
                validityDate = classFrom,
                isPreviousUser = isPreviousUserRenew,
                isNewUser = true
            )
        } else {
            // Without course access data, the load is requested as expired, with no validity date
            // and not a renewal.
            dashboardViewModel.initGetData(
                courseId = courseId,
                courseName = courseName,
                isEnrolmentExpired = true,
                validityDate = "",
                isPreviousUser = false,
                isNewUser = true
            )
        }
    }

    private fun showLoading() {
        // The reverse of hideLoading: progress and shimmer are shown, error containers and the
        // list are hidden.
        view?.apply {
            findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.VISIBLE
            findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
            findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
        }
        binding.purchasedCourseSelectDashboardShimmerLayout.visibility = View.VISIBLE
        binding.purchasedCourseSelectDashboardRv.visibility = View.GONE
    }

    /**
     * Truncate section name to only show the first 13 characters
     * when it is 23 characters or longer
     * @param sectionName: section name to be truncated
     * */
    private fun truncateSectionName(sectionName: String?): String {
        if (sectionName != null) {
            // Names up to 22 characters are returned unchanged; a null name gives an empty string.
            if (sectionName.length < 23) {
                return sectionName
            }
            // For example, a 30-character name becomes its first 13 characters plus "...", 16
            // characters in all.
            return sectionName.substring(0, 13) + "..."
        }
        return ""
    }

    /**
     * The data is requested on every resume, so returning from a launched screen reloads the
     * dashboard.
     */
    override fun onResume() {
        super.onResume()
        val ca = purchasedCourseViewModel.getCourseAccessLiveData().value as CourseAccessResponse?
        if (ca != null) {
            val lastEnrolDate = ca.data?.lastEnrolDate
            val classFrom: String? = ca.data?.classFrom
            // enrolledOn is read without a null-safe call, so ca.data must be non-null at this
            // point.
            val isValidEnrolDate: Boolean = DateUtils3.isValidServerDate(ca.data.enrolledOn)
            // Whole days since enrolment, using 86400000 ms per day, compared with 7. For example,
            // 10 days gives 10 >= 7 and true, 3 days gives false, and an invalid date gives true.
            val isNewUser: Boolean =
                if (isValidEnrolDate) (Date().time - DateUtils3.parseServerDate(ca.data.enrolledOn).time) / 86400000L >= 7L else true
            // Null, empty or invalid dates count as not a renewal; a valid date counts unless
            // compareDates against now returns -1.
            val isPreviousUserRenew: Boolean =
                if (lastEnrolDate == null || lastEnrolDate == "") false
                else if (DateUtils3.isValidServerDate(lastEnrolDate)) DateUtils3.compareDates(DateUtils3.parseServerDate(lastEnrolDate), Date()) != -1 else false
            // Null, empty or invalid validity dates count as expired; a valid one is expired only
            // when compareDates against now returns -1.
            val isEnrolmentExpired: Boolean =
                if (classFrom == null || classFrom == "") true
                else if (DateUtils3.isValidServerDate(classFrom)) DateUtils3.compareDates(DateUtils3.parseServerDate(classFrom), Date()) == -1 else true

            // The derived flags and the raw classFrom string go to the dashboard view model, whose
            // result comes back through the purchasedCourseSelectDashboardData observer.
            dashboardViewModel.initGetData(
                courseId = courseId,
                courseName = courseName,
                isEnrolmentExpired = isEnrolmentExpired,
                validityDate = classFrom,
                isPreviousUser = isPreviousUserRenew,
                isNewUser = isNewUser
            )
        } else {
            // Same fallback as in retry when no course access response is available yet.
            dashboardViewModel.initGetData(
                courseId = courseId,
                courseName = courseName,
                isEnrolmentExpired = true,
                validityDate = "",
                isPreviousUser = false,
                isNewUser = true
            )
        }
    }
}
