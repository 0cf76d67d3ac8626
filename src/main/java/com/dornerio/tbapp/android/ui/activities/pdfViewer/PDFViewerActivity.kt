/*
 * Shows a local PDF in a swipeable pager and, depending on the launch extras, adds a bottom bar
 * for buying, enrolling in or opening the related course, or for joining a goal. The extras read
 * in init decide the flow. When isFromSelectPage is set, the view model fetches the course and
 * handleCourseResponse chooses one of four states: closed, purchased, upfront-cost or enroll-only.
 * The two coupon view models pass validated coupons back into the price views, and removing a
 * coupon rebuilds the prices from the saved pre-coupon cost. Payment runs through the inherited
 * BasePaymentActivity hooks, which show the purchased state, open follow-up screens and send
 * purchase analytics at most once per transaction id; viewing time and closing are posted on
 * EventBus.
 */
package com.dornerio.tbapp.android.ui.activities.pdfViewer

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dornerio.tbapp.LegacyModule
import com.dornerio.tbapp.R
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.BranchPurchaseEvent
import com.dornerio.tbapp.analytics.analytics_events.PurchasedEventAttributesEvent
import com.dornerio.tbapp.analytics.analytics_events.ScreenEvent
import com.dornerio.tbapp.analytics.analytics_events.SelectScreenClickEvent
import com.dornerio.tbapp.analytics.analytics_events.ZalteTiaJoinClickEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.PurchasedEventAttributes
import com.dornerio.tbapp.android.purchasedCourse.PurchasedCourseActivity
import com.dornerio.tbapp.libs.DateUtils2
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.models.PurchasedCourseBundle
import com.dornerio.tbapp.models.bundles.DynamicCouponBundle
import com.dornerio.tbapp.models.coupon.CouponCodeResponse
import com.dornerio.tbapp.models.coupon.CouponData
import com.dornerio.tbapp.models.course.CourseResponse
import com.dornerio.tbapp.models.course.Product
import com.dornerio.tbapp.models.events.EventBusPostPDFViewWatchDuration
import com.dornerio.tbapp.models.events.EventSuccess
import com.dornerio.tbapp.models.events.PdfActivityClosedEvent
import com.dornerio.tbapp.models.payment.ToPurchaseModel
import com.dornerio.tbapp.models.referral.ReferInformationItem
import com.dornerio.tbapp.models.bralara.AllCourseActivityBundle
import com.dornerio.tbapp.models.vault.RazorpayObject
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.payment.BasePaymentActivity
import com.dornerio.tbapp.payment.CouponAppliedSuccessfulDialog
import com.dornerio.tbapp.payment_module.postgoalscreen.PostGoalEnrollmentActivity
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.repo.repositories.ContentRepository
import com.dornerio.tbapp.select.velviRa.VelviRaActivity
import com.dornerio.tbapp.select.selectCourseCurriculum.activity.SelectCourseCurriculumActivity
import com.dornerio.tbapp.ixmeZoPostPaymentScreen.activity.RenbeTixInfoActivity

import coupon.viewmodel.CouponSelectionViewModel
import coupon.viewmodel.CouponViewModel
import coupon.sheet.DynamicCouponSheet
import app.velvira.VelviRaEnrollDialogFragment
import bindings.ActivityPdfViewerBinding
import app.download.DateFormatter
import analytics.payment.AddToCartAttributes
import analytics.payment.AnalyticsEvent
import eventattributes.SuperCoachingJoinClickAttributes
import app.obrilix.AlnoLiaBottomSheet
import app.toast.LiveDataConverter
import pdfviewer.PDFViewerViewModel
import toast.ToastHelper
import app.utils.AnalyticsTracker
import app.utils.ToastUtils
import app.utils.UiHelper
import app.viewmodel.ViewModelInitializerFactory

import de.greenrobot.event.EventBus

import es.voghdev.pdfviewpager.library.adapter.BasePDFPagerAdapter
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter

import java.util.Date

/**
 * Extends BasePaymentActivity, which supplies startPayment, paymentResponse,
 * openAllPaymentIntentContract and the transaction callbacks overridden further down.
 */
class PDFViewerActivity : BasePaymentActivity() {
    /**
     * Assigned in handleCourseResponse; showPurchasedState reads it, so a course response must
     * have been handled before that runs.
     */
    lateinit var product: Product
    lateinit var pdfViewerViewModel: PDFViewerViewModel
    /**
     * Coupon waiting for the course to load. processProductPurchase either opens the enroll dialog
     * with it or sends it for validation and then clears it.
     */
    private var preFilledCouponCode: String? = null
    /**
     * Created on first use in showEnrollDialog and reused afterwards; dismissed when the purchased
     * state is shown.
     */
    private var enrollDialog: VelviRaEnrollDialogFragment? = null
    /**
     * Validates coupon codes. Its couponResult is observed in observeResults, and the same
     * instance is handed to the coupon sheet.
     */
    lateinit var couponCodeApplyViewModel: CouponViewModel
    /**
     * Created only on the first upfront-cost course response. Until then it stays null, and the
     * coupon-removal click and coupon success results do nothing.
     */
    private var couponViewModel: CouponSelectionViewModel? = null
    /**
     * Wall-clock marks; onPause subtracts the resume mark to post the viewing time.
     */
    private var resumeTimeMillis: Long = 0
    private var pauseTimeMillis: Long = 0
    private var courseName: String = ""
    private var goalId: String = ""
    private var goalTitle: String = ""
    private var isFromSuper: Boolean = false
    /**
     * Read from the extras only when isFromSelectPage is true. The coupon sheet, course fetch,
     * demo button and purchased-course screen all read it.
     */
    private lateinit var courseId: String
    private var optionsMenu: Menu? = null

    private var alnoLiaSheet: AlnoLiaBottomSheet? = null
    private var couponSheet: DynamicCouponSheet? = null
    private lateinit var pdfPath: String
    lateinit var pdfViewPager: PDFPagerAdapter
    private lateinit var pdfName: String
    private lateinit var pdfFileUri: Uri
    /**
     * Fetched once when the activity is constructed and used as the type of the external-viewer
     * intent.
     */
    private val mimeType = AnalyticsTracker.getMimeType()
    /**
     * Together with isFromSelectPage, makes back navigation also open the course screen.
     */
    private var shouldOpenCsPage = false
    private var isFromSelectPage = false
    /**
     * Latest fetched course; null until the first successful fetch. The price, coupon, payment and
     * analytics code all read ids and costs from it.
     */
    private var courseResponse: CourseResponse? = null

    lateinit var binding: ActivityPdfViewerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before init, because every setup step writes to its views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pdf_viewer)
        init()
    }

    /**
     * Order matters here. The extras fill the fields used by the pager, toolbar and course fetch.
     * Both view models must exist before observeResults and loadCourseData, so the observers are
     * attached before the fetch is requested.
     */
    private fun init() {
        readIntentExtras()
        setupPdfPager()
        setupToolbar()
        disableForceDark()
        initViewModel()
        observeResults()
        loadCourseData()
        setupZalteTiaView()
        setupCouponClickListeners()
    }

    private fun disableForceDark() {
        // setForceDarkAllowed exists only from API 29, so older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            binding.rootLayout.setForceDarkAllowed(false)
        }
    }

    /**
     * Every read goes through intent.extras!!, so the screen must be launched with extras, as
     * start does. The URI extra must be a Uri parcelable or the cast throws. Course and goal
     * values are read only when their flags are true; otherwise the names stay empty and courseId
     * stays uninitialized.
     */
    private fun readIntentExtras() {
        pdfPath = intent.extras!!.getString(EXTRA_PDF_PATH, "")
        pdfName = intent.extras!!.getString(EXTRA_PDF_NAME, "")
        pdfFileUri = intent.getParcelableExtra<Parcelable>(EXTRA_PDF_FILE_URI) as Uri
        intent.extras!!.getString(EXTRA_PDF_FILE_URI, "")
        shouldOpenCsPage = intent.extras!!.getBoolean(EXTRA_SHOULD_OPEN_CS_PAGE, false)
        // Without an explicit default, a missing boolean extra reads as false.
        isFromSelectPage = intent.extras!!.getBoolean(EXTRA_IS_FROM_SELECT_PAGE)
        isFromSuper = intent.extras!!.getBoolean(EXTRA_ISFROMSUPER)
        if (isFromSelectPage) {
            courseId = intent.extras!!.getString(EXTRA_COURSE_ID, "")
            courseName = intent.extras!!.getString(EXTRA_COURSE_NAME, "")
        }
        if (isFromSuper) {
            goalId = intent.extras!!.getString(EXTRA_GOALID, "")
            goalTitle = intent.extras!!.getString(EXTRA_GOALTITLE, "")
        }
    }

    private fun setupPdfPager() {
        //init the adapter
        pdfViewPager = PDFPagerAdapter(this@PDFViewerActivity, pdfPath)
        //bind the adapter
        binding.viewPagerPdf.adapter = pdfViewPager
    }

    private fun setupToolbar() {
        val toolbar = findViewById<View>(R.id.toolbar_actionbar) as Toolbar
        // The view returned by configureToolbar, titled with pdfName and an empty subtitle, gets a
        // click that acts like the back button.
        UiHelper.configureToolbar(toolbar, pdfName, "").setOnClickListener {
            onBackPressed()
        }
        setSupportActionBar(toolbar)
    }

    private fun loadCourseData() {
        // Only select-page launches fetch the course; for other launches, handleCourseResponse
        // never runs from here.
        if (isFromSelectPage) {
            pdfViewerViewModel.getSelectCourseData(courseId)
        }
    }

    private fun setupCouponClickListeners() {
        // Tapping the coupon text opens the coupon sheet. The underline flag is ORed into the
        // existing paint flags so the other flags are kept.
        binding.buyCourseInclude.couponEdittext.setOnClickListener {
            toggleCouponSheet(true)
        }
        val applyCouponView = binding.buyCourseInclude.couponEdittext
        applyCouponView.paintFlags = applyCouponView.paintFlags or android.graphics.Paint.UNDERLINE_TEXT_FLAG
        // Asks the selection view model to drop the coupon; the removedCouponResult observer then
        // resets the coupon views and recomputes the course state.
        binding.buyCourseInclude.layoutCouponApplied.setOnClickListener {
            couponViewModel?.clearCoupon()
        }
    }

    private fun setupDemoButton() {
        binding.enrollCourseInclude.startDemoBt.setOnClickListener {
            // Opens the curriculum screen for this course.
            SelectCourseCurriculumActivity.start(this@PDFViewerActivity, courseId, 0, "")
        }
    }
    /**
     * Called only right after couponViewModel is first created in showEnrollmentView, so these
     * observers are registered once.
     */
    private fun observeViewModels() {
        // Refresh coupon views and course state
        couponViewModel?.removedCouponResult?.observe(this@PDFViewerActivity) {
            updateCouponViews()
            // handleCourseResponse runs again, and processProductPurchase copies pageNumber (the
            // cost saved by applyCoupon) back into product.cost, restoring the price from before
            // the coupon.
            handleCourseResponse()
        }

        // Save the selected coupon response
        couponViewModel?.couponResponseResult
            ?.let { LiveDataConverter.toLiveData(it) }
            ?.observe(this@PDFViewerActivity) {
                // Each coupon response from the selection view model is stored against the current
                // course.
                saveCouponCode(it)
            }

        // Apply a validated coupon
        couponViewModel?.couponDataResult?.observe(this@PDFViewerActivity) { event ->
            event.getContentIfNotHandled()?.let { couponData ->
                if (couponData.first) {
                    couponData.second?.let { applyCoupon(it) }
                } else {
                    Toast.makeText(this@PDFViewerActivity, "Not valid", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
    /**
     * Both view models are obtained through ViewModelProvider with this activity as owner, so they
     * outlive configuration changes and later gets return the same instance.
     */
    private fun initViewModel() {
        couponCodeApplyViewModel =
            ViewModelProvider(
                this,
                ViewModelInitializerFactory(CouponViewModel::class) {
                    CouponViewModel(
                        ContentRepository()
                    )
                }
            ).get(CouponViewModel::class.java)
        pdfViewerViewModel =
            ViewModelProvider(
                this,
                ViewModelInitializerFactory(PDFViewerViewModel::class) {
                    PDFViewerViewModel()
                }
            ).get(PDFViewerViewModel::class.java)
    }


    private fun observeResults() {
        // Course fetch results; only a Success whose data is a CourseResponse changes the screen.
        pdfViewerViewModel.courseData.observe(this@PDFViewerActivity) { result ->
            handleRequestResult(result)
        }

        // Coupon validation results from the code-apply view model, converted to LiveData so the
        // activity lifecycle controls delivery.
        LiveDataConverter.toLiveData(couponCodeApplyViewModel.couponResult).observe(this@PDFViewerActivity) { result ->
            handleCouponResult(result)
        }
    }


    /**
     * Chooses the bottom-bar state. Closed enrollment hides the bar, a purchased course shows the
     * open-course button, and otherwise the price path runs. This runs on every course fetch and
     * every coupon removal, and it requires courseResponse to carry a product, because of the !!
     * below.
     */
    private fun handleCourseResponse() {
        val isPurchased = courseResponse?.data?.isPurchased ?: false
        product = courseResponse?.data?.product!!

        courseResponse?.let {
            if (isEnrollmentClosed(it)) {
                hideBuyView()
                return
            }
        }

        if (isPurchased) {
            showPurchasedState()
        } else {
            processProductPurchase(
                courseResponse?.data?.product,
                courseResponse?.data?.referInformationItem
            )
        }
    }

    /**
     * First restores the saved pre-coupon cost. For example, a 499 course discounted to 399 by a
     * coupon has pageNumber 499, so cost returns to 499. costUpfront chooses between the buy bar
     * and the enroll-only bar. A pre-filled coupon opens the enroll dialog for enroll-only
     * products, or is sent for validation once and cleared for upfront ones.
     */
    private fun processProductPurchase(product: Product?, referralInfo: ReferInformationItem?) {
        product?.let {
            pdfViewerViewModel.pageNumber?.let { priceWithoutCoupon ->
                it.cost = priceWithoutCoupon.toInt()
            }
            if (it.costUpfront) {
                showEnrollmentView(it, referralInfo)
            } else {
                showEnrollOnlyView(it)
            }
            if (!preFilledCouponCode.isNullOrEmpty()) {
                if (!it.costUpfront) {
                    showEnrollDialog()
                } else {
                    couponCodeApplyViewModel.applyCouponCode(preFilledCouponCode!!, courseId, "course")
                    preFilledCouponCode = null
                }
            }
        }
    }

    /**
     * The enroll-only state hides the buy bar and the open-course button and shows the enroll bar
     * with its enroll and demo buttons.
     */
    private fun showEnrollOnlyView(product: Product) {
        binding.buyCourseInclude.root.visibility = View.GONE
        binding.selectCourseButtonContainer.visibility = View.GONE

        binding.enrollCourseInclude.root.visibility = View.VISIBLE
        binding.allViewsWithBottomBarContainer.visibility = View.VISIBLE

        setupEnrollNowButton(product)
        setupDemoButton()
    }



    /**
     * Creates the coupon selection view model and its observers on the first call only, then shows
     * the buy bar with prices and the buy button.
     */
    private fun showEnrollmentView(product: Product, referralInfo: ReferInformationItem?) {
        if (couponViewModel == null) {
            createCouponViewModel()
            observeViewModels()
        }

        binding.buyCourseInclude.root.visibility = View.VISIBLE
        binding.enrollCourseInclude.root.visibility = View.GONE
        binding.selectCourseButtonContainer.visibility = View.GONE
        binding.allViewsWithBottomBarContainer.visibility = View.VISIBLE

        bindCourseDetails(product, referralInfo)
        setupBuyButton(product)
    }

    private fun createCouponViewModel() {
        // Uses the provider's default factory, unlike initViewModel, so CouponSelectionViewModel
        // must be constructible by that factory.
        couponViewModel = ViewModelProvider(this).get(CouponSelectionViewModel::class.java)

    }

    private fun bindCourseDetails(product: Product, referralInfo: ReferInformationItem?) {
        // The discount badge, offer timer, label and prices are always bound; the referral message
        // only when the response carries referral info.
        bindDiscountPercent(product)
        bindOfferTimer(product)
        bindDaysLeft(product)
        bindCostViews(product)

        referralInfo?.let {
            bindReferralMessage(it)
        }
    }

    /**
     * With oldCost 999 and cost 499, shows "₹499" and a struck-through "₹ 999". When there is no
     * discount, the old-cost view is left unchanged.
     */
    private fun bindCostViews(product: Product) {
        val currentCostView = binding.buyCourseInclude.newCostTv
        val originalCostView = binding.buyCourseInclude.oldCostTv

        // Set current price
        currentCostView.text = "₹${product.cost}"

        // Show original price only if there's a discount
        if (product.oldCost > product.cost) {
            originalCostView.text = "₹ ${product.oldCost}"
            originalCostView.paintFlags = originalCostView.paintFlags or android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
        }

    }

    /**
     * The timer appears only for an offer with a non-empty id whose start time is strictly before
     * the server's curTime. The countdown runs from that server time, not the device clock, to the
     * offer end. If the end date is missing or unparsable, the timer is shown without a countdown.
     */
    private fun bindOfferTimer(product: Product) {
        val watchIconView = binding.buyCourseInclude.courseInfoHatInclude.watchIv
        val timerTextView = binding.buyCourseInclude.courseInfoHatInclude.offerTimeTv

        val offer = courseResponse?.data?.offers
        val curTimeString = courseResponse?.curTime

        // Parse current time
        val curTime = DateUtils3.parseDate(curTimeString)

        // Parse offer start time
        val offerStartDate = DateUtils3.parseDate(offer?.offerStartTime)

        if (offer != null &&
            !TextUtils.isEmpty(offer._id) &&
            curTime != null &&
            offerStartDate != null &&
            curTime > offerStartDate
        ) {
            watchIconView.visibility = View.VISIBLE
            timerTextView.visibility = View.VISIBLE
            binding.buyCourseInclude.courseInfoHatInclude.root.visibility = View.VISIBLE

            val offerEndDate = DateUtils3.parseDate(offer.offerEndTime)

            // Start countdown
            offerEndDate?.let {
                DateFormatter.startOfferCountdown(timerTextView, it, curTime)
            }
        } else {
            watchIconView.visibility = View.GONE
            timerTextView.visibility = View.GONE
            binding.buyCourseInclude.courseInfoHatInclude.root.visibility = View.GONE
        }
    }


    /**
     * Always shows the view, with the first label's text from getFirstLabel, or empty text when
     * there are no labels.
     */
    private fun bindDaysLeft(product: Product) {
        binding.buyCourseInclude.daysLeftTv.let {
            DateUtils3.parseDate(product.availTill)
            it.text = getFirstLabel()
            it.visibility = View.VISIBLE

        }
    }

    /**
     * A whole percent, truncated: oldCost 999 and cost 499 give 500 / 999 × 100 = 50.05, shown as
     * "50% OFF". A zero or negative result hides the badge. applyCoupon calls this again with the
     * coupon cost.
     */
    private fun bindDiscountPercent(product: Product) {
        val discountPercent =
            (((product.oldCost - product.cost).toDouble() / product.oldCost) * 100).toInt()
        binding.buyCourseInclude.courseInfoHatInclude.percentOfTv.let {
            if (discountPercent > 0) {
                it.visibility = View.VISIBLE
                it.text = "$discountPercent% OFF"
            } else {
                it.visibility = View.GONE
            }
        }
    }

    /**
     * Replaces the {name} and {discount} placeholders in the referral string. The text view is
     * looked up inside the included layout and set only if it is found.
     */
    private fun bindReferralMessage(referralInfo: ReferInformationItem) {
        binding.buyCourseInclude.refferInfo.visibility = View.VISIBLE
        val referralTextView = binding.buyCourseInclude.refferInfo.findViewById<TextView>(com.dornerio.tbapp.payment.R.id.information_tv)

        var text = resources.getString(com.dornerio.tbapp.resource_module.R.string.hurray_referral_message)
        text = text.replace("{name}", referralInfo.name.toString())
        text = text.replace("{discount}", referralInfo.discount.toString())

        referralTextView?.text = text
    }

    /**
     * A cost of 0 turns the button into free enrollment; any other cost shows the buy label.
     */
    private fun setupBuyButton(product: Product) {
        val buyButton = binding.buyCourseInclude.buyCourseTv
        buyButton.text = if (product.cost == 0) {
            getString(com.dornerio.tbapp.resource_module.R.string.enroll_for_free)
        } else {
            getString(com.dornerio.tbapp.resource_module.R.string.buy_course)
        }

        buyButton.setOnClickListener {
            onBuyClick()
        }
    }

    /**
     * Stamps the response with the product id, a fixed item type and the pre-coupon price from
     * pageNumber before handing it to startPayment. Nothing happens while no course has loaded.
     */
    private fun onBuyClick() {
        courseResponse?.let {
            it.itemId = courseResponse?.data?.product?.id.orEmpty()
            it.itemType = "selectCourse"
            it.priceWithoutCoupon = pdfViewerViewModel.pageNumber
            startPayment(it)
        }
    }

    /**
     * Screen and section are each also sent with "~" and the product id appended; for example,
     * section "SelectCourseInternal" and id "p1" give "SelectCourseInternal~p1".
     */
    private fun trackSelectCourseEvent(product: Product, section: String, callToAction: String) {
        val analyticsEvent = AnalyticsEvent().apply {
            setScreen("SelectVelviRa")
            setScreenWithProductId("SelectVelviRa~${product.id}")
            setCallToAction(callToAction)
            setSection(section)
            setSectionWithProductId("$section~${product.id}")
        }
        Analytics.trackEvent(
            SelectScreenClickEvent(analyticsEvent),
            this
        )
    }

    /**
     * Hides the buy and enroll bars and any open enroll dialog, then shows the open-course button
     * for product, which must already be assigned.
     */
    fun showPurchasedState() {
        binding.buyCourseInclude.root.visibility = View.GONE
        binding.enrollCourseInclude.root.visibility = View.GONE
        enrollDialog?.dismiss()
        showSelectCourseButton(product)
    }

    private fun hideBuyView() {
        binding.allViewsWithBottomBarContainer.visibility = View.GONE
    }

    /**
     * Requires a loaded course with class properties; otherwise the non-null assertions throw. For
     * paid products, validity is "1 Year" when freeProdValidity is null, formatted text when it is
     * nonzero, and "0 Day" when it is zero. Free products pass an empty validity.
     */
    fun openRenbeTixScreen() {
        val foundProduct = courseResponse?.data?.product
        val classType = foundProduct?.classProperties?.classType
        val curTime = courseResponse?.curTime
        // 1 when the class starts later, -1 when it has started, 0 when the current time is unknown
        val classStatus = if (curTime != null) {
            if (curTime.compareTo(classType?.classFrom!!) < 0) 1 else -1
        } else {
            0
        }
        val isCoachNotAvailable = foundProduct?.classProperties?.isCoachNotAvailable ?: false
        var validity = ""
        if (foundProduct != null && !foundProduct.isFree) {
            val validityNum = foundProduct.freeProdValidity
            validity = if (validityNum == null) {
                "1 Year"
            } else if (validityNum != 0L) {
                DateFormatter.getValidityText(validityNum, true).toString()
            } else {
                "0 Day"
            }
        }
        val product = foundProduct!!
        RenbeTixInfoActivity.start(
            this,
            product.id!!,
            product.titles,
            product.classProperties.classType.classFrom,
            classStatus,
            product.courseLogo,
            true,
            validity,
            false,
            isCoachNotAvailable
        )
    }

    /**
     * Shows the bottom bar with the open-course button. A tap opens the purchased course and logs
     * the click, using the button's text as the call to action.
     */
    private fun showSelectCourseButton(foundProduct: Product) {
        // Show bottom bar
        binding.allViewsWithBottomBarContainer.visibility = View.VISIBLE

        // Show and configure select course button
        binding.selectCourseButtonContainer?.visibility = View.VISIBLE
        binding.selectCourseButtonContainer?.setOnClickListener {
            openPurchasedCourse()
            trackSelectCourseEvent(foundProduct, "SelectCourseInternal", binding.selectCourseButtonContainer?.text.toString())
        }
    }
    private fun openPurchasedCourse() {
        // Passes courseId and courseName from the extras, so both must have been read, which needs
        // isFromSelectPage.
        PurchasedCourseActivity.start(
            this,
            PurchasedCourseBundle(
                courseId = courseId,
                title = courseName,
            )
        )
    }


    /**
     * Takes the first entry in the labels map's iteration order. Returns an empty string when the
     * response, labels or label is missing.
     */
    private fun getFirstLabel(): String {
        courseResponse?.data?.labels?.values?.firstOrNull()?.label?.let {
            return it
        }
        return ""

    }

    /**
     * Closed when sold out, when the server time is past availTill, or when it is past
     * lastEnrollmentDate. A date that does not parse skips its check. For example, quantity 100
     * with numPurchased 100 is closed, while a quantity of -1 skips the count check.
     */
    private fun isEnrollmentClosed(response: CourseResponse): Boolean {
        val product = response.data.product
        val start = parseDate(product.availTill)
        val current = parseDate(response.curTime)
        val enrollNowEndDate = parseDate(product.classProperties.classType.lastEnrollmentDate)

        // Because && binds tighter than ||, this reads as (sold out and quantity not -1) or (both
        // dates present and current after start).
        if (product.numPurchased.toInt() >= product.quantity.toInt() && product.quantity != -1 ||
            start != null && current != null && current > start) {
            return true
        }

        if (enrollNowEndDate != null && current != null && current > enrollNowEndDate) {
            return true
        }

        return false
    }
    /**
     * Callers treat a null result as a reason to skip the date comparison.
     */
    private fun parseDate(dateStr: String?): Date? = DateUtils3.parseDate(dateStr)

    private fun setupZalteTiaView() {
        // The ZalteTia bar appears only when the flag is set and both goal id and title are
        // non-empty.
        if (isFromSuper && goalId.isNotEmpty() && goalTitle.isNotEmpty()) {
            // Reuses the enroll bar for the goal: for goalTitle "X" the button reads "Join X
            // ZalteTia", and the buy and open-course views are hidden.
            binding.enrollCourseInclude.enrollNowTv.text = "Join $goalTitle ZalteTia"
            binding.enrollCourseInclude.startDemoBt.text = "View Courses"
            binding.buyCourseInclude.root.visibility = View.GONE
            binding.selectCourseButtonContainer.visibility = View.GONE
            binding.enrollCourseInclude.root.visibility = View.VISIBLE
            binding.allViewsWithBottomBarContainer.visibility = View.VISIBLE
            setupZalteTiaButtons()
        }
    }

    /**
     * The enroll button only opens the enroll dialog; the product argument is not read here.
     */
    private fun setupEnrollNowButton(product: Product) {
        val enrollButton = binding.enrollCourseInclude.enrollNowTv
        enrollButton.setOnClickListener {
            showEnrollDialog()
        }
    }

    private fun setupZalteTiaButtons() {
        // Posts a join lead for the goal, logs the click, then opens the subscription sheet for
        // the goal.
        binding.enrollCourseInclude.enrollNowTv.setOnClickListener {
            pdfViewerViewModel.postJoinGoalLead(goalId)
            sendPdfViewAnalytics()
            showSubscriptionSheet(goalId, goalTitle)
        }

        binding.enrollCourseInclude.startDemoBt.setOnClickListener {
            // finish only marks the activity as finishing, so this is still a valid context for
            // the launch below, which opens the all-course screen for the goal.
            finish()
            LegacyModule.initLegacyChannel(
                Triple(
                    this, AllCourseActivityBundle(
                        tagId = goalId,
                        heading = goalTitle,
                        superGid = "",
                        class_name = "",
                        class_id = "",
                        from = "DownloadCurriculum"
                    ),
                    LegacyModule.ACTIONS.START_ALL_COURSE_ACTIVITY
                ))
        }
    }

    private fun sendPdfViewAnalytics() {
        // The attributes carry the goal id, goal title and a fixed screen name.
        val viewProperties = SuperCoachingJoinClickAttributes().apply {
            setGoalId(this@PDFViewerActivity.goalId)
            setGoalTitle(this@PDFViewerActivity.goalTitle)
            setScreen("PDFViewer")
        }
        Analytics.trackEvent(ZalteTiaJoinClickEvent(viewProperties), this@PDFViewerActivity)
    }

    private fun showSubscriptionSheet(goalId: String, title: String) {
        // The sheet reference is kept in alnoLiaSheet after creation.
        alnoLiaSheet = AlnoLiaBottomSheet.newInstance(
            goalId,
            title,
            "ZalteTia Landing Page"
        )
        alnoLiaSheet?.show(supportFragmentManager, "AlnoLiaBottomSheet")
    }

    /**
     * With show true, builds a coupon bundle from getCouponParams with courseId as the predefined
     * product ids, and passes couponCodeApplyViewModel, the instance observed in observeResults.
     * With show false, dismisses the sheet if it is currently added.
     */
    private fun toggleCouponSheet(show: Boolean) {
        if (show) {
            val params = getCouponParams()
            val bundle = Bundle()
            val couponBundle = DynamicCouponBundle(params["_for"]!!, params["itemType"]!!, params["itemId"]!!)
            couponBundle.predefinedProductIds = courseId
            bundle.putParcelable("bundle", couponBundle)
            couponSheet = DynamicCouponSheet.newInstance(bundle, couponCodeApplyViewModel)
            if (!couponSheet!!.isAdded) {
                couponSheet!!.show(supportFragmentManager, "")
            }
        } else {
            if (couponSheet != null && couponSheet!!.isAdded) {
                couponSheet!!.dismiss()
            }
        }
    }

    private fun getCouponParams(): Map<String, String> {
        // toggleCouponSheet reads all three keys with !!, so none may be removed.
        val params = LinkedHashMap<String, String>()
        params["_for"] = "select"
        params["itemType"] = "Select"
        params["itemId"] = courseId
        return params
    }

    /**
     * Loading, errors and null all fall through without any change.
     */
    private fun handleRequestResult(result: RequestResult<Any>?) {
        when (result) {
            is RequestResult.Loading -> {}
            is RequestResult.Success -> handleCourseSuccess(result)

            else -> {}
        }
    }

    /**
     * The response is stored before handleCourseResponse runs, because that method reads
     * courseResponse rather than taking a parameter.
     */
    private fun handleCourseSuccess(success: RequestResult.Success<Any>) {
        val response = success.data
        if (response is CourseResponse) {
            courseResponse = response
            handleCourseResponse()
        }
    }

    /**
     * The dialog is built once, so later calls reuse the first bundle, including the
     * courseResponse and coupon present at that time. It is shown only when not already added, so
     * repeated taps do not stack copies.
     */
    private fun showEnrollDialog() {
        val bundle = Bundle().apply {
            putParcelable("courseResponse", courseResponse)
            putString("pre_filled_coupon_code", preFilledCouponCode)
            putBoolean("isSkilledCourse", false)
            putString("from_screen", "")
        }

        if (enrollDialog == null) {
            enrollDialog = VelviRaEnrollDialogFragment.newInstance(bundle)
        }

        if (enrollDialog?.isAdded == false) {
            enrollDialog?.show(supportFragmentManager, "VelviRaEnrollDialogFragment")
        }
    }

    private fun saveCouponCode(response: CouponCodeResponse?) {
        // A null response is ignored; otherwise the coupon is stored for courseId.
        response?.let {
            couponViewModel?.selectCouponForCourse(courseId, it)
        }
    }

    /**
     * Shows coupon error message to the user
     *
     * @param e coupon error
     */
    private fun showCouponError(e: Throwable) {
        ToastUtils.showErrorToast(this, e.localizedMessage)
    }

    /**
     * Undoes showCouponApplied: the coupon entry returns, and the referral view is shown again
     * only when the response has referral info.
     */
    private fun updateCouponViews() {
        binding.buyCourseInclude.layoutCouponApplied?.visibility = View.GONE
        binding.buyCourseInclude.couponEdittext?.visibility = View.VISIBLE

        val informationTextView = courseResponse?.data?.referInformationItem
        if (informationTextView != null) {
            binding.buyCourseInclude.refferInfo.visibility = View.VISIBLE
        }
    }


    private fun onLoadingState() {

    }

    /**
     * Passes the coupon response to the coupon view model
     *
     * @param responseData coupon Success data
     */
    private fun showCouponSuccess(responseData: CouponCodeResponse) {
        couponViewModel?.setCouponResponse(responseData)
    }

    /**
     * The current cost is saved into pageNumber before it is overwritten, which lets coupon
     * removal restore it. With cost 499 and a coupon cost of 399, pageNumber becomes 499, cost
     * becomes 399, the badge is recomputed against oldCost and the price text shows 399 through
     * the {amount} template.
     */
    private fun applyCoupon(data: CouponData) {
        showCouponApplied(data)
        val couponProduct = courseResponse?.data?.product
        // The selected coupon code is kept on the response that onBuyClick sends to payment.
        courseResponse?.couponCode = couponViewModel?.couponCode
        couponProduct?.let {
            pdfViewerViewModel.pageNumber = it.cost
            it.cost = data.cost
            bindDiscountPercent(it)
        }
        binding.buyCourseInclude.newCostTv.text = getString(com.dornerio.tbapp.resource_module.R.string.rupee_amount_nospace)
            .replace("{amount}", data.cost.toString())
    }

    /**
     * Swaps the coupon entry for the applied row and hides the referral message while a coupon is
     * active.
     */
    private fun showCouponApplied(dataCoupon: CouponData) {
        binding.buyCourseInclude.layoutCouponApplied.visibility = View.VISIBLE
        binding.buyCourseInclude.couponEdittext?.visibility = View.GONE

        if (binding.buyCourseInclude.refferInfo.visibility == View.VISIBLE) {
            binding.buyCourseInclude.refferInfo.visibility = View.GONE
        }

        applyCouponPrice(dataCoupon)
    }


    /**
     * The savings shown are measured from oldCost, not from the current cost: oldCost 999 and
     * coupon cost 399 give 600. A coupon cost of 0 changes the button to free enrollment.
     */
    private fun applyCouponPrice(dataCoupon: CouponData) {
        courseResponse?.let {
            val oldCost = it.data.product.oldCost
            val newPrice = dataCoupon.cost

            binding.buyCourseInclude.buyCourseTv.text = if (newPrice == 0) {
                getString(com.dornerio.tbapp.resource_module.R.string.enroll_for_free)
            } else {
                getString(com.dornerio.tbapp.resource_module.R.string.buy_course)
            }

            // show success dialog
            CouponAppliedSuccessfulDialog.showDialog(
                this,
                oldCost - newPrice,
                lifecycleScope
            )
        }
    }

    private fun handleCouponResult(result: RequestResult<Any>) {
        when (result) {
            is RequestResult.Loading -> onLoadingState()
            is RequestResult.Success<Any> -> {
                // Success data is cast directly, so any payload other than a CouponCodeResponse
                // throws.
                showCouponSuccess(result.data as CouponCodeResponse)
            }
            is RequestResult.Error -> showCouponError(result.exception)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(com.dornerio.tbapp.ui.R.menu.menu_pdf_viewer, menu)
        // Kept so the menu can be reached after inflation.
        optionsMenu = menu
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the open-with item is handled here; every item is still passed to super.
        when (item.itemId) {
            com.dornerio.tbapp.test.R.id.open_with ->
                openWithExternalViewer()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun openWithExternalViewer() {
        val openIntent = Intent(Intent.ACTION_VIEW)
        openIntent.setDataAndType(pdfFileUri, mimeType)
        // Assigning flags replaces all previous flags, so it must come before addFlags, or the
        // read-URI grant would be lost. NO_HISTORY keeps the viewer out of the back stack.
        openIntent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
        openIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val chooserIntent = Intent.createChooser(openIntent, pdfName)
        //ensure an activity exists to handle opening the file
        try {
            startActivity(chooserIntent)
        } catch (e: ActivityNotFoundException) {
            ToastHelper.show(
                baseContext,
                getString(com.dornerio.tbapp.resource_module.R.string.no_pdf_viewer_installed)
            )
        }
    }

    override fun onPause() {
        super.onPause()
        // Posts the whole seconds since the last resume: 12,900 ms becomes 12. Each pause posts
        // its own duration.
        pauseTimeMillis = System.currentTimeMillis()
        val diffMillis = pauseTimeMillis - resumeTimeMillis
        EventBus.getDefault().post(
            EventBusPostPDFViewWatchDuration((diffMillis / 1000).toInt())
        )
    }

    override fun onResume() {
        super.onResume()
        resumeTimeMillis = System.currentTimeMillis()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Closing the PDF adapter releases its renderer. Then the closed event is posted and this
        // activity leaves EventBus.
        if (binding.viewPagerPdf.adapter != null) {
            val adapter = (binding.viewPagerPdf.adapter as BasePDFPagerAdapter)
            adapter.close()
        }
        EventBus.getDefault().post(PdfActivityClosedEvent())
        EventBus.getDefault().unregister(this)
    }

    override fun onStart() {
        super.onStart()
        // onStart runs again after every stop while unregistering happens only in onDestroy, so
        // registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * EventBus calls methods with this name on the main thread for each EventSuccess it delivers.
     */
    fun onEventMainThread(event: EventSuccess) {
        when (event.type) {
            EventSuccess.TYPE.PAYMENT_COMPLETED_FREE -> {
            }
            else -> {
            }
        }
    }

    override fun onUiChangeShowGoalTransactionSuccess(data: Any?) {
        super.onUiChangeShowGoalTransactionSuccess(data)
        when {
            // Only a Boolean true opens goal enrollment; any other data is ignored.
            data is Boolean && data -> {
                openGoalEnrollment()
            }
        }
    }

    override fun onUiChangeShowTransactionSuccess(data: Any?) {
        super.onUiChangeShowTransactionSuccess(data)
        // Both steps read the loaded course, so they require a course response to have been
        // handled.
        showPurchasedState()
        openRenbeTixScreen()
    }

    fun openGoalEnrollment() {
        // goalId and goalTitle are empty unless the screen was launched with isFromSuper.
        finish()
        PostGoalEnrollmentActivity.start(this, goalId, goalTitle)
    }

    /**
     * Marks the payment object as on offer only when tbPass exists and its offer metadata reports
     * an available offer. It then sends the purchase events and opens goal enrollment when a goal
     * subscription is attached. Any exception is logged and stops the remaining steps.
     */
    override fun onCompletePaymentResponse(data: Any?) {
        super.onCompletePaymentResponse(data)
        try {
            setRazorpayObject(getRazorpayObject())
            val tbPass = getRazorpayObject().tbPass
            if (tbPass != null) {
                val testPassOffersMetadata = tbPass.testPassOffersMetadata
                getRazorpayObject().isOnOffer =
                    testPassOffersMetadata != null && testPassOffersMetadata.isOfferAvailable
            }
            sendPurchasedEvents(getRazorpayObject())

            if (getRazorpayObject().alnoLia != null) {
                openGoalEnrollment()
            }
        } catch (e: Exception) {
            Log.e("VelviRaActivity", "onPaymentSuccessError")
        }
    }


    /**
     * Deduplicates by transaction id, ignoring case. A new id is saved and its events are sent; a
     * repeated id only records a Crashlytics exception carrying the id and the user id.
     */
    fun sendPurchasedEvents(razorpayObject: RazorpayObject) {
        if (!razorpayObject.transId.equals(MySharedPreferences.getLastTransactionId(), true)) {
            MySharedPreferences.setLastTransactionId(razorpayObject.transId)

            courseResponse?.let {
                val product = it.data.product
                val screenName = product.titles
                val screenTitle = "Specific Select Course - {courseName}".replace("{courseName}", screenName)
                Analytics.trackScreen(
                    ScreenEvent(screenTitle),
                    this)

                val purchasedEventAttributes = PurchasedEventAttributes().apply {

                    transID = razorpayObject.transId
                    productName = product.titles
                    productID = product.id
                    // The amount is divided by 100, so 49900 gives 499.
                    finalAmount = razorpayObject.amount / 100
                    ecard = "false"
                    coupon = razorpayObject.courseResponse.couponCode
                    currency = razorpayObject.currency
                    // Uses the current analytics screen name with its {courseName} placeholder
                    // filled in from the product title.
                    screen = Analytics.getCurrentScreenName().replace("{courseName}", product.titles)
                    productCategory = "selectCourse"
                    productType = "selectCourse"
                }
                Analytics.trackEvent(
                    PurchasedEventAttributesEvent(purchasedEventAttributes),
                    this)
            }

            val alnoLia = razorpayObject.alnoLia
            // A goal subscription in the payment is logged as its own purchase, with formatted
            // validity and the subscription as the only product in the list.
            if (alnoLia != null) {
                val productsList = ArrayList<Any>()
                productsList.add(alnoLia)

                //analytics
                val addToCartEvent = AddToCartAttributes().apply {
                    setProductId(alnoLia.id)
                    setProductType("GoalSubs")
                    setOldCost(alnoLia.oldCost)
                    setCoupon(alnoLia.coupon ?: "")
                    setSubscriptionType(alnoLia.type)
                    setValidity(DateUtils2.formatValidity(alnoLia.validity))
                    setProducts(productsList)
                    setProductName(alnoLia.title)
                    setCurrency(razorpayObject.currency)
                    setCost(alnoLia.cost)
                    setEcommerceType("product")
                    setProductCategory("GoalSubs")
                }
                Analytics.trackEvent(
                    BranchPurchaseEvent(addToCartEvent),
                    this)
            }
        } else {
            FirebaseCrashlytics.getInstance()
                .recordException(Exception("PurchaseEvent fired multiple times : tid = ${razorpayObject.transId}, userId = ${MySharedPreferences.getUserId()}"))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For request 600: result 602 sends the purchase events, 603 restarts checkout when a
        // paymentResponse is stored, and any other result shows a failure toast. Request 1000 with
        // RESULT_OK shows an enrolled toast.
        if (requestCode == 600) {
            when (resultCode) {
                602 -> {
                    try {
                        setRazorpayObject(getRazorpayObject())
                        sendPurchasedEvents(getRazorpayObject())

                    } catch (e: Exception) {
                        Log.e("VelviRaActivity", "onPaymentSuccessError")
                    }
                }
                603 -> {
                    if (paymentResponse != null) {
                        setupRazorpayCheckout(paymentResponse!!)
                    }
                }
                else -> {
                    ToastHelper.show(
                        this,
                        getString(com.dornerio.tbapp.resource_module.R.string.transaction_could_not_be_completed)
                    )
                }
            }
        } else if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            Toast.makeText(this@PDFViewerActivity, "Course Enrolled Successfully", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // When the screen was opened from the select page with shouldOpenCsPage, going back also
        // opens the course screen for courseId.
        if (shouldOpenCsPage && isFromSelectPage) {
            VelviRaActivity.startWithDefaults(this, courseId)
        }
        finish()
    }


    override fun openAllPaymentActivity(purchaseModel: ToPurchaseModel) {
        openAllPaymentIntentContract.launch(purchaseModel.apply {
            // The screen name has its {courseName} placeholder replaced with the model's title
            // before the payment contract is launched.
            screen = "Specific Select Course From PDF Viewer - {courseName}".replace("{courseName}", this.title)
        })
    }


    /**
     * Extra keys shared by start and readIntentExtras; renaming one key changes both sides.
     */
    companion object {
        private const val EXTRA_PDF_PATH = "pdf_file_path"
        private const val EXTRA_PDF_NAME = "pdf_file_name"
        private const val EXTRA_PDF_FILE_URI = "pdf_file_uri"
        private const val EXTRA_IS_FROM_SELECT_PAGE = "is_from_select_page"
        private const val EXTRA_COURSE_ID = "course_id"
        private const val EXTRA_COURSE_NAME = "course_name"
        private const val EXTRA_SHOULD_OPEN_CS_PAGE = "should_open_cs_page"
        private const val EXTRA_GOALID = "goalID"
        private const val EXTRA_GOALTITLE = "goalTitle"
        private const val EXTRA_ISFROMSUPER = "isFromSuper"

        /**
         * Always puts every extra, but readIntentExtras reads the course values only when
         * isFromSelectPage is true and the goal values only when isFromSuper is true. A null
         * context throws at the !! when starting.
         */
        fun start(
            context: Context?, filePath: String?,
            fileName: String?, fileURI: Uri?,
            isFromSelectPage: Boolean,
            courseId: String,
            courseName: String,
            shouldOpenCsPage: Boolean,
            goalId: String,
            goalTitle: String,
            isFromSuper: Boolean) {
            val intent = Intent(context, PDFViewerActivity::class.java)
            intent.putExtra(EXTRA_PDF_PATH, filePath)
            intent.putExtra(EXTRA_PDF_NAME, fileName)
            intent.putExtra(EXTRA_PDF_FILE_URI, fileURI)
            intent.putExtra(EXTRA_IS_FROM_SELECT_PAGE, isFromSelectPage)
            intent.putExtra(EXTRA_COURSE_ID, courseId)
            intent.putExtra(EXTRA_COURSE_NAME, courseName)
            intent.putExtra(EXTRA_SHOULD_OPEN_CS_PAGE, shouldOpenCsPage)
            intent.putExtra(EXTRA_GOALID, goalId)
            intent.putExtra(EXTRA_GOALTITLE, goalTitle)
            intent.putExtra(EXTRA_ISFROMSUPER, isFromSuper)
            context!!.startActivity(intent)
        }
    }
}
