/*
 * Shows a purchased course in a fragment that is rebuilt from state held in this activity, and
 * drives that state from the LiveData streams of PurchasedCourseViewModel. onCreate first acts on
 * deep-link extras. It then creates the view models, requests course access, registers the
 * observers and fetches the course and the purchased course. The subscription result triggers the
 * enrollment fetch, and each enrollment observation rebuilds the fragment. Menu items for share,
 * unenroll and curriculum download are shown as results arrive; their clicks go back to the view
 * models, whose results share a link, close the screen or show a toast. The course bundle is read
 * from the current intent on every access, so the intent set in onNewIntent decides which course
 * later calls use.
 */
package com.dornerio.tbapp.android.purchasedCourse

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import com.dornerio.tbapp.R
import com.dornerio.tbapp.android.courseSearch.CourseSearchActivity
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.lessons.LessonsExploreActivity
import com.dornerio.tbapp.android.ui.activities.courseVideo.CourseVideoActivity
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.models.CourseDemoBundle
import com.dornerio.tbapp.models.PurchasedCourseBundle
import com.dornerio.tbapp.models.course.CourseResponse
import com.dornerio.tbapp.models.course.Product
import com.dornerio.tbapp.models.course.access.CourseAccessResponse
import com.dornerio.tbapp.models.course.search.CourseSearchBundle
import com.dornerio.tbapp.models.velviRa.Curriculum
import com.dornerio.tbapp.models.events.EventPurchasedCourse
import com.dornerio.tbapp.models.moduleList.ModuleListBundle
import com.dornerio.tbapp.models.payment.ToPurchaseModel
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.payment.BasePaymentActivity
import coursedemo.CourseDemoFragment
import app.velvira.VelviRaViewModel
import app.dailyplan.DailyPlanItemViewModel
import app.dailyplan.DailyPlanViewModelFactory
import de.greenrobot.event.EventBus
import app.toast.FragmentHelper
import app.toast.LiveDataConverter
import app.course.navigation.PurchasedCourseFragment
import app.course.navigation.PurchasedCourseViewModel
import app.utils.UiHelper

/**
 * Inherits payment handling from BasePaymentActivity: the progress dialog,
 * openAllPaymentIntentContract and the transaction-success callback used below.
 */
class PurchasedCourseActivity : BasePaymentActivity() {
    /**
     * Set only by onCourseLoaded; onCreateOptionsMenu checks isInitialized so a rebuilt menu shows
     * the download item only after a course response arrived.
     */
    private lateinit var curriculum: Curriculum
    /**
     * Set only by onProductLoaded. openFreeDemo and onCreateOptionsMenu guard with isInitialized;
     * onSearchClicked reads it directly, which holds because its listener is attached only once
     * this is set.
     */
    lateinit var product: Product
    /**
     * Replaced by every initFragment call; refreshFragment guards with isInitialized because
     * nothing is assigned before the first enrollment observation.
     */
    private lateinit var fragment: PurchasedCourseFragment
    /**
     * Null until onCreateOptionsMenu runs, so showUnenrollOption and showDownloadOption are no-ops
     * through the safe call until then.
     */
    private var menu: Menu? = null
    /**
     * Filled from the product titles; setupToolbar falls back to the bundle title while this is
     * null.
     */
    private var toolbarTitle: String? = null
    private var enrolled: Boolean = false
    /**
     * Updated without rebuilding the fragment, so a new value reaches the fragment only at the
     * next enrollment-driven rebuild.
     */
    private var hasAccess: Boolean = false
    /**
     * Copied from the bundle in handleDeeplink and switched to true by a "goalSubs" subscription.
     * Nothing here sets it back to false after that. It decides menu visibility, which unenroll
     * call runs and whether onDestroy posts the close event.
     */
    private var isDalteVia: Boolean = false
    /**
     * Empty until handleDeeplink copies the bundle's goal fields; initFragment hands both to the
     * fragment.
     */
    var goalId = ""
    var goalTitle = ""

    companion object LAUNCHER {

        /**
         * Puts only the bundle extra, so isLiveClassDeeplink and isLessonDeeplink read false and
         * no deep-link screen opens.
         */
        fun start(context: Context, purchasedCourseBundle: PurchasedCourseBundle) {

            val intent = Intent(context, PurchasedCourseActivity::class.java)
            intent.putExtra("purchasedCourseBundle", purchasedCourseBundle)

            context.startActivity(intent)
        }

        fun startWithDeeplink(context: Context, purchasedCourseBundle: PurchasedCourseBundle, isLiveClassDeeplink: Boolean,
                              isLessonDeeplink: Boolean,
                              dateIfFromDailyPlanDeepLink: String?) {

            val intent = Intent(context, PurchasedCourseActivity::class.java)
            intent.putExtra("purchasedCourseBundle", purchasedCourseBundle)
            intent.putExtra("isLiveClassDeeplink", isLiveClassDeeplink)
            intent.putExtra("isLessonDeeplink", isLessonDeeplink)
            // The date extra is added only when non-null, so getDateFromDeepLink returns null for
            // links without it.
            dateIfFromDailyPlanDeepLink?.let {
                intent.putExtra("dateIfFromDailyPlanDeepLink", dateIfFromDailyPlanDeepLink)
            }

            context.startActivity(intent)

        }
    }

    /**
     * Created lazily on first use, which happens only when the curriculum download item is picked.
     */
    private val courseViewModel: VelviRaViewModel by viewModels()
    /**
     * Assigned in initViewModel; onResume reads it, which relies on onCreate having run init
     * first.
     */
    private lateinit var purchasedCourseViewModel: PurchasedCourseViewModel

    private fun downloadCurriculum() {
        // Requires a non-null courseId in the bundle, as the !! throws a NullPointerException
        // otherwise; loadCourseAccess instead skips a null id.
        courseViewModel.downloadCurriculum(courseId = purchasedCourseBundle.courseId!!)
    }

    private fun loadCourse() {
        purchasedCourseViewModel.fetchCourse(purchasedCourseBundle.courseId!!)
    }

    private fun shareCourse() {
        purchasedCourseViewModel.fetchShareLink(purchasedCourseBundle.courseId!!)
    }

    private fun getDateFromDeepLink() = if (intent.hasExtra("dateIfFromDailyPlanDeepLink")) intent.getStringExtra("dateIfFromDailyPlanDeepLink") else null

    private fun showUnenrollOption() {
        menu?.findItem(com.dornerio.tbapp.ui.R.id.unenroll_course)?.isVisible = true
    }

    private fun fetchPurchasedCourse() {
        purchasedCourseViewModel.fetchPurchasedCourse(purchasedCourseBundle.courseId!!, this)
    }

    /**
     * A getter rather than a stored value: every access re-reads the current intent, so after
     * setIntent in onNewIntent all callers see the new bundle.
     */
    private val purchasedCourseBundle: PurchasedCourseBundle
        get() = intent.getParcelableExtra<PurchasedCourseBundle>("purchasedCourseBundle")!!

    private fun showDownloadOption() {
        menu?.findItem(com.dornerio.tbapp.ui.R.id.download_course_curriculum)?.isVisible = true
    }

    private fun handleDeeplink() {
        intent.getParcelableExtra<PurchasedCourseBundle>("purchasedCourseBundle")!!.apply {
            this@PurchasedCourseActivity.goalId = this.goalId
            this@PurchasedCourseActivity.goalTitle = this.goalTitle
            // Both flags are checked independently, so a bundle with both set launches the video
            // screen and then the lessons screen. The video screen also needs a non-null courseId.
            if (isLiveClassDeeplink()) {
                courseId?.let {
                    CourseVideoActivity.start(
                        this@PurchasedCourseActivity,
                        it,
                        moduleId,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        false,
                        isSkillCourse
                    )
                }
                overridePendingTransition(
                    com.dornerio.tbapp.resource_module.R.anim.fade_in,
                    com.dornerio.tbapp.resource_module.R.anim.fade_out
                )
            }
            if (isLessonDeeplink()) {
                LessonsExploreActivity.start(
                    this@PurchasedCourseActivity,
                    courseId,
                    moduleId,
                    isSkillCourse
                )
                overridePendingTransition(
                    com.dornerio.tbapp.resource_module.R.anim.fade_in,
                    com.dornerio.tbapp.resource_module.R.anim.fade_out
                )
            }
            // Overwrites any earlier value with the bundle's flag; a "goalSubs" subscription can
            // later raise it to true.
            this@PurchasedCourseActivity.isDalteVia = isDalteVia
        }
    }

    private fun loadCourseAccess() {
        // A null courseId skips the access request silently.
        purchasedCourseBundle.courseId?.let { courseId ->
            purchasedCourseViewModel.fetchCourseAccessInfo(courseId)
        }
    }

    //region lifecycle methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.purchased_course_activity)
        // Must run before init(): it sets goalId, goalTitle and isDalteVia, which initFragment
        // passes to the fragment. It runs only here, so a new intent neither repeats the deep-link
        // launches nor updates the goal fields.
        handleDeeplink()
        init()
        loadCourse()
        fetchPurchasedCourse()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaced before loadCourseAccess so it and later fragment builds read the new
        // bundle.
        setIntent(intent)
        loadCourseAccess()
    }

    override fun onDestroy() {
        super.onDestroy()
        // isDalteVia may come from the bundle or from a "goalSubs" subscription.
        if (isDalteVia) {
            EventBus.getDefault().post(EventPurchasedCourse.OnClose())
        }
    }

    override fun onResume() {
        super.onResume()
        // On a first launch this runs right after onCreate's fetches; the view model's
        // canUpdateCourse and hideRefresh decide whether another purchased-course and access fetch
        // happens.
        if (purchasedCourseViewModel.canUpdateCourse()) {
            if (!purchasedCourseViewModel.hideRefresh) {
                purchasedCourseViewModel.setIsFromPreviousCourseFlow(false)
                fetchPurchasedCourse()
                loadCourseAccess()
            }
        }
    }
    //endregion

    //region private instance methods

    private fun setupToolbar() {
        val toolbar: Toolbar = findViewById(R.id.toolbar_actionbar)

        // The product title, once loaded, wins over the bundle title; the returned view's click
        // acts as back.
        UiHelper.configureToolbar(toolbar, toolbarTitle
            ?: purchasedCourseBundle.title, "")
            .setOnClickListener { onBackClicked(it) }
        setSupportActionBar(toolbar)
    }

    private fun onBackClicked(v: View) {
        onBackPressed()
    }

    /**
     * The pair's second value is the enrolled flag. A false value rebuilds the fragment and
     * reveals unenroll. The whole pair is then posted on the EventBus for other subscribers.
     */
    private fun onEnrollmentChanged(value: Pair<*, Boolean>) {
        enrolled = value.second
        reloadFragment()
        if (!value.second) {
            showUnenrollOption()
        }
        EventBus.getDefault().post(value)
    }

    private fun onHasAccessChanged(accessChanged: Boolean) {
        hasAccess = accessChanged
    }

    private fun onEnrolledChanged(enrolled: Boolean) {
        this.enrolled = enrolled
        reloadFragment()

        if (!enrolled) {
            showUnenrollOption()
        }
    }

    /**
     * Storing the curriculum lets a later menu rebuild keep the download item visible; setTitles
     * has an empty body, so the title argument changes nothing.
     */
    private fun onCourseLoaded(courseResponse: CourseResponse) {
        curriculum = courseResponse.data.product.classProperties.curriculum
        setTitles(courseResponse.data.product.titles)

        showDownloadOption()
    }

    private fun onProductLoaded(product: Any?) {
        // The cast throws ClassCastException for any non-Product value. invalidateOptionsMenu
        // rebuilds the menu, which now attaches the search listener because product is
        // initialized.
        this.product = product as Product
        toolbarTitle = this.product.titles
        invalidateOptionsMenu()
    }

    private fun onAccessResponse(resp: CourseAccessResponse) {
        updateEmiStatus(resp)
    }

    private fun onSubscriptionsLoaded(it: List<String>?) {
        it?.let {
            for (item in it) {
                // Any "goalSubs" entry sets the flag; other entries and a null list leave it
                // unchanged, yet the enrollment fetch below still runs.
                if (item == "goalSubs") {
                    isDalteVia = true
                }
            }
        }

        // Enrollment is fetched only after subscriptions are handled, so isDalteVia is settled
        // before the enrollment result rebuilds the fragment.
        purchasedCourseBundle.courseId?.let { courseListId ->
            purchasedCourseViewModel.fetchCourseEnrollment(courseListId)
        }
    }

    private fun onDownloadResult(downloadResult: RequestResult<out Any>) {
        handleDownloadResult(downloadResult)
    }

    private fun onUnenrollResult(unenrollResult: RequestResult<out Any>) {
        handleUnenrollResult(unenrollResult)
    }

    /**
     * Shares the unenroll handler, so a successful enroll also closes the screen and a failed one
     * shows the network toast.
     */
    private fun onEnrollResult(enrollResult: RequestResult<out Any>) {
        handleUnenrollResult(enrollResult)
    }

    /**
     * Builds a new fragment from the current enrolled, hasAccess, isDalteVia and goal fields,
     * replacing the one in the container.
     */
    private fun reloadFragment() {
        initFragment()
    }

    private fun init() {
        // The view model must exist before loadCourseAccess and the observers use it, so this
        // order is fixed.
        initViewModel()
        loadCourseAccess()
        initViewModelObservers()
    }

    private fun initFragment() {
        // Each call builds a new fragment from the current field values. The deep-link date is
        // re-read from the intent and is null when absent.
        fragment = PurchasedCourseFragment.newInstance(
            purchasedCourseBundle, enrolled, hasAccess,
            getDateFromDeepLink(), isDalteVia, goalId, goalTitle)
        FragmentHelper.replaceFragment(this,
            R.id.container,
            fragment)
    }
    //endregion

    //region callback handlers
    private fun initViewModel() {
        purchasedCourseViewModel = ViewModelProviders.of(this).get(PurchasedCourseViewModel::class.java)
        // Creates the daily-plan view model in this activity's scope through a factory given the
        // resources, so later lookups in the same scope get this instance.
        ViewModelProviders.of(this, DailyPlanViewModelFactory(resources)).get(DailyPlanItemViewModel::class.java)
    }

    private fun initViewModelObservers() {
        // Subscriptions observed here lead to the enrollment fetch, whose results arrive through
        // enrollmentChange or enrolledData and rebuild the fragment.
        LiveDataConverter.toLiveData(purchasedCourseViewModel.goalSubscriptions()).observe(this) {
            onSubscriptionsLoaded(it)
        }

        // The share-link result goes through the download handler: Success shares the URL, Loading
        // shows the dialog, Error hides it.
        purchasedCourseViewModel.shareLinkResult().observe(this) {
            onDownloadResult(it)
        }
        purchasedCourseViewModel.unenrollResult().observe(this) {
            onUnenrollResult(it)
        }
        purchasedCourseViewModel.enrollResult().observe(this) {
            onEnrollResult(it)
        }

        purchasedCourseViewModel.enrollmentChange().observe(this) {
            onEnrollmentChanged(it)
        }
        purchasedCourseViewModel.hasAccessData().observe(this) {
            onHasAccessChanged(it)
        }
        purchasedCourseViewModel.enrolledData().observe(this) {
            onEnrolledChanged(it)
        }
        purchasedCourseViewModel.courseResponse().observe(this) {
            onCourseLoaded(it)
        }
        purchasedCourseViewModel.productData().observe(this) {
            onProductLoaded(it)
        }
        purchasedCourseViewModel.courseAccessResponse().observe(this) {
            onAccessResponse(it)
        }
    }

    /**
     * A missing extra yields false, the same as an explicit false.
     */
    private fun isLessonDeeplink(): Boolean = if (intent.hasExtra("isLessonDeeplink")) intent.getBooleanExtra("isLessonDeeplink", false) else false

    private fun isLiveClassDeeplink(): Boolean = if (intent.hasExtra("isLiveClassDeeplink")) intent.getBooleanExtra("isLiveClassDeeplink", false) else false

    private fun onSearchClicked(item: MenuItem): Boolean {
        purchasedCourseBundle.let {
            // Builds the module-list bundle with isDalteVia fixed to false, whatever this
            // activity's flag holds. A null courseId starts nothing, yet the click is still
            // reported as handled.
            it.courseId?.let { courseId ->
                val bundle = ModuleListBundle(
                    initiatedFrom = "",
                    courseId = purchasedCourseBundle.courseId,
                    displayType = "",
                    isDalteVia = false,
                    isPurchased = true,
                    tab = 0,
                    product = product,
                    viewModel = "",
                    isBatch = false,
                    moduleId = purchasedCourseBundle.moduleId.orEmpty(),
                    fromPurchasedCourse = true
                )
                val searchBundle = CourseSearchBundle()

                searchBundle.courseId = courseId
                searchBundle.moduleListBundle = bundle

                CourseSearchActivity.start(this, searchBundle)
            }

            return true
        }
    }

    /**
     * Pending only when access is denied and enrollment came through EMI. For example,
     * access=false with enrolledViaEmi=true gives pending=true, and access=true gives false
     * whatever the EMI flag.
     */
    private fun updateEmiStatus(resp: CourseAccessResponse) {
        purchasedCourseViewModel.setEnrolledViaEmi(resp.data.enrolledViaEmi)
        purchasedCourseViewModel.setEmiPaymentPending(!resp.data.access && resp.data.enrolledViaEmi)
    }

    private fun hideLoading() {
        hideProgressDialog()
    }

    private fun showLoading() {
        showProgressDialog(getString(com.dornerio.tbapp.resource_module.R.string.loading))
    }

    private fun handleDownloadResult(downloadResult: RequestResult<*>) {
        when (downloadResult) {
            is RequestResult.Success -> {
                showDownloadSuccess(downloadResult)
            }
            is RequestResult.Loading -> {
                showLoading()
            }
            is RequestResult.Error -> {
                hideLoading()
            }
        }
    }

    private fun showDownloadSuccess(downloadResult: RequestResult.Success<*>) {
        // The success payload must be a String URL; any other type makes this cast throw.
        val url = downloadResult.data as String
        Common.shareCourse(
            false,
            this@PurchasedCourseActivity,
            purchasedCourseBundle.title,
            url
        )

        hideProgressDialog()
    }

    /**
     * Loading is ignored here, so no progress dialog is shown for enroll or unenroll.
     */
    private fun handleUnenrollResult(unenrollResult: RequestResult<*>) {
        when (unenrollResult) {
            is RequestResult.Success -> {
                closeScreen()
            }
            is RequestResult.Error -> {
                showNetworkError()
            }
            is RequestResult.Loading -> Unit
        }
    }

    private fun showNetworkError() {
        Common.showShortToast(applicationContext, "Network problem,please try again, later")
    }

    private fun closeScreen() {
        // Goes through the overridden onBackPressed, so setupToolbar also runs after the base back
        // handling.
        onBackPressed()
    }

    fun setTitles(titles: String) {

    }

    /**
     * A course marked through isDalteVia, by bundle or subscription, is left through
     * unenrollDalteVia; any other course through unenrollCourse. A null courseId does nothing
     * either way.
     */
    private fun onUnenrollClicked() {
        if (isDalteVia) {
            purchasedCourseBundle.courseId?.let { courseListId ->
                purchasedCourseViewModel.unenrollDalteVia(courseListId)
            }
        } else {
            purchasedCourseBundle.courseId?.let { courseId ->
                purchasedCourseViewModel.unenrollCourse(courseId)
            }
        }
    }

    /**
     * Without a loaded product this only starts the purchased-course fetch, so the demo opens on a
     * later call. The demo fragment is added over the container under the tag "Free Demo", not
     * swapped in.
     */
    fun openFreeDemo() {
        if (::product.isInitialized) {
            val freeDemoBundle = CourseDemoBundle(product)

            FragmentHelper.addFragment(
                this, R.id.container,
                CourseDemoFragment.newInstance(
                    freeDemoBundle, true
                ),
                "Free Demo"
            )
        } else {
            fetchPurchasedCourse()
        }
    }

    fun refreshFragment() {
        // Does nothing before the first enrollment result has created a fragment.
        if (::fragment.isInitialized) {
            fragment.scrollToSchedule()
        }
    }

    override fun onBackPressed() {
        // The base back handling runs first; the toolbar is configured only afterwards.
        super.onBackPressed()
        setupToolbar()
    }
    //endregion

    //region menu

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(com.dornerio.tbapp.ui.R.menu.menu_course_share, menu)
        this.menu = menu

        // Unenroll is shown for a course that is not enrolled or is marked through isDalteVia;
        // share is hidden whenever isDalteVia is set.
        if (!enrolled || isDalteVia) {
            menu.findItem(com.dornerio.tbapp.ui.R.id.unenroll_course).isVisible = true
        }

        if (!isDalteVia) {
            menu.findItem(com.dornerio.tbapp.ui.R.id.share_course).isVisible = true
        }

        // The curriculum's download, shown once the course loaded, stays in a rebuilt menu.
        if (::curriculum.isInitialized) showDownloadOption()

        val searchItem = menu.findItem(com.dornerio.tbapp.ui.R.id.action_search)

        // Search gets a click handler only once the product exists, since onSearchClicked puts the
        // product in the bundle; onProductLoaded's invalidateOptionsMenu brings the handler in
        // later.
        if (::product.isInitialized) {
            searchItem.setOnMenuItemClickListener {
                onSearchClicked(it)
            }
        }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The branches consume nothing themselves; every selection still goes to the base handler,
        // whose result is returned.
        when (item.itemId) {
            com.dornerio.tbapp.ui.R.id.share_course -> shareCourse()
            com.dornerio.tbapp.ui.R.id.unenroll_course -> onUnenrollClicked()
            com.dornerio.tbapp.ui.R.id.download_course_curriculum -> downloadCurriculum()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onUiChangeShowTransactionSuccess(upgradePlan: Any?) {
        super.onUiChangeShowTransactionSuccess(upgradePlan)
        // The base class handles the transaction UI first, then the view model is told of the
        // success.
        purchasedCourseViewModel.onTransactionSuccess()
    }

    override fun openAllPaymentActivity(purchaseModel: ToPurchaseModel) {
        val launcher = openAllPaymentIntentContract
        // The screen name is set on the model before the contract launches with it.
        purchaseModel.screen = "Specific Course Internal"
        launcher.launch(purchaseModel)
    }
    //endregion
}
