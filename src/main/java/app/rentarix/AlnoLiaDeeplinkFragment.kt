/*
 * Hosts a Compose screen for a goal subscription opened from a deep link, reading the goal id,
 * subscription ids, optional coupon code and screen name from its arguments. An activity-scoped
 * AlnoLiaViewModel fetches subscriptions and drives the flow, while a fragment-scoped
 * DynamicCouponViewModelV2 is built lazily, only on the deep-link coupon path. Arguments must be
 * parsed in onCreateView before either view model is touched, because both factories read the
 * parsed ids. Coupon results flow back into the shared view model. Payment then goes either
 * through a parent AlnoLiaBottomSheet or out as a Subscribed event.
 */
package app.rentarix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import couponviewmodel.DynamicCouponViewModelV2
import common.EventObserver
import app.utils2.Event2
import app.obrilix.AlnoLiaBottomSheet
import app.calnorel.AlnoLiaViewModel
import app.theme.BaseComposeFragment
import app.toast.toLiveData
import app.viewmodel.ViewModelInitializerFactory
import com.dornerio.tbapp.models.bundles.DynamicCouponBundle
import com.dornerio.tbapp.models.coupon.CouponCodeResponse
import com.dornerio.tbapp.models.bralara.goalpage.AlnoLia
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.CouponService
import coupon.sheet.DynamicCouponSheet

/**
 * Subscription Fragment for Goal Subscription running on the Deeplink route.
 * */

class AlnoLiaDeeplinkFragment : BaseComposeFragment() {

    companion object {

        /**
         * The keys written here must match those read in onCreateView, including the mixed-case
         * coupon_Code key; subIds and couponCode may be empty strings.
         */
        fun newInstance(
            goalId: String,
            goalTitle: String,
            subIds: String,
            couponCode: String,
            screen: String
        ): AlnoLiaDeeplinkFragment {
            return AlnoLiaDeeplinkFragment().apply {
                arguments = Bundle().apply {
                    putString("goal_id", goalId)
                    putString("goal_title", goalTitle)
                    putString("goal_subs_ids", subIds)
                    putString("coupon_Code", couponCode)
                    putString("screen", screen)
                }
            }
        }

    }

    /**
     * Set only in onCreateView; because it is lateinit, any read before that throws, and both the
     * coupon bundle and the shared view model factory read it.
     */
    private lateinit var goalId: String
    private var alnoLiaIds: String = ""
    /**
     * Cleared after its first use in Content, so the coupon sheet opens with it once and later
     * taps go straight to payment.
     */
    private var couponCode: String = ""

    lateinit var dynamicCouponViewModelV2: DynamicCouponViewModelV2
    /**
     * Holds the most recently shown sheet so a hide request can dismiss it; it stays null until
     * the first show.
     */
    private var couponSheet: DynamicCouponSheet? = null
    /**
     * A linked map keeps insertion order, and all three keys are always set here, which is what
     * makes the non-null assertions in buildCouponBundle hold.
     */
    private fun buildQueryParams(): Map<String, String> {
        val queryParams = linkedMapOf<String, String>()
        queryParams["_for"] = "goal"
        queryParams["itemType"] = "goalSubs"
        queryParams["itemId"] = goalId
        return queryParams
    }

    private fun buildCouponBundle(): DynamicCouponBundle {
        val queryParams = buildQueryParams()
        val bundle = DynamicCouponBundle(
            queryParams["_for"]!!,
            queryParams["itemType"]!!,
            queryParams["itemId"]!!
        )
        // For goal id g1 the bundle is built from goal, goalSubs and g1, and predefinedProductIds
        // is also g1.
        bundle.predefinedProductIds = queryParams["itemId"]!!
        return bundle
    }

    // Shared with the host activity so the goal subscription state survives this fragment
    private val mAlnoLiaViewModel: AlnoLiaViewModel by viewModels(
        ownerProducer = { requireActivity() }
    ) {
        // Because the owner is the activity, this factory runs only on the first access within
        // that activity; later fragments reuse that instance with its original goal and
        // subscription ids.
        ViewModelInitializerFactory(AlnoLiaViewModel::class) {
            AlnoLiaViewModel(goalId, alnoLiaIds)
        }
    }

    private fun initViewModel() {
        // Prevents a second view model and a duplicate result observer if the coupon path runs
        // again.
        if (!this::dynamicCouponViewModelV2.isInitialized) {
            dynamicCouponViewModelV2 = ViewModelProvider(
                this,
                ViewModelInitializerFactory(DynamicCouponViewModelV2::class) {
                    DynamicCouponViewModelV2(
                        CouponService(),
                        buildCouponBundle()
                    )
                })
                .get(DynamicCouponViewModelV2::class.java)
            // Coupon requests carry the subscription ids as joined by the shared view model.
            dynamicCouponViewModelV2.setSubscriptionIds(mAlnoLiaViewModel.joinSubscriptionIds())
            // Observing with viewLifecycleOwner needs the fragment view to exist, which holds
            // because this runs from the Compose content callbacks.
            dynamicCouponViewModelV2.getCouponCodeResult().toLiveData().observe(viewLifecycleOwner, Observer {
                handleRequestResult(it)
            })
        }

    }

    private fun showCouponSheet(show: Boolean, directCoupon: String = "") {
        // A show request is ignored while detached from a context; a hide request dismisses only a
        // sheet that is currently added.
        if (show && context != null) {
            val bundle = buildCouponBundle()
            val bundleData = Bundle()
            bundleData.putParcelable("bundle", bundle)
            bundleData.putString("screen", arguments?.getString("screen"))
            // A blank coupon is left out, so the sheet gets no direct_coupon key at all rather
            // than an empty one.
            if (directCoupon.isNotBlank()) {
                bundleData.putString("direct_coupon", directCoupon)
            }
            // Each show creates a new sheet, replaces the earlier reference and hands the sheet
            // the shared view model.
            couponSheet =
                DynamicCouponSheet
                    .newInstance(bundleData, mAlnoLiaViewModel)
            if (!couponSheet!!.isAdded) couponSheet!!.show(
                parentFragmentManager,
                ""
            )
        } else if (context != null && couponSheet?.isAdded == true) {
            couponSheet?.dismiss()
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // If there are no arguments, nothing is read and goalId stays unset; the goal title is
        // only checked for presence and never stored.
        arguments?.let { bundle ->
            goalId = bundle.getString("goal_id") ?: throw IllegalArgumentException("Goal Id Missing")
            bundle.getString("goal_title") ?: throw IllegalArgumentException("Goal Title Missing")
            alnoLiaIds = bundle.getString("goal_subs_ids","")
            couponCode = bundle.getString("coupon_Code","")


        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }


    private fun handleRequestResult(it: RequestResult<*>) {
        // Error and Loading results are ignored; only Success is passed on.
        when (it) {
            is RequestResult.Error -> {}

            is RequestResult.Loading -> {}
            is RequestResult.Success<*> -> {
                handleSuccessResult(result = it)
            }
        }
    }

    private fun handleSuccessResult(result: RequestResult.Success<*>) {
        val data = result.data
        // Success payloads of any other type are dropped, and the screen name falls back to an
        // empty string when the argument is absent.
        if (data is CouponCodeResponse) {
            mAlnoLiaViewModel.onCouponApplied(data, data.couponCode, requireContext(),
                arguments?.getString("screen" ) ?:"")
        }
    }


    private fun navigateToPayment() {
        // Uses the first subscription, which must be a AlnoLia or the cast throws.
        val subscription = mAlnoLiaViewModel.subscriptionsState[0] as AlnoLia
        val bundle = Bundle()
        // A freshly built coupon bundle is attached to the subscription before it is paid for or
        // posted.
        subscription.dynamicCouponBundle = buildCouponBundle()
        val fb = parentFragment
        // Inside an AlnoLiaBottomSheet the parent handles payment directly; otherwise a Subscribed
        // event is posted on the shared view state.
        if (fb is AlnoLiaBottomSheet) {
            fb?.paySubscription(subscription)
        } else {
            mAlnoLiaViewModel.viewStateLive.value =
                Event2(
                    AlnoLiaViewModel.SubscreenState.Subscribed(subscription)
                )
        }
    }


    @Composable
    override fun Content() {
        val scaffoldState = rememberScaffoldState()
        // Keyed on Unit, so the fetch runs once when this content enters composition, not on each
        // recomposition.
        LaunchedEffect(Unit) {
            mAlnoLiaViewModel.fetchGoalSubscriptions()
        }

        Scaffold(
            scaffoldState = scaffoldState,
            snackbarHost = {
                scaffoldState.snackbarHostState
            },
        ) {
            // The first callback opens the coupon sheet with the deep-link coupon once and goes to
            // payment on later calls; the second always goes to payment, and the third finishes
            // the host activity.
            SectionsBottomSheet(mAlnoLiaViewModel, {
                if (couponCode.isNotEmpty()){
                    showCouponSheet(true, couponCode)
                    couponCode  = ""
                    // Called after the sheet is shown so that the coupon result observer is
                    // attached for the applied code.
                    initViewModel()
                }else
                navigateToPayment()
            }, {
                navigateToPayment()
            }, {
                requireActivity().finish()
            })
        }

        initViewModelObservers()
    }

    fun onRetryClicked() {
        // Only changes the shared selection state; no fetch is started here.
        mAlnoLiaViewModel.selection = AlnoLiaViewModel.SelectionState.Other
    }

    fun initViewModelObservers() {
        // Only true values open the coupon sheet; false emissions do nothing, so the sheet is
        // never dismissed from here.
        mAlnoLiaViewModel.goalSubmitState
            .observe(viewLifecycleOwner, EventObserver { showSubmit ->
                if (showSubmit) {
                    showCouponSheet(showSubmit)
                }
            })
    }
}
