/*
 * Shows a goal's subscription plans on a Compose screen and adds coupon handling and purchase
 * analytics to it. onCreateView copies the arguments from newInstance into the goal fields. The
 * view model factory and the coupon bundle both read those fields, so they must be set before
 * Content runs. Content starts the fetch once and renders the list from requestLive.
 * SubscriptionList's first callback lazily creates the coupon view model, whose dynamic-coupon and
 * coupon-code results are fed back into AlnoLiaViewModel. The bottom coupon section hands the
 * selected plan either to the enclosing AlnoLiaBottomSheet or to viewStateLive as a Subscribed
 * event.
 */
package app.alnolia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import analytics.payment.ZaltetiaPurchaseScreenAttributes
import attributes.PaymentAttributes
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.SubscriptionSelectedEvent
import com.dornerio.tbapp.analytics.analytics_events.ZaltetiaPurchaseScreenVisitedEvent
import com.dornerio.tbapp.models.bundles.DynamicCouponBundle
import com.dornerio.tbapp.models.coupon.CouponCodeResponse
import com.dornerio.tbapp.models.dynamicCoupons.DynamicCouponResponse
import com.dornerio.tbapp.models.misc.UIComponent
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.CouponService
import com.dornerio.tbapp.resource_module.R
import couponviewmodel.DynamicCouponViewModelV2
import coupon.sheet.DynamicCouponSheet
import common.EventObserver
import app.utils2.Event2
import viewmodels.GenericViewModelFactory
import livedata.asObservable
import scroll.rememberNestedScrollConnection
import app.calnorel.AlnoLiaViewModel
import app.obrilix.AlnoLiaBottomSheet
import app.theme.BaseComposeFragment
import theme.DarkHeaderGradient
import theme.DarkTitleColor
import theme.LightHeaderGradient
import theme.LightTitleColor
import theme.TitleTextStyle
import themeutil.isAppInDarkTheme

class AlnoLiaFragment : BaseComposeFragment() {

    /**
     * Required: onCreateView throws IllegalArgumentException when arguments exist but lack
     * "goal_id". It is read by the view model factory, the coupon params and the visit analytics.
     */
    private lateinit var goalId: String
    /**
     * Required in the same way as goalId. If it is empty, renderHeader falls back to the goal
     * title held by the view model.
     */
    private lateinit var goalTitle: String
    /**
     * Passed unchanged into AlnoLiaViewModel, and empty when the argument is absent.
     */
    private var goalSubIds: String = ""
    /**
     * Coupon code that opens the coupon sheet directly. It is cleared after first use so later
     * SubscriptionList callbacks do not reopen the sheet.
     */
    private var couponCode: String = ""
    private var isDeeplink: Boolean = false

    /**
     * Inside AlnoLiaBottomSheet the view model is scoped to this fragment; otherwise it
     * is scoped to the activity and shared with anything else in it that asks for the same type.
     */
    private val viewModel: AlnoLiaViewModel by viewModels(
        ownerProducer = {
            if (parentFragment is AlnoLiaBottomSheet) {
                this
            } else {
                requireActivity()
            }
        }
    ) {
        // ViewModelProvider calls this factory only when the chosen owner holds no
        // AlnoLiaViewModel yet. For an activity-scoped instance, the goalId and goalSubIds of
        // whichever fragment created it first stay in effect.
        GenericViewModelFactory(AlnoLiaViewModel::class) {
            AlnoLiaViewModel(goalId, goalSubIds)
        }
    }

    /**
     * Fixed parameters describing a goal-subscription coupon query. buildCouponBundle reads all
     * three keys back with !!, so renaming a key here without changing it there makes that lookup
     * throw.
     */
    private fun buildCouponParams(): Map<String, String> {
        return mapOf(
            "_for" to "goal",
            "itemType" to "goalSubs",
            "itemId" to goalId,
        )
    }

    /**
     * Turns the params into a DynamicCouponBundle and also sets the goal id as the predefined
     * product id. Each call builds a new bundle, so the coupon view model, each coupon sheet and
     * each purchase click get their own.
     */
    private fun buildCouponBundle(): DynamicCouponBundle {
        return buildCouponParams().run {
            DynamicCouponBundle(
                get("_for")!!,
                get("itemType")!!,
                get("itemId")!!
            ).apply {
                setPredefinedProductIds(get("itemId")!!)
            }
        }
    }

    /**
     * Created by setupViewModel on the first SubscriptionList callback. Other code checks
     * isInitialized before using it, because a product selection can arrive before that.
     */
    lateinit var dynamicCouponViewModelV2: DynamicCouponViewModelV2
    /**
     * Last sheet built by showCouponSheet, kept so that a later call with show false can dismiss
     * it.
     */
    private var couponSheet: DynamicCouponSheet? = null

    private fun setupViewModel() {
        // SubscriptionList can invoke this callback more than once, so the coupon view model and
        // the three observers are created only on the first call.
        if (!::dynamicCouponViewModelV2.isInitialized) {
            val factory = GenericViewModelFactory(DynamicCouponViewModelV2::class) {
                DynamicCouponViewModelV2(CouponService(), buildCouponBundle())
            }
            // Owned by this fragment rather than the activity, so each fragment instance gets its
            // own coupon view model even when AlnoLiaViewModel is shared.
            dynamicCouponViewModelV2 = ViewModelProvider(this, factory).get(DynamicCouponViewModelV2::class.java)
            // Seeds the coupon view model with the subscription ids the main view model knows at
            // this moment.
            dynamicCouponViewModelV2.setProductIds(viewModel.joinSubscriptionIds())
            // These observers are tied to viewLifecycleOwner, so they stop when the fragment's
            // view is destroyed.
            dynamicCouponViewModelV2.getDynamicCouponsLive().asObservable().observe(viewLifecycleOwner) { result ->
                handleDynamicCouponResult(result)
            }
            dynamicCouponViewModelV2.getCouponCodeLive().asObservable().observe(viewLifecycleOwner) { result ->
                handleCouponCodeResult(result)
            }
            // Each best-coupon subscription id that is emitted is logged as a selection event.
            viewModel.bestCouponSubId.asObservable().observe(viewLifecycleOwner) { subscriptionId ->
                trackSubscriptionSelected(subscriptionId)
            }
        }
    }

    /**
     * Only Success results are acted on; Loading, Error and any other state are ignored.
     */
    private fun handleDynamicCouponResult(result: RequestResult<Any>) {
        when (result) {
            is RequestResult.Loading -> Unit
            is RequestResult.Success -> applyDynamicCouponResponse(result)
            else -> Unit
        }
    }

    /**
     * A payload of any other type is dropped without notice.
     */
    private fun applyDynamicCouponResponse(success: RequestResult.Success<Any>) {
        val payload = success.data
        if (payload is DynamicCouponResponse) {
            viewModel.onDynamicCouponsLoaded(payload)
        }
    }

    /**
     * With show true and an attached context, builds a new sheet carrying the coupon bundle, the
     * caller's "screen" argument and, when the code is not blank, the code under "direct_coupon",
     * then shows it on the parent fragment manager. Otherwise it dismisses the last sheet if that
     * sheet is still added. For example, showCouponSheet(true, "ABC") adds "direct_coupon" =
     * "ABC", while showCouponSheet(true) leaves the key out.
     */
    private fun showCouponSheet(show: Boolean, couponCode: String = "") {
        if (show && context != null) {
            couponSheet = DynamicCouponSheet.newInstance(
                Bundle().apply {
                    putParcelable("bundle", buildCouponBundle())
                    putString("screen", arguments?.getString("screen"))
                    if (!couponCode.isBlank()) {
                        putString("direct_coupon", couponCode)
                    }
                },
                viewModel
            )
            if (couponSheet?.isAdded == false) {
                couponSheet?.show(parentFragmentManager, "")
            }
        } else {
            if (context != null && couponSheet?.isAdded == true) {
                couponSheet?.dismiss()
            }
        }
    }

    private fun handleCouponCodeResult(result: RequestResult<Any>) {
        when (result) {
            is RequestResult.Loading -> Unit
            is RequestResult.Success -> applyCouponCodeResponse(result)
            else -> Unit
        }
    }

    /**
     * Forwards the response and its code to the main view model, together with the "screen"
     * argument or an empty string when none was given.
     */
    private fun applyCouponCodeResponse(success: RequestResult.Success<Any>) {
        val payload = success.data
        if (payload is CouponCodeResponse) {
            viewModel.onCouponApplied(
                payload,
                payload.couponCode,
                requireContext(),
                arguments?.getString("screen").orEmpty()
            )
        }
    }

    /**
     * Returns without logging if the id matches no loaded subscription. Discount is oldCost minus
     * cost: with oldCost 5000 and cost 4000, the event records price 4000, discount 1000, revenue
     * 4000 and original price 5000.
     */
    private fun trackSubscriptionSelected(selectedId: String) {
        val selected = viewModel.subscriptionsState.firstOrNull { it.id == selectedId } ?: return
        PaymentAttributes().apply {
            setQuantity(1)
            setCurrency("INR")
            setPrice(selected.cost)
            setDiscount(selected.oldCost - selected.cost)
            setCoupon(selected.coupon.orEmpty())
            setProductId(selected.id)
            setProductName(selected.title)
            setCategory("")
            setScreen("goal_subscription_page")
            setProductType("ZalteTia")
            setRevenue(selected.cost)
            setOriginalPrice(selected.oldCost)
            setPlatform("Android")
        }.also {
            Analytics.trackEvent(SubscriptionSelectedEvent(it), context)
        }
    }

    /**
     * In dark theme, paints a radial gradient centred across the width and 20 px above the top
     * edge; otherwise it paints a vertical gradient. It then renders the plans once requestLive
     * holds a successful List.
     */
    @Composable
    private fun renderSubscriptionContent(
        modifier: Modifier,
        isDeeplink: Boolean
    ) {
        val configuration = LocalConfiguration.current
        // Converts the screen width to pixels so that the gradient centre uses the same units as
        // Offset. On a 360 dp screen at density 2 this gives 720 px and a centre x of 360.
        val screenWidthPx = with(LocalDensity.current) { configuration.screenWidthDp.dp.toPx() }
        val isDarkTheme = isAppInDarkTheme()
        Column(
            modifier = modifier.background(
                brush = if (isDarkTheme) Brush.radialGradient(
                    colors = listOf(DarkHeaderGradient.copy(alpha = 0.3F), Color.Gray),
                    center = Offset(screenWidthPx / 2F, -20F),
                    radius = 550F
                ) else Brush.verticalGradient(
                    listOf(
                        LightHeaderGradient,
                        Color.Gray
                    )
                )
            )
        ) {
            // The header is passed as a composable lambda so SubscriptionList decides where it
            // appears. Its back action closes the enclosing bottom sheet when there is one and
            // otherwise hands off to the activity's back handling.
            val header: @Composable () -> Unit = {
                renderHeader(
                    subtitle = goalTitle,
                    onBack = {
                        val parentFragment = parentFragment
                        if (parentFragment is AlnoLiaBottomSheet) {
                            parentFragment.dismiss() //If in bottom sheet form
                        } else {
                            activity?.onBackPressed()
                        }
                    },
                )
            }

            // Loading, Error and other states draw nothing over the background; content appears
            // only for a Success whose data is a List.
            when (val state = viewModel.requestLive.observeAsState().value) {
                is RequestResult.Loading -> {
                }

                is RequestResult.Success -> {
                    val res = state.data
                    // Elements that are not UIComponent are filtered out instead of failing a
                    // cast.
                    if (res is List<*>) {
                        SubscriptionList(
                            header,
                            res.filterIsInstance<UIComponent>(),
                            viewModel,
                            isDeeplink,
                            {
                                // Open the coupon sheet directly only when a coupon code was passed in
                                if (couponCode.isNotEmpty()) {
                                    // This first callback runs the one-shot coupon opening and
                                    // then setupViewModel, in that order.
                                    showCouponSheet(true, couponCode)
                                    couponCode = ""
                                }
                                setupViewModel()
                            },
                            { subscriptionId ->
                                if (::dynamicCouponViewModelV2.isInitialized) {
                                    // Selections made before the coupon view model exists are not
                                    // forwarded to it.
                                    dynamicCouponViewModelV2.onProductSelected(subscriptionId)
                                }
                            }
                        )
                    }
                }

                is RequestResult.Error -> {
                }

                else -> {
                }
            }
        }
    }

    /**
     * Stacks the back icon, the theme-specific logo and the subtitle over a 98 dp background
     * image, then adds a 24 dp gap below the box.
     */
    @Composable
    private fun renderHeader(subtitle: String, onBack: () -> Unit) {
        val isDarkTheme = isAppInDarkTheme()
        Box(Modifier.fillMaxWidth()) {
            Image(
                painterResource(id = R.drawable.ic_goal_subscription_bg_png),
                contentDescription = "",
                modifier = Modifier
                    .fillMaxWidth()
                    .height(98.dp),
                contentScale = ContentScale.FillBounds
            )
            Column {
                // clickable comes before padding, so the whole 52 dp square responds to taps while
                // the icon is drawn 12 dp inside it.
                Icon(
                    ImageVector.vectorResource(id = R.drawable.ic_arrow_back_white),
                    "Navigate Back icon",
                    modifier = Modifier
                        .size(52.dp)
                        .clickable { onBack() }
                        .padding(12.dp),
                    tint = MaterialTheme.colors.onSurface
                )
                Image(
                    painterResource(if (isDarkTheme) R.drawable.ic_super_coaching_dark else R.drawable.ic_super_coaching),
                    "ZalteTia",
                    modifier = Modifier
                        .fillMaxWidth(),
                    alignment = Alignment.Center,
                    contentScale = ContentScale.FillWidth
                )
                Spacer(modifier = Modifier.size(6.dp))
                Text(
                    text = if (subtitle.isEmpty()) {
                        // An empty subtitle falls back to the view model's goal title, or to an
                        // empty string when the goal or its properties are null.
                        viewModel.goal?.goalProperties?.title ?: ""
                    } else {
                        subtitle
                    },
                    modifier = Modifier.fillMaxWidth(),
                    style = TitleTextStyle,
                    color = if (isDarkTheme) DarkTitleColor else LightTitleColor,
                    textAlign = TextAlign.Center
                )
            }
        }
        Spacer(modifier = Modifier.size(24.dp))
    }

    /**
     * Clears the current plan selection in the view model; onStop performs the same reset.
     */
    fun resetCouponState() {
        viewModel.resetSelection()
    }

    /**
     * Bind view model observers
     */
    fun initViewModelObservers() {
        // EventObserver delivers each Event2 once. Only true opens the coupon sheet; false is
        // ignored.
        viewModel.goalSubmitState.observe(
            viewLifecycleOwner,
            EventObserver { value ->
                if (value) {
                    showCouponSheet(value)
                }
            }
        )
    }

    /**
     * Reads the arguments before the compose view is created, so the lateinit goal fields are set
     * before the view model or Content uses them. Missing optional keys default to empty strings
     * or false. The key "coupon_Code" keeps its capital C to match newInstance.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        arguments?.let {
            goalId = it.getString("goal_id") ?: throw IllegalArgumentException("Goal Id Missing")
            goalTitle = it.getString("goal_title") ?: throw IllegalArgumentException("Goal Title Missing")
            goalSubIds = it.getString("goal_subs_ids", "")
            couponCode = it.getString("coupon_Code", "")
            isDeeplink = it.getBoolean("is_deeplink", false)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Selection is reset every time the fragment stops, so the screen comes back without a chosen
     * plan.
     */
    override fun onStop() {
        super.onStop()
        viewModel.resetSelection()
    }

    @Composable
    override fun Content() {
        val scaffoldState = rememberScaffoldState()
        // Keyed on Unit, this posts the goal, fetches and logs the visit once while SetupUI stays
        // in composition, not on every recomposition.
        LaunchedEffect(Unit) {
            // The goal is posted before the fetch starts, in the same coroutine.
            viewModel.postSelectedGoal(goalId)
            viewModel.fetchSubScreenComponents()
            ZaltetiaPurchaseScreenAttributes(
                "super_purchase_screen",
                goalId,
                goalTitle
            ).also {
                Analytics.trackEvent(
                    ZaltetiaPurchaseScreenVisitedEvent(it),
                    requireActivity()
                )
            }
        }
        // The bottom bar holds CouponSection. Its click finds the plan whose id equals
        // selectedSubscriptionId and does nothing when no plan matches.
        Scaffold(
            modifier = Modifier.nestedScroll(rememberNestedScrollConnection()),
            scaffoldState = scaffoldState,
            bottomBar = {
                CouponSection(
                    viewModel = viewModel,
                    onclick = {
                        val selectedSubscription = viewModel.subscriptionsState
                            .firstOrNull { it.id == viewModel.selectedSubscriptionId }
                        selectedSubscription?.let {
                            Bundle()
                            // A new coupon bundle is attached to the chosen plan before the plan
                            // is handed on.
                            it.dynamicCouponBundle = buildCouponBundle()
                            val parent = parentFragment
                            // Inside the bottom sheet, the sheet pays directly; otherwise a
                            // Subscribed event is posted to viewStateLive for whoever observes it.
                            if (parent is AlnoLiaBottomSheet) {
                                parent.paySubscription(it)
                            } else {
                                viewModel
                                    .viewStateLive
                                    .value =
                                    Event2(
                                        AlnoLiaViewModel.SubscreenState.Subscribed(it)
                                    )
                            }
                        }
                    }
                )
            },
            snackbarHost = { scaffoldState.snackbarHostState }
        ) { innerPadding ->
            renderSubscriptionContent(
                Modifier.padding(bottom = innerPadding.calculateBottomPadding()),
                isDeeplink
            )
        }
        // Runs on each composition of Content and registers the goalSubmitState observer against
        // viewLifecycleOwner.
        initViewModelObservers()
    }

    companion object Factory {
        /**
         * Stores the arguments under the keys onCreateView reads. goalId and goalTitle are
         * non-null here, so fragments built this way pass onCreateView's required-key checks.
         * screen is read later for the coupon sheet and for coupon-applied calls.
         */
        fun newInstance(
            goalId: String,
            goalTitle: String,
            subIds: String,
            couponCode: String = "",
            isDeeplinkFlow: Boolean = false,
            screen: String = ""
        ): AlnoLiaFragment {
            return AlnoLiaFragment().apply {
                arguments = Bundle().apply {
                    putString("goal_id", goalId)
                    putString("goal_title", goalTitle)
                    putString("goal_subs_ids", subIds)
                    putString("coupon_Code", couponCode)
                    putBoolean("is_deeplink", isDeeplinkFlow)
                    putString("screen", screen)
                }
            }
        }
    }
}
