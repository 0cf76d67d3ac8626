/*
 * Shows a course sales screen in a single fragment and reports completed purchases to analytics.
 * The companion's start functions parcel the launch parameters, readStartParams copies them into
 * the companion's static fields, and parseDeepLink may then override courseId from a browser
 * link's path. onCreate forwards demo, live class and lesson deep links to other screens, builds
 * the fragment from the stored fields and clears the link flags. Payment success from
 * onCompletePaymentResponse and onActivityResult goes to sendPurchasedEvents, which fires once per
 * transaction id.
 */
package com.dornerio.tbapp.select.velviRa

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import analytics.payment.AccountStatus
import analytics.payment.AddToCartAttributes
import app.utils.ToastUtils
import app.velvira.VelviRaFragment
import app.viewmodel.ViewModelInitializerFactory
import app.selectmodule.SelectModule
import app.toast.FragmentHelper
import app.utils.UiHelper
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.AnalyticsInitializer
import com.dornerio.tbapp.analytics.analytics_events.AccountStatusEvent
import com.dornerio.tbapp.analytics.analytics_events.BranchPurchaseEvent
import com.dornerio.tbapp.analytics.analytics_events.PurchasedEventAttributesEvent
import com.dornerio.tbapp.analytics.analytics_events.ScreenEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.PurchasedEventAttributes
import com.dornerio.tbapp.libs.DateUtils2
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.models.course.Product
import com.dornerio.tbapp.models.velviRa.VelviRaStartParams
import com.dornerio.tbapp.models.events.EventSuccess
import com.dornerio.tbapp.models.params.CourseVideoActivityParams
import com.dornerio.tbapp.models.params.LessonExploreActivityParams
import com.dornerio.tbapp.models.payment.ToPurchaseModel
import com.dornerio.tbapp.models.vault.RazorpayObject
import com.dornerio.tbapp.payment.BasePaymentActivity
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.repo.repositories.ContentRepository
import com.dornerio.tbapp.select.R
import com.dornerio.tbapp.select.selectCourseCurriculum.activity.SelectCourseCurriculumActivity
import coupon.viewmodel.CouponSelectionViewModel
import coupon.viewmodel.CouponViewModel
import de.greenrobot.event.EventBus
import io.intercom.android.sdk.Intercom

/**
 * Overrides the BasePaymentActivity checkout callbacks to update the fragment and send analytics.
 * The fragment property is set only by initFragment, so every member that reads it relies on
 * onCreate having passed the empty courseId check.
 */
class VelviRaActivity : BasePaymentActivity() {
    /**
     * Intercom calls are gated on AnalyticsInitializer.isBranchInitialized. It is read once,
     * when the activity object is constructed.
     */
    private val intercomEnabled = AnalyticsInitializer.isBranchInitialized
    lateinit var fragment: VelviRaFragment

    /**
     * Copies the VelviRaStartParams parcelled under the startBundle key into the companion fields;
     * the launcher. prefix and the bare names refer to the same fields. Without that extra nothing
     * is written, so values left by an earlier launch stay in place, because the companion
     * outlives each activity.
     */
    private fun readStartParams() {
        if (intent == null) return
        intent.getParcelableExtra<VelviRaStartParams>("startBundle")?.run {
            launcher.courseId = this.courseId
            deeplink = this.isDeeplink
            launcher.couponCode = this.couponCode
            launcher.fromScreen = this.fromScreen

            demoDeeplink = this.isDemoDeepLink
            liveClassDeeplink = this.isLiveClassDeeplink
            lessonDeeplink = this.isLessonDeeplink

            launcher.moduleId = this.moduleId
            launcher.moduleType = this.moduleType

            skilledCourse = this.isSkilledCourse
        }
    }

    /**
     * Marks the activity as opened from a browser even when the data string is null. With at least
     * three path segments, the second becomes courseId: a path /course/abc123/info gives segments
     * course, abc123 and info, so courseId is abc123, and deeplink is reset to false.
     */
    private fun parseDeepLink(stringExtra: String?) {
        isFromBrowser = true
        stringExtra?.let {
            val uri: Uri = Uri.parse(it)
            run {
                val list = uri.pathSegments
                if (list.size >= 3) {
                    courseId = list[1]
                    deeplink = false
                }
            }
        }
    }

    /**
     * Called from both onStart and onResume. When intercomEnabled is true, it shows the Intercom
     * launcher with a bottom padding of 130 dp converted to pixels for this display and records in
     * preferences that the chat is open.
     */
    private fun showIntercomLauncher() {
        if (intercomEnabled) {
            Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE)
            val px = UiHelper.dpToPx(this, 130).toInt()
            Intercom.client().setBottomPadding(px)
            MySharedPreferences.setIntercomChatOpened(true)
        }
    }

    /**
     * Resets the three forwarding flags so that a later onNewIntent call, or a recreated activity,
     * does not open the demo, live class or lesson screen again.
     */
    private fun clearDeepLinkFlags() {
        demoDeeplink = false
        liveClassDeeplink = false
        lessonDeeplink = false
    }

    /**
     * Counterpart of showIntercomLauncher, run on every pause: it hides the launcher and records
     * the chat as closed in preferences.
     */
    private fun hideIntercomLauncher() {
        if (intercomEnabled) {
            Intercom.client().setLauncherVisibility(Intercom.Visibility.GONE)
            MySharedPreferences.setIntercomChatOpened(false)
        }
    }

    /**
     * Back is handled in steps. In landscape it only asks FragmentHelper for orientation 1 and
     * stays. Otherwise it pops a back stack entry if there is one, lets the fragment handle the
     * request while the course is not purchased, and finishes only for a purchased course.
     */
    override fun onBackPressed() {
        if (isLandScape) {
            FragmentHelper.setScreenOrientation(this, 1)
            return
        }

        val purchased = fragment.isPurchased

        when {
            supportFragmentManager.backStackEntryCount > 0 ->
                supportFragmentManager.popBackStack()
            !purchased ->
                fragment.handleCallBackRequest()
            else -> finish()
        }
    }

    /**
     * The order matters. Start params are read first because onNewIntent and initFragment read the
     * companion fields, and on recreation the link flags are cleared before onNewIntent so the
     * linked screen is not opened a second time. onNewIntent is called by hand to process the
     * launching intent. The flags are cleared only after initFragment, which still passes
     * demoDeeplink to the fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.course_selling_activity)
        readStartParams()
        if (savedInstanceState != null) clearDeepLinkFlags()
        onNewIntent(intent)
        initViewModel()
        initFragment()
        clearDeepLinkFlags()
    }

    /**
     * Pairs with the registration in onStart. Registration is checked on every start but removed
     * only here, so events are still delivered while the activity is stopped.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * EventBus calls this on the main thread for posted EventSuccess objects. Only
     * PAYMENT_COMPLETED_FREE is acted on, by calling the fragment's openRenbeTixInfo; other types
     * are ignored.
     */
    fun onEventMainThread(eventSuccess: EventSuccess) {
        when (eventSuccess.type) {
            EventSuccess.TYPE.PAYMENT_COMPLETED_FREE -> fragment.openRenbeTixInfo()
            else -> Unit
        }
    }

    /**
     * Also called from onCreate. The link data may replace courseId before the flags are checked.
     * Each of the three flags is tested on its own, so more than one target can open for a single
     * intent. The demo flag starts SelectCourseCurriculumActivity directly; the live class and
     * lesson flags build params, pair them with the base context and hand them to SelectModule.
     * Each launch is followed by a fade transition.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        parseDeepLink(intent?.dataString)
        if (demoDeeplink) {
            SelectCourseCurriculumActivity.start(
                this,
                courseId,
                0,
                "",
                moduleId,
                moduleType,
                demoDeeplink,
                skilledCourse
            )
            overridePendingTransition(
                com.dornerio.tbapp.resource_module.R.anim.fade_in,
                com.dornerio.tbapp.resource_module.R.anim.fade_out
            )
        }
        if (liveClassDeeplink) {
            CourseVideoActivityParams().apply {
                // The launcher qualifier is needed here. Inside apply, a bare courseId or
                // moduleId would resolve to the params' own properties.
                courseId = launcher.courseId
                moduleId = launcher.moduleId
                isDeeplink = true
            }.let {
                Pair(baseContext, it)
            }.also { SelectModule.sendSelectChannelData(it) }
            overridePendingTransition(
                com.dornerio.tbapp.resource_module.R.anim.fade_in,
                com.dornerio.tbapp.resource_module.R.anim.fade_out
            )
        }

        if (lessonDeeplink) {
            // Here the bare names resolve to the companion fields, because also exposes the params
            // as it rather than as the receiver.
            LessonExploreActivityParams().also {
                it.courseId = courseId
                it.moduleId = moduleId
                it.isDeeplink = true
            }.let {
                Pair(baseContext, it)
            }.also { SelectModule.sendSelectChannelData(it) }
            overridePendingTransition(
                com.dornerio.tbapp.resource_module.R.anim.fade_in,
                com.dornerio.tbapp.resource_module.R.anim.fade_out
            )
        }
    }

    override fun onPause() {
        super.onPause()
        hideIntercomLauncher()
    }

    override fun onResume() {
        super.onResume()
        showIntercomLauncher()
    }

    override fun onStart() {
        super.onStart()
        showIntercomLauncher()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * After the base class handles a successful transaction, the fragment is switched to its
     * purchased state and then calls openRenbeTixInfo.
     */
    override fun onUiChangeShowTransactionSuccess(arg: Any?) {
        super.onUiChangeShowTransactionSuccess(arg)

        fragment.handlePurchasedState()
        fragment.openRenbeTixInfo()
    }

    /**
     * Sets the analytics screen name on the model before launching the payment contract, putting
     * the course title in place of the placeholder: a title of Physics gives Specific Select
     * Course - Physics.
     */
    override fun openAllPaymentActivity(purchaseModel: ToPurchaseModel) {
        openAllPaymentIntentContract.launch(
            purchaseModel.apply {
                screen = "Specific Select Course - {courseName}".replace("{courseName}", purchaseModel.title)
            }
        )
    }

    override fun removeAppliedCoupon() {
        super.removeAppliedCoupon()
        fragment.removeCoupon()
    }

    /**
     * Writes the current Razorpay object back through its setter. When a tbPass is present, it
     * sets isOnOffer from the pass offer metadata, using false when that metadata is null, and
     * then sends the purchase events. Any exception is logged and swallowed, so the payment
     * callback still completes.
     */
    override fun onCompletePaymentResponse(arg: Any?) {
        super.onCompletePaymentResponse(arg)

        try {
            setRazorpayObject(getRazorpayObject())
            getRazorpayObject().tbPass?.let {
                val isOnOffer = it.testPassOffersMetadata?.isOfferAvailable() ?: false
                getRazorpayObject().isOnOffer = isOnOffer
            }
            sendPurchasedEvents(getRazorpayObject())
        } catch (e: Exception) {
            Log.e("VelviRaActivity", "onPaymentSuccessError")
        }
    }

    /**
     * Fires the purchase analytics at most once per transaction id. The id is compared
     * case-insensitively with the last one stored in preferences and is saved before any event is
     * sent, so a repeat call with the same id only records a Crashlytics exception. Product data
     * comes from the fragment's loaded response.
     */
    fun sendPurchasedEvents(razorpayObject: RazorpayObject) {
        if (!razorpayObject.transId.equals(
                MySharedPreferences.getLastTransactionId(),
                ignoreCase = true
            )
        ) {
            MySharedPreferences.setLastTransactionId(razorpayObject.transId)
            val product = fragment.velviRaResponse.courseResponse.data.product
            Analytics.trackScreen(
                ScreenEvent(
                    "Specific Select Course - {courseName}".replace(
                        "{courseName}",
                        product.titles
                    )
                ),
                this
            )

            Analytics.trackEvent(
                PurchasedEventAttributesEvent(
                    PurchasedEventAttributes().apply {
                        transID = razorpayObject.transId
                        productName = product.titles
                        productID = product.id
                        // The amount is divided by 100 for reporting; for example, 49900 is
                        // reported as 499.
                        finalAmount = razorpayObject.amount / 100
                        ecard = "false"
                        coupon = razorpayObject.courseResponse.couponCode
                        currency = razorpayObject.currency
                        // Takes whatever screen name Analytics reports at this point and puts the
                        // course title in place of the placeholder.
                        screen = Analytics.getCurrentScreenName().replace(
                            "{courseName}",
                            product.titles
                        )
                        productCategory = "selectCourse"
                        productType = "selectCourse"
                    }
                ),
                this
            )

            triggerPurchaseEvent(razorpayObject)
            sendOrderAnalytics(razorpayObject)
        } else {
            FirebaseCrashlytics.getInstance()
                .recordException(Exception("PurchaseEvent fired multiple times : tid = ${razorpayObject.transId}, userId = ${MySharedPreferences.getUserId()}"))
        }
    }

    /**
     * Sends the Branch purchase event. Ids, costs, type, super group and duration come from the
     * product, while the coupon and currency come from the payment.
     */
    private fun triggerPurchaseEvent(razorpayObject: RazorpayObject) {
        val product = fragment.velviRaResponse.courseResponse.data.product

        Analytics.trackEvent(
            BranchPurchaseEvent(
                AddToCartAttributes().apply {
                    productId = product.id
                    superGroupId = product.superGroupIDString
                    oldCost = product.oldCost.toInt()
                    couponCode = razorpayObject.courseResponse.couponCode
                    productType = product.type
                    duration = calculateCourseDurationDays(product)
                    products = arrayListOf<Any>(product)

                    productName = product.titles
                    currency = razorpayObject.currency
                    cost = product.cost.toInt()
                    category = "product"
                    superGroupTitle = product.superGroupTitleString
                }
            ),
            this
        )
    }

    /**
     * Reports the order through AccountStatus fields: the transaction id as owner, the coupon as
     * region (an empty string when null), the currency as tier, the amount over 100 as balance,
     * the product id and title as label and reason, and the screen name as code. It also sets
     * failures to a fixed 1, attempts to the duration in days, and creditLimit to the old cost.
     */
    private fun sendOrderAnalytics(razorpayObject: RazorpayObject) {
        val product = fragment.velviRaResponse.courseResponse.data.product

        Analytics.trackEvent(
            AccountStatusEvent(
                AccountStatus().apply {
                    owner = razorpayObject.transId
                    region = razorpayObject.courseResponse.couponCode.orEmpty()
                    tier = razorpayObject.currency
                    balance = razorpayObject.amount / 100
                    label = product.id
                    reason = product.titles
                    code = "Specific Select Course - {courseName}".replace(
                        "{courseName}",
                        product.titles
                    )
                    failures = 1
                    attempts = calculateCourseDurationDays(product)
                    creditLimit = product.oldCost.toDouble()
                }
            ),
            this
        )
    }

    /**
     * Returns the course length in days from courseDuration, read as nanoseconds. When that value
     * is null or works out to zero days or fewer, the day count between classTill and classFrom is
     * used instead.
     */
    private fun calculateCourseDurationDays(product: Product): Int {
        val startDate = DateUtils3.parseDate(product.classProperties.classType.classFrom)
        val endDate = DateUtils3.parseDate(product.classProperties.classType.classTill)
        // courseDuration is in nanoseconds; converted to days
        var courseDuration: Int =
            product.classProperties.classType.courseDuration?.div(1000000000)
                ?.div(86400)?.toInt() ?: 0
        // A duration under one day also divides down to 0 and falls back to the dates. For
        // example, 2,592,000,000,000,000 ns is 2,592,000 s, which is 30 days and is kept.
        if (courseDuration <= 0) {
            courseDuration = DateUtils2.getDaysBetween(endDate, startDate)
        }

        return courseDuration
    }

    /**
     * Finishes the activity without setting fragment when courseId is null or empty. Otherwise it
     * reuses a fragment already in course_selling_fl, as after recreation, and creates and loads a
     * new one from the bundle of companion fields only when none is found.
     */
    private fun initFragment() {
        if (courseId.isNullOrEmpty()) {
            finish()
            return
        }

        val bundle = Bundle().apply {
            putString("courseId", courseId)
            putBoolean("isDeepLink", deeplink)
            putString("couponCode", couponCode)
            putBoolean("isSkilledCourse", skilledCourse)
            putString("fromScreen", fromScreen)
            putString("moduleId", moduleId)
            putString("moduleType", moduleType)
            putBoolean("isDemoDeepLink", demoDeeplink)
        }

        fragment = supportFragmentManager.findFragmentById(R.id.course_selling_fl) as VelviRaFragment?
            ?: run { VelviRaFragment.newInstance(bundle).also { FragmentHelper.loadFragment(this, R.id.course_selling_fl, it) } }
    }

    /**
     * EventBus delivers any posted String here on the main thread; the value is ignored and the
     * call acts as a back press.
     */
    fun onEventMainThread(screen: String) {
        onBackPressed()
    }

    /**
     * Static state shared by every instance of the activity, holding the current launch's
     * parameters; readStartParams and parseDeepLink write these fields. The start functions only
     * parcel a VelviRaStartParams and never write the fields directly.
     */
    companion object launcher {
        private var courseId: String = ""
        private var deeplink: Boolean = false
        private var couponCode: String? = ""
        private var skilledCourse: Boolean = false
        private var fromScreen = ""

        private var demoDeeplink: Boolean = false
        private var liveClassDeeplink: Boolean = false
        private var lessonDeeplink: Boolean = false

        private var moduleId = ""
        private var moduleType = ""

        /**
         * Puts the params under startBundle, the key readStartParams reads. They go into the
         * supplied intent, or into a new intent aimed at this activity when none is given, which
         * is then started from context.
         */
        fun startWithParams(
            context: Context,
            startParams: VelviRaStartParams,
            intent: Intent? = null
        ) {
            val bundle = Bundle()
            bundle.putParcelable("startBundle", startParams)
            (intent ?: Intent(context, VelviRaActivity::class.java))
                .apply { putExtras(bundle) }.also(context::startActivity)

        }

        /**
         * Passes no coupon, module or link flags, so those take the VelviRaStartParams defaults.
         */
        fun startWithDefaults(
            context: Context,
            courseId: String,
            isDeepLink: Boolean = false,
            isSkilledCourse: Boolean = false,
            fromScreen: String = ""
        ) = startWithParams(
            context,
            VelviRaStartParams(
                courseId = courseId,
                isDeeplink = isDeepLink,
                isSkilledCourse = isSkilledCourse,
                fromScreen = fromScreen
            )
        )

        /**
         * Opens a course by its product slug from a link. Both select flags mark it as a select
         * (skilled) course.
         */
        fun openVelviRa(
            context: Context,
            productSlug: String,
            isMSelect: Boolean,
            isMselectWithOut: Boolean,
            sourceRelatedName: String
        ) = startWithParams(
            context,
            VelviRaStartParams(
                courseId = productSlug,
                isDeeplink = true,
                isSkilledCourse = isMSelect || isMselectWithOut,
                fromScreen = sourceRelatedName
            )
        )

        /**
         * Marks the launch as a deep link and carries a module id and type along with the demo
         * flag; the live class and lesson flags keep their defaults.
         */
        fun startModule(
            context: Context,
            courseId: String,
            isDemoDeepLink: Boolean,
            isSkilledCourse: Boolean,
            moduleId: String,
            moduleType: String,
            fromScreen: String
        ) = startWithParams(
            context,
            VelviRaStartParams(
                courseId = courseId,
                isDeeplink = true,
                isSkilledCourse = isSkilledCourse,
                fromScreen = fromScreen,
                isDemoDeepLink = isDemoDeepLink,
                moduleId = moduleId,
                moduleType = moduleType
            )
        )

        /**
         * Like startModule, but it also sets the live class and lesson flags that onNewIntent uses
         * to forward to those screens.
         */
        fun startModuleDeeplink(
            context: Context,
            courseId: String,
            isDemoDeepLink: Boolean,
            isLiveClassDeeplink: Boolean,
            isLessonDeeplink: Boolean,
            isSkilledCourse: Boolean,
            moduleId: String,
            moduleType: String,
            fromScreen: String
        ) = startWithParams(
            context,
            VelviRaStartParams(
                courseId = courseId,
                isDeeplink = true,
                isSkilledCourse = isSkilledCourse,
                fromScreen = fromScreen,
                isDemoDeepLink = isDemoDeepLink,
                moduleId = moduleId,
                moduleType = moduleType,
                isLiveClassDeeplink = isLiveClassDeeplink,
                isLessonDeeplink = isLessonDeeplink
            )
        )

        /** Opens a course by its id; from names the screen it is opened from. */
        fun start(
            context: Context,
            courseId: String,
            isDeepLink: Boolean = false,
            from: String = ""
        ) = startWithDefaults(context, courseId, isDeepLink, fromScreen = from)

        /** Opens a course by its id from a route; type names the kind of screen that routed it. */
        fun start(context: Context, courseId: String, type: String) =
            startWithDefaults(context, courseId, fromScreen = type)

        /** Opens one module of a course, as startModule does. */
        fun start(
            context: Context,
            courseId: String,
            isDemoDeepLink: Boolean,
            isSkilledCourse: Boolean,
            moduleId: String,
            moduleType: String,
            fromScreen: String
        ) = startModule(context, courseId, isDemoDeepLink, isSkilledCourse, moduleId, moduleType, fromScreen)
    }

    fun setViewModel(viewModel: CouponViewModel) {}

    /**
     * The first get makes the provider create or return this activity's CouponSelectionViewModel
     * without keeping a reference here. CouponViewModel comes through a factory that builds it on
     * a new ContentRepository only when no instance exists in this scope.
     */
    fun initViewModel() {
        ViewModelProvider(this).get(CouponSelectionViewModel::class.java)

        setViewModel(
            ViewModelProvider(
                this,
                ViewModelInitializerFactory(
                    CouponViewModel::class
                ) { CouponViewModel(ContentRepository()) })
                .get(CouponViewModel::class.java)
        )
    }

    /**
     * Only request code 600 is handled in detail. On 602 the purchase events go through the same
     * once-per-transaction check, on 603 checkout is rerun only when paymentResponse is non-null,
     * and any other result shows the failure toast. Request 1000 shows a toast only on RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 600: payment flow; 602 reports success, 603 asks to retry the checkout
        if (requestCode == 600) {
            when (resultCode) {
                602 ->
                    try {
                        setRazorpayObject(getRazorpayObject())
                        sendPurchasedEvents(getRazorpayObject())
                    } catch (e: Exception) {
                        Log.e("VelviRaActivity", "onPaymentSuccessError")
                    }
                603 ->
                    paymentResponse?.let { setupRazorpayCheckout(it) }
                else ->
                    ToastUtils.showToast(
                        this,
                        getString(com.dornerio.tbapp.resource_module.R.string.transaction_could_not_be_completed)
                    )
            }
        } else if (requestCode == 1000 && resultCode == RESULT_OK) {
            Toast.makeText(this, "Course Enrolled Successfully", Toast.LENGTH_SHORT).show()
        }

    }

    /** Whether the course was opened from a link followed in a browser. */
    private var isFromBrowser = false

    /**
     * Read from the current configuration on each access, so it reflects a rotation without any
     * stored state.
     */
    private val isLandScape: Boolean
        get() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
}
