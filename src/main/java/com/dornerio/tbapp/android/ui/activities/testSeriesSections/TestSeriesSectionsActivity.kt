/*
 * Shows the sections screen for one test series, choosing the series from a launch bundle or a web
 * link and placing TestSeriesSectionsFragment into the layout beside an activity-scoped shared
 * view model. Companion entry points build a TestSeriesSectionsBundle and start the activity,
 * setting isStandalone to false when the caller is a bookmark pager or a dashboard that is showing
 * one. onCreate passes its intent to onNewIntent, so first launch and later intents both go
 * through handleIntent, which sends logged-out users to language selection instead. Payment
 * callbacks inherited from BasePaymentActivity notify the fragment and shared view model, send
 * purchase analytics once per transaction id, and reload the series. EventBus registration runs
 * from onStart to onStop, and a TEST_FRAGMENT refresh seen in that window makes onDestroy post a
 * TEST_SERIES_FRAGMENT refresh.
 */
package com.dornerio.tbapp.android.ui.activities.testSeriesSections

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.ViewModelProviders
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.razorpay.PaymentData
import com.dornerio.tbapp.LegacyModule
import com.dornerio.tbapp.R
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.PurchaseEvent
import com.dornerio.tbapp.analytics.analytics_events.PurchaseTrackingEvent
import com.dornerio.tbapp.analytics.analytics_events.BranchPurchaseEvent
import com.dornerio.tbapp.analytics.analytics_events.PurchasedEventAttributesEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.PurchasedEventAttributes
import com.dornerio.tbapp.android.DashboardView
import com.dornerio.tbapp.base_test_series.testSeriesSections.TestSeriesSectionsBundle
import com.dornerio.tbapp.models.exam.examScreen.ClassToReload
import com.dornerio.tbapp.models.exam.examScreen.RefreshFragment
import com.dornerio.tbapp.models.misc.MyTests
import com.dornerio.tbapp.models.misc.ProductBundle
import com.dornerio.tbapp.models.misc.Test
import com.dornerio.tbapp.models.misc.TestSpecificExam
import com.dornerio.tbapp.models.passes.TBPass
import com.dornerio.tbapp.models.payment.ToPurchaseModel
import com.dornerio.tbapp.models.testSeriesSections.models.TestSeries
import com.dornerio.tbapp.models.testSeriesSections.models.sections.models.TestSeriesSectionTest
import com.dornerio.tbapp.models.vault.RazorpayObject
import com.dornerio.tbapp.payment.BasePaymentActivity
import com.dornerio.tbapp.payment.PaymentKey
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.ixmeZoPostPaymentScreen.activity.RenbeTixInfoActivity
import com.dornerio.tbapp.ui.activities.selectLanguage.SelectLangActivity
import bookmarks.BookmarkPagerScreen
import testseries.TestSeriesPresenter
import app.tests.data.TestAnalyticsTracker
import app.tests.data.TestSeriesRepository
import app.tests.data.TestSeriesStore
import testseries.TestSeriesState
import testseries.TestSeriesView
import app.utils.AppUtils
import app.utils2.ItemSelectCallback
import dialogs.LoadingDialog
import analytics.payment.AddToCartAttributes
import analytics.payment.SensorReading
import bundles.BundleCallback
import sections.TestSeriesSectionsSharedViewModel
import de.greenrobot.event.EventBus
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * Implements TestSeriesView with empty callbacks, so presenter updates reach this activity without
 * changing anything here; the visible content comes from the fragment.
 */
class TestSeriesSectionsActivity : BasePaymentActivity(), TestSeriesView {
    private lateinit var testSeriesSectionsFragment: TestSeriesSectionsFragment
    private lateinit var testSeriesSectionsSharedViewModel: TestSeriesSectionsSharedViewModel
    /**
     * Set only by onEventMainThread and read only in onDestroy.
     */
    private var shouldRefresh = false
    /**
     * Built on the first read of presenter rather than when the field is initialised, so the
     * activity is fully constructed when it is passed as view and context.
     */
    private val lazyPresenter: Lazy<TestSeriesPresenter> = lazy {
        TestSeriesPresenter(this, TestSeriesRepository(this, ""), TestAnalyticsTracker(this))
    }
    val presenter get() = lazyPresenter.value

    companion object {

        /**
         * Stores the bundle under the fragment's bundle key, which is where initFragment and
         * dispatchBundleToFragment read it back.
         */
        private fun launch(context: Context, bundle: TestSeriesSectionsBundle) {
            val intent = Intent(context, TestSeriesSectionsActivity::class.java)
            intent.putExtra(TestSeriesSectionsFragment.bundleKeyName, bundle)
            context.startActivity(intent)
        }

        /**
         * Opens with an id only: no goal, and not a super series.
         */
        fun openById(context: Context, testSeriesId: String) {
            val bundle = createBundle(testSeriesId, null, null, false)
            if (context is BookmarkPagerScreen ||
                (context is DashboardView && context.getCurrentFragment() is BookmarkPagerScreen)){
                bundle.isStandalone = false
            }
            launch(context, bundle)
        }

        /**
         * Copies the id, goal and super flag from a live panel series into the bundle.
         */
        fun openFromLivePanel(context: Context, testSeries: com.dornerio.tbapp.models.livePanel.model.TestSeries) {
            val bundle = createBundle(
                testSeriesId = testSeries.id,
                goalId = testSeries.goalId,
                goalTitle = testSeries.goalTitle,
                isSuperSeries = testSeries.isSuper
            )
            if (context is BookmarkPagerScreen ||
                (context is DashboardView && context.getCurrentFragment() is BookmarkPagerScreen)){
                bundle.isStandalone = false
            }
            launch(context, bundle)
        }

        /**
         * Only the first of the test's series ids is used; a null or empty list returns without
         * launching anything.
         */
        fun openFromTest(context: Context, test: TestSeriesSectionTest) {
            if (test.testSeriesIds.isNullOrEmpty()) {
                return
            }
            val testSeriesId = test.testSeriesIds?.get(0)
            var bundle: TestSeriesSectionsBundle? = null
            // A null first element leaves bundle null, so the launch below is skipped.
            if (testSeriesId != null)
            bundle = createBundle(testSeriesId, test.goalId, test.goalTitle, test.isSuper)

            if (context is BookmarkPagerScreen ||
                (context is DashboardView && context.getCurrentFragment() is BookmarkPagerScreen)){
                bundle?.isStandalone = false
            }
            if (bundle != null) {
                launch(context, bundle)
            }
        }

        /**
         * Acts only when the context is this activity: it finishes the screen and starts the same
         * intent again, which brings the screen back with the same bundle. Any other context is
         * ignored.
         */
        private fun finishAndStart(context: Context, intent: Intent) {
            if (context is TestSeriesSectionsActivity) {
                context.finish()
                context.startActivity(intent)
            }
        }

        /**
         * Every entry point builds its bundle here; the defaults describe a plain series with no
         * goal.
         */
        private fun createBundle(testSeriesId: String, goalId: String? = null, goalTitle: String? = null, isSuperSeries: Boolean = false): TestSeriesSectionsBundle =
                TestSeriesSectionsBundle(testSeriesId, isSuper = isSuperSeries, goalId = goalId, goalTitle = goalTitle)

        /** A series card of the test series lists, with the goal it was shown under. */
        fun openFromSeries(context: Context, series: com.dornerio.tbapp.models.testSeriesSections.models.LatestTestSeries) {
            val bundle = createBundle(series.id, series.goalId, series.goalTitle, series.isSuper)
            if (context is BookmarkPagerScreen ||
                (context is DashboardView && context.getCurrentFragment() is BookmarkPagerScreen)){
                bundle.isStandalone = false
            }
            launch(context, bundle)
        }
    }

    /**
     * Runs before init, so the bundle it writes into the intent is the one the fragment receives.
     * Example: the path /series/abc splits into [series, abc], which makes abc the id. With fewer
     * segments it opens the dashboard and finishes; a null url only sets isFromBrowser.
     */
    private fun handleBrowserUrl(url: String?) {
        isFromBrowser = true
        if (url != null) {
            val pathSegments = Uri.parse(url).pathSegments
            // the test series id is the second path segment
            if (pathSegments.size > 1) {
                val id = pathSegments[1]
                val bundle = createBundle(id, null, null, false)
                // Overwrites any bundle already present under the same key.
                intent.putExtra(TestSeriesSectionsFragment.bundleKeyName, bundle)
            } else {
                LegacyModule.initLegacyChannel(Triple(this, "", LegacyModule.ACTIONS.START_DASHBOARD_ACTIVITY))
                finish()
            }
        }
    }

    private fun showPurchaseSuccess(razorpayObject: RazorpayObject, productName: String) {
        val tid = razorpayObject.transId
        val congratsTemplate = getString(com.dornerio.tbapp.resource_module.R.string.congrats_purchase_successfull_for_x)
        // Fills the {productName} placeholder, matching case-sensitively.
        val productTitle = congratsTemplate.replace("{productName}", productName, false)
        val goToTests = getString(com.dornerio.tbapp.resource_module.R.string.go_to_tests)
        RenbeTixInfoActivity.start(baseContext, "", "", "", 0, "", false)
    }

    /**
     * Both lateinit fields are assigned only here, and onEvent and onPaymentSuccess use them. The
     * order is presenter, then view model, then fragment.
     */
    private fun init() {
        presenter.start()
        initViewModel()
        initFragment()
    }

    private fun initFragment() {
        val bundle = intent.extras?.get(TestSeriesSectionsFragment.bundleKeyName) as TestSeriesSectionsBundle?
        bundle?.testSeriesId
        // The fragment receives all intent extras, including a bundle written by handleBrowserUrl.
        testSeriesSectionsFragment = TestSeriesSectionsFragment.newInstance(intent.extras)
        // Replacing with tagName lets dispatchBundleToFragment find the fragment later;
        // commitAllowingStateLoss lets the commit run even after state has been saved, in which
        // case the transaction can be lost on restore.
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container_fl, testSeriesSectionsFragment, TestSeriesSectionsFragment.tagName).commitAllowingStateLoss()
    }

    private fun initViewModel() {
        // Scoped to this activity, so a fragment that asks for it from this activity gets the same
        // instance.
        testSeriesSectionsSharedViewModel = ViewModelProviders.of(this).get(TestSeriesSectionsSharedViewModel::class.java)
    }

    /**
     * Turns the pass from the payment into cart-style attributes and sends them as a
     * BranchPurchaseEvent; item and product category are fixed as GlobalPass whatever the pass
     * type.
     */
    private fun triggerPurchaseEvent(razorpayObject: RazorpayObject) {
        val tbPass = razorpayObject.tbPass
        val purchaseAttr = AddToCartAttributes()
        val itemsList = arrayListOf<Any>()
        itemsList.add(tbPass)
        tbPass.let {
            purchaseAttr.itemId = tbPass._id
            purchaseAttr.itemCategory = "GlobalPass"
            purchaseAttr.oldPrice = tbPass.oldCost
            purchaseAttr.coupon = tbPass.couponCode
            purchaseAttr.passType = tbPass.type
            purchaseAttr.durationInDays = tbPass.durationInDays
            purchaseAttr.items = itemsList
            purchaseAttr.itemName = tbPass.title
            purchaseAttr.currency = razorpayObject.currency
            purchaseAttr.price = tbPass.cost
            purchaseAttr.contentType = "product"
            purchaseAttr.productCategory = "GlobalPass"
        }
        Analytics.trackEvent(BranchPurchaseEvent(purchaseAttr), this)
    }

    /**
     * Packs transaction, pass and currency fields into a SensorReading and sends it as a
     * PurchaseTrackingEvent.
     */
    private fun triggerPurchaseSubscriptionEvent(razorpayObject: RazorpayObject) {
        val tbPass = razorpayObject.tbPass
        val subscriptionData = SensorReading()
        subscriptionData.deviceName = razorpayObject.transId
        subscriptionData.location = tbPass.couponCode
        subscriptionData.channel = razorpayObject.currency
        // The amount is divided by 100, so 49900 becomes 499.
        subscriptionData.minValue = razorpayObject.amount / 100
        subscriptionData.unit = tbPass._id
        subscriptionData.source = tbPass.titles
        // The current screen name with {courseName} replaced by the pass title.
        subscriptionData.status = Analytics.getCurrentScreenName().replace("{courseName}", tbPass.title, false)
        subscriptionData.errorCount = 1
        subscriptionData.sampleCount = tbPass.durationInDays
        subscriptionData.maxValue = tbPass.oldCost.toDouble()
        Analytics.trackEvent(PurchaseTrackingEvent(subscriptionData), this)
    }

    /**
     * Reloads the series named in the intent bundle inside the fragment that is already attached.
     * Nothing happens if the extras lack the key or no matching fragment is found.
     */
    private fun dispatchBundleToFragment() {
        if (intent != null && intent.extras != null) {
            if (intent.extras!!.containsKey(TestSeriesSectionsFragment.bundleKeyName)) {
                val bundle = intent.extras?.get(TestSeriesSectionsFragment.bundleKeyName)
                val testSeriesId = (bundle as TestSeriesSectionsBundle).testSeriesId
                // The fragment is found only if this literal equals the tagName used in
                // initFragment.
                val fragment = supportFragmentManager.findFragmentByTag("TestSeriesSectionsFragment")
                if (fragment is TestSeriesSectionsFragment) {
                    fragment.loadTestSeries(testSeriesId)
                }
            }
        }
    }

    private fun handleIntent(intent: Intent?) {
        // When logged out, init is skipped, so the fragment and the shared view model are never
        // assigned. This activity is finished instead.
        if (MySharedPreferences.isLoggedIn()) {
            // A VIEW intent with a data string is treated as a web link, and its bundle is rebuilt
            // before init.
            if (intent != null && Intent.ACTION_VIEW == intent.action && intent.dataString != null) {
                handleBrowserUrl(intent.dataString)
            }
            init()
        } else {
            val intent = Intent(this, SelectLangActivity::class.java)
            startActivity(intent)
            finish()
        }
    }

    /**
     * A loading dialog bound to this activity, supplied to the base class.
     */
    override fun createDelegate(): LoadingDialog {
        return LoadingDialog(this)
    }

    override fun setCallback(callback: ItemSelectCallback<Boolean, Any>) {
        AppUtils.setCallback(this, callback)
    }

    /**
     * Called from both onPaymentSuccess and onCompletePaymentResponse. The lock and the stored
     * last transaction id together allow one set of purchase events per transaction id; a repeat
     * is only reported to Crashlytics.
     */
    @Synchronized
    fun sendPurchaseAnalytics(razorpayObject: RazorpayObject, any: Any) {
        var testSeriesId = ""
        var expiryDate: Date? = null
        var validity: Long = 0
        var productCategory = ""
        var productType = ""
        var stopEvents = false

        // A pass contributes its id, expiry, validity and stop flag with GlobalPass categories,
        // and a test series contributes only its id. Any other type keeps the empty defaults.
        if(any is TBPass) {
            testSeriesId = any._id
            expiryDate = any.expiryDate
            validity = any.validity
            stopEvents = any.stopEvents
            productType = "GlobalPass"
            productCategory = "GlobalPass"
        } else if(any is TestSeries) {
            testSeriesId = any.details.id
        }

        // Compares with the stored id ignoring case. The new id is saved before any event is sent,
        // so the id counts as sent even if tracking throws later.
        if (!razorpayObject.transId.equals(MySharedPreferences.getLastTransactionId(), true)) {
            MySharedPreferences.setLastTransactionId(razorpayObject.transId)
            Analytics.trackEvent(PurchaseEvent(Analytics.EventName.EVENT_PURCHASED, razorpayObject.transId, razorpayObject.description,
                    testSeriesId, null, null, razorpayObject.amount / 100, 1, false, expiryDate, validity, stopEvents, productCategory, productType, "", "", razorpayObject.isOnOffer), this)

            // These attributes are taken from the pass in razorpayObject, even when `any` is a
            // test series.
            val purchaseEvent = PurchasedEventAttributes().apply {
                transID = razorpayObject.transId
                productName = razorpayObject.tbPass.title
                productID = razorpayObject.tbPass._id
                finalAmount = razorpayObject.amount / 100
                ecard = "false"
                coupon = razorpayObject.tbPass.couponCode
                currency = razorpayObject.currency
                screen = Analytics.getCurrentScreenName().replace("{courseName}", razorpayObject.tbPass.title, false)
                this.productCategory = razorpayObject.tbPass.type
                this.productType = razorpayObject.tbPass.type
            }
            Analytics.trackEvent(PurchasedEventAttributesEvent(purchaseEvent), this)
            // Two more events follow for the same transaction: a Branch cart-style purchase, then
            // the subscription tracking event.
            triggerPurchaseEvent(razorpayObject)
            triggerPurchaseSubscriptionEvent(razorpayObject)
        } else {
            FirebaseCrashlytics.getInstance().recordException(Exception("PurchaseEvent fired multiple times : tid = ${razorpayObject.transId}, userId = ${MySharedPreferences.getUserId()}"))
        }
    }

    override fun onEnrollDetails(originalId: String?, isSuperSeries: Boolean, goalId: String?, goalTitle: String?, selectedTest: Test?) {
    }

    override fun onStateChange(state: TestSeriesState) {
    }

    override fun onProductBundle(originalId: ProductBundle?, callback: BundleCallback?) {
    }

    override fun onRetry() {
    }

    override fun onTestSelected(test: Test?) {
    }

    override fun onMessage(message: String?) {
   }

    override fun onApplicationInfo(info: MyTests.ApplicationNumberInfo?, testSeriesId: String?, isSuperSeries: Boolean, tests: MyTests?, callback: BundleCallback?, selectedTest: Test?) {
    }

    override fun onTitleChange(title: String?) {
    }

    override fun onLoaded() {
    }

    override fun onError(message: String?) {
    }

    override fun onSuccess(message: String?) {
    }

    override fun onEmpty() {
    }

    override fun onBundlesLoaded(bundles: LinkedHashMap<String, ArrayList<ProductBundle>>?, ownedBundles: HashMap<String?, TestSpecificExam?>?, callback: TestSeriesStore?) {
    }

    override fun onLoadingChange(loading: Boolean) {
    }

    override fun onRefresh() {
    }

    /**
     * The layout must be set before init, because initFragment replaces into fragment_container_fl
     * from this layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.test_series_sections_activity)
        onNewIntent(intent)
    }

    /**
     * Posts after super.onDestroy, and only if a TEST_FRAGMENT refresh arrived while the activity
     * was registered.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (shouldRefresh) {
            EventBus.getDefault().post(RefreshFragment(ClassToReload.TEST_SERIES_FRAGMENT))
        }
    }

    /**
     * An EventBus handler delivered on the posting thread. For a complete event it reloads the
     * series, tells the fragment and the shared view model, then restarts the screen with the
     * current intent.
     */
    fun onEvent(basePaymentEvent: PaymentKey) {
        if (basePaymentEvent.key == PaymentKey.completeEvent) {
            dispatchBundleToFragment()
            testSeriesSectionsFragment.onPaymentSuccess()
            // Setting true on the shared events value notifies its observers that a payment
            // finished.
            testSeriesSectionsSharedViewModel.getEvents().value = true
            finishAndStart(this, intent)
        }
    }

    /**
     * An EventBus handler delivered on the main thread. Only TEST_FRAGMENT sets the flag; other
     * targets are ignored.
     */
    fun onEventMainThread(refreshFragment: RefreshFragment) {
        if (refreshFragment.enum == ClassToReload.TEST_FRAGMENT) {
            shouldRefresh = true
        }
    }

    /**
     * Also called from onCreate. Each call runs handleIntent, which for a logged-in user runs init
     * again and replaces the fragment.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override fun onPaymentError(errorCode: Int, response: String?, paymentData: PaymentData?) {
        super.onPaymentError(errorCode, response, paymentData)
    }

    /**
     * After the base handling, the fragment and view model are told first; analytics follow only
     * when the base class holds a paymentResponse.
     */
    override fun onPaymentSuccess(razorpayPaymentID: String?, razorpayData: PaymentData?) {
        super.onPaymentSuccess(razorpayPaymentID, razorpayData)
        testSeriesSectionsFragment.onPaymentSuccess()
        testSeriesSectionsSharedViewModel.getEvents().value = true
        paymentResponse?.let { sendPurchaseAnalytics(razorpayObject, it) }
    }

    override fun onResume() {
        super.onResume()
        presenter.resume()
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop, so the two event handlers receive nothing while
        // the screen is stopped.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        presenter.stop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Reads the product from razorpayObject after the base handling. A test series wins when
     * picking the display name, but analytics use the pass when both are present. Any exception is
     * logged and swallowed.
     */
    override fun onCompletePaymentResponse(response: Any?) {
        super.onCompletePaymentResponse(response)
        try {
            razorpayObject = razorpayObject
            val courseResponse = razorpayObject.courseResponse
            val testPass = razorpayObject.tbPass
            val coursePass = razorpayObject.coursePass
            val testSeries = razorpayObject.testSeries

            if (testSeries != null || testPass != null) {
                var productName = ""
                if (testSeries != null) {
                    productName = testSeries.details.name
                } else if (testPass != null) {
                    // The offer flag is set on the payment object before sendPurchaseAnalytics
                    // reads it for the purchase event.
                    razorpayObject.isOnOffer = (testPass.testPassOffersMetadata != null && testPass.testPassOffersMetadata.isOfferAvailable())
                    productName = testPass.title
                }
                showPurchaseSuccess(razorpayObject, productName)
                if (testPass != null)
                    sendPurchaseAnalytics(razorpayObject, testPass)
                else
                    sendPurchaseAnalytics(razorpayObject, testSeries!!)
            }
            // Only pass purchases reload the series from here.
            if (testPass != null) {
                 dispatchBundleToFragment()
            }
        } catch (ex: Exception) {
            Log.e("TestSeriesSections", "onPaymentSuccessError")
        }
    }

    /**
     * Fills {courseName} in the screen name with the product title before launching the payment
     * contract.
     */
    override fun openAllPaymentActivity(purchaseModel: ToPurchaseModel) {
        openAllPaymentIntentContract.launch(purchaseModel.apply {
            screen = Analytics.getCurrentScreenName().replace("{courseName}", purchaseModel.title, false)
        })
    }

    // Set when the screen was opened from a web link rather than from inside the app
    private var isFromBrowser = false
}
