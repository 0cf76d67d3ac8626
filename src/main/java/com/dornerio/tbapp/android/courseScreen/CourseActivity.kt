/*
 * Shows one course's page and lets the user enroll in it, buy it, apply a coupon to it or buy a
 * pass for it, and sends analytics events along the way. The start is onCreate, then onNewIntent,
 * then handleIntent, then init. handleIntent reads the course id and title from the intent extras
 * or from a followed link. init creates the CourseViewModel, observes its LiveData streams and
 * starts the overview fetch. When the course arrives, handleCourseResult stores it in
 * courseResponse, a field that nearly every later method reads without a check. showCourse then
 * builds the tabs, the intro video and the price, pass and enrollment controls. Payment results
 * come back through the overridden BasePaymentActivity callbacks and onActivityResult, and coupon
 * and pass events arrive through EventBus.
 */
package com.dornerio.tbapp.android.courseScreen

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayer as EmbeddedYouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerFullScreenListener
import com.dornerio.tbapp.LegacyModule
import com.dornerio.tbapp.R
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.RemoteConfigValues
import com.dornerio.tbapp.analytics.analytics_events.BranchPurchaseEvent
import com.dornerio.tbapp.analytics.analytics_events.CouponAppliedEvent
import com.dornerio.tbapp.analytics.analytics_events.CourseEnrolledEvent
import com.dornerio.tbapp.analytics.analytics_events.CourseVisitedEvent
import com.dornerio.tbapp.analytics.analytics_events.InitiatePurchaseEvent
import com.dornerio.tbapp.analytics.analytics_events.InterestedInLearnCourseEvent
import com.dornerio.tbapp.analytics.analytics_events.LearnCourseDetails
import com.dornerio.tbapp.analytics.analytics_events.LearnCoursePageVisitedEvent
import com.dornerio.tbapp.analytics.analytics_events.PurchaseEvent
import com.dornerio.tbapp.analytics.analytics_events.PurchaseTrackingEvent
import com.dornerio.tbapp.analytics.analytics_events.PurchasedEventAttributesEvent
import com.dornerio.tbapp.analytics.analytics_events.ScreenEvent
import com.dornerio.tbapp.analytics.analytics_events.SubscriptionPurchaseEvent
import com.dornerio.tbapp.analytics.analytics_events.ViewContentEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.CourseEnrolledAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.CourseVisitedAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.PurchasedEventAttributes
import com.dornerio.tbapp.android.courseScreen.courseScreenAnimation.CourseScreenAnimationActivity
import com.dornerio.tbapp.android.purchasedCourse.PurchasedCourseActivity
import com.dornerio.tbapp.android.router.RouterActivity
import com.dornerio.tbapp.android.tbmoney.TransactionReceiptActivity
import com.dornerio.tbapp.base.AspectRatioImageView
import com.dornerio.tbapp.base.BaseActivityHelper
import com.dornerio.tbapp.doubt.doubt.DoubtActivity
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.libs.DurationUtils
import com.dornerio.tbapp.models.CourseDemoBundle
import com.dornerio.tbapp.models.PurchasedCourseBundle
import com.dornerio.tbapp.models.bundles.activities.DoubtBundle
import com.dornerio.tbapp.models.coupon.CouponCodeResponse
import com.dornerio.tbapp.models.coupon.CouponData
import com.dornerio.tbapp.models.coupon.CouponDetailsEvent
import com.dornerio.tbapp.models.course.ClassType
import com.dornerio.tbapp.models.course.CoursePass
import com.dornerio.tbapp.models.course.CoursePassMetadata
import com.dornerio.tbapp.models.course.CourseResponse
import com.dornerio.tbapp.models.course.Feature
import com.dornerio.tbapp.models.course.Product
import com.dornerio.tbapp.models.course.demo.CourseDemoResponse
import com.dornerio.tbapp.models.events.EventGsonPaymentRazorpay
import com.dornerio.tbapp.models.ixbeVex.modulesList.ClassProgress
import com.dornerio.tbapp.models.misc.StudentPass
import com.dornerio.tbapp.models.passes.TBPass
import com.dornerio.tbapp.models.payment.ToPurchaseModel
import com.dornerio.tbapp.models.student.Enroll
import com.dornerio.tbapp.models.tbpass.TBPassResponse
import com.dornerio.tbapp.models.vault.RazorpayObject
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.payment.BasePaymentActivity
import com.dornerio.tbapp.payment.PaymentKey
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.ui.activities.selectLanguage.SelectLangActivity
import com.dornerio.testapp.mobileverification.MobileVerificationUtil
import coupon.CouponDialog
import couponevent.CouponEventBus
import coursedemo.CourseDemoFragment
import app.course.CourseViewModel
import app.course.CourseViewModelFactory
import app.adapters.CoursePagerAdapter
import coursepass.PassLayoutHelper
import courseoverview.CourseOverviewFragment
import app.download.DateFormatter
import de.greenrobot.event.EventBus
import analytics.payment.AddToCartAttributes
import eventattributes.CouponAppliedAttributes
import analytics.payment.EventDetailsState
import analytics.payment.PurchaseAttributes
import eventattributes.PurchaseSubscriptionAttributes
import app.toast.ImageLoader
import navigation.CourseExpiryChecker
import navigation.LoginNavigator
import app.subjectwise.SubjectWiseFragment
import transformer.CoursePageTransformer
import uihelpers.ActivityUtils
import app.toast.FragmentHelper
import app.utils.ToastUtils
import java.util.Date
import com.dornerio.tbapp.resource_module.R as ResR
import com.dornerio.tbapp.ui.R as UiR

/**
 * Clicks are wired with lambdas in setClickListeners and in the show* methods, so the
 * View.OnClickListener override does nothing. The YouTubePlayer.OnInitializedListener callbacks
 * serve the official player API, while the visible player is the embedded YouTubePlayerView set up
 * in setupIntroVideo.
 */
@Suppress("NAME_SHADOWING")
class CourseActivity : BasePaymentActivity(), YouTubePlayer.OnInitializedListener, View.OnClickListener {

  /**
   * Set either by readIntentExtras or by handleDeepLink. If neither sets it, initViewModel creates
   * no view model and every guarded view-model call is skipped.
   */
  lateinit var courseId: String
  lateinit var courseName: String
  /**
   * Exists only when courseId was set before init. observeViewModel, init and onResume check
   * isInitialized, but handlers such as requestNewBatch use it directly.
   */
  lateinit var courseViewModel: CourseViewModel
  /**
   * Counts resumes while the user is logged in. The first resume follows the fetch that init
   * already started, so onResume refreshes the course only from the second resume on.
   */
  private var resumeCount: Int = 0
  /**
   * Written by bindPriceViews from the product cost. showDiscountedPrice and the analytics events
   * read it, so it stays 0 until a price layout has been bound.
   */
  private var cost = 0
  /**
   * Length of the course in days, worked out by populateCourseDetails. It is also the number of
   * days added to productExpiry for paid self-paced courses.
   */
  private var courseDuration: Int = 0
  private var oldCost = 0
  /**
   * This and the other date and target lateinit fields below are assigned only in
   * populateCourseDetails. trackCourseLearn and trackPurchaseStart read them, so they must run
   * after populateCourseDetails, or the read throws.
   */
  lateinit var lastEnrollDate: Date
  /**
   * Assigned in handleCourseResult. Only onInitializationSuccess checks isInitialized. Every other
   * reader assumes a course has already arrived.
   */
  private lateinit var courseResponse: CourseResponse
  /**
   * Set together with classProgress in onDemoResult. buildFragments and buildTabTitles add the
   * demo tab only when both are non-null, so the page count and the tab count match.
   */
  private var courseDemoResponse: CourseDemoResponse? = null
  private var classProgress: ClassProgress? = null
  /**
   * Besides feeding the pager, its initialization acts as showCourse's once-only guard. A second
   * course or demo result therefore does not rebuild the screen.
   */
  lateinit var pagerAdapter: CoursePagerAdapter
  private lateinit var courseOverviewFragment: CourseOverviewFragment
  private lateinit var courseDemoFragment: CourseDemoFragment
  private lateinit var subjectWiseFragment: SubjectWiseFragment
  /**
   * Set by enrollAndOpenCourse. The enrollment-status observer then calls openCourse, which
   * finishes this activity.
   */
  var isOpenCourseAfterEnroll = false
    private set
  /**
   * True after showCoursePass has bound the pass layout. While true, the enrollment-status
   * observer skips handleEnrollment. showFreeEnrollButton clears it for free products.
   */
  var isCoursePassShown = false
    private set
  /**
   * Read from the intent extras, false by default. handleSwitchPass uses it to relabel the enroll
   * button.
   */
  private var isEnrollmentOver = false
  /**
   * Copied from the product in populateCourseDetails and passed into both PurchaseEvent
   * constructions.
   */
  private var isStopEvents = false
  lateinit var liveLearnCourseStartDate: Date
  lateinit var liveLearnCourseEndDate: Date
  lateinit var productExpiry: Date
  lateinit var superGroup: String
  lateinit var superGroupID: String
  lateinit var target: String
  lateinit var targetGroup: String
  lateinit var targetGroupID: String
  lateinit var targetID: String
  /**
   * Both pass flags are refreshed from preferences in trackPurchaseStart. Before that runs,
   * LearnCoursePageVisitedEvent reports them as false.
   */
  private var hasExpiredPass = false
  private var hasActivePass = false
  /**
   * This and totalNoOfSeats are vals, so every event built here reports false and 0 for them.
   */
  private val hasLimitedSeats = false
  private val totalNoOfSeats = 0
  /**
   * isFree and courseType are chosen in populateCourseDetails. showCourse then calls
   * trackCourseLearn, which overwrites courseType with "LearnCourse". Later events therefore see
   * that value.
   */
  private var isFree = false
  private var courseType = ""
  private var productName = ""
  private var productId = ""
  private var screenTitle = ""
  /**
   * Stays -1 until applyCoupon finds a matching coupon entry. startPurchase substitutes it for the
   * product cost only while courseResponse.couponCode is non-empty.
   */
  private var discountedCost = -1
  private var couponCode = ""
  /**
   * Kept so that applyCoupon can dismiss the dialog once a coupon matches this course.
   */
  private var couponDialog: CouponDialog? = null
  private val fullScreenHelper = BaseActivityHelper(this)
  private val passLayoutHelper = PassLayoutHelper()

  /**
   * Handles the overview result, which may be a CourseResponse or a Throwable. Values of any other
   * type are ignored and the loading state stays on screen.
   */
  private fun handleCourseResult(result: Any?) {
    if (result is CourseResponse) {
      this.courseResponse = result
      this.courseResponse.data.product.cost.toInt()
      // checkCourseExpiry may call finish(), but the steps below still run during this call.
      checkCourseExpiry(this.courseResponse)
      trackCourseVisited(this.courseResponse)
      // When the product has a demo module, display waits for onDemoResult to deliver the demo and
      // progress data. Otherwise the course is shown at once without a demo tab.
      if (this.courseResponse.data?.product?.isDemoModuleAvail ?: false) {
        courseViewModel.postModuleResultSuccess()
      } else {
        showCourse(this.courseResponse, false)
      }
    } else if (result is Throwable) {
      // The failure screen depends on connectivity at this moment: the generic error state if a
      // network is available, the no-network state if not.
      if (NetworkUtils.isNetworkAvailable(this)) {
        showErrorState()
      } else {
        showNoNetworkState()
      }
    }
  }

  /**
   * The pager is turned to index 2 before the subject is selected. With the demo tab, the pages
   * are overview 0, demo 1 and study plan 2. Without it there are only pages 0 and 1, and
   * ViewPager2 clamps the index to the last page. subjectWiseFragment must already exist, which
   * holds once showCourse has run.
   */
  fun selectSubject(subjectId: String) {
    val pager = findViewById<ViewPager2>(R.id.courseViewPager)
    pager?.setCurrentItem(2)
    subjectWiseFragment.selectSubject(subjectId)
  }

  fun selectOverviewTab() {
    val pager = findViewById<ViewPager2>(R.id.courseViewPager)
    pager?.setCurrentItem(1)
  }

  /**
   * Shows the title only once courseName has been set, from the extras or from the link path.
   * Otherwise the toolbar is left untouched.
   */
  private fun setupToolbar() {
    if (::courseName.isInitialized) {
      FragmentHelper.setupToolbar(this, courseName, "") { }
    }
  }

  /**
   * Has the same courseName guard as setupToolbar, so populateCourseDetails can retitle the
   * toolbar only when courseName was set but empty.
   */
  private fun updateToolbarTitle(title: String) {
    if (::courseName.isInitialized) {
      FragmentHelper.setupToolbar(this, title, "") { }
    }
  }

  /**
   * Both retry buttons call this. The new result reaches handleCourseResult through
   * responseLiveData.
   */
  fun loadCourse() {
    showLoading()
    courseViewModel.fetchCourseOverview()
  }

  /**
   * Fills the pass-include price views and also stores cost and oldCost in fields, which
   * showDiscountedPrice and the analytics events read later.
   */
  private fun bindPriceViews(courseResponse: CourseResponse) {
    val product = courseResponse.data.product
    val cost = product.cost
    this.cost = cost
    val oldCost = product.oldCost
    this.oldCost = oldCost.toInt()
    // A cost of 0 shows the free label instead of a rupee amount, for example 0 becomes the free
    // text and 499 becomes "₹499".
    if (cost == 0) {
      findViewById<View>(R.id.course_pass_include)
        .findViewById<TextView>(R.id.new_price_tv).text =
        getString(ResR.string.free_uppercase)
    } else {
      findViewById<View>(R.id.course_pass_include)
        .findViewById<TextView>(R.id.new_price_tv).text =
        """₹$cost"""
    }
    // The old price stays visible and struck through in every case except an old cost of exactly
    // 0. Only that case falls through to hiding the old price view.
    if (product.oldCost == null || product.oldCost != 0) {
      findViewById<View>(R.id.course_pass_include).findViewById<TextView>(R.id.old_price_tv).text =
        """₹${product.oldCost}"""
      // strike through the old price
      findViewById<View>(R.id.course_pass_include).findViewById<TextView>(R.id.old_price_tv).paintFlags =
        findViewById<View>(R.id.course_pass_include).findViewById<TextView>(R.id.old_price_tv).paintFlags or 16
      return
    }
    findViewById<View>(R.id.course_pass_include).findViewById<TextView>(R.id.old_price_tv).visibility =
      View.GONE
  }

  private fun showSharingFailed() {
    ToastUtils.showToast(this, "Sharing Failed")
  }

  /**
   * Does nothing without a view model. Every observer is bound to this activity's lifecycle, and
   * each LiveData feeds one handler below.
   */
  private fun observeViewModel() {
    if (::courseViewModel.isInitialized) {
      courseViewModel.responseLiveData.observe(this) { result ->
        handleCourseResult(
          result
        )
      }
      // A true flag starts mobile-number verification, which in turn starts the purchase.
      courseViewModel.verifyMobileLiveData.observe(this) { flag ->
        onRefreshFlag(
          flag
        )
      }
      // This stream carries the share-link request, so Success means a link to share and Error
      // means sharing failed.
      courseViewModel.stringResultLiveData.observe(
        this
      ) { requestResult ->
        handleRequestResult(
          requestResult
        )
      }
      courseViewModel.messageLiveData.observe(this) { message ->
        if (message != null) {
          Common.showMessage(this, message)
        }
      }
      courseViewModel.demoLiveData.observe(this) { result -> onDemoResult(result) }
      courseViewModel.batchRequestLiveData.observe(this) { result -> handleEnrollResult(result) }
      // When a pass layout is showing, the enrollment result is not shown. The open-after-enroll
      // flag still applies in either case.
      courseViewModel.enrollmentStatusLiveData.observe(this) { enrolled ->
        if (!isCoursePassShown) {
          handleEnrollment(enrolled)
        }
        if (isOpenCourseAfterEnroll) {
          openCourse(courseResponse)
        }
      }
      courseViewModel.passResponseLiveData.observe(this) { result -> onPassResult(result) }
      // Refreshes requested from onResume arrive here. They only update the purchase button, and
      // the stored courseResponse is not replaced.
      courseViewModel.refreshedCourseLiveData.observe(
        this
      ) { courseResponse -> onCourseResponseEvent(courseResponse) }
    }
  }

  /**
   * Acts only on a successful response with data, and only switches to go-to-course when that data
   * says the course is purchased.
   */
  private fun onCourseResponseEvent(courseResponse: CourseResponse?) {
    if (courseResponse != null) {
      if (courseResponse.success && courseResponse.data != null) {
        handlePurchaseStatus(courseResponse)
      }
    }
  }

  /**
   * Expects a list holding the demo response at index 0 and the class progress at index 1. A
   * shorter list or other element types are ignored, and the screen keeps its loading state.
   */
  private fun onDemoResult(result: Any?) {
    if (result is MutableList<*>) {
      val list = result
      if (list.size > 1 && list[0] is CourseDemoResponse && list[1] is ClassProgress) {
        this.courseDemoResponse = list[0] as CourseDemoResponse
        this.classProgress = list[1] as ClassProgress
        showCourse(this.courseResponse, true)
      }
    }
  }

  /**
   * Fragments and titles are built from the same demo condition, so each tab has a page. Titles
   * are rebuilt for each tab inside the mediator callback.
   */
  private fun setupTabs(courseResponse: CourseResponse, z: Boolean) {
    pagerAdapter = CoursePagerAdapter(this, buildFragments(courseResponse, z))
    findViewById<ViewPager2>(R.id.courseViewPager).adapter = pagerAdapter
    // Opens on index 2, the study plan when the demo tab is present. With only two pages, it is
    // clamped to the last page.
    findViewById<ViewPager2>(R.id.courseViewPager).setCurrentItem(2)
    TabLayoutMediator(
      findViewById<TabLayout>(R.id.tabs),
      findViewById<ViewPager2>(R.id.courseViewPager)
    ) { tab, i -> tab.setText(buildTabTitles(courseResponse, z)[i]) }.attach()
  }

  private fun onRefreshFlag(enrollFlag: Boolean?) {
    if (enrollFlag != null && enrollFlag) {
      verifyMobileThenEnroll()
    }
  }

  /**
   * Runs once, because setupTabs initializes pagerAdapter. populateCourseDetails must run before
   * trackCourseLearn and trackCourseView, since those read the dates, targets and flags it sets.
   */
  private fun showCourse(courseResponse: CourseResponse, z: Boolean) {
    if (!::pagerAdapter.isInitialized) {
      setupTabs(courseResponse, z)
      setupIntroVideo(courseResponse)
      showCourseContent()
      populateCourseDetails(courseResponse)
      handleCoursePassType(courseResponse)
      trackCourseLearn()
      trackCourseView(courseResponse)
    }
  }

  /**
   * A limit of 3 keeps all pages alive, because buildFragments creates at most three.
   */
  private fun setupVideoPager() {
    findViewById<ViewPager2>(R.id.courseViewPager).offscreenPageLimit = 3
    findViewById<ViewPager2>(
      R.id.courseViewPager
    ).setPageTransformer(CoursePageTransformer())
  }

  /**
   * The default listener for gotoCourseBTN. handleSwitchPass, showFreeEnrollButton and the
   * go-to-course methods later replace it.
   */
  private fun onGoToCourseClickInternal(view: View) {
    enrollCourse(this.courseResponse)
  }

  private fun onErrorRetry() {
    loadCourse()
  }

  /**
   * Loading results of the share request need no UI change, so this does nothing.
   */
  private fun onLoadingStarted() {
  }

  private fun handleRequestResult(result: RequestResult<*>) {
    when (result) {
      is RequestResult.Success<*> -> {
        showSuccessMessage(
          result
        )
        return
      }

      is RequestResult.Loading<*> -> {
        onLoadingStarted()
        return
      }

      is RequestResult.Error<*> -> {
        showSharingFailed()
        return
      }

      else -> return
    }
  }

  /**
   * The success payload is cast to String. Any other payload type would throw ClassCastException
   * here.
   */
  private fun showSuccessMessage(result: RequestResult.Success<*>) {
    val link = result.data as String
    Common.shareContent(false, this, this.courseName, link)
  }

  /**
   * Puts the request-new-batch control back and hides its progress bar, so the user can try again.
   */
  private fun showRequestFailed() {
    findViewById<ProgressBar>(R.id.request_progress).visibility = View.GONE
    findViewById<TextView>(R.id.request_new_batch_tv).visibility = View.VISIBLE
    Common.showToast(this, "Request failed!")
  }

  private fun hideBuyPassLayout() {
    findViewById<View>(R.id.buy_pass_layout_include).visibility = View.GONE
  }

  /**
   * Synchronized and deduplicated by transaction id. onActivityResult and
   * onCompletePaymentResponse both call it. The events are sent only when the id differs, ignoring
   * case, from the last one stored. A repeated id only records a Crashlytics exception.
   */
  @Synchronized
  fun sendPurchasedEvents(razorpayObject: RazorpayObject) {
    if (!razorpayObject.transId.equals(
        MySharedPreferences.getLastTransactionId(), true
      )
    ) {
      // The id is stored before any event is sent, so a second call with the same id takes the
      // duplicate branch.
      MySharedPreferences.setLastTransactionId(razorpayObject.transId)
      // The amount is divided by 100, so a raw amount of 49900 is reported as 499. The same
      // scaling is used in the other purchase events here.
      Analytics.trackEvent(
        PurchaseEvent(
          Analytics.EventName.EVENT_PURCHASED,
          razorpayObject.transId,
          razorpayObject.description,
          this.productId, null, null,
          razorpayObject.amount / 100,
          1,
          false,
          this.productExpiry,
          this.courseDuration,
          this.isStopEvents,
          "LearnCourse",
          this.courseType,
          "", previousScreen,
          razorpayObject.isOnOffer
        ), this
      )
      val purchasedEventAttributes = PurchasedEventAttributes()
      purchasedEventAttributes.setTransID(razorpayObject.transId)
      purchasedEventAttributes.setProductName(razorpayObject.tbPass.title)
      purchasedEventAttributes.setProductID(razorpayObject.tbPass._id)
      purchasedEventAttributes.setFinalAmount(razorpayObject.amount / 100)
      purchasedEventAttributes.setEcard("false")
      purchasedEventAttributes.setCoupon(razorpayObject.tbPass.couponCode)
      purchasedEventAttributes.setCurrency(razorpayObject.currency)
      // The current screen name may contain the "{courseName}" placeholder, which is filled with
      // the pass title.
      purchasedEventAttributes.setScreen(
        Analytics.getCurrentScreenName().replace(
          "{courseName}", razorpayObject.tbPass.title
        )
      )
      purchasedEventAttributes.setProductCategory(razorpayObject.tbPass.type)
      purchasedEventAttributes.setProductType(razorpayObject.tbPass.type)
      Analytics.trackEvent(
        PurchasedEventAttributesEvent(purchasedEventAttributes),
        this
      )
      triggerPurchaseEvent(razorpayObject)
      triggerPurchaseSubscriptionEvent(razorpayObject)
      Analytics.trackEvent(
        PurchaseTrackingEvent(
          razorpayObject.transId,
          "INR",
          this.productId,
          this.productName,
          this.couponCode,
          razorpayObject.amount / 100
        ), this
      )
      return
    }
    // Reached only for a repeated transaction id. It records the id and the user id, and no
    // analytics event is sent.
    FirebaseCrashlytics.getInstance().recordException(
      Exception(
        "PurchaseEvent fired multiple times : tid = " + razorpayObject.transId + ", userId = " + MySharedPreferences.getUserId()
      )
    )
  }

  /**
   * Builds the pages as overview, then the optional demo, then the subject-wise study plan.
   * courseOverviewFragment and subjectWiseFragment are always assigned. courseDemoFragment stays
   * uninitialized when no demo page is added.
   */
  private fun buildFragments(
    courseResponse: CourseResponse,
    z: Boolean
  ): ArrayList<Fragment> {
    val arrayList = ArrayList<Fragment>()
    // The overview fragment gets the demo flag in its arguments under the key it exposes.
    courseOverviewFragment =
      CourseOverviewFragment.newInstance(
        Bundle().apply {
          putBoolean(
            CourseOverviewFragment.getDemoKey(),
            z
          )
        }
      )
    arrayList.add(courseOverviewFragment)

    // Uses the same condition as buildTabTitles. Changing one without the other would mismatch
    // tabs and pages.
    if (z && this.courseDemoResponse != null && this.classProgress != null && courseResponse.data != null && courseResponse.data.product != null) {
      val product: Product = courseResponse.data.product
      product.classProperties.classType.type
      courseDemoFragment =
        CourseDemoFragment.newInstance(
          CourseDemoBundle(
            product
          )
        )
      arrayList.add(courseDemoFragment)
    }

    // The cost is truncated to Int. The last argument is true only when hasUnEnrolled is exactly
    // true, so null counts as false.
    subjectWiseFragment = SubjectWiseFragment.newInstance(
      courseResponse.data.product.id,
      courseResponse.data.product.titles,
      false,
      false,
      courseResponse.data.product.cost.toInt(),
      courseResponse.data.hasUnEnrolled == true
    )
    arrayList.add(subjectWiseFragment)

    return arrayList
  }

  /**
   * Chooses the purchase controls from canPurchasedThrough, after showing the enrolled count.
   * "Both" and "globalPass" go through the pass-period check in handleSwitchPass. "Individual",
   * null and any other value go straight to showCourseStatus.
   */
  private fun handleCoursePassType(courseResponse: CourseResponse) {
    showEnrolledCount(courseResponse)
    val canPurchase = courseResponse.data?.product?.canPurchasedThrough

    if (canPurchase != null) {
      when (canPurchase) {
        "Individual" -> {
          showCourseStatus(courseResponse)
          return
        }

        "Both" -> {
          handleSwitchPass(courseResponse)
          return
        }

        "globalPass" -> {
          handleSwitchPass(courseResponse)
          return
        }

      }

    }
    showCourseStatus(courseResponse)
  }

  /**
   * init() runs for every path, including a null intent and a link that made handleDeepLink call
   * finish().
   */
  private fun handleIntent(intent: Intent?) {
    if (intent != null) {
      val extras = intent.extras
      // Extras are used only when both the id key and the title key are present. Otherwise a VIEW
      // intent with data is treated as a followed link.
      if (extras == null || !extras.containsKey(courseIdKey) || !extras.containsKey(titleKey)) {
        if (Intent.ACTION_VIEW == intent.action && intent.dataString != null) {
          handleDeepLink(intent.dataString)
        }
      } else {
        readIntentExtras(extras.getString(courseIdKey), extras.getString(titleKey), extras)
      }
    }
    init()
  }

  /**
   * A null id or title leaves courseId and courseName unset, so no view model is created later.
   */
  private fun readIntentExtras(cid: String?, title: String?, bundle: Bundle) {
    if (!(cid == null || title == null)) {
      this.courseId = cid
      this.productId = this.courseId
      this.courseName = title
      this.productName = this.courseName
    }
    if (bundle.containsKey(gotoTabKey)) {
      bundle.getInt(gotoTabKey)
    }
    // Defaults to false when the extra is missing.
    this.isEnrollmentOver = bundle.getBoolean(enrollmentOverKey, false)
  }

  /**
   * Inside the pass period, measured by the server's curTime, a purchased course shows
   * go-to-course. An unpurchased one shows the enroll button. A null isPurchased changes nothing.
   * Outside the period, the normal status layout is used.
   */
  private fun handleSwitchPass(courseResponse: CourseResponse) {
    if (DateFormatter.isPassPeriodActive(Common.parseServerTime(courseResponse.curTime))) {
      val data = courseResponse.data
      if (data != null && data.isPurchased != null) {
        if (data.isPurchased) {
          showGoToCourseButton()
          return
        }
        findViewById<ConstraintLayout>(R.id.gotoCourseCL).visibility = View.VISIBLE
        findViewById<Button>(R.id.gotoCourseBTN).visibility = View.VISIBLE
        // The label changes only when the opener said enrollment is over. Otherwise the button
        // keeps its current text.
        if (this.isEnrollmentOver) {
          findViewById<Button>(R.id.gotoCourseBTN).text =
            getString(ResR.string.enroll_course)
        }
        findViewById<Button>(R.id.gotoCourseBTN).setOnClickListener { view ->
          this.enrollCourse(
            courseResponse
          )
        }
      }
    } else {
      showCourseStatus(courseResponse)
    }
  }

  /**
   * The order matters. The view model must exist before observeViewModel, and observers are
   * registered before the overview fetch starts. The loading state is shown before any result can
   * replace it.
   */
  fun init() {
    setupToolbar()
    bindErrorRetry()
    initViewModel()
    observeViewModel()
    setupVideoPager()
    showLoading()
    setClickListeners()
    if (::courseViewModel.isInitialized) {
      courseViewModel.fetchCourseOverview()
    }
  }

  /**
   * Both retry buttons reload the course. A missing container or button is skipped.
   */
  private fun bindErrorRetry() {
    val emptyStateErrorContainer = findViewById<View>(UiR.id.empty_state_error_container)
    if (emptyStateErrorContainer != null) {
      val retryBtn = emptyStateErrorContainer.findViewById<TextView>(R.id.retry)
      retryBtn?.setOnClickListener { view -> onErrorRetry() }
    }
    val emptyStateNoNetworkContainer = findViewById<View>(UiR.id.empty_state_no_network_container)
    if (emptyStateNoNetworkContainer != null) {
      val retryBtn = emptyStateNoNetworkContainer.findViewById<TextView>(R.id.retry)
      retryBtn?.setOnClickListener { view -> this.loadCourse() }
    }
  }

  /**
   * When verification reports back through its callback, the purchase of the stored courseResponse
   * starts.
   */
  private fun verifyMobileThenEnroll() {
    MobileVerificationUtil.verifyMobileNumber(
      this,
      lifecycle,
      ActivityUtils.getActivityScope(this),
      verificationCallback = object : MobileVerificationUtil.VerificationCallback {
        override fun onVerified(verified: Boolean) {
          courseViewModel.purchaseCourse(this@CourseActivity, courseResponse)
        }
      })
  }

  /**
   * Recomputes the screen title and the pass flags just before sending the interest event. It
   * reads the date and target lateinit fields set by populateCourseDetails.
   */
  private fun trackPurchaseStart(learnCourseDetails: LearnCourseDetails) {
    this.screenTitle =
      "Specific Course - {courseName}".replace("{courseName}", this.productName)

    this.hasActivePass = MySharedPreferences.hasActiveTbPass()

    // A pass counts as expired only when pass metadata exists and is no longer under validity.
    // With no metadata, it is false.
    val hasExpiredPass = if (MySharedPreferences.getTbPassMeta() != null) {
      val tbPassMeta = MySharedPreferences.getTbPassMeta()!!
      !tbPassMeta.isUnderValidity
    } else {
      false
    }
    this.hasExpiredPass = hasExpiredPass

    Analytics.trackEvent(
      InterestedInLearnCourseEvent(
        this.productName,
        this.productId,
        this.courseType,
        this.screenTitle,
        this.isFree,
        this.hasLimitedSeats,
        hasExpiredPass,
        this.hasActivePass,
        this.oldCost,
        this.cost,
        this.totalNoOfSeats,
        this.courseDuration,
        this.lastEnrollDate,
        this.liveLearnCourseStartDate,
        this.liveLearnCourseEndDate,
        this.target,
        this.targetID,
        this.targetGroup,
        this.targetGroupID,
        this.superGroup,
        this.superGroupID,
        learnCourseDetails
      ), this
    )
  }

  /**
   * The "previous_screen" extra, put there by startWithTab, or an empty string when it is absent.
   */
  private val previousScreen: String
    get() {
      return if (intent.hasExtra("previous_screen")) {
        intent.getStringExtra("previous_screen")!!
      } else {
        ""
      }
    }

  /**
   * Sets screenTitle and overwrites courseType with "LearnCourse" before sending the page-visit
   * event.
   */
  private fun trackCourseLearn() {
    val screenTitle =
      "Specific Course - {courseName}".replace("{courseName}", this.productName)
    this.screenTitle = screenTitle
    this.courseType = "LearnCourse"
    Analytics.trackEvent(
      LearnCoursePageVisitedEvent(
        this.productName,
        this.productId,
        "LearnCourse",
        screenTitle,
        this.isFree,
        this.hasLimitedSeats,
        this.hasExpiredPass,
        this.hasActivePass,
        this.cost,
        this.totalNoOfSeats,
        this.courseDuration,
        this.lastEnrollDate,
        this.liveLearnCourseStartDate,
        this.liveLearnCourseEndDate,
        this.target,
        this.targetID,
        this.targetGroup,
        this.targetGroupID,
        this.superGroup,
        this.superGroupID
      ), this
    )
  }

  /**
   * The items list holds this.courseResponse. showCourse passes that same object as the argument.
   */
  private fun trackCourseView(courseResponse: CourseResponse) {
    val eventDetailsState = EventDetailsState()
    val product: Product = courseResponse.data.product
    eventDetailsState.setProductId(product.id)
    val arrayList = ArrayList<Any?>()
    arrayList.add(this.courseResponse)
    eventDetailsState.setItems(arrayList)
    // Missing super groups or targets are reported as empty strings, not omitted.
    if (product.superGroups != null) {
      eventDetailsState.setSuperGroupId(product.superGroupIDString)
      eventDetailsState.setSuperGroupName(product.superGroupTitleString)
    } else {
      eventDetailsState.setSuperGroupId("")
      eventDetailsState.setSuperGroupName("")
    }
    if (product.targets != null) {
      eventDetailsState.setTarget(product.targetTitleString)
    } else {
      eventDetailsState.setTarget("")
    }
    eventDetailsState.setProductName(product.titles)
    eventDetailsState.setContentType("product")
    eventDetailsState.setCurrency("INR")
    eventDetailsState.setPrice(product.cost.toInt())
    Analytics.trackEvent(ViewContentEvent(eventDetailsState), this)
  }

  /**
   * Sent only for paid products the user has not bought. An isPurchased of null counts as not
   * bought.
   */
  private fun trackCourseVisited(courseResponse: CourseResponse) {
    if (courseResponse.data != null && courseResponse.data.product != null && !courseResponse.data.product.isFree && courseResponse.data.isPurchased != true) {
      val courseVisitedAttributes = CourseVisitedAttributes()
      courseVisitedAttributes.setProductID(courseResponse.data.product.id)
      courseVisitedAttributes.setProductName(courseResponse.data.product.titles)
      courseVisitedAttributes.setScreen(Analytics.getCurrentScreenName())
      courseVisitedAttributes.setTarget(courseResponse.data.product.targetTitleString)
      Analytics.trackEvent(CourseVisitedEvent(courseVisitedAttributes), baseContext)
    }
  }

  /**
   * Builds the add-to-cart style attributes from the pass attached to the payment object, with the
   * product type and category fixed to "GlobalPass".
   */
  private fun triggerPurchaseEvent(razorpayObject: RazorpayObject) {
    val tbPass = razorpayObject.tbPass
    val addToCartAttributes = AddToCartAttributes()
    val arrayList = ArrayList<Any?>()
    arrayList.add(tbPass)
    addToCartAttributes.setProductId(tbPass._id)
    addToCartAttributes.setProductType("GlobalPass")
    addToCartAttributes.setOldPrice(tbPass.oldCost)
    addToCartAttributes.setCouponCode(tbPass.couponCode)
    addToCartAttributes.setPassType(tbPass.type)
    addToCartAttributes.setDurationInDays(tbPass.durationInDays)
    addToCartAttributes.setItems(arrayList)
    addToCartAttributes.setProductName(tbPass.title)
    addToCartAttributes.setCurrency(razorpayObject.currency)
    addToCartAttributes.setPrice(tbPass.cost)
    addToCartAttributes.setContentType("product")
    addToCartAttributes.setProductCategory("GlobalPass")
    Analytics.trackEvent(BranchPurchaseEvent(addToCartAttributes), this)
  }

  /**
   * Reports the subscription purchase of the attached pass, with the amount scaled the same way as
   * in sendPurchasedEvents.
   */
  private fun triggerPurchaseSubscriptionEvent(razorpayObject: RazorpayObject) {
    val tbPass = razorpayObject.tbPass
    val purchaseTracking = PurchaseSubscriptionAttributes()
    purchaseTracking.setTransactionId(razorpayObject.transId)
    purchaseTracking.setCouponCode(tbPass.couponCode)
    purchaseTracking.setCurrency(razorpayObject.currency)
    purchaseTracking.setAmount(razorpayObject.amount / 100)
    purchaseTracking.setProductId(tbPass._id)
    purchaseTracking.setProductTitles(tbPass.titles)
    purchaseTracking.setScreen(
      Analytics.getCurrentScreenName().replace(
        "{courseName}", tbPass.title
      )
    )
    purchaseTracking.setQuantity(1)
    purchaseTracking.setDurationInDays(tbPass.durationInDays)
    purchaseTracking.setOldCost(tbPass.oldCost)
    Analytics.trackEvent(SubscriptionPurchaseEvent(purchaseTracking), this)
  }

  /**
   * Triggered by a TBPass posted on EventBus. The names, ids and groups come from the course,
   * while the price, old cost and duration come from the pass.
   */
  private fun trackPassPurchase(courseResponse: CourseResponse, tbPass: TBPass) {
    val purchaseAttributes = PurchaseAttributes()
    purchaseAttributes.setCurrency("INR")
    val product: Product = courseResponse.data.product
    val arrayList = ArrayList<Any?>()
    arrayList.add(courseResponse)
    purchaseAttributes.setItems(arrayList)
    purchaseAttributes.setProductId(product.id)
    purchaseAttributes.setProductName(product.titles)
    if (product.superGroups != null) {
      purchaseAttributes.setSuperGroupId(product.superGroupIDString)
      purchaseAttributes.setSuperGroupName(product.superGroupTitleString)
    } else {
      purchaseAttributes.setSuperGroupId("")
      purchaseAttributes.setSuperGroupName("")
    }
    purchaseAttributes.setContentType("product")
    if (product.targets != null) {
      purchaseAttributes.setTarget(product.targetTitleString)
    } else {
      purchaseAttributes.setTarget("")
    }
    purchaseAttributes.setDurationInDays(tbPass.durationInDays)
    purchaseAttributes.setOldCost(tbPass.oldCost)
    purchaseAttributes.setPrice(tbPass.cost)
    purchaseAttributes.setItemName(product.titles)
    purchaseAttributes.setIsPassProduct(true)
    purchaseAttributes.setQuantity(1)
    purchaseAttributes.setIsLoggedIn(!TextUtils.isEmpty(MySharedPreferences.getUserId()))
    // Each pass field reads the preferences again. With no pass metadata, the expired and active
    // flags are false and the hours left are 0.
    purchaseAttributes.setHasExpiredPass(
      MySharedPreferences.getTbPassMeta() != null && !MySharedPreferences.getTbPassMeta().isUnderValidity
    )
    purchaseAttributes.setPassHoursLeft(
      if (MySharedPreferences.getTbPassMeta() != null) MySharedPreferences.getTbPassMeta().hoursLeft else 0
    )
    purchaseAttributes.setHasActivePass(
      MySharedPreferences.getTbPassMeta() != null && MySharedPreferences.getTbPassMeta().isUnderValidity
    )
    // When the pass popup is the current screen, the screen behind it is reported instead.
    val screen = if (Analytics.getCurrentScreenName() == "Pass Popup") {
      Analytics.getPreviousScreenName()
    } else {
      Analytics.getCurrentScreenName()
    }
    purchaseAttributes.setScreen(screen)
    purchaseAttributes.setIsCouponApplied(false)
    Analytics.trackEvent(InitiatePurchaseEvent(purchaseAttributes), this)
  }

  /**
   * The flag is set after enrollCourse. The enrollment-status observer reads it and opens the
   * course.
   */
  override fun enrollAndOpenCourse() {
    super.enrollAndOpenCourse()
    enrollCourse(this.courseResponse)
    this.isOpenCourseAfterEnroll = true
  }

  /**
   * The factory gets the resources and the course id. ViewModelProvider returns the same view
   * model for this activity across configuration changes.
   */
  private fun initViewModel() {
    if (::courseId.isInitialized) {
      this.courseViewModel = ViewModelProvider(
        this,
        CourseViewModelFactory(resources, this.courseId)
      ).get(
        CourseViewModel::class.java
      )
    }
  }

  /**
   * Builds the seats part and the days part separately, for example 3 seats and 0 days shows only
   * the seats text, and both are joined by a space. With both at 0, the view is visible but empty.
   */
  private fun showSeatsAndDays(courseResponse: CourseResponse) {
    val sheetsLeft = courseResponse.courseMetadata.sheetsLeft
    val enrollmentDaysLeft = courseResponse.courseMetadata.enrollmentDaysLeft
    findViewById<TextView>(R.id.seat_enrollment_info_tv).visibility = View.VISIBLE
    val stringBuilder = StringBuilder()
    // Each plural string has its placeholder replaced by the count itself.
    if (sheetsLeft > 0) {
      stringBuilder.append(
        resources.getQuantityString(ResR.plurals.plural_seat_left, sheetsLeft)
          .replace("{seats_left}", sheetsLeft.toString(), false)
      )
    }
    if (enrollmentDaysLeft > 0) {
      stringBuilder.append(
        " " + resources.getQuantityString(
          ResR.plurals.plural_enrollment_days_left,
          enrollmentDaysLeft
        ).replace("{enrollment_days_left}", enrollmentDaysLeft.toString(), false)
      )
    }
    findViewById<TextView>(R.id.seat_enrollment_info_tv).text = stringBuilder.toString()
  }

  /**
   * bindPriceViews must run before showCouponLink, because showDiscountedPrice writes this.cost,
   * which bindPriceViews has just set.
   */
  private fun showPurchasedLayout(courseResponse: CourseResponse) {
    findViewById<View>(R.id.batch_full_enrollment_over_include).visibility = View.GONE
    findViewById<View>(R.id.course_pass_include).visibility = View.VISIBLE
    populateCourseDetails(courseResponse)
    bindPriceViews(courseResponse)
    showSeatsAndDays(courseResponse)
    showCouponLink()
    updateCoursePassStrip(courseResponse)
  }

  /**
   * The link comes back through stringResultLiveData and is shared by showSuccessMessage.
   */
  private fun requestShareLink() {
    if (::courseId.isInitialized) {
      courseViewModel.fetchShareLink(this.courseId)
    }
  }

  /**
   * Copies dates, duration, expiry, targets and groups from the product into fields for analytics.
   * It then classifies the course as Live or SelfPaced, free or paid.
   */
  private fun populateCourseDetails(courseResponse: CourseResponse) {
    val product = courseResponse.data.product
    if (TextUtils.isEmpty(this.courseName)) {
      updateToolbarTitle(product.titles)
    }
    liveLearnCourseStartDate =
      Common.parseServerTime(courseResponse.data.product.classProperties.classType.classFrom)
    liveLearnCourseEndDate =
      Common.parseServerTime(courseResponse.data.product.classProperties.classType.classTill)
    if (courseResponse.data.product.classProperties.classType.courseDuration != null) {
      // the duration is sent in nanoseconds, stored in days
      courseDuration =
        (courseResponse.data.product.classProperties.classType.courseDuration / 1000000000 / 86400).toInt()
    }
    // When the duration is missing or comes to 0 days, the days between the class start and end
    // dates are used.
    if (courseDuration <= 0) {
      courseDuration = DurationUtils.getDaysBetween(liveLearnCourseEndDate, liveLearnCourseStartDate)
    }
    lastEnrollDate =
      Common.parseServerTime(courseResponse.data.product.classProperties.classType.lastEnrollmentDate)
    isStopEvents = courseResponse.data.product.isStopEvents
    productExpiry = Common.parseServerTime(courseResponse.data.product.availTill)
    val cost = product.cost
    if (courseResponse.data.product.targets != null) {
      target = product.targetTitleString
      targetID = product.targetIDString
    } else {
      target = ""
      targetID = ""
    }
    if (courseResponse.data.product.targetGroups != null) {
      targetGroup = product.targetGroupTitleString
      targetGroupID = product.targetGroupIDString
    } else {
      targetGroup = ""
      targetGroupID = ""
    }
    if (courseResponse.data.product.superGroups != null) {
      superGroup = product.superGroupTitleString
      superGroupID = product.superGroupIDString
    } else {
      superGroup = ""
      superGroupID = ""
    }
    val classType: ClassType = courseResponse.data.product.classProperties.classType
    // For example, "Live Class" with cost 500 is Live and paid. "self paced" with cost 0 is
    // SelfPaced and free. Matching ignores case. Any other class type leaves courseType and isFree
    // unchanged.
    if (classType.type.equals("live class", true) && cost > 0) {
      courseType = "Live"
      isFree = false
      return
    }
    if (classType.type.equals("live class", true) && cost != null && cost == 0) {
      courseType = "Live"
      isFree = true
    } else {
      if (classType.type.equals("Self Paced", true) && cost > 0) {
        courseType = "SelfPaced"
        isFree = false
        // Only paid self-paced courses get the course duration in days added to their availability
        // date.
        productExpiry = DateUtils3.addDaysInDate(productExpiry, courseDuration)
        return
      }
      if (classType.type.equals("Self Paced", true) && cost != null && cost == 0) {
        courseType = "SelfPaced"
        isFree = true
      }
    }
  }

  /**
   * Registers the player view as a lifecycle observer. Without an intro URL, it shows the course
   * logo in the thumbnail instead of the player.
   */
  private fun setupIntroVideo(courseResponse: CourseResponse) {
    setBaseCourseResponse(courseResponse)
    lifecycle.addObserver(findViewById<YouTubePlayerView>(R.id.youTubePlayerView))
    val url = courseResponse.data.product.classInfo.introVideoUrl
    if (url == null || url.length == 0) {
      findViewById<YouTubePlayerView>(R.id.youTubePlayerView).visibility = View.GONE
      findViewById<AspectRatioImageView>(R.id.video_thumbnail_iv).visibility = View.VISIBLE
      loadCourseLogo(
        findViewById<AspectRatioImageView>(R.id.video_thumbnail_iv),
        courseResponse.data.product.courseLogo
      )
      return
    }
    findViewById<YouTubePlayerView>(R.id.youTubePlayerView).visibility = View.VISIBLE
    findViewById<AspectRatioImageView>(R.id.video_thumbnail_iv).visibility = View.GONE
    // The id is the text after "/watch?v=", so a URL ending in "/watch?v=abc123" gives "abc123".
    val videoId = url.split("/watch?v=")[1]
    findViewById<YouTubePlayerView>(R.id.youTubePlayerView).initialize(
      { youTubePlayer ->
        onYouTubeReady(
          videoId,
          youTubePlayer
        )
      }, true
    )
    // Hides the player's full-screen and YouTube buttons in its own controls.
    findViewById<YouTubePlayerView>(R.id.youTubePlayerView).playerUIController
      .showFullscreenButton(false)
    findViewById<YouTubePlayerView>(R.id.youTubePlayerView).playerUIController
      .showYouTubeButton(false)
  }

  /**
   * Playback waits for the player's onReady callback, and the full-screen listener is attached
   * straight away.
   */
  private fun onYouTubeReady(videoId: String, youTubePlayer: EmbeddedYouTubePlayer) {
    youTubePlayer.addListener(object : AbstractYouTubePlayerListener() {
      override fun onReady() {
        playVideo(
          youTubePlayer,
          videoId
        )
      }
    })
    addFullScreenListener(youTubePlayer)
  }

  /**
   * Entering full screen forces landscape and the helper's full-screen mode. Leaving it forces
   * portrait and restores the window.
   */
  private fun addFullScreenListener(player: EmbeddedYouTubePlayer) {
    findViewById<YouTubePlayerView>(R.id.youTubePlayerView).addFullScreenListener(object :
      YouTubePlayerFullScreenListener {
      override fun onYouTubePlayerEnterFullScreen() {
        this@CourseActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        fullScreenHelper.enterFullScreen()
      }

      override fun onYouTubePlayerExitFullScreen() {
        this@CourseActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        fullScreenHelper.exitFullScreen()
      }
    })
  }

  /**
   * A resumed activity loads and plays from 0 seconds. Otherwise the video is only cued, so it
   * does not start playing in the background.
   */
  private fun playVideo(player: EmbeddedYouTubePlayer, videoId: String) {
    if (lifecycle.currentState == Lifecycle.State.RESUMED) {
      player.loadVideo(
        videoId,
        0f
      )
    } else {
      player.cueVideo(
        videoId,
        0f
      )
    }
  }

  /**
   * Cues the intro video only when a course has been stored and the player was not restored. A
   * parsing failure is printed and not rethrown.
   */
  override fun onInitializationSuccess(
    provider: YouTubePlayer.Provider?,
    youTubePlayer: YouTubePlayer?,
    wasRestored: Boolean
  ) {
    try {
      if (::courseResponse.isInitialized && !wasRestored) {
        val introVideoUrl = courseResponse.data.product.classInfo.introVideoUrl
        val videoId = introVideoUrl.split("/watch?v=")[1]
        youTubePlayer?.cueVideo(videoId)
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  override fun onInitializationFailure(provider: YouTubePlayer.Provider?, youTubeInitializationResult: YouTubeInitializationResult?) {
  }

  /**
   * This method and the three after it toggle the same seven views. Content shows the player, tabs
   * and pager. Loading shows the progress frame. The error and no-network states each show their
   * own container. loadingItems is visible in all four.
   */
  private fun showCourseContent() {
    findViewById<View>(R.id.loadingItems).visibility = View.VISIBLE
    findViewById<View>(UiR.id.progressFrameLayout)?.visibility = View.INVISIBLE
    findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
    findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
    findViewById<YouTubePlayerView>(R.id.youTubePlayerView).visibility = View.VISIBLE
    findViewById<TabLayout>(R.id.tabs).visibility = View.VISIBLE
    findViewById<ViewPager2>(R.id.courseViewPager).visibility = View.VISIBLE
  }

  private fun showLoading() {
    findViewById<View>(R.id.loadingItems).visibility = View.VISIBLE
    findViewById<View>(UiR.id.progressFrameLayout)?.visibility = View.VISIBLE
    findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
    findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
    findViewById<YouTubePlayerView>(R.id.youTubePlayerView).visibility = View.GONE
    findViewById<TabLayout>(R.id.tabs).visibility = View.GONE
    findViewById<ViewPager2>(R.id.courseViewPager).visibility = View.GONE
  }

  private fun showErrorState() {
    findViewById<View>(R.id.loadingItems).visibility = View.VISIBLE
    findViewById<View>(UiR.id.progressFrameLayout)?.visibility = View.GONE
    findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
    findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.VISIBLE
    findViewById<YouTubePlayerView>(R.id.youTubePlayerView).visibility = View.GONE
    findViewById<TabLayout>(R.id.tabs).visibility = View.GONE
    findViewById<ViewPager2>(R.id.courseViewPager).visibility = View.GONE
  }

  private fun showNoNetworkState() {
    findViewById<View>(R.id.loadingItems).visibility = View.VISIBLE
    findViewById<View>(UiR.id.progressFrameLayout)?.visibility = View.GONE
    findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.VISIBLE
    findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
    findViewById<YouTubePlayerView>(R.id.youTubePlayerView).visibility = View.GONE
    findViewById<TabLayout>(R.id.tabs).visibility = View.GONE
    findViewById<ViewPager2>(R.id.courseViewPager).visibility = View.GONE
  }

  /**
   * Resets the coupon controls to the not-applied state and shows the plain price.
   */
  private fun showCouponLink() {
    findViewById<TextView>(R.id.i_have_coupon_code_tv).visibility = View.VISIBLE
    findViewById<TextView>(R.id.coupon_applied_tv).visibility = View.INVISIBLE
    findViewById<TextView>(R.id.coupon_remove_tv).visibility = View.GONE
    showDiscountedPrice()
  }

  /**
   * Uses the stored cost, which bindPriceViews sets.
   */
  private fun showDiscountedPrice() {
    findViewById<View>(R.id.course_pass_include)
      .findViewById<TextView>(R.id.new_price_tv).text =
      """₹${this.cost}"""
  }

  /**
   * Shows the coupon price that applyCoupon stored.
   */
  private fun updatePriceWithCoupon() {
    findViewById<View>(R.id.course_pass_include)
      .findViewById<TextView>(R.id.new_price_tv).text =
      """₹${this.discountedCost}"""
  }

  /**
   * The buy button passes its current label into the purchase analytics. gotoCourseBTN starts with
   * the enroll listener until a status method replaces it.
   */
  private fun setClickListeners() {
    findViewById<Button>(R.id.buy_single_course_btn).setOnClickListener {
      this.startPurchase(
        findViewById<Button>(R.id.buy_single_course_btn).text.toString()
      )
    }
    findViewById<TextView>(R.id.i_have_coupon_code_tv).setOnClickListener { view ->
      this.showCouponDialog()
    }
    findViewById<TextView>(R.id.coupon_remove_tv).setOnClickListener { view ->
      this.removeCoupon()
    }
    findViewById<ImageView>(UiR.id.iconShare_IV).setOnClickListener { view -> this.requestShareLink() }
    findViewById<Button>(R.id.gotoCourseBTN).setOnClickListener { buyItem ->
      onGoToCourseClickInternal(
        buyItem
      )
    }
  }

  /**
   * Hides the pass strip when there is no pass metadata or the pass count is 0 or less. Otherwise
   * it arranges the strip, the booking layout and the pass layout by canPurchasedThrough, then
   * fills in the offer or the plain pass description.
   */
  private fun updateCoursePassStrip(courseResponse: CourseResponse) {
    if (courseResponse.coursePassMetadata == null || courseResponse.coursePassMetadata.passCount <= 0) {
      findViewById<ConstraintLayout>(R.id.course_pass_strip_ll).visibility = View.GONE
      return
    }
    if (courseResponse.data.product.canPurchasedThrough == "Individual") {
      findViewById<ConstraintLayout>(R.id.course_pass_strip_ll).visibility = View.GONE
      findViewById<ConstraintLayout>(R.id.course_booking_layout_cl).visibility = View.VISIBLE
      findViewById<ConstraintLayout>(R.id.bookYourSeatCL).findViewById<View>(R.id.topShadow).visibility =
        View.VISIBLE
      hideBuyPassLayout()
    } else if (courseResponse.data.product.canPurchasedThrough == "globalPass") {
      findViewById<ConstraintLayout>(R.id.course_pass_strip_ll).visibility = View.GONE
      findViewById<ConstraintLayout>(R.id.course_booking_layout_cl).visibility = View.GONE
      findViewById<ConstraintLayout>(R.id.bookYourSeatCL).findViewById<View>(R.id.topShadow).visibility =
        View.GONE
      showCoursePass(courseResponse.coursePassMetadata)
    } else {
      findViewById<ConstraintLayout>(R.id.course_pass_strip_ll).visibility = View.VISIBLE
      findViewById<ConstraintLayout>(R.id.course_booking_layout_cl).visibility = View.VISIBLE
      findViewById<ConstraintLayout>(R.id.bookYourSeatCL).findViewById<View>(R.id.topShadow).visibility =
        View.VISIBLE
      hideBuyPassLayout()
    }
    // With an offer, the description uses the offer wording and the offer row is shown. Both texts
    // take the included-course count from remote config and the minimum monthly pass price.
    if (courseResponse.coursePassMetadata.coursePassOffersMetadata?.isOfferAvailable == true) {
      findViewById<ImageView>(R.id.course_pass_iv).visibility = View.GONE
      findViewById<TextView>(R.id.course_pass_description_tv).visibility = View.VISIBLE
      findViewById<LinearLayout>(R.id.offer_layout_ll).visibility = View.VISIBLE
      findViewById<TextView>(R.id.course_pass_description_tv).setText(
        getString(ResR.string.unlock_all_courses_at_x_per_month)
          .replace("{number}", RemoteConfigValues.getInstance().includedCoursesCount)
          .replace(
            "{minCoursePassCost}",
            courseResponse.coursePassMetadata.newMinPricePerMonth.toString()
          )
      )
      findViewById<ImageView>(R.id.offer_icon_iv).visibility = View.VISIBLE
      findViewById<TextView>(R.id.offer_name_tv).visibility = View.VISIBLE
      findViewById<TextView>(R.id.offer_description_tv).visibility = View.VISIBLE
      findViewById<TextView>(R.id.offer_name_tv).setText(courseResponse.coursePassMetadata.coursePassOffersMetadata!!.offerName)
      // The lightning icon is used only for an offer named exactly "Lightning Deal". Every other
      // offer gets the generic offers icon.
      if (courseResponse.coursePassMetadata.coursePassOffersMetadata!!.offerName.equals("Lightning Deal")) {
        findViewById<ImageView>(R.id.offer_icon_iv).setImageResource(ResR.drawable.lightning)
      } else {
        findViewById<ImageView>(R.id.offer_icon_iv).setImageResource(ResR.drawable.ic_offers)
      }
      findViewById<TextView>(R.id.offer_description_tv)
        .setText(" - " + courseResponse.coursePassMetadata.coursePassOffersMetadata!!.offerDescription)
      return
    }
    findViewById<ImageView>(R.id.course_pass_iv).visibility = View.VISIBLE
    findViewById<TextView>(R.id.course_pass_description_tv).visibility = View.VISIBLE
    findViewById<LinearLayout>(R.id.offer_layout_ll).visibility = View.GONE
    findViewById<TextView>(R.id.course_pass_description_tv).text =
      getString(ResR.string.unlock_all_courses_starting_from_x_per_month)
        .replace("{number}", RemoteConfigValues.getInstance().includedCoursesCount)
        .replace(
          "{minCoursePassCost}",
          courseResponse.coursePassMetadata.newMinPricePerMonth.toString()
        )
  }

  /**
   * Has two independent blocks. For a free product both may run, and the free block runs second,
   * so its choice wins. For example, a free, unpurchased course with an open status first gets the
   * paid layout, then showFreeEnrollButton hides it.
   */
  private fun showCourseStatus(courseResponse: CourseResponse) {
    val data = courseResponse.data
    if (data != null && data.isPurchased != null) {
      if (data.isPurchased) {
        showGoToCourseButton()
      } else {
        findViewById<ConstraintLayout>(R.id.bookYourSeatCL).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.gotoCourseCL).visibility = View.GONE
        // Batch full and enrollment over take precedence over the normal purchase layout.
        if (courseResponse.courseStatus == CourseResponse.STATUS_BATCH_FULL) {
          showBatchFull(courseResponse)
        } else if (courseResponse.courseStatus == CourseResponse.STATUS_ENROLLMENT_OVER) {
          showEnrollmentOver()
        } else {
          showPurchasedLayout(courseResponse)
        }
      }
    }
    // Reads product.isFree without the null checks above, so data and product must be present.
    if (courseResponse.data.product.isFree) {
      if (courseResponse.data.isPurchased == true) {
        showGoToCourseButton()
      } else if (courseResponse.courseStatus == CourseResponse.STATUS_BATCH_FULL) {
        showBatchFull(courseResponse)
      } else if (courseResponse.courseStatus == CourseResponse.STATUS_ENROLLMENT_OVER) {
        showEnrollmentOver()
      } else {
        showFreeEnrollButton(courseResponse)
      }
    }
  }

  /**
   * Shows only the go-to-course container with the enroll action. The free label and the pass flag
   * reset apply only to free products.
   */
  private fun showFreeEnrollButton(courseResponse: CourseResponse) {
    findViewById<ConstraintLayout>(R.id.gotoCourseCL).visibility = View.VISIBLE
    findViewById<ConstraintLayout>(R.id.bookYourSeatCL).visibility = View.GONE
    if (courseResponse.data.product.isFree) {
      this.isCoursePassShown = false
      findViewById<Button>(R.id.gotoCourseBTN).text =
        applicationContext.getString(ResR.string.enroll_course_free)
    }
    findViewById<Button>(R.id.gotoCourseBTN).setOnClickListener { v ->
      this.enrollCourse(
        courseResponse
      )
    }
  }

  /**
   * Sets the flag that stops the enrollment observer from showing the enrollment result, then lets
   * PassLayoutHelper fill the pass layout.
   */
  private fun showCoursePass(coursePassMetadata: CoursePassMetadata) {
    this.isCoursePassShown = true
    findViewById<View>(R.id.buy_pass_layout_include).visibility = View.VISIBLE
    CoursePassMetadata.newInstance(coursePassMetadata)
    passLayoutHelper.bind(
      this,
      findViewById<View>(R.id.buy_pass_layout_include),
      coursePassMetadata,
      this.courseId,
      this.courseResponse
    )
  }

  /**
   * Clearing courseResponse.couponCode makes startPurchase use the product cost instead of
   * discountedCost.
   */
  private fun removeCoupon() {
    this.courseResponse.couponCode = ""
    this.couponCode = ""
  }

  /**
   * Also hides bookYourSeatCL and opens the course passed in. showGoToCourseButton below leaves
   * that layout alone, makes the button visible and uses the stored course.
   */
  private fun showGoToCourseOnly(courseResponse: CourseResponse) {
    findViewById<ConstraintLayout>(R.id.gotoCourseCL).visibility = View.VISIBLE
    findViewById<ConstraintLayout>(R.id.bookYourSeatCL).visibility = View.GONE
    findViewById<Button>(R.id.gotoCourseBTN).text =
      applicationContext.getString(ResR.string.go_to_course)
    findViewById<Button>(R.id.gotoCourseBTN).setOnClickListener { view ->
      openCourse(
        courseResponse
      )
    }
  }

  private fun showGoToCourseButton() {
    findViewById<ConstraintLayout>(R.id.gotoCourseCL).visibility = View.VISIBLE
    findViewById<Button>(R.id.gotoCourseBTN).visibility = View.VISIBLE
    findViewById<Button>(R.id.gotoCourseBTN).text =
      applicationContext.getString(ResR.string.go_to_course)
    findViewById<Button>(R.id.gotoCourseBTN).setOnClickListener { view ->
      openCourse(
        courseResponse
      )
    }
  }

  /**
   * Only a purchased course changes the controls here. Otherwise the current layout stays.
   */
  private fun handlePurchaseStatus(courseResponse: CourseResponse) {
    if (courseResponse.data.isPurchased == true) {
      showGoToCourseOnly(courseResponse)
    }
  }

  private fun showEnrolledLayout() {
    findViewById<ConstraintLayout>(R.id.gotoCourseCL).visibility = View.VISIBLE
    findViewById<ConstraintLayout>(R.id.bookYourSeatCL).visibility = View.INVISIBLE
  }

  /**
   * Shows the enrollment-over banner in place of the price layout, with the request-new-batch
   * action. The sent tick, the sent message and the progress bar start hidden.
   */
  private fun showEnrollmentOver() {
    findViewById<View>(R.id.batch_full_enrollment_over_include).visibility = View.VISIBLE
    findViewById<View>(R.id.course_pass_include).visibility = View.GONE
    findViewById<TextView>(R.id.batch_full_tv).visibility = View.VISIBLE
    findViewById<TextView>(R.id.batch_full_tv).text = getString(ResR.string.enrollment_over)
    findViewById<ImageView>(R.id.batch_full_icon_iv).visibility = View.VISIBLE
    findViewById<TextView>(R.id.request_new_batch_tv).visibility = View.VISIBLE
    findViewById<ImageView>(R.id.green_tick_iv).visibility = View.GONE
    findViewById<TextView>(R.id.request_sent_msg_tv).visibility = View.GONE
    findViewById<ProgressBar>(R.id.request_progress).visibility = View.GONE
    findViewById<ConstraintLayout>(R.id.course_pass_button_container_cl).visibility = View.GONE
    findViewById<TextView>(R.id.request_new_batch_tv).setOnClickListener { view ->
      requestNewBatch()
    }
  }

  /**
   * Shows the same banner with the batch-full text. When passes exist and the course is not
   * "Individual" only, it also offers the pass button and the days left to enroll.
   */
  private fun showBatchFull(courseResponse: CourseResponse) {
    findViewById<View>(R.id.batch_full_enrollment_over_include).visibility = View.VISIBLE
    findViewById<View>(R.id.course_pass_include).visibility = View.GONE
    findViewById<TextView>(R.id.batch_full_tv).visibility = View.VISIBLE
    findViewById<TextView>(R.id.batch_full_tv).text = getString(ResR.string.batch_full)
    findViewById<ImageView>(R.id.batch_full_icon_iv).visibility = View.VISIBLE
    findViewById<TextView>(R.id.request_new_batch_tv).visibility = View.VISIBLE
    findViewById<ImageView>(R.id.green_tick_iv).visibility = View.GONE
    findViewById<TextView>(R.id.request_sent_msg_tv).visibility = View.GONE
    findViewById<ProgressBar>(R.id.request_progress).visibility = View.GONE
    findViewById<ConstraintLayout>(R.id.course_pass_button_container_cl).visibility = View.GONE
    if (courseResponse.coursePassMetadata != null && courseResponse.coursePassMetadata.passCount > 0) {
      if (courseResponse.data.product.canPurchasedThrough == "Individual") {
        findViewById<ConstraintLayout>(R.id.course_pass_button_container_cl).visibility = View.GONE
      } else {
        findViewById<ConstraintLayout>(R.id.course_pass_button_container_cl).visibility =
          View.VISIBLE
      }
      findViewById<TextView>(R.id.days_left_to_enroll_tv).visibility = View.VISIBLE
      // The placeholder is replaced ignoring case, with the count of enrollment days left.
      findViewById<TextView>(R.id.days_left_to_enroll_tv).text = resources.getQuantityString(
        ResR.plurals.plural_enrollment_days_left,
        courseResponse.courseMetadata.enrollmentDaysLeft
      ).replace(
        "{enrollment_days_left}",
        courseResponse.courseMetadata.enrollmentDaysLeft.toString(),
        true
      )
      findViewById<Button>(R.id.get_course_pass_btn).visibility = View.VISIBLE
    }
    findViewById<TextView>(R.id.request_new_batch_tv).setOnClickListener { view ->
      requestNewBatch()
    }
  }

  /**
   * Hides the request link and shows progress. The result arrives through batchRequestLiveData in
   * handleEnrollResult.
   */
  private fun requestNewBatch() {
    findViewById<TextView>(R.id.request_new_batch_tv).visibility = View.GONE
    findViewById<ProgressBar>(R.id.request_progress).visibility = View.VISIBLE
    courseViewModel.requestNewBatch(this.courseId)
  }

  /**
   * Any result that is not a successful Enroll, including null or a Throwable, shows the failure
   * UI.
   */
  private fun handleEnrollResult(result: Any?) {
    if (result is Enroll && result.isSuccess) {
      showEnrollSuccess()
    } else {
      showRequestFailed()
    }
  }

  private fun refreshPurchase() {
    courseViewModel.fetchPassDetails()
  }

  /**
   * Stores the student pass only when the current learning pass has an expiry. Any other result is
   * ignored.
   */
  private fun onPassResult(result: Any?) {
    if (result is TBPassResponse) {
      if (result.data.currLearningPass.expiry != null) {
        val studentPass = StudentPass(false, null)
        studentPass.setPassExpiry(result.data.currLearningPass.expiry)
        studentPass.setHasActiveGlobalPass(
          result.data.currLearningPass != null && result.data.currLearningPass.isUnderValidity
        )
        MySharedPreferences.studentPass = studentPass
      }
    }
  }

  /**
   * On success, opens the animation screen with counts by feature type. Quiz and Test share the
   * "quiz" extra, so a later one overwrites an earlier one. classFeature is asserted non-null. On
   * false or null, an error toast is shown.
   */
  private fun handleEnrollment(enrolled: Boolean?) {
    if (enrolled != null && enrolled) {
      val intent = Intent(this, CourseScreenAnimationActivity::class.java)
      val features = courseResponse.data.product.classInfo.classFeature!!.features
      for (feature: Feature in features) {
        if (feature.type == "Video") {
          intent.putExtra("videos", feature.count.toString())
        }
        if (feature.type == "Quiz" || feature.type == "Test") {
          intent.putExtra("quiz", feature.count.toString())
        }
        if (feature.type == "Notes") {
          intent.putExtra("pdf", feature.count.toString())
        }
      }
      intent.putExtra("course_name", courseResponse.data.product.titles)
      intent.putExtra("is_free", courseResponse.data.product.isFree)
      intent.putExtra("product_id", courseResponse.data.product.id)
      intent.putExtra("product_name", this.productName)
      trackCourseEnrolled()
      startActivity(intent)
      showGoToCourseButton()
    } else {
      Common.showErrorToast(this, getString(ResR.string.enrollment_failed))
    }
  }

  private fun trackCourseEnrolled() {
    val courseEnrolledAttributes = CourseEnrolledAttributes()
    courseEnrolledAttributes.setProductID(courseResponse.data.product.id)
    courseEnrolledAttributes.setProductName(this.productName)
    courseEnrolledAttributes.setScreen(Analytics.getCurrentScreenName())
    courseEnrolledAttributes.setTarget(courseResponse.data.product.targetTitleString)
    Analytics.trackEvent(CourseEnrolledEvent(courseEnrolledAttributes), baseContext)
  }

  /**
   * Sends the first-purchase event only when the server marks this payment as the first paid one
   * and a payment object exists.
   */
  fun onEventMainThread(eventGsonPaymentRazorpay: EventGsonPaymentRazorpay) {
    val data = eventGsonPaymentRazorpay.data
    if (data != null && data.firsttimepaid && this.razorpayObject != null) {
      Analytics.trackEvent(
        PurchaseEvent(
          Analytics.EventName.EVENT_FIRST_PURCHASED,
          this.razorpayObject.transId,
          this.razorpayObject.description,
          this.productId, null, null,
          this.razorpayObject.amount / 100,
          1,
          false,
          this.productExpiry,
          this.courseDuration,
          this.isStopEvents,
          "LearnCourse"
        ), this
      )
    }
  }

  /**
   * A null logo URL leaves the thumbnail as it is.
   */
  private fun loadCourseLogo(view: ImageView, url: String?) {
    if (url != null) {
      ImageLoader.loadImage(this, view, ImageLoader.getImageUrl(url), null)
    }
  }

  /**
   * Swaps the banner icon and text for the green tick and the request-sent message.
   */
  private fun showEnrollSuccess() {
    findViewById<TextView>(R.id.batch_full_tv).visibility = View.GONE
    findViewById<ImageView>(R.id.batch_full_icon_iv).visibility = View.GONE
    findViewById<ProgressBar>(R.id.request_progress).visibility = View.GONE
    findViewById<ImageView>(R.id.green_tick_iv).visibility = View.VISIBLE
    findViewById<TextView>(R.id.request_sent_msg_tv).visibility = View.VISIBLE
  }

  /**
   * Opens the purchased-course screen with a slide transition and finishes this activity.
   */
  private fun openCourse(courseResponse: CourseResponse) {
    val product: Product = courseResponse.data.product
    val purchasedCourseBundle = PurchasedCourseBundle(product.id, this.productName)
    PurchasedCourseActivity.start(this, purchasedCourseBundle)
    overridePendingTransition(ResR.anim.slide_in_right, ResR.anim.slide_out_left)
    finish()
  }

  /**
   * A user who unenrolled before is re-enrolled. Everyone else is enrolled fresh. Both results
   * come back through the enrollment LiveData.
   */
  private fun enrollCourse(courseResponse: CourseResponse) {
    if (courseResponse.data.hasUnEnrolled == true) {
      courseViewModel.reEnrollCourse(courseResponse.data.product.id)
    } else {
      courseViewModel.enrollCourse(courseResponse.data.product.id)
    }
  }

  /**
   * Logged-in users buy at once. Logged-out users get a toast and the login screen, which is
   * passed this intent's data string.
   */
  private fun startPurchase(buttonText: String) {
    if (Common.isUserLoggedIn()) {
      // This is the same object as the field, so the discounted cost written below replaces the
      // stored product cost.
      val courseResponse = this.courseResponse
      if (!TextUtils.isEmpty(this.courseResponse.couponCode)) {
        courseResponse.data.product.cost = this.discountedCost
      }
      courseViewModel.purchaseCourse(this, courseResponse)
      val learnCourseDetails = LearnCourseDetails()
      learnCourseDetails.setButtonText(buttonText)
      learnCourseDetails.setPurchaseSource(LearnCourseDetails.getDefaultSource())
      learnCourseDetails.setHasViewedDemo(MySharedPreferences.getHasViewedDemo())
      learnCourseDetails.setIsOffer(this.courseResponse.data.product.isOffer)
      learnCourseDetails.setIsCouponApplied(false)
      learnCourseDetails.setCouponCode("")
      trackPurchaseStart(learnCourseDetails)
      return
    }
    Common.showToast(this, getString(ResR.string.login_to_buy_course))
    LoginNavigator.openLogin(intent.dataString, this)
  }

  private fun showCouponDialog() {
    // Opens the coupon dialog for this product. Its result comes back as a CouponEventBus event
    // handled in onEventMainThread.
    this.couponDialog = CouponDialog(this, "course", "course", this.productId)
    couponDialog?.show()
  }

  /**
   * On success, it scans the coupon entries for this courseId and applies only the first match,
   * for example a cost of 799.0 is stored as 799. No match shows the not-applicable toast. An
   * unsuccessful response shows its message.
   */
  private fun applyCoupon(couponCodeResponse: CouponCodeResponse) {
    if (couponCodeResponse.success) {
      var itemFound = false

      for (couponCodeData: CouponData in couponCodeResponse.couponCodeDetails.couponData) {
        if (this.courseId == couponCodeData.id) {
          this.courseResponse.couponCode = couponCodeResponse.couponCode
          this.discountedCost = couponCodeData.cost.toInt()
          this.couponCode = couponCodeResponse.couponCode
          itemFound = true
          break
        }
      }
      if (itemFound) {
        updatePriceWithCoupon()
        couponDialog?.dismiss()
      } else {
        showCouponNotApplicable()
      }
    } else {
      Common.showToast(this, couponCodeResponse.message)
    }
  }

  private fun showCouponNotApplicable() {
    Common.showToast(this, getString(ResR.string.coupon_not_applicable_on_this_product))
  }

  /**
   * Marks the screen as opened from a browser. A path containing "doubts" goes to the doubt
   * screen. A path with at least three segments supplies the id from segment 1 and the name from
   * segment 2, for example "cell-biology" becomes "CELL BIOLOGY". Shorter paths open the dashboard
   * and finish.
   */
  private fun handleDeepLink(url: String?) {
    isFromBrowser = true
    if (url != null) {
      val pathSegments = Uri.parse(url).pathSegments
      if (pathSegments.contains("doubts")) {
        handleDoubtLink(pathSegments)
      } else if (pathSegments.size >= 3) {
        this.courseId = pathSegments[1]
        this.productId = this.courseId
        val upperCase = pathSegments[2].replace("-", " ").uppercase()
        this.courseName = upperCase
        this.productName = this.courseName
      } else {
        LegacyModule.initLegacyChannel(
          Triple(
            this,
            "",
            LegacyModule.ACTIONS.START_DASHBOARD_ACTIVITY
          )
        )
        finish()
      }
    }
  }

  /**
   * Reads path segments 1 and 5, so the link must have at least six segments.
   */
  private fun handleDoubtLink(pathSegments: List<String>) {
    this.courseId = pathSegments[1]
    this.productId = this.courseId
    DoubtActivity.start(
      this,
      DoubtBundle(pathSegments[1], pathSegments[5])
    )
    finish()
  }

  /**
   * For request 600, result 602 takes the success path, 603 reopens checkout when a payment
   * response exists, and any other result shows the failure message. For request 1000, only
   * Activity.RESULT_OK (-1) opens the purchased course.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    when (requestCode) {
      600 -> if (resultCode != 602) {
        if (resultCode != 603) {
          Common.showMessage(
            this,
            getString(ResR.string.transaction_could_not_be_completed)
          )
        } else if (paymentResponse != null) setupRazorpayCheckout(paymentResponse!!)
      } else try {
        // Any exception in the success path is logged, so the result handling does not crash.
        showEnrolledLayout()
        this.razorpayObject = this.razorpayObject
        showPaymentSuccess(this.courseResponse, this.razorpayObject)
        sendPurchasedEvents(this.razorpayObject)
      } catch (e: Exception) {
        Log.e("CourseActivity", "onPaymentSuccessError")
      }

      1000 -> if (resultCode == -1) {
        openPurchasedCourse()
      }

    }
  }

  /**
   * Opens the purchased course on tab 1 with no transition, but only when both the id and the name
   * are known.
   */
  private fun openPurchasedCourse() {
    if (::courseId.isInitialized && ::courseName.isInitialized) {
      val purchasedCourseBundle = PurchasedCourseBundle(this.courseId, this.courseName)
      purchasedCourseBundle.courseTab = 1
      PurchasedCourseActivity.start(this, purchasedCourseBundle)
      overridePendingTransition(0, 0)
      finish()
    }
  }

  /**
   * Live classes get a message with the start time in "MMM dd, yyyy hh:mm a" form. Self-paced and
   * every other type get the same plain message.
   */
  private fun showPaymentSuccess(courseResponse: CourseResponse, razorpayObject: RazorpayObject) {
    val classType: ClassType = courseResponse.data.product.classProperties.classType
    val transId = razorpayObject.transId
    val courseName = courseResponse.data.product.titles
    val message = if (classType.type.equals("live class", true)) {
      val classStartTime = Common.formatDate(Common.parseServerTime(classType.classFrom), "MMM dd, yyyy hh:mm a")
      getString(ResR.string.congrats_you_have_been_enrolled_in_coursename_it_will_start_on_time_all_the_best)
        .replace("{courseName}", courseName)
        .replace("{startTime}", classStartTime)
    } else if (classType.type.equals("self paced", true)) {
      getString(ResR.string.congrats_you_have_been_enrolled_in_coursename_all_the_best)
        .replace("{courseName}", courseName)
    } else {
      getString(ResR.string.congrats_you_have_been_enrolled_in_coursename_all_the_best)
        .replace("{courseName}", courseName)
    }
    showPaymentSuccessDialog(
      this,
      0,
      transId,
      message,
      "Go to Course"
    ) { view ->
      openCourse(courseResponse)
      finish()
    }
  }

  /**
   * Builds the payment-success dialog by hand. icon is not used.
   */
  private fun showPaymentSuccessDialog(
    context: Context,
    icon: Int,
    txId: String,
    successText: String,
    buttonText: String,
    listener: View.OnClickListener
  ) {
    val dialog = Dialog(context)
    // Feature 1 is Window.FEATURE_NO_TITLE, so the dialog has no title bar.
    dialog.requestWindowFeature(1)
    dialog.setContentView(R.layout.dialog_payment_success)
    val transactionId = dialog.findViewById<TextView>(R.id.transaction_id)
    val transactionIdMsg = dialog.findViewById<TextView>(R.id.transaction_id_message)
    val successTextTv = dialog.findViewById<TextView>(R.id.transaction_message)
    val viewInvoice = dialog.findViewById<TextView>(R.id.view_invoice_text)
    val goToTests = dialog.findViewById<TextView>(R.id.go_to_tests)
    val referralText = dialog.findViewById<TextView>(R.id.referral_amount_text)
    referralText.visibility = View.GONE
    transactionId.text = txId
    successTextTv.text = successText
    val content = SpannableString(context.getString(ResR.string.view_invoice))
    // The underline covers the whole "view invoice" text.
    content.setSpan(UnderlineSpan(), 0, content.length, 0)
    viewInvoice.text = content
    if (txId == null) {
      viewInvoice.visibility = View.GONE
      transactionId.visibility = View.GONE
      transactionIdMsg.visibility = View.GONE
    }
    goToTests.text = buttonText
    // The caller's action runs before the dialog is dismissed.
    goToTests.setOnClickListener { view ->
      listener.onClick(view)
      dialog.dismiss()
    }
    viewInvoice.setOnClickListener { view ->
      TransactionReceiptActivity.start(
        context,
        txId
      )
    }
    // Tapping the transaction id copies it to the clipboard and confirms with a toast.
    transactionId.setOnClickListener { view ->
      (context.getSystemService("clipboard") as ClipboardManager).setPrimaryClip(
        ClipData.newPlainText("transaction_id", txId)
      )
      Common.showToast(
        context,
        context.getString(ResR.string.transation_id_copied)
      )
    }
    dialog.show()
  }

  /**
   * Back first leaves the video's full screen. A screen opened from a browser link returns to
   * RouterActivity with FLAG_ACTIVITY_REORDER_TO_FRONT instead of closing normally.
   */
  override fun onBackPressed() {
    if (findViewById<YouTubePlayerView>(R.id.youTubePlayerView) != null && findViewById<YouTubePlayerView>(
        R.id.youTubePlayerView
      ).isFullScreen()
    ) {
      findViewById<YouTubePlayerView>(R.id.youTubePlayerView).exitFullScreen()
    } else if (isFromBrowser) {
      val intent = Intent(
        this,
        RouterActivity::class.java
      )
      intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
      startActivity(intent)
      finish()
    } else {
      super.onBackPressed()
    }
  }

  /**
   * A paid course or course pass shows the success UI and refreshes the pass details. A paid pass
   * sets the offer flag and calls buy. In every case the purchase events are sent, and
   * sendPurchasedEvents drops a repeated transaction id. Exceptions are logged.
   */
  override fun onCompletePaymentResponse(paymentData: Any?) {
    super.onCompletePaymentResponse(paymentData)
    try {
      this.razorpayObject = this.razorpayObject
      val paidCourseResponse = this.razorpayObject.courseResponse
      val tbPass = this.razorpayObject.tbPass
      val coursePass: CoursePass? = this.razorpayObject.coursePass
      if (paidCourseResponse != null || coursePass != null) {
        if (coursePass != null) {
          this.razorpayObject.isOnOffer = coursePass.coursePassOffersMetadata != null && coursePass.coursePassOffersMetadata.isOfferAvailable
        }
        showEnrolledLayout()
        showPaymentSuccess(this.courseResponse, this.razorpayObject)
        refreshPurchase()
      }
      if (tbPass != null) {
        val razorpayObject = this.razorpayObject
        razorpayObject.isOnOffer =
          tbPass.testPassOffersMetadata != null && tbPass.testPassOffersMetadata.isOfferAvailable
        buy(this.courseResponse)
      }
      sendPurchasedEvents(this.razorpayObject)
    } catch (e: Exception) {
      Log.e("CourseActivity", "onPaymentSuccessError")
    }
  }

  /**
   * Only the buy-course key acts, and it enrolls and then buys the stored course.
   */
  fun onEvent(basePaymentEvent: PaymentKey) {
    if (basePaymentEvent.key == PaymentKey.getBuyCourseKey()) {
      enrollCourse(courseResponse)
      buy(courseResponse)
    }
  }

  /**
   * Clears the coupon code and the viewed-demo flag saved in preferences, so they do not carry
   * over to the next course screen.
   */
  override fun onDestroy() {
    MySharedPreferences.setCouponCode("")
    MySharedPreferences.setHasViewedDemo(false)
    super.onDestroy()
  }

  /**
   * A logged-in user gets the layout, and the launch intent goes through onNewIntent, the same
   * path later intents take. Otherwise the language selection screen is started without setting a
   * layout.
   */
  override fun onCreate(bundle: Bundle?) {
    super.onCreate(bundle)
    if (MySharedPreferences.isLoggedIn()) {
      setContentView(R.layout.activity_course_screen)
      onNewIntent(intent)
      MySharedPreferences.setHasViewedDemo(false)
      return
    }
    startActivity(
      Intent(
        this,
        SelectLangActivity::class.java
      )
    )
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    handleIntent(intent)
  }

  /**
   * Tracks the screen under the title extra or courseName. From the second resume on, it refreshes
   * the course through refreshedCourseLiveData.
   */
  override fun onResume() {
    super.onResume()
    if (MySharedPreferences.isLoggedIn()) {
      this.resumeCount++
      val name = if (intent.getStringExtra(titleKey) != null) intent.getStringExtra(titleKey) else this.courseName
      Analytics.trackScreen(
        ScreenEvent(
          "Specific Course - {courseName}".replace("{courseName}", name.toString())
        ), this
      )
      if (this.resumeCount > 1 && ::courseViewModel.isInitialized) {
        courseViewModel.refreshCourse(this.courseId)
      }
    }
  }

  /**
   * The EventBus handlers in this class receive events only between onStart and onStop.
   */
  override fun onStart() {
    super.onStart()
    EventBus.getDefault().register(this)
  }

  override fun onStop() {
    super.onStop()
    EventBus.getDefault().unregister(this)
  }

  /**
   * An applied coupon with a response goes to applyCoupon. A failure shows the error message,
   * which may be null.
   */
  fun onEventMainThread(couponCodeEventBus: CouponEventBus) {
    if (couponCodeEventBus.status == "coupon_applied") {
      val couponCodeResponse = couponCodeEventBus.couponCodeResponse
      couponCodeResponse?.let { applyCoupon(it) }
    } else if (couponCodeEventBus.status == "coupon_failed") {
      val throwable = couponCodeEventBus.error
      Common.showToast(this, throwable?.message)
    }
  }

  fun onEventMainThread(tbPass: TBPass) {
    trackPassPurchase(this.courseResponse, tbPass)
  }

  fun onEventMainThread(couponDetailsEvent: CouponDetailsEvent) {
    handleCouponDetails(couponDetailsEvent)
  }

  /**
   * Only pass items are reported. The discount is old cost minus cost, for example 999 minus 799
   * is 200. The pass id, title and duration lists are sent as comma-joined strings.
   */
  private fun handleCouponDetails(event: CouponDetailsEvent) {
    val item = event.item
    if (item != null && item is TBPass) {
      val couponAttributes = CouponAppliedAttributes()
      couponAttributes.setSuccess(event.isSuccess)
      couponAttributes.setCurrency("INR")
      couponAttributes.setPrice(item.cost)
      couponAttributes.setDiscount(item.oldCost - item.cost)
      couponAttributes.setCouponCode(event.couponCode)
      couponAttributes.setProductIds(event.passIdAL.joinToString(",") { it.toString() })
      couponAttributes.setProductNames(event.passTitleAl.joinToString(",") { it.toString() })
      couponAttributes.setDurations(event.passDurationAL.joinToString(",") { it.toString() })
      couponAttributes.setScreen(Analytics.getCurrentScreenName())
      couponAttributes.setProductType("GlobalPass")
      couponAttributes.setFinalPrice(item.cost)
      couponAttributes.setOldPrice(item.oldCost)
      couponAttributes.setPlatform("Android")
      Analytics.trackEvent(CouponAppliedEvent(couponAttributes), this)
    }
  }

  /**
   * After the base class shows the transaction success, the button switches to go-to-course.
   */
  override fun onUiChangeShowTransactionSuccess(obj: Any?) {
    super.onUiChangeShowTransactionSuccess(obj)
    showGoToCourseOnly(this.courseResponse)
  }

  override fun onClick(v: View?) {
  }

  /**
   * Records the current screen on the purchase model before launching the payment screen.
   */
  override fun openAllPaymentActivity(purchaseModel: ToPurchaseModel) {
    val openAllPaymentIntentContract = openAllPaymentIntentContract
    purchaseModel.screen = Analytics.getCurrentScreenName()
    openAllPaymentIntentContract.launch(purchaseModel)
  }

  /**
   * Finishes the screen with a toast only when both server dates are valid and CourseExpiryChecker
   * reports the course expired.
   */
  private fun checkCourseExpiry(courseResponse: CourseResponse?) {
    if (courseResponse != null && courseResponse.data != null && courseResponse.data.product != null) {
      if (Common.isValidServerDate(courseResponse.curTime)) {
        if (Common.isValidServerDate(courseResponse.data.product.availTill)) {
          val currentDate = Common.parseServerTime(courseResponse.curTime)
          val availTillDate = Common.parseServerTime(courseResponse.data.product.availTill)
          if (CourseExpiryChecker.isExpired(currentDate, availTillDate)) {
            Common.showToast(this, getString(ResR.string.course_is_expired))
            finish()
          }
        }
      }
    }
  }

  /**
   * Below 100 the exact count is shown. From 100 to 999 it is rounded up. From 1000 on, thousands
   * are shown with one decimal, for example 2345 becomes "2.3" with the thousands suffix.
   * String.format uses the default locale, so the decimal separator may be a comma.
   */
  private fun showEnrolledCount(courseResponse: CourseResponse) {
    val numPurchased = courseResponse.data.product.numPurchased
    if (numPurchased < 100) {
      findViewById<TextView>(R.id.course_user_enroll_purchased_tv).text =
        "$numPurchased " + applicationContext.getString(ResR.string.preparing_for_course)
    } else if (numPurchased < 1000) {
      // rounded up to the next hundred
      findViewById<TextView>(R.id.course_user_enroll_purchased_tv).text =
        ((numPurchased + 99) / 100 * 100).toString() + applicationContext.getString(ResR.string.preparing_for_course_plus)
    } else if (numPurchased >= 1000) {
      val thousands = String.format("%.1f", (numPurchased / 1000.0).toFloat())
      findViewById<TextView>(R.id.course_user_enroll_purchased_tv).text =
        thousands + applicationContext.getString(ResR.string.preparing_for_course_plus_thousands)
    }
  }

  /**
   * Returns one title per page in buildFragments order: overview, then the demo under the same
   * condition, then the study plan.
   */
  private fun buildTabTitles(courseResponse: CourseResponse?, z: Boolean): ArrayList<String> {
    val arrayList = ArrayList<String>()
    arrayList.add(getString(ResR.string.overview_title))
    if (z && this.courseDemoResponse != null && this.classProgress != null && courseResponse != null && courseResponse.data != null && courseResponse.data.product != null) {
      arrayList.add(getString(ResR.string.free_demo_running))
    }
    arrayList.add(getString(ResR.string.studyplan_title))
    return arrayList
  }

  /**
   * Holds the extra keys used by the start methods and read back in handleIntent and
   * readIntentExtras.
   */
  companion object {

    private var courseIdKey = "id"
    private var titleKey = "title"
    // the course tab to switch to
    private var gotoTabKey = "goto_tab"

    fun getEnrollmentOverKey(): String {
      return enrollmentOverKey
    }

    fun getGotoTabKey(): String {
      return gotoTabKey
    }

    fun getCourseIdKey(): String {
      return courseIdKey
    }

    fun getTitleKey(): String {
      return titleKey
    }

    /**
     * Opens the course with enrollment not over, tab 0 and an empty previous screen.
     */
    fun start(context: Context, courseName: String, courseId: String) {
      startWithPreviousScreen(context, courseName, courseId, false, "")
    }

    /**
     * Every start method ends here. It puts the title, id, tab, enrollment-over flag and previous
     * screen into one bundle. handleIntent needs both the title and the id to take the extras
     * path.
     */
    fun startWithTab(
      context: Context,
      courseName: String,
      courseId: String,
      isEnrollmentOver: Boolean,
      gotoTab: Int,
      previousScreen: String
    ) {
      val intent = Intent(context, CourseActivity::class.java)
      val bundle = Bundle()
      bundle.putString(titleKey, courseName)
      bundle.putString(courseIdKey, courseId)
      bundle.putInt(gotoTabKey, gotoTab)
      bundle.putBoolean(enrollmentOverKey, isEnrollmentOver)
      bundle.putString("previous_screen", previousScreen)
      intent.putExtras(bundle)
      context.startActivity(intent)
    }

    /**
     * Same as startWithTab with tab 0.
     */
    fun startWithPreviousScreen(
      context: Context,
      courseName: String,
      courseId: String,
      isEnrollmentOver: Boolean,
      previousScreen: String
    ) {
      startWithTab(context, courseName, courseId, isEnrollmentOver, 0, previousScreen)
    }

    private var enrollmentOverKey = "is_enrollment_over"

    /** Opens the course on the given tab, as startWithTab. */
    fun start(
      context: Context,
      courseName: String,
      courseId: String,
      isEnrollmentOver: Boolean,
      gotoTab: Int,
      previousScreen: String
    ) {
      startWithTab(context, courseName, courseId, isEnrollmentOver, gotoTab, previousScreen)
    }
  }

  /** Set when the screen was opened from a link followed in a browser; Back then goes home. */
  private var isFromBrowser = false
}
