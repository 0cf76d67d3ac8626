/*
 * Shows the dashboard of a course the student has bought as a RecyclerView fed by view models, and
 * sends taps on its items to the screen that opens each module. On view creation, init wires view
 * models, views, adapter, scroll listener, observers and click listeners in that order. onResume
 * then asks the dashboard view model to load data, and the IS_SKILL_COURSE argument picks one of
 * two adapters and one of two load paths. Results come back through LiveData observers that submit
 * lists, fill a continue-where-you-left card, record the section id and name used for later
 * navigation, and switch between loading, error and offline states. The same observers drive
 * coupon, checkout and instalment payment flows, download analytics, and a storage permission
 * request for file downloads.
 */
package com.dornerio.tbapp.android.purchasedCourse.dashboard

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import ui.coursecheckout.CourseDetailsCheckoutViewModel
import ui.coursecheckout.CourseDetailsViewModelFactory
import com.google.android.material.button.MaterialButton
import com.dornerio.tbapp.R
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.CustomScreenVisitEvent
import com.dornerio.tbapp.analytics.analytics_events.DownloadEvent
import com.dornerio.tbapp.analytics.analytics_events.ReferralVisitEvent
import com.dornerio.tbapp.analytics.analytics_events.SelectScreenClickEvent
import com.dornerio.tbapp.analytics.analytics_events.VideoDownloadedEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.ErrorStateEventAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.ReferralEventAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.VideoDownloadedEventAttributes
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.lessons.LessonsExploreActivity
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.notes.IxbeVexNotesActivity
import com.dornerio.tbapp.android.modulelist.ModuleListActivity
import com.dornerio.tbapp.android.purchasedCourse.schedule.PurchasedCourseScheduleViewModel
import com.dornerio.tbapp.android.purchasedCourse.schedule.PurchasedCourseScheduleViewModelFactory
import com.dornerio.tbapp.android.ui.activities.cytaNo.CytaNoActivity
import com.dornerio.tbapp.android.ui.activities.courseVideo.CourseVideoActivity
import com.dornerio.tbapp.android.ui.activities.stateHandling.module.ModuleStateHandlingActivity
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.models.bundles.PurchasedCourseModuleBundle
import com.dornerio.tbapp.models.coupon.CouponCodeResponse
import com.dornerio.tbapp.models.coupon.CouponData
import com.dornerio.tbapp.models.course.CourseResponse
import com.dornerio.tbapp.models.course.Product
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoNewBundle
import com.dornerio.tbapp.models.course.demo.RegisterModuleBody
import com.dornerio.tbapp.models.moduleList.ModuleListBundle
import com.dornerio.tbapp.models.payment.instalment.InstalmentDetails
import com.dornerio.tbapp.models.purchasedCourse.currentActivity.CurrentActivity
import com.dornerio.tbapp.models.purchasedCourse.currentActivity.CurrentActivityData
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.DoubtClassItemViewType
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.LiveClassItemViewType
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.NotesItemViewType
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.PracticeModuleItemViewType
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.QuizItemViewType
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.SectionItemViewType
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.VideoLessonItemViewType
import com.dornerio.tbapp.models.referral.referralCard.ReferralCardResponse
import com.dornerio.tbapp.models.viewType.LearningPassViewType
import com.dornerio.tbapp.models.viewType.ModuleItemViewType
import com.dornerio.tbapp.models.viewType.TestItemViewType
import com.dornerio.tbapp.models.viewType.VideoDownloadDialogParams
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.payment.BasePaymentActivity
import com.dornerio.tbapp.payment.applyCoupon.CouponCodeApplyDialogFragment
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.revampedTest.TestAttemptActivity
import com.dornerio.tbapp.test.TestQuestionsActivity
import coupon.viewmodel.CouponSelectionViewModel
import app.download.DownloadModule
import app.download.LessonActionKeys
import purchased.course.dashboard.DashboardAdapter
import app.navigation.ItemSpacingDecoration
import app.course.module.VideoDownloadViewModel
import app.search2.EmiAccessViewModel
import app.emi.EmiAccessDialog
import common.EventObserver
import analytics.payment.AnalyticsEvent
import analytics.payment.CustomScreenVisitAttributes
import viewmodel.factory.ApplicationViewModelFactory
import com.dornerio.tbapp.models.payment.instalment.InstalmentUtils
import license.ExpiredLicenseDialog
import livedata.wrapLiveData
import logging.Logger
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.RuntimePermissions
import app.course.navigation.PurchasedCourseViewModel
import retrofit2.HttpException
import unnamed.AppHolder
import app.utils.AnalyticsTracker
import app.utils.ToastUtils
import app.utils.ViewUtils
import app.utils.onDebouncedClick
import app.viewmodel.ViewModelFactory
import java.util.ArrayList
import java.util.Date
import com.dornerio.tbapp.resource_module.R as ResourceR
import com.dornerio.tbapp.ui.R as UiR

@RuntimePermissions
class PurchasedCourseDashboardFragment : BaseFragment() {
    /**
     * Activity-scoped, so the adapters, this fragment and other screens in the same activity share
     * one dashboard state. That state includes purchasedCourseLiveData and sectionBundle, which
     * the click handlers read.
     */
    private lateinit var viewModel: PurchasedCourseDashboardViewModel
    /**
     * Activity-scoped. It supplies course access data, next activity data and instalment state,
     * and holds flags such as showCoursePassDialog that other observers of the same instance react
     * to.
     */
    private lateinit var purchasedCourseViewModel: PurchasedCourseViewModel
    /**
     * List adapter used when the IS_SKILL_COURSE argument is false; newAdapter takes its place
     * otherwise. It is built lazily in initAdapter and checked with isInitialized before use.
     */
    lateinit var adapter: PurchasedCourseDashboardAdapter
    /**
     * Fragment-scoped. Its LiveData report download starts, pauses, stops, completions and
     * failures, and dialog parameters for starting a download.
     */
    private lateinit var videoDownloadViewModel: VideoDownloadViewModel
    /**
     * Fragment-scoped. It loads course price details for the checkout bar and publishes a course
     * to hand to the payment flow.
     */
    private lateinit var courseDetailsCheckoutViewModel: CourseDetailsCheckoutViewModel
    /**
     * Activity-scoped, so a coupon dialog shown on the activity and this fragment see the same
     * coupon state.
     */
    private lateinit var couponSharedViewModel: CouponSelectionViewModel
    private lateinit var purchasedCourseScheduleViewModel: PurchasedCourseScheduleViewModel
    /**
     * Activity-scoped. It gives the EMI access dialog and this fragment a shared instalment
     * result, the tapped item and a flag saying whether the result was shown.
     */
    private lateinit var emiAccessSharedViewModel: EmiAccessViewModel
    /**
     * Section id and name passed to every module screen opened from here. They are filled from the
     * first qualifying list item, or from the current activity in skill mode, and stay null until
     * then.
     */
    var sectionId: String? = null
    var sectionName: String? = null
    var product: Product? = null
    private var isSkillCourse: Boolean = true
    var languageInfo: MutableList<String> = ArrayList()
    /**
     * Kind of the module last opened. The click handlers set it just before the click analytics
     * read it in getSelectScreenClickEventAttributes.
     */
    var moduleType: String = ""
    /**
     * Every item from each successful dashboard load is appended here, not replaced.
     * postVideoDownloadEvent searches it for a download target.
     */
    var result: MutableList<Any> = ArrayList()
    /**
     * Adapter for skill mode, created with the course id and name and the shared EMI view model.
     */
    private lateinit var newAdapter: DashboardAdapter
    /**
     * Adapter position of the referral card. The scroll listener sends the referral visit event
     * when this position becomes the last fully visible one; it stays 0 if no card is found.
     */
    private var referralCardposition: Int = 0
    /**
     * Set by pushReferralVisitEvent, so the referral visit event is sent at most once per fragment
     * instance.
     */
    private var firedOnce = false

    /**
     * Argument keys; the getters below read back the same constants.
     */
    companion object {
        private const val COURSE_ID = "course_id"
        private const val COURSE_NAME = "course_name"
        private const val IS_PREMIUM = "is_premium"
        private const val IS_SKILL_COURSE = "is_skill_course"
        private const val IS_SUPER_COURSE = "is_super_course"

        /**
         * Packs course identity and flags into the argument bundle, which the getters read back;
         * arguments survive system re-creation of the fragment. isDalteVia is stored under
         * IS_SUPER_COURSE.
         */
        fun newInstance(
            courseId: String,
            courseName: String,
            isPremium: Boolean,
            isSkillCourse: Boolean,
            isDalteVia: Boolean = false
        ): PurchasedCourseDashboardFragment {
            val fragment = PurchasedCourseDashboardFragment()
            val args = Bundle()
            args.putString(COURSE_ID, courseId)
            args.putString(COURSE_NAME, courseName)
            args.putBoolean(IS_PREMIUM, isPremium)
            args.putBoolean(IS_SKILL_COURSE, isSkillCourse)
            args.putBoolean(IS_SUPER_COURSE, isDalteVia)

            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Returns the course id argument, or an empty string only when the fragment has no arguments
     * at all.
     */
    private fun getCourseId(): String {
        if (arguments != null) {
            return arguments?.getString(COURSE_ID)!!
        }

        return ""
    }

    private fun getCourseName(): String {
        if (arguments != null) {
            return arguments?.getString(COURSE_NAME)!!
        }

        return ""
    }

    /**
     * False when there are no arguments; getBoolean also gives false when the key is missing.
     */
    private fun getCoursePremiumInfo(): Boolean {
        arguments?.let {
            return it.getBoolean(IS_PREMIUM)
        }

        return false
    }

    /**
     * Passed on to screens opened from here; it gives the same value as getSkillCourseKey.
     */
    private fun getIsSkillCourse(): Boolean {
        arguments?.let {
            return it.getBoolean(IS_SKILL_COURSE, false)
        }
        return false
    }

    /**
     * Decides the adapter, load path and observers throughout. It is false when arguments or the
     * key are absent.
     */
    private fun getSkillCourseKey(): Boolean {
        if (arguments != null) {
            if (arguments?.containsKey(IS_SKILL_COURSE)!!) {
                return arguments?.getBoolean(IS_SKILL_COURSE, false)!!
            }
        }
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Inflates without attaching to the container; all wiring waits for onViewCreated, when
        // view is no longer null.
        return inflater.inflate(
            R.layout.purchased_course_dashboard_fragment,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init runs here rather than in onCreateView because its steps find child views through
        // view, which is only set once onCreateView has returned.
        init()
    }

    override fun onResume() {
        super.onResume()
        // Reloads the dashboard every time the fragment resumes, such as after returning from a
        // module screen, so the list and the next activity card are refreshed.
        getPurchasedCourseDashboard()
    }

    /**
     * Starts a dashboard load. Skill mode derives started, future and expired flags from the
     * current course access value and calls initGetData. Other courses pass the raw access value
     * to getPurchasedCourseDashboard. Results arrive through the observers set up in
     * initViewModelObservers.
     */
    private fun getPurchasedCourseDashboard() {
        val isSkillCourse = getSkillCourseKey()
        if (isSkillCourse) {
            // Reads the current value without observing. If course access has not loaded yet, the
            // fallback after ?: runs with started true, start date empty, future false and expired
            // true.
            purchasedCourseViewModel.getCourseAccessLiveData().value?.let { courseStated ->
                val expiryDate = courseStated.data?.lastEnrolDate
                val startDate = courseStated.data?.classFrom

                // Days since enrolment use whole-number division by 86400000 ms, one day. Six days
                // and 23 hours gives 6 and is not expired; exactly seven days gives 7 and is. An
                // invalid enrolment date counts as expired.
                val isEnrolDateValid = DateUtils3.isValidServerDate(courseStated.data.enrolledOn)
                // Expired once seven days have passed since enrolment
                val isProductExpired = if (isEnrolDateValid) {
                    (Date().time - DateUtils3.parseServerDate(courseStated.data.enrolledOn).time) / 86400000 >= 7L
                } else {
                    true
                }
                // Future flag is false when lastEnrolDate is missing or unparseable. Otherwise it
                // is true unless compareDates returns -1 for that date against now.
                val isFutureProduct = if (expiryDate.isNullOrEmpty() || !DateUtils3.isValidServerDate(expiryDate)) {
                    false
                } else {
                    DateUtils3.compareDates(DateUtils3.parseServerDate(expiryDate), Date()) != -1
                }
                // Started flag is true when classFrom is missing or unparseable. Otherwise it is
                // true only when compareDates returns -1 for the start date against now.
                val isProductStarted = if (startDate.isNullOrEmpty() || !DateUtils3.isValidServerDate(startDate)) {
                    true
                } else {
                    DateUtils3.compareDates(DateUtils3.parseServerDate(startDate), Date()) == -1
                }
                viewModel.initGetData(
                    getCourseId(),
                    getCourseName(),
                    isProductStarted,
                    startDate,
                    isFutureProduct,
                    isProductExpired,
                    true
                )
            } ?: viewModel.initGetData(
                getCourseId(),
                getCourseName(),
                true,
                "",
                false,
                true,
                true
            )
        } else {
            // Non-skill courses pass the access value straight through, so the view model receives
            // null if access data has not loaded yet.
            viewModel.getPurchasedCourseDashboard(
                getCourseId(),
                getCourseName(),
                getCoursePremiumInfo(),
                purchasedCourseViewModel.getCourseAccessLiveData().value
            )
        }
    }

    /**
     * Order matters. View models must exist before initAdapter hands them to an adapter and before
     * observers attach. initAdapter must install its LinearLayoutManager before any scroll
     * callback casts it.
     */
    private fun init() {
        initViewModels()
        initViews()
        initAdapter()
        handleRVScroll()
        initViewModelObservers()
        registerListeners()
    }

    /**
     * Sends the referral visit event when the layout manager's
     * findLastCompletelyVisibleItemPosition() equals referralCardposition and the event has not
     * been sent yet.
     */
    private fun handleRVScroll() {
        view!!.findViewById<RecyclerView>(R.id.purchased_course_dashboard_rv)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Finds the list again on each scroll callback. The cast relies on initAdapter
                    // having installed a LinearLayoutManager, which both adapter paths do.
                    val layoutManager = view!!.findViewById<RecyclerView>(R.id.purchased_course_dashboard_rv).layoutManager
                    if ((layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition() == referralCardposition && !firedOnce) {
                        pushReferralVisitEvent(getCoursePremiumInfo())
                    }
                }
            })
    }

    /**
     * The dashboard, course, coupon, schedule and EMI view models come from the activity, so they
     * outlive this fragment and are shared with sibling fragments and dialogs. The download and
     * checkout view models belong to this fragment alone.
     */
    private fun initViewModels() {
        viewModel = ViewModelProviders.of(
            requireActivity(),
            PurchasedCourseDashboardViewModelFactory(resources)
        ).get(PurchasedCourseDashboardViewModel::class.java)
        purchasedCourseViewModel = ViewModelProviders.of(
            requireActivity()
        ).get(PurchasedCourseViewModel::class.java)
        videoDownloadViewModel = ViewModelProviders.of(
            this,
            ApplicationViewModelFactory(AppHolder.getInstance())
        ).get(VideoDownloadViewModel::class.java)
        courseDetailsCheckoutViewModel = ViewModelProviders.of(
            this,
            CourseDetailsViewModelFactory()
        ).get(CourseDetailsCheckoutViewModel::class.java)
        couponSharedViewModel = ViewModelProviders.of(
            requireActivity()
        ).get(CouponSelectionViewModel::class.java)
        purchasedCourseScheduleViewModel = ViewModelProviders.of(
            requireActivity(),
            PurchasedCourseScheduleViewModelFactory(resources)
        ).get(PurchasedCourseScheduleViewModel::class.java)
        // The factory lambda passes resources to the constructor. ViewModelProvider calls it only
        // when the activity has no instance yet.
        emiAccessSharedViewModel = ViewModelProvider(
            requireActivity(), ViewModelFactory(EmiAccessViewModel::class) { EmiAccessViewModel(resources) }
        ).get(EmiAccessViewModel::class.java)
    }

    /**
     * Both empty-state screens share one retry action, which repeats the same load that onResume
     * starts.
     */
    private fun initViews() {
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.apply {
            findViewById<TextView>(R.id.retry)?.setOnClickListener { retry() }
        }
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.apply {
            findViewById<TextView>(R.id.retry)?.setOnClickListener { retry() }
        }
    }

    /**
     * Builds the adapter for the current mode once per fragment instance; later calls, including
     * those from submitAdapterList, do nothing while it exists.
     */
    private fun initAdapter() {
        val isSkillCourse = getSkillCourseKey()
        if (isSkillCourse) {
            if (!this::newAdapter.isInitialized) {
                newAdapter = DashboardAdapter(
                    requireContext(),
                    viewModel,
                    childFragmentManager,
                    emiAccessSharedViewModel,
                    resources,
                    getCourseId(),
                    getCourseName(),
                )

                view!!.findViewById<RecyclerView>(R.id.purchased_course_dashboard_rv).layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                view!!.findViewById<RecyclerView>(R.id.purchased_course_dashboard_rv).adapter = newAdapter
                // Spacing decoration is added only on this path. Turning off
                // supportsChangeAnimations below keeps a changed item from cross-fading each time
                // it is rebound, as happens when lists are resubmitted.
                view!!.findViewById<RecyclerView>(R.id.purchased_course_dashboard_rv)
                    .addItemDecoration(ItemSpacingDecoration(requireContext()))
                (view!!.findViewById<RecyclerView>(R.id.purchased_course_dashboard_rv).itemAnimator as SimpleItemAnimator)
                    .supportsChangeAnimations = false
            }

        } else {
            if (!this::adapter.isInitialized) {
                adapter = PurchasedCourseDashboardAdapter(
                    getCoursePremiumInfo(),
                    childFragmentManager,
                    requireContext(),
                    viewModel,
                    videoDownloadViewModel,
                    purchasedCourseScheduleViewModel,
                    viewLifecycleOwner,
                    emiAccessSharedViewModel
                )
                view!!.findViewById<RecyclerView>(R.id.purchased_course_dashboard_rv).layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                // Same setup as the skill path but without spacing decoration; change animations
                // are turned off here too.
                view!!.findViewById<RecyclerView>(R.id.purchased_course_dashboard_rv).adapter = adapter
                (view!!.findViewById<RecyclerView>(R.id.purchased_course_dashboard_rv).itemAnimator as SimpleItemAnimator)
                    .supportsChangeAnimations = false
            }
        }
    }

    /**
     * Every observer uses viewLifecycleOwner, so it stops when the view is destroyed and is added
     * afresh if the view is recreated and init runs again.
     */
    private fun initViewModelObservers() {
        // This LiveData and onGetSkillCourseDashboardMLD feed the same handler, which decides by
        // mode what to do with the list.
        viewModel.purchasedCourseDashboardItems.observe(viewLifecycleOwner) {
            it?.let { it1 ->
                ongetPurchasedCourseDashboardItems(it1)
            }
        }
        // Lists with items removed are resubmitted to whichever adapter the mode uses; an empty
        // list is ignored.
        viewModel.onRemoveItemMLD.observe(viewLifecycleOwner) {
            if (it.isNotEmpty()) {
                val isSkillCourse = getSkillCourseKey()
                if (isSkillCourse) {
                    newAdapter.submitList(it)
                } else {
                    adapter.submitList(it)
                }
            }
        }
        // Select dashboard successes always go to newAdapter in
        // onGetPurchasedSelectDashboardDataSuccess, while loading and error share the normal
        // dashboard handlers.
        viewModel.purchasedCourseSelectDashboardData.observe(viewLifecycleOwner) {
            onGetPurchasedSelectDashboardData(it)
        }
        viewModel.showComingSoonToast.observe(viewLifecycleOwner) {
            if (it == true) ToastUtils.showToast(context, getString(ResourceR.string.coming_soon))
        }
        // clickTag carries the action key of the tapped item. onClickTag reads the item itself
        // from viewModel.purchasedCourseLiveData, so the view model must set that before posting
        // the key.
        viewModel.clickTag.observe(viewLifecycleOwner, ::onClickTag)
        viewModel.onLearningPassClicked.observe(viewLifecycleOwner) {
            purchasedCourseViewModel.showCoursePassDialog.value = true
        }
        // Opens the module list for the tapped section only when isSelfPacedCourse is known. When
        // it is null, bundle stays null and nothing opens, though the premium flag and product
        // name are still written into sectionBundle.
        viewModel.onSectionClicked.observe(viewLifecycleOwner) {
            val bundle = viewModel.sectionBundle.isSelfPacedCourse?.let { isSelfPacedCourse ->
                ModuleListBundle(
                    getCourseName(),
                    viewModel.sectionBundle.productId,
                    viewModel.sectionBundle.sectionId,
                    isSelfPacedCourse,
                    true,
                    0,
                    product,
                    isSkillCourse = getIsSkillCourse()
                )
            }
            viewModel.sectionBundle.isPremiumCourse = getCoursePremiumInfo()
            viewModel.sectionBundle.productName = getCourseName()
            bundle?.let {
                ModuleListActivity.start(
                    requireActivity(),
                    it,
                    viewModel.sectionBundle,
                    getCoursePremiumInfo()
                )
            }
        }
        // Registered only in skill mode, where the schedule view model reports section taps. The
        // bundle is built from that view model's sectionBundle rather than the dashboard's.
        if (getSkillCourseKey()) {
            purchasedCourseScheduleViewModel.onSectionClicked.wrapLiveData().observe(viewLifecycleOwner, EventObserver {
                val courseName = getCourseName()
                val model = purchasedCourseScheduleViewModel
                val productId = model.sectionBundle.productId!!
                val sectionId = model.sectionBundle.sectionId!!
                val isSelfPaced = model.sectionBundle.isSelfPacedCourse!!
                val bundle =
                    ModuleListBundle(
                        courseName,
                        productId,
                        sectionId,
                        isSelfPaced,
                        true,
                        0,
                        product,
                        isSkillCourse = getIsSkillCourse()
                    )
                ModuleListActivity.start(
                    requireContext(),
                    bundle,
                    model.sectionBundle,
                    getCoursePremiumInfo()
                )
            })
        }
        // Forwards schedule button taps to the activity-scoped course view model for other
        // observers of it to handle.
        viewModel.onScheduleCtaClicked.observe(viewLifecycleOwner) {
            purchasedCourseViewModel.onScheduleCtaClicked.value = it
        }
        viewModel.updatedModuleList.observe(viewLifecycleOwner) {
            onUpdatedModuleListResponse(it)
        }

        // refreshTrigger asks the dashboard view model to refresh module download states. The
        // other five streams only produce analytics events.
        videoDownloadViewModel.apply {
            refreshTrigger.observe(viewLifecycleOwner) {
                viewModel.updateModuleDownloadState()
            }
            selectedItemLiveData.observe(viewLifecycleOwner) {
                onItemDownloadInitiated(it)
            }
            pendingItemLiveData.observe(viewLifecycleOwner) {
                onItemDownloadPaused(it)
            }
            downloadingItemLiveData.observe(viewLifecycleOwner) {
                onItemDownloadStopped(it)
            }
            itemEventA.observe(viewLifecycleOwner) {
                onItemDownloadComplete(it)
            }
            itemEventB.observe(viewLifecycleOwner) {
                onItemDownloadFailed(it)
            }
        }

        courseDetailsCheckoutViewModel.apply {
            // A loaded course is handed straight to the host activity's payment flow, with the
            // host cast to BasePaymentActivity.
            courseLiveData.observe(viewLifecycleOwner) {
                (activity as BasePaymentActivity).startPayment(it)
            }

            resultLiveData.observe(viewLifecycleOwner, ::onGetCourseDetails)
        }

        // Each new coupon response is stored against this course id in the shared coupon view
        // model.
        couponSharedViewModel.couponResponseResult.wrapLiveData()
            .observe(viewLifecycleOwner) { onGetCouponCodeResponse(it) }

        // After a coupon is removed, the coupon views reset and the checkout view model
        // republishes its course.
        couponSharedViewModel.removedCouponResult.observe(viewLifecycleOwner) {
            hideAppliedCouponViews()
            courseDetailsCheckoutViewModel.republishCourse()
        }
        // Observed with the fragment view as owner, so it receives only while the view exists.
        couponSharedViewModel.couponDataResult.observe(viewLifecycleOwner) {
            // A null from getContentIfNotHandled skips the block. first is the validity flag and
            // second the coupon data. Valid but null data does nothing, and an invalid flag shows
            // a short toast.
            val pair = it.getContentIfNotHandled()
            pair?.let {
                if (it.first as Boolean) {
                    val data = it.second as CouponData?
                    data?.let {
                        onGetCheckCouponValidityResponse(data)
                    }
                } else run { Toast.makeText(context?.applicationContext, "Not valid", Toast.LENGTH_SHORT).show() }
            }
        }
        // The license check is started from ongetPurchasedCourseDashboardItemsSuccess. A true
        // result shows the expired license dialog on the activity's fragment manager.
        viewModel.expiredLicenseExist.observe(viewLifecycleOwner) {
            if (it) {
                activity?.supportFragmentManager?.let { fragmentManager ->
                    ExpiredLicenseDialog.newInstance().showDialog(fragmentManager)
                }
            }
        }

        videoDownloadViewModel.dialogParamsLiveData.observe(viewLifecycleOwner) {
            onVideoDownloadDialogParamsDataReceived(it)
        }
        viewModel.onGetSkillCourseDashboardMLD.observe(viewLifecycleOwner) {
            it?.let { it1 ->
                ongetPurchasedCourseDashboardItems(it1)
            }
        }
        // Feeds the continue-where-you-left card from the activity-scoped course view model.
        purchasedCourseViewModel.nextActivityData.observe(viewLifecycleOwner) {
            onGetNextActivityData(it)
        }

        // Instalment results for a course go to payment; loading and error results do nothing.
        emiAccessSharedViewModel.getInstalmentResult().observe(viewLifecycleOwner, EventObserver {
            onStartInstalmentPaymentOfCourse(it)
        })

    }

    /**
     * Fills the continue-where-you-left card from the current activity and wires its button to
     * open that module through viewModel.onModuleClicked. Nothing happens without a current
     * activity, and the card stays hidden when moduleId is null or empty. In skill mode the
     * section id and name are copied from the activity first.
     */
    private fun onGetNextActivityData(currentActivityResponse: CurrentActivityData) {
        currentActivityResponse.data?.currentActivity?.let { currentActivity ->
            if (getSkillCourseKey()) {
                initSectionIdForSkillCourse(currentActivity)
            }
            if (!currentActivity.moduleId.isNullOrEmpty()) {
                val bundle = PurchasedCourseModuleBundle()
                bundle.courseName = getCourseName()
                bundle.moduleId = currentActivity.moduleId
                bundle.moduleName = currentActivity.moduleName
                bundle.isPremium = true
                bundle.isActive = true
                if (!currentActivity.sectionName.isNullOrEmpty()) {
                    val mSectionName = view!!.findViewById<View>(
                        R.id.dashboard_continue_where_you_left_module
                    ).findViewById<TextView>(R.id.section_name)
                    // Names of 23 characters or more are cut to 13 characters plus an ellipsis
                    // before the separator. A 30-character name therefore shows as 16 characters
                    // followed by " | ".
                    mSectionName.text = truncateSectionName(currentActivity.sectionName) + " | "
                    mSectionName.visibility = View.VISIBLE
                }

                // The button reads Start when isNextModule is true and Resume when false; with
                // null the label keeps its layout text.
                currentActivity.isNextModule?.let { isNextModule ->
                    val mResumeBtn = view!!.findViewById<View>(
                        R.id.dashboard_continue_where_you_left_module
                    ).findViewById<TextView>(R.id.resume_cta)
                    if (isNextModule) {
                        mResumeBtn.text = "Start"
                    } else {
                        mResumeBtn.text = "Resume"
                    }
                }

                currentActivity.moduleName?.let {
                    val mTitle = view!!.findViewById<View>(
                        R.id.dashboard_continue_where_you_left_module
                    ).findViewById<TextView>(R.id.module_name_tv)
                    mTitle.text = it
                }

                currentActivity.sectionId?.let {
                    bundle.sectionId = it
                }

                currentActivity.sectionName?.let {
                    bundle.sectionName = it
                }

                // The course id is set again here and may be replaced by the next course's id in
                // the Quiz branch below.
                bundle.courseId = getCourseId()
                bundle.isPremium = true
                bundle.isActive = true

                // Setting item drawable and text content and giving a click listener
                view!!.findViewById<View>(
                    R.id.dashboard_continue_where_you_left_module
                ).visibility = View.VISIBLE
                view!!.findViewById<View>(R.id.dashboard_continue_where_you_left_module_shadow)
                    .visibility = View.VISIBLE
                val iconImageView = view!!.findViewById<View>(
                    R.id.dashboard_continue_where_you_left_module
                ).findViewById<ImageView>(R.id.entity_logo)
                val tvDetails: TextView = view!!.findViewById<View>(
                    R.id.dashboard_continue_where_you_left_module
                ).findViewById(R.id.module_details)
                // Types are matched by substring and the first match wins, so order matters. A
                // moduleType of "Practice Test" contains both words and takes the Test branch,
                // because Test is checked first. A type matching none of these leaves icon,
                // details and clickTag as they were.
                if (currentActivity.moduleType.contains("Quiz")) {
                    // A quiz of a next course points the bundle at that course. The quiz branches
                    // of the click handlers then read secondCourseId.
                    currentActivity.nextCourse?.let { course ->
                        course.id?.let {
                            bundle.courseId = it
                            bundle.courseName = course.name
                            // The original course id is kept as the second course id
                            bundle.secondCourseId = getCourseId()
                        }
                    }
                    iconImageView.setImageResource(ResourceR.drawable.ic_quiz_outline)
                    // Shows the question count with a suffix, so "20" becomes "20 Qs".
                    tvDetails.text = currentActivity.totalQuestions + " Qs"
                    bundle.clickTag = LessonActionKeys.quiz
                } else if (currentActivity.moduleType.contains("Notes")) {
                    iconImageView.setImageResource(ResourceR.drawable.ic_notes_outline)
                    bundle.clickTag = LessonActionKeys.notes
                } else if (currentActivity.moduleType.contains("Test")) {
                    iconImageView.setImageResource(ResourceR.drawable.ic_test_outline)
                    tvDetails.text = currentActivity.totalQuestions + " Qs"
                    bundle.clickTag = LessonActionKeys.test
                } else if (currentActivity.moduleType.contains("Practice")) {
                    iconImageView.setImageResource(ResourceR.drawable.ic_practice_outline)
                    tvDetails.text = currentActivity.totalQuestions + " Qs"
                    bundle.clickTag = LessonActionKeys.practice
                } else if (currentActivity.moduleType.contains("Video")) {
                    iconImageView.setImageResource(ResourceR.drawable.ic_video_outline)
                    tvDetails.text = LessonActionKeys.getFormattedDuration(
                        resources,
                        currentActivity.duration
                    ).toString()
                    bundle.clickTag = LessonActionKeys.videoClass
                } else if (currentActivity.moduleType.contains("Live Class")) {
                    iconImageView.setImageResource(ResourceR.drawable.ic_video_outline)
                    tvDetails.text = LessonActionKeys.getFormattedDuration(resources, currentActivity.duration).toString()
                    bundle.clickTag = LessonActionKeys.liveClass
                } else if (currentActivity.moduleType.contains("Doubt Class")) {
                    iconImageView.setImageResource(ResourceR.drawable.ic_video_outline)
                    tvDetails.text = LessonActionKeys.getFormattedDuration(resources, currentActivity.duration).toString()
                    bundle.clickTag = LessonActionKeys.doubtClass
                } else if (currentActivity.moduleType.contains("Lesson")) {
                    iconImageView.setImageResource(ResourceR.drawable.ic_lesson_item)
                    // Null counts show as 0; three of ten done gives "3/10 Activities".
                    tvDetails.text = "${currentActivity.modulesComplete?.toInt() ?: 0}/${currentActivity.totalModules?.toInt() ?: 0} Activities"
                    bundle.clickTag = LessonActionKeys.lesson
                }
                val resume = view!!.findViewById<View>(R.id.dashboard_continue_where_you_left_module)
                    .findViewById<MaterialButton>(R.id.resume_cta)
                // The bundle captured here is the one built in this call, so each refresh of the
                // card replaces what the button opens.
                resume.onDebouncedClick {
                    viewModel.onModuleClicked(bundle)
                }
            }
        }
    }

    /**
     * Loading and error do nothing; only a success continues to payment.
     */
    private fun onStartInstalmentPaymentOfCourse(it: RequestResult<Any>) {
        when (it) {
            is RequestResult.Loading -> onStartInstalmentPaymentOfCourseLoading()
            is RequestResult.Success -> onStartInstalmentPaymentOfCourseSuccess(it)
            is RequestResult.Error -> onStartInstalmentPaymentOfCourseError()
        }
    }

    /**
     * Only a CourseResponse is paid for. Its item id becomes the product id and its item type
     * becomes "selectCourse" before the host activity starts payment. Any other data is ignored.
     */
    private fun onStartInstalmentPaymentOfCourseSuccess(it: RequestResult.Success<Any>) {
        val data = it.data
        if (data is CourseResponse) {
            data.itemId = data.data.product.id
            data.itemType = "selectCourse"
            (activity as BasePaymentActivity).startPayment(data)
        }
    }

    private fun onStartInstalmentPaymentOfCourseLoading() {
    }

    private fun onStartInstalmentPaymentOfCourseError() {
    }

    /**
     * Routes a tapped item to the screen for its action key, using the item in
     * viewModel.purchasedCourseLiveData and the section id and name found earlier. When the
     * set-reminder flag is on, the module is registered in Video mode instead and no screen opens.
     * Premium courses then log a click event either way, after the switch has set moduleType,
     * which that event reads.
     */
    private fun onClickTag(lessonAction: String?) {
        if (viewModel.purchasedCourseLiveData.isSetReminderClicked) {
            val registerModuleBody = getRegisterModuleBody(viewModel.purchasedCourseLiveData, "Video")
            viewModel.postRegisterModule(registerModuleBody)
        } else {
            when (lessonAction) {
                // The four class keys open the same video screen with the same arguments. They
                // differ only in the moduleType recorded for analytics.
                LessonActionKeys.selectLiveClass -> {
                    moduleType = "selectLiveClass"
                    CourseVideoActivity.start(
                        requireContext(),
                        viewModel.purchasedCourseLiveData.courseId!!,
                        viewModel.purchasedCourseLiveData.moduleId!!,
                        true,
                        "from_module_list",
                        "",
                        this.sectionId,
                        viewModel.purchasedCourseLiveData.courseName,
                        sectionName,
                        isSkillCourse = getIsSkillCourse()
                    )
                }
                LessonActionKeys.liveClass -> {
                    moduleType = "liveClass"
                    CourseVideoActivity.start(
                        requireContext(),
                        viewModel.purchasedCourseLiveData.courseId!!,
                        viewModel.purchasedCourseLiveData.moduleId!!,
                        true,
                        "from_module_list",
                        "",
                        this.sectionId,
                        viewModel.purchasedCourseLiveData.courseName,
                        sectionName,
                        isSkillCourse = getIsSkillCourse()
                    )
                }
                LessonActionKeys.doubtClass -> {
                    moduleType = "doubtClass"
                    CourseVideoActivity.start(
                        requireContext(),
                        viewModel.purchasedCourseLiveData.courseId!!,
                        viewModel.purchasedCourseLiveData.moduleId!!,
                        true,
                        "from_module_list",
                        "",
                        this.sectionId,
                        viewModel.purchasedCourseLiveData.courseName,
                        sectionName,
                        isSkillCourse = getIsSkillCourse()
                    )
                }
                LessonActionKeys.videoClass -> {
                    moduleType = "videoClass"
                    CourseVideoActivity.start(
                        requireContext(),
                        viewModel.purchasedCourseLiveData.courseId!!,
                        viewModel.purchasedCourseLiveData.moduleId!!,
                        true,
                        "from_module_list",
                        "",
                        this.sectionId,
                        viewModel.purchasedCourseLiveData.courseName,
                        sectionName,
                        isSkillCourse = getIsSkillCourse()
                    )
                }
                // Active notes open the notes reader; inactive ones open the state-handling screen
                // with type Notes instead.
                LessonActionKeys.notes -> {
                    moduleType = "notes"
                    val moduleId = viewModel.purchasedCourseLiveData.moduleId!!
                    val courseId = viewModel.purchasedCourseLiveData.courseId!!
                    if (viewModel.purchasedCourseLiveData.isActive) {
                        IxbeVexNotesActivity.start(
                            requireContext(),
                            moduleId,
                            viewModel.purchasedCourseLiveData.moduleName!!,
                            getCourseName(),
                            true,
                            true,
                            null,
                            this.sectionId,
                            false,
                            courseId,
                            sectionName,
                            "from_module_list"
                        )
                    } else {
                        ModuleStateHandlingActivity.start(
                            requireContext(),
                            "Notes",
                            moduleId,
                            courseId,
                            "from_module_list",
                            sectionName,
                            this.sectionId,
                            viewModel.purchasedCourseLiveData.courseName!!
                        )
                    }
                }
                LessonActionKeys.inactiveTest -> {
                    moduleType = "test"
                    ModuleStateHandlingActivity.start(
                        requireContext(),
                        "Test",
                        viewModel.purchasedCourseLiveData.moduleId!!,
                        viewModel.purchasedCourseLiveData.courseId!!,
                        "from_module_list",
                        sectionName,
                        this.sectionId,
                        viewModel.purchasedCourseLiveData.courseName!!
                    )
                }
                // Opens the test screen with the module id as the test id, the course id under two
                // keys, and the section found earlier. The extra keys must match what
                // TestQuestionsActivity reads.
                LessonActionKeys.test -> {
                    moduleType = "test"
                    val moduleId = viewModel.purchasedCourseLiveData.moduleId!!
                    val courseId = viewModel.purchasedCourseLiveData.courseId!!
                    val intent = Intent(
                        context,
                        TestQuestionsActivity::class.java
                    ).apply {
                        putExtra("test_id", viewModel.purchasedCourseLiveData.moduleId!!)
                        putExtra(
                            "test_activity_exam",
                            viewModel.purchasedCourseLiveData.courseId!!
                        )
                        putExtra("from", "Live Courses Notes")
                        putExtra(
                            "course_name",
                            viewModel.purchasedCourseLiveData.courseName!!
                        )
                        putExtra(
                            "course_id",
                            viewModel.purchasedCourseLiveData.courseId!!
                        )
                        putExtra("should_show_next_activity", true)
                        putExtra("section_id", this@PurchasedCourseDashboardFragment.sectionId)
                        putExtra("section_name", this@PurchasedCourseDashboardFragment.sectionName)
                        putExtra("is_from_premium_course", getCoursePremiumInfo())
                        putExtra("is_demo", false)
                        putExtra("instance_from", "from_module_list")
                    }
                    context?.startActivity(intent)
                }
                // Locked and inactive tests both open the state-handling screen with type Test.
                LessonActionKeys.lockedTest -> {
                    moduleType = "test"
                    val moduleId = viewModel.purchasedCourseLiveData.moduleId!!
                    val courseId = viewModel.purchasedCourseLiveData.courseId!!
                    ModuleStateHandlingActivity.start(
                        requireContext(),
                        "Test",
                        moduleId,
                        courseId,
                        "from_module_list",
                        sectionName,
                        this.sectionId,
                        viewModel.purchasedCourseLiveData.courseName!!
                    )
                }
                // Quiz state screens take secondCourseId rather than courseId. The continue card
                // fills secondCourseId with this course's id when the quiz belongs to a next
                // course.
                LessonActionKeys.inactiveQuiz -> {
                    moduleType = "quiz"
                    ModuleStateHandlingActivity.start(
                        requireContext(),
                        "Quiz",
                        viewModel.purchasedCourseLiveData.moduleId!!,
                        viewModel.purchasedCourseLiveData.secondCourseId!!,
                        "from_module_list",
                        sectionName,
                        this.sectionId,
                        viewModel.purchasedCourseLiveData.courseName!!
                    )
                }
                // Opens the quiz attempt screen, with tempCourseId carrying secondCourseId. Unlike
                // in the test branch, these ids are passed without non-null checks.
                LessonActionKeys.quiz -> {
                    moduleType = "quiz"
                    val intent = Intent(
                        context,
                        TestAttemptActivity::class.java
                    ).apply {
                        putExtra("test_id", viewModel.purchasedCourseLiveData.moduleId)
                        putExtra("is_quiz", true)
                        putExtra("parent_type", "class")
                        putExtra("course_id", viewModel.purchasedCourseLiveData.courseId)
                        putExtra("from", "Quiz Analysis")
                        putExtra("is_from_premium_course", getCoursePremiumInfo())
                        putExtra("is_demo", false)
                        putExtra("sectionName", this@PurchasedCourseDashboardFragment.sectionName)
                        putExtra("sectionId", this@PurchasedCourseDashboardFragment.sectionId)
                        putExtra(
                            "tempCourseId",
                            viewModel.purchasedCourseLiveData.secondCourseId
                        )
                    }
                    context?.startActivity(intent)
                }
                LessonActionKeys.lockedQuiz -> {
                    moduleType = "quiz"
                    ModuleStateHandlingActivity.start(
                        requireContext(),
                        "Quiz",
                        viewModel.purchasedCourseLiveData.moduleId!!,
                        viewModel.purchasedCourseLiveData.secondCourseId!!,
                        "from_module_list",
                        sectionName,
                        this.sectionId,
                        viewModel.purchasedCourseLiveData.courseName!!
                    )
                }
                // Practice goes through onCytaNoModuleClicked, which checks the ids and active
                // state itself and logs its own screen visit.
                LessonActionKeys.practice -> {
                    moduleType = "practice"
                    onCytaNoModuleClicked(viewModel.purchasedCourseLiveData)
                }
                LessonActionKeys.inactivePractice -> {
                    moduleType = LessonActionKeys.inactivePractice
                    ModuleStateHandlingActivity.start(
                        requireContext(),
                        "Practice",
                        viewModel.purchasedCourseLiveData.moduleId!!,
                        viewModel.purchasedCourseLiveData.courseId!!,
                        "from_module_list",
                        sectionName,
                        this.sectionId,
                        viewModel.purchasedCourseLiveData.courseName!!
                    )
                }
                // Shows the pass dialog through the shared view model and leaves moduleType
                // unchanged, so the analytics below use the previous value.
                LessonActionKeys.learningPass -> {
                    purchasedCourseViewModel.showCoursePassDialog.value = true
                }
                // Opens the lesson explorer with this fragment's course id and the item's module
                // id.
                LessonActionKeys.lesson -> {
                    moduleType = "lesson"
                    LessonsExploreActivity.start(
                        requireContext(),
                        getCourseId(),
                        viewModel.purchasedCourseLiveData.moduleId,
                        getIsSkillCourse()
                    )
                }
            }
        }

        if (getCoursePremiumInfo()) {
            Analytics.trackEvent(
                SelectScreenClickEvent(
                    getSelectScreenClickEventAttributes(
                        getCourseId(), getCourseName(),
                        "SelectCourseEntity", viewModel.purchasedCourseLiveData.moduleName.toString(), viewModel.purchasedCourseLiveData.moduleId.toString()
                    )
                ),
                context
            )
        }
    }

    /**
     * Repeats the whole load that onResume starts, not only the request that failed.
     */
    private fun retry() {
        getPurchasedCourseDashboard()
    }

    /**
     * Submits a non-skill list, records the first referral card position for the scroll listener,
     * and shows or hides the checkout bar. With a null list the checkout bar is left as it was.
     */
    private fun submitAdapterList(it: ArrayList<Any>?) {
        // initAdapter builds only newAdapter when the skill key is set, so adapter is checked
        // again before use.
        if (!this::adapter.isInitialized) {
            initAdapter()
        }
        if (this::adapter.isInitialized) {
            adapter.submitList(it)
        }
        // return@loop leaves the run block at the first referral card, so the earliest card's
        // index wins. With no card, the previous position stays.
        run loop@{
            it?.forEachIndexed { idx, any ->
                if (any is ReferralCardResponse) {
                    referralCardposition = idx
                    return@loop
                }
            }
        }
        // A learning pass item triggers loading price details, which bindCourseDetails then shows
        // in the checkout bar. A list without one hides the bar.
        val temp = it?.filterIsInstance<LearningPassViewType>()
        if (temp != null) {
            if (temp.isNotEmpty()) {
                courseDetailsCheckoutViewModel.loadCourseDetails(getCourseId())
            } else {
                view!!.findViewById<View>(R.id.checkout_include).visibility = View.GONE
            }
        }
    }

    /**
     * Takes section id and name from the first item, in list order, of one of the listed types
     * whose two values are both non-empty. return then ends the whole method. Section headers use
     * their title as the name. With a null or empty list, or no qualifying item, earlier values
     * stay.
     */
    private fun initialiseSectionId(it: ArrayList<Any>?) {
        it?.isNotEmpty()?.let { flag ->
            if (flag) {
                for (item in it) {
                    when (item) {
                        is LiveClassItemViewType -> {
                            if (!item.sectionId.isNullOrEmpty() && !item.sectionName.isNullOrEmpty()) {
                                sectionId = item.sectionId
                                sectionName = item.sectionName
                                return
                            }
                        }
                        is VideoLessonItemViewType -> {
                            if (!item.sectionId.isNullOrEmpty() && !item.sectionName.isNullOrEmpty()) {
                                sectionId = item.sectionId
                                sectionName = item.sectionName
                                return
                            }
                        }
                        is DoubtClassItemViewType -> {
                            if (!item.sectionId.isNullOrEmpty() && !item.sectionName.isNullOrEmpty()) {
                                sectionId = item.sectionId
                                sectionName = item.sectionName
                                return
                            }
                        }
                        is TestItemViewType -> {
                            if (!item.sectionId.isNullOrEmpty() && !item.sectionName.isNullOrEmpty()) {
                                sectionId = item.sectionId
                                sectionName = item.sectionName
                                return
                            }
                        }
                        is QuizItemViewType -> {
                            if (!item.sectionId.isNullOrEmpty() && !item.sectionName.isNullOrEmpty()) {
                                sectionId = item.sectionId
                                sectionName = item.sectionName
                                return
                            }
                        }
                        is NotesItemViewType -> {
                            if (!item.sectionId.isNullOrEmpty() && !item.sectionName.isNullOrEmpty()) {
                                sectionId = item.sectionId
                                sectionName = item.sectionName
                                return
                            }
                        }
                        is PracticeModuleItemViewType -> {
                            if (!item.sectionId.isNullOrEmpty() && !item.sectionName.isNullOrEmpty()) {
                                sectionId = item.sectionId
                                sectionName = item.sectionName
                                return
                            }
                        }
                        is SectionItemViewType -> {
                            if (!item.title.isNullOrEmpty() && !item.sectionId.isNullOrEmpty()) {
                                sectionName = item.title
                                sectionId = item.sectionId
                                return
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Loading and error share the dashboard handlers; success has its own path that always uses
     * newAdapter.
     */
    private fun onGetPurchasedSelectDashboardData(it: RequestResult<Any>) {
        when (it) {
            is RequestResult.Loading -> ongetPurchasedCourseDashboardItemsLoading()

            is RequestResult.Success -> onGetPurchasedSelectDashboardDataSuccess(it)

            is RequestResult.Error -> ongetPurchasedCourseDashboardItemsError(it)
        }
    }

    /**
     * Submits to newAdapter, which initAdapter builds only in skill mode. It then scans the same
     * list: each referral card overwrites referralCardposition with its indexOf position, so the
     * last card scanned wins. Instalment details update the shared instalment details and status.
     */
    private fun onGetPurchasedSelectDashboardDataSuccess(it: RequestResult.Success<Any>) {

        newAdapter.submitList(it.data as MutableList<Any>)
        (it.data as MutableList<Any>).forEach { obj ->
            if (obj is ReferralCardResponse) {
                referralCardposition = (it.data as MutableList<Any>).indexOf(obj)
            }
            if (obj is InstalmentDetails) {
                purchasedCourseViewModel.setInstalmentDetails(obj)
                purchasedCourseViewModel.setInstalmentStatus(InstalmentUtils.getInstalmentStatus(obj))
            }
        }
        hideLoading()
    }

    /**
     * Handles both dashboard streams; a null value does nothing.
     */
    private fun ongetPurchasedCourseDashboardItems(it: RequestResult<Any>?) {
        when (it) {
            is RequestResult.Loading -> ongetPurchasedCourseDashboardItemsLoading()

            is RequestResult.Success -> ongetPurchasedCourseDashboardItemsSuccess(it)

            is RequestResult.Error -> ongetPurchasedCourseDashboardItemsError(it)

            null -> Unit
        }
    }

    /**
     * Only success acts. The updated module list goes through submitAdapterList, the non-skill
     * path.
     */
    private fun onUpdatedModuleListResponse(it: RequestResult<Any>) {
        when (it) {
            is RequestResult.Loading -> {
            }
            is RequestResult.Success -> {
                Logger.debug(
                    "PurchasedModuleListFragment", "setting data to adapter--->"
                )
                submitAdapterList(it.data as ArrayList<Any>)
            }
            is RequestResult.Error -> {
            }
        }
    }

    /**
     * Only non-skill lists are submitted here, and only they set the section id and name. In both
     * modes, any InstalmentDetails item updates the shared instalment details and status, loading
     * is hidden, every item is appended to result, and the expired license check starts.
     */
    private fun ongetPurchasedCourseDashboardItemsSuccess(it: RequestResult.Success<Any>) {
        val isSkillCourse = getSkillCourseKey()
        if (!isSkillCourse) {
            submitAdapterList(it.data as? ArrayList<Any>)
            initialiseSectionId(it.data as? ArrayList<Any>)
        }
        (it.data as MutableList<*>).forEach { obj ->
            if (obj is InstalmentDetails) {
                purchasedCourseViewModel.setInstalmentDetails(obj)
                purchasedCourseViewModel.setInstalmentStatus(InstalmentUtils.getInstalmentStatus(obj))
            }
        }
        hideLoading()
        result.addAll((it.data as ArrayList<Any>).toList())
        viewModel.doesExpiredLicenseExist()
    }


    /**
     * Shows the full-screen loader only while the active adapter is missing or empty, so a reload
     * from onResume keeps the current list visible.
     */
    private fun ongetPurchasedCourseDashboardItemsLoading() {
        if (isAdapterInitialised()) {
            showLoading()
        }
    }

    /**
     * Opens practice for an active module, or the Practice state screen for an inactive one; with
     * a null course or module id nothing opens. For premium courses, the screen visit is logged
     * either way, with a value such as "SelectCourseEntity~c1~practice~notDemo~m9" for course c1
     * and module m9.
     */
    private fun onCytaNoModuleClicked(bundle: PurchasedCourseModuleBundle) {
        val courseId = bundle.courseId
        val moduleId = bundle.moduleId
        if (courseId != null && moduleId != null) {
            if (bundle.isActive) {
                // Shadows the parameter; from here bundle is the practice screen bundle, carrying
                // the section found earlier.
                val bundle = CytaNoNewBundle(
                    courseId,
                    moduleId,
                    sectionId,
                    sectionName,
                    getCourseName(),
                    true,
                    "",
                    getCoursePremiumInfo()
                )
                CytaNoActivity.start(requireContext(), bundle)
            } else {
                ModuleStateHandlingActivity.start(
                    requireContext(),
                    "Practice",
                    moduleId,
                    courseId,
                    "from_module_list",
                    sectionName,
                    sectionId,
                    getCourseName()
                )
            }
        }
        if (getCoursePremiumInfo()) {

            val analyticsEvent = CustomScreenVisitAttributes()
            analyticsEvent.setScreen("SelectCourseEntity")
            analyticsEvent.setValue(
                "SelectCourseEntity~" + viewModel.purchasedCourseLiveData.courseId.toString() +
                    "~practice~notDemo~" + viewModel.purchasedCourseLiveData.moduleId.toString()
            )
            val customScreenVisitEvent = CustomScreenVisitEvent(analyticsEvent)
            Analytics.trackEvent(customScreenVisitEvent, context)
        }
    }

    /**
     * Error screens appear only when the list is empty; with items shown, nothing changes on
     * screen. A reachable network means the server failed; otherwise the offline screen shows.
     */
    private fun ongetPurchasedCourseDashboardItemsError(it: RequestResult.Error<Any>) {
        if (isAdapterInitialised()) {
            val error = it.error
            if (NetworkUtils.isNetworkAvailable(requireContext())) {
                onServerError(error)
            } else {
                onNetworkError(error)
            }
        }
    }

    /**
     * Shows the error screen, toasts the reason given by NetworkUtils, and logs an error event.
     * Unlike onNetworkError, it reports to analytics.
     */
    private fun onServerError(error: Throwable) {
        error.printStackTrace()
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.GONE
        view!!.findViewById<View>(R.id.loading_items).visibility = View.VISIBLE
        ViewUtils.showWithAnimation(view?.findViewById(UiR.id.empty_state_error_container))
        val reason = NetworkUtils.getErrorDetails(requireContext(), error)
        Common.showToastMessage(requireContext(), reason)
        postServerError(error)
    }

    /**
     * Shows the offline screen with a fixed message; nothing is sent to analytics.
     */
    private fun onNetworkError(error: Throwable) {
        error.printStackTrace()
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.GONE
        view!!.findViewById<View>(R.id.loading_items).visibility = View.VISIBLE
        ViewUtils.showWithAnimation(view?.findViewById(UiR.id.empty_state_no_network_container))
        Common.showToastMessage(requireContext(), getString(ResourceR.string.network_not_found))
    }

    /**
     * Loading and error do nothing, so the checkout bar stays hidden or unchanged when price
     * details fail.
     */
    private fun onGetCourseDetails(it: RequestResult<Any>) {
        when (it) {
            is RequestResult.Loading -> onGetCourseDetailsLoading()

            is RequestResult.Success -> onGetCourseDetailsSuccess(it.data as CourseResponse)

            is RequestResult.Error -> onGetCourseDetailsError(it.error)
        }
    }


    private fun onGetCourseDetailsSuccess(it: CourseResponse) {
        bindCourseDetails(it)
    }

    /**
     * Fills new and old price by replacing {amount} in the rupee template. It then strikes the old
     * price by OR-ing the strike flag into its existing paint flags and shows the checkout bar.
     * For cost 499 and old cost 999, the template receives 499 and 999.
     */
    private fun bindCourseDetails(courseResponse: CourseResponse) {
        val rupeeAmountNoSpace = ResourceR.string.rupee_amount_nospace
        view?.findViewById<TextView>(UiR.id.new_cost_tv)!!.text =
            getString(rupeeAmountNoSpace).replace("{amount}", courseResponse.data?.product?.cost.toString())
        view?.findViewById<TextView>(UiR.id.old_cost_tv)!!.text =
            getString(rupeeAmountNoSpace).replace("{amount}", courseResponse.data?.product?.oldCost.toString())
        view?.findViewById<TextView>(UiR.id.old_cost_tv)!!.paintFlags =
            view?.findViewById<TextView>(UiR.id.old_cost_tv)!!.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        view!!.findViewById<View>(R.id.checkout_include).visibility = View.VISIBLE
    }

    private fun onGetCourseDetailsLoading() {
    }

    private fun onGetCourseDetailsError(throwable: Throwable) {
    }

    /**
     * Logs the started download. When the item has both a module id and a name, it also sends the
     * video download event with product details.
     */
    private fun onItemDownloadInitiated(
        item: ModuleItemViewType?
    ) {
        Analytics.trackEvent(
            DownloadEvent(
                "Specific Course Internal", getCourseName(),
                "Module Download Initiated - ${item?.type}",
                item?.purchasedCourseModuleBundle?.moduleId,
                item?.purchasedCourseModuleBundle?.moduleName
            ),
            context
        )
        item?.purchasedCourseModuleBundle?.moduleId?.let {
            item.purchasedCourseModuleBundle?.moduleName?.let { it1 ->
                postVideoDownloadEvent(
                    it,
                    it1
                )
            }
        }
    }

    /**
     * Pause, stop, completion and failure each log one DownloadEvent whose label names the step
     * and the item type. A null item gives null id, name and type.
     */
    private fun onItemDownloadPaused(
        item: ModuleItemViewType?
    ) {
        Analytics.trackEvent(
            DownloadEvent(
                "Specific Course Internal", getCourseName(),
                "Module Download Paused - ${item?.type}",
                item?.purchasedCourseModuleBundle?.moduleId,
                item?.purchasedCourseModuleBundle?.moduleName
            ),
            context
        )
    }

    private fun onItemDownloadStopped(
        item: ModuleItemViewType?
    ) {
        Analytics.trackEvent(
            DownloadEvent(
                "Specific Course Internal", getCourseName(),
                "Module Download Stopped - ${item?.type}",
                item?.purchasedCourseModuleBundle?.moduleId,
                item?.purchasedCourseModuleBundle?.moduleName
            ),
            context
        )
    }

    private fun onItemDownloadComplete(
        item: ModuleItemViewType?
    ) {
        Analytics.trackEvent(
            DownloadEvent(
                "Specific Course Internal", getCourseName(),
                "Download Complete - ${item?.type}",
                item?.purchasedCourseModuleBundle?.moduleId,
                item?.purchasedCourseModuleBundle?.moduleName
            ),
            context
        )
    }

    private fun onItemDownloadFailed(
        item: ModuleItemViewType?
    ) {
        Analytics.trackEvent(
            DownloadEvent(
                "Specific Course Internal", getCourseName(),
                "Download Failed  - ${item?.type}",
                item?.purchasedCourseModuleBundle?.moduleId,
                item?.purchasedCourseModuleBundle?.moduleName
            ),
            context
        )
    }

    /**
     * A null response is ignored.
     */
    private fun onGetCouponCodeResponse(it: CouponCodeResponse?) {
        it?.let { couponCodeResponse ->
            couponSharedViewModel.selectCouponForCourse(
                getCourseId(),
                couponCodeResponse
            )
        }
    }

    /**
     * Shows the coupon-applied views and replaces only the new price with the coupon cost; the
     * struck-out old price stays.
     */
    private fun onGetCheckCouponValidityResponse(checkCouponResponse: CouponData) {
        showAppliedCouponViews()
        view?.findViewById<TextView>(UiR.id.new_cost_tv)!!.text =
            getString(ResourceR.string.rupee_amount_nospace).replace("{amount}", checkCouponResponse.cost.toString())
    }

    /**
     * Reverses showAppliedCouponViews, bringing back the coupon entry link.
     */
    private fun hideAppliedCouponViews() {
        view?.findViewById<TextView>(UiR.id.coupon_applied_tv)?.visibility = View.GONE
        view?.findViewById<TextView>(UiR.id.remove_coupon_tv)?.visibility = View.GONE
        view?.findViewById<TextView>(UiR.id.i_have_coupon_code_tv)?.visibility = View.VISIBLE
    }

    private fun showAppliedCouponViews() {
        view?.findViewById<TextView>(UiR.id.coupon_applied_tv)?.visibility = View.VISIBLE
        view?.findViewById<TextView>(UiR.id.remove_coupon_tv)?.visibility = View.VISIBLE
        view?.findViewById<TextView>(UiR.id.i_have_coupon_code_tv)?.visibility = View.GONE
    }

    /**
     * Hides the list and both empty states while loading; hideLoading reverses every visibility
     * change made here.
     */
    private fun showLoading() {
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
        view!!.findViewById<View>(R.id.loading_items).visibility = View.VISIBLE
        view!!.findViewById<RecyclerView>(R.id.purchased_course_dashboard_rv).visibility = View.GONE
    }

    private fun hideLoading() {
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
        view!!.findViewById<View>(R.id.loading_items).visibility = View.GONE
        view!!.findViewById<RecyclerView>(R.id.purchased_course_dashboard_rv).visibility = View.VISIBLE
    }

    /**
     * True when the current mode's adapter is missing or has no items. Callers use it to decide
     * whether loading and error screens may cover the list. A reload with 12 items already shown
     * returns false, so neither loader nor error screen appears.
     */
    private fun isAdapterInitialised(): Boolean {
        return if (getSkillCourseKey()) !this::newAdapter.isInitialized || newAdapter.itemCount == 0 else !this::adapter.isInitialized || adapter.itemCount == 0
    }

    /**
     * Looks up the entity's target among video, doubt and live class items in result. A later
     * match overwrites an earlier one, and with no match the target stays unset. Premium courses
     * report SelectCourse with the select screen name; others report LearnCourse.
     */
    private fun postVideoDownloadEvent(
        id: String,
        entityName: String
    ) {
        val attributes = VideoDownloadedEventAttributes()
        for (item in result) {
            when (item) {
                is VideoLessonItemViewType -> if (item.id == id) attributes.target = item.target
                is DoubtClassItemViewType -> if (item.id == id) attributes.target = item.target
                is LiveClassItemViewType -> if (item.id == id) attributes.target = item.target
            }
        }
        attributes.productId = getCourseId()
        attributes.entityId = id
        attributes.productName = getCourseName()
        attributes.type = "Paid"
        if (getCoursePremiumInfo()) {
            attributes.productType = "SelectCourse"
            attributes.screen = "Specific Select Course Internal - ${getCourseName()}"
        } else {
            attributes.productType = "LearnCourse"
            attributes.screen = "Specific Course Internal - ${getCourseName()}"
        }
        attributes.productName = getCourseName()
        attributes.clickText = entityName
        attributes.entityName = entityName

        Analytics.trackEvent(
            VideoDownloadedEvent(
                attributes
            ),
            context
        )
    }

    /**
     * An empty url shows a toast instead of asking for permission.
     */
    private fun onFileDownload(url: String, downloadFileName: String) {
        if (!TextUtils.isEmpty(url)) {
            // The permission-checked variant asks for storage permission if needed and calls
            // downloadFile only once it is granted.
            downloadFileWithPermissionCheck(url, downloadFileName)
        } else {
            Common.showToastMessage(context, getString(ResourceR.string.file_not_available))
        }
    }

    @NeedsPermission(
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    /**
     * Reached only with WRITE_EXTERNAL_STORAGE granted; saves into the folder AnalyticsTracker
     * names for downloads.
     */
    fun downloadFile(url: String, name: String) {
        AnalyticsTracker.downloadFile(url, name, requireContext(), AnalyticsTracker.getDownloadFolder())
    }

    @OnPermissionDenied(
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    /**
     * Runs when the user refuses the permission this time.
     */
    fun downloadFileDenied() {
        AnalyticsTracker.showPermissionDeniedMessage(requireContext())
    }

    @OnNeverAskAgain(
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    /**
     * Runs when the user refuses and has chosen not to be asked again.
     */
    fun downloadFileNeverAskAgain() {
        AnalyticsTracker.showNeverAskAgainMessage(requireContext())
    }


    @SuppressLint("NeedOnRequestPermissionsResult")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the result to the library helper so the matching annotated method runs. Without
        // it, a permission grant would never start the download.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Same routing as onClickTag, but gated on EMI first. An instalment course with a due or
     * overdue payment opens the access dialog unless its result was already shown. The method then
     * returns without routing or logging analytics.
     */
    private fun onModuleClicked(lessonAction: String) {
        val bundle = Bundle()
        // Instalment courses without EMI access open the access dialog instead of the module
        if (
            (
                purchasedCourseViewModel.isEmiCourse() &&
                    (
                        purchasedCourseViewModel.isEmiPaymentDue() ||
                            purchasedCourseViewModel.isEmiPaymentOverdue()
                        )
                ) &&
            !emiAccessSharedViewModel.isResultShown()
        ) {
            bundle.putParcelable(
                "installmentDetails",
                purchasedCourseViewModel.getInstalmentDetails()
            )
            bundle.putBoolean("isPremiumCourse", getCoursePremiumInfo())
            // The dialog reads the tapped item from the shared view model, so it is set before the
            // dialog is shown.
            emiAccessSharedViewModel.purchasedCourseLiveData = viewModel.purchasedCourseLiveData

            EmiAccessDialog.newInstance(bundle).show(childFragmentManager, "AccessEMI")
            return
        } else {
            when (lessonAction) {
                LessonActionKeys.selectLiveClass -> {
                    moduleType = "selectLiveClass"
                    CourseVideoActivity.start(
                        requireContext(),
                        viewModel.purchasedCourseLiveData.courseId!!,
                        viewModel.purchasedCourseLiveData.moduleId!!,
                        true,
                        "from_module_list",
                        "",
                        sectionId,
                        viewModel.purchasedCourseLiveData.courseName,
                        sectionName,
                        isSkillCourse = getIsSkillCourse()
                    )
                }
                LessonActionKeys.liveClass -> {
                    moduleType = "liveClass"
                    CourseVideoActivity.start(
                        requireContext(),
                        viewModel.purchasedCourseLiveData.courseId!!,
                        viewModel.purchasedCourseLiveData.moduleId!!,
                        true,
                        "from_module_list",
                        "",
                        sectionId,
                        viewModel.purchasedCourseLiveData.courseName,
                        sectionName,
                        isSkillCourse = getIsSkillCourse()
                    )
                }
                LessonActionKeys.doubtClass -> {
                    moduleType = "doubtClass"
                    CourseVideoActivity.start(
                        requireContext(),
                        viewModel.purchasedCourseLiveData.courseId!!,
                        viewModel.purchasedCourseLiveData.moduleId!!,
                        true,
                        "from_module_list",
                        "",
                        sectionId,
                        viewModel.purchasedCourseLiveData.courseName,
                        sectionName,
                        isSkillCourse = getIsSkillCourse()
                    )
                }
                LessonActionKeys.videoClass -> {
                    moduleType = "videoClass"
                    CourseVideoActivity.start(
                        requireContext(),
                        viewModel.purchasedCourseLiveData.courseId!!,
                        viewModel.purchasedCourseLiveData.moduleId!!,
                        true,
                        "from_module_list",
                        "",
                        sectionId,
                        viewModel.purchasedCourseLiveData.courseName,
                        sectionName,
                        isSkillCourse = getIsSkillCourse()
                    )
                }
                LessonActionKeys.notes -> {
                    moduleType = "notes"
                    val moduleId = viewModel.purchasedCourseLiveData.moduleId!!
                    val courseId = viewModel.purchasedCourseLiveData.courseId!!
                    if (viewModel.purchasedCourseLiveData.isActive) {
                        IxbeVexNotesActivity.start(
                            requireContext(),
                            moduleId,
                            viewModel.purchasedCourseLiveData.moduleName!!,
                            getCourseName(),
                            true,
                            true,
                            null,
                            sectionId,
                            false,
                            courseId,
                            sectionName,
                            "from_module_list"
                        )
                    } else {
                        ModuleStateHandlingActivity.start(
                            requireContext(),
                            "Notes",
                            moduleId,
                            courseId,
                            "from_module_list",
                            sectionName,
                            sectionId,
                            viewModel.purchasedCourseLiveData.courseName!!
                        )
                    }
                }
                LessonActionKeys.inactiveTest -> {
                    moduleType = "test"
                    ModuleStateHandlingActivity.start(
                        requireContext(),
                        "Test",
                        viewModel.purchasedCourseLiveData.moduleId!!,
                        viewModel.purchasedCourseLiveData.courseId!!,
                        "from_module_list",
                        sectionName,
                        sectionId,
                        viewModel.purchasedCourseLiveData.courseName!!
                    )
                }
                LessonActionKeys.test -> {
                    moduleType = "test"
                    val moduleId = viewModel.purchasedCourseLiveData.moduleId!!
                    val courseId = viewModel.purchasedCourseLiveData.courseId!!
                    val intent = Intent(
                        context,
                        TestQuestionsActivity::class.java
                    ).apply {
                        putExtra("test_id", viewModel.purchasedCourseLiveData.moduleId!!)
                        putExtra(
                            "test_activity_exam", viewModel.purchasedCourseLiveData.courseId!!
                        )
                        putExtra("from", "Live Courses Notes")
                        putExtra(
                            "course_name",
                            viewModel.purchasedCourseLiveData.courseName!!
                        )
                        putExtra(
                            "course_id",
                            viewModel.purchasedCourseLiveData.courseId!!
                        )
                        putExtra("should_show_next_activity", true)
                        putExtra("section_id", this@PurchasedCourseDashboardFragment.sectionId)
                        putExtra("section_name", this@PurchasedCourseDashboardFragment.sectionName)
                        putExtra("is_from_premium_course", getCoursePremiumInfo())
                        putExtra("is_demo", false)
                        putExtra("instance_from", "from_module_list")
                    }
                    context?.startActivity(intent)
                }
                LessonActionKeys.lockedTest -> {
                    moduleType = "test"
                    val moduleId = viewModel.purchasedCourseLiveData.moduleId!!
                    val courseId = viewModel.purchasedCourseLiveData.courseId!!
                    ModuleStateHandlingActivity.start(
                        requireContext(),
                        "Test",
                        moduleId,
                        courseId,
                        "from_module_list",
                        sectionName,
                        sectionId,
                        viewModel.purchasedCourseLiveData.courseName!!
                    )
                }
                LessonActionKeys.inactiveQuiz -> {
                    moduleType = "quiz"
                    ModuleStateHandlingActivity.start(
                        requireContext(),
                        "Quiz",
                        viewModel.purchasedCourseLiveData.moduleId!!,
                        viewModel.purchasedCourseLiveData.secondCourseId!!,
                        "from_module_list",
                        sectionName,
                        sectionId,
                        viewModel.purchasedCourseLiveData.courseName!!
                    )
                }
                LessonActionKeys.quiz -> {
                    moduleType = "quiz"
                    val intent = Intent(
                        context,
                        TestAttemptActivity::class.java
                    ).apply {
                        putExtra("test_id", viewModel.purchasedCourseLiveData.moduleId)
                        putExtra("is_quiz", true)
                        putExtra("parent_type", "class")
                        putExtra("course_id", viewModel.purchasedCourseLiveData.courseId)
                        putExtra("from", "Quiz Analysis")
                        putExtra("is_from_premium_course", getCoursePremiumInfo())
                        putExtra("is_demo", false)
                        putExtra("sectionName", this@PurchasedCourseDashboardFragment.sectionName)
                        putExtra("sectionId", this@PurchasedCourseDashboardFragment.sectionId)
                        putExtra(
                            "tempCourseId",
                            viewModel.purchasedCourseLiveData.secondCourseId
                        )
                    }
                    context?.startActivity(intent)
                }
                LessonActionKeys.lockedQuiz -> {
                    moduleType = "quiz"
                    ModuleStateHandlingActivity.start(
                        requireContext(),
                        "Quiz",
                        viewModel.purchasedCourseLiveData.moduleId!!,
                        viewModel.purchasedCourseLiveData.secondCourseId!!,
                        "from_module_list",
                        sectionName,
                        sectionId,
                        viewModel.purchasedCourseLiveData.courseName!!
                    )
                }
                LessonActionKeys.practice -> {
                    moduleType = "practice"
                    onCytaNoModuleClicked(viewModel.purchasedCourseLiveData)
                }
                LessonActionKeys.inactivePractice -> {
                    moduleType = LessonActionKeys.inactivePractice
                    ModuleStateHandlingActivity.start(
                        requireContext(),
                        "Practice",
                        viewModel.purchasedCourseLiveData.moduleId!!,
                        viewModel.purchasedCourseLiveData.courseId!!,
                        "from_module_list",
                        sectionName,
                        sectionId,
                        viewModel.purchasedCourseLiveData.courseName!!
                    )
                }
                LessonActionKeys.learningPass -> {
                    purchasedCourseViewModel.showCoursePassDialog.value = true
                }
                LessonActionKeys.lesson -> {
                    moduleType = "lesson"
                    LessonsExploreActivity.start(
                        requireContext(),
                        getCourseId(),
                        viewModel.purchasedCourseLiveData.moduleId
                    )
                }
            }
        }
        // Logged only after a screen was opened or the pass dialog requested, never for the EMI
        // dialog path.
        if (getCoursePremiumInfo()) {
            Analytics.trackEvent(
                SelectScreenClickEvent(
                    getSelectScreenClickEventAttributes(
                        getCourseId(), getCourseName(),
                        "SelectCourseEntity", viewModel.purchasedCourseLiveData.moduleName.toString(), viewModel.purchasedCourseLiveData.moduleId.toString()
                    )
                ),
                context
            )
        }
    }

    /**
     * Builds click event attributes. Screen and screen id name the course, the label is the module
     * name, and the value joins the action, course id, moduleType and eventName.
     */
    private fun getSelectScreenClickEventAttributes(
        courseId: String,
        screenName: String,
        action: String,
        label: String,
        eventName: String
    ): AnalyticsEvent {
        val eventAttributes = AnalyticsEvent()
        eventAttributes.setScreen("SelectCourseInternal")
        eventAttributes.setScreenId("SelectCourseInternal~$courseId")
        eventAttributes.setLabel(label)
        eventAttributes.setAction(action)
        eventAttributes.setValue("$action~$courseId~notDemo" + moduleType + "~$eventName")
        return eventAttributes
    }

    /**
     * Null ids become empty strings.
     */
    private fun getRegisterModuleBody(
        liveData: PurchasedCourseModuleBundle,
        mode: String
    ): RegisterModuleBody {
        return RegisterModuleBody(
            liveData.moduleId ?: "",
            mode,
            liveData.courseId ?: ""
        )
    }

    /**
     * Starts the download through the app-wide tracker with the module's manifest, duration and
     * download list; null params are ignored.
     */
    private fun onVideoDownloadDialogParamsDataReceived(params: VideoDownloadDialogParams?) {
        params?.let {
            DownloadModule.getInstance(requireContext()).downloadTracker.startDownload(
                params.moduleId,
                params.duration,
                params.manifestUrl,
                childFragmentManager,
                params.moduleItemViewType,
                params.downloadList
            )
        }
    }

    /**
     * Collects the current screen, the error text, the calling location from getFileLineNo and
     * constant attributes. HTTP errors also add the status code and request url, with the code -1
     * when there is no raw response.
     */
    private fun postServerError(error: Throwable) {
        val attributes = ErrorStateEventAttributes()

        val screenName = Analytics.getCurrentScreenName()
        attributes.screen = screenName
        attributes.errorMsg = NetworkUtils.getErrorDetails(
            context,
            error
        )

        attributes.fileLineNo = getFileLineNo()
        attributes.setConstantAttributes(requireContext())
        if (error is HttpException) {
            val code = error.response()?.raw()?.code ?: -1
            attributes.apply {
                errorCode = code
                api = error.response()?.raw()?.request?.url?.toUrl().toString()
            }
        }
        postErrorEvent(attributes, error)
    }

    /**
     * Class and method come from the frame at index 1 of a new stack trace, so the
     * method reported depends on how many frames sit above the caller. The class part keeps only
     * the text after the last dot.
     */
    private fun getFileLineNo(): String = "${Throwable().stackTrace[1].className.substring(Throwable().stackTrace[1].className.lastIndexOf(".") + 1)}.${Throwable().stackTrace[1].methodName}():" + Throwable().stackTrace[1].lineNumber

    /**
     * Null becomes an empty string. Names shorter than 23 characters are kept; longer ones become
     * the first 13 characters plus "...". A 22-character name is kept, and a 23-character one
     * shrinks to 16.
     */
    private fun truncateSectionName(text: String?): String? {
        text?.let {
            if (text.length < 23) {
                return text
            } else {
                return (text.subSequence(0, 13).toString() + "...")
            }
        }
        return ""
    }

    /**
     * Page type is selectInfo for premium courses and courseInfo otherwise; the student id comes
     * from stored preferences. firedOnce is set last, which stops the scroll listener from sending
     * again.
     */
    private fun pushReferralVisitEvent(isPremium: Boolean) {
        var pageType = ""
        val attributes = ReferralEventAttributes()
        attributes.sid = MySharedPreferences.getStudent()._id
        if (isPremium) {
            pageType = "selectInfo"
        } else {
            pageType = "courseInfo"
        }
        attributes.apply {
            attributes.pageType = pageType
            client = "tbApp"
        }
        Analytics.trackEvent(ReferralVisitEvent(attributes), context)
        firedOnce = true
    }

    /**
     * Unlike initialiseSectionId, empty strings are accepted; only a null id or name leaves the
     * old values.
     */
    private fun initSectionIdForSkillCourse(it: CurrentActivity) {
        if (it.sectionId != null && it.sectionName != null) {
            sectionId = it.sectionId
            sectionName = it.sectionName
        }
    }

    /**
     * Coupon removal, buy and coupon entry taps go to the shared coupon view model, the checkout
     * view model or the coupon dialog.
     */
    private fun registerListeners() {
        view?.findViewById<TextView>(UiR.id.remove_coupon_tv)?.setOnClickListener {
            couponSharedViewModel.clearCoupon()
        }
        val buyCourseButton: Button = view?.findViewById<MaterialButton>(UiR.id.buy_course_tv)!!
        buyCourseButton.run {
            setOnClickListener {
                // A code counts only when it is non-null and non-empty; otherwise checkout
                // continues with null.
                val hasCouponCode = couponSharedViewModel.couponResponseResult.value?.couponCode !=
                    null && couponSharedViewModel.couponResponseResult.value!!.couponCode!!.isNotEmpty()

                if (hasCouponCode) {
                    couponSharedViewModel.couponResponseResult.value?.let {
                        courseDetailsCheckoutViewModel.applyCoupon(it.couponCode)
                    }
                } else { courseDetailsCheckoutViewModel.applyCoupon(null) }
            }
        }
        // The dialog receives this course id and the type "course".
        view?.findViewById<TextView>(UiR.id.i_have_coupon_code_tv)?.setOnClickListener {
            CouponCodeApplyDialogFragment
                .newInstance(CouponCodeApplyDialogFragment.CouponCodeExtras(getCourseId(), "course"))
                .show(requireFragmentManager(), "CouponCodeApplyDialogFragment")
        }
    }
}
