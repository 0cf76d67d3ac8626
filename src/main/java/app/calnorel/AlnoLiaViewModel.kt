/*
 * Backs a goal subscription plan screen: it loads the screen's component sequence and, depending
 * on which component ids appear, fetches goal details, top faculty and subscription plans through
 * one repository. Results are published as Compose state or LiveData on viewModelScope. Coupon
 * callbacks rebuild the plan list from the last fetched plans with discounted prices, then pick a
 * selected plan by recommendation or by best discount. fetchSubScreenComponents is the entry
 * point, and coupons can only change prices once fetchGoalSubscriptions has filled the raw plan
 * list.
 */
package app.calnorel

import android.content.Context
import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.goal.repo.AlnoLiaPageRepo
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.PaymentEvent
import analytics.payment.PaymentEventBuilder
import com.dornerio.tbapp.models.coupon.CouponCodeResponse
import com.dornerio.tbapp.models.coupon.CouponData
import com.dornerio.tbapp.models.dynamicCoupons.Coupon
import com.dornerio.tbapp.models.dynamicCoupons.DynamicCouponResponse
import com.dornerio.tbapp.models.bralara.faculty.GoalFaculty
import com.dornerio.tbapp.models.bralara.goalpage.Goal
import com.dornerio.tbapp.models.bralara.goalpage.AlnoLia
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.prefs.MySharedPreferences
import coupon.CouponVerificationCallback
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import app.utils2.Event2

class AlnoLiaViewModel(
    val goalId: String,
    val subIds: String
) : ViewModel(), CouponVerificationCallback {

    sealed class SelectionState {
        object Default : SelectionState()
        object Other : SelectionState()
    }

    sealed class SubscreenState {
        class Subscribed(val subscription: AlnoLia) : SubscreenState()
        class Message2 : SubscreenState() {
            var message: String? = null
                private set
        }
    }

    /**
     * Construction throws IllegalArgumentException for an empty goalId, so every repository call
     * here receives a non-empty id.
     */
    init {
        require(goalId.isNotEmpty()) {
            "Goal Id can't be empty"
        }
    }

    /**
     * Empty means no coupon is active. onCouponApplied sets it only when at least one plan
     * matched, and resetSelection clears it. selectDefaultSubscription branches on it.
     */
    var appliedCouponCode = ""
        private set
    /**
     * showSubmitLoading sets this to Event2(true).
     */
    val goalSubmitState = MutableLiveData<Event2<Boolean>>()

    private val goalRepository = AlnoLiaPageRepo()
    var goal by mutableStateOf<Goal?>(null)
    /**
     * Plans exactly as last fetched. Coupons are always applied to these base prices, so discounts
     * never stack, and resetSelection restores them.
     */
    private var subscriptions: List<AlnoLia> = listOf()
    val viewStateLive: MutableLiveData<Event2<SubscreenState>> by lazy {
        MutableLiveData()
    }

    var coupons: List<Coupon> by mutableStateOf(ArrayList())

    val requestLive: MutableLiveData<RequestResult<Any>> by lazy {
        MutableLiveData()
    }

    /**
     * Holds "-1" when no coupon is active. Otherwise it holds the id of the last plan, in list
     * order, that the coupon matched.
     */
    val bestCouponSubId = MutableLiveData(
        "-1"
    )
    /**
     * Stays "-1" until selectDefaultSubscription picks a plan.
     */
    var selectedSubscriptionId: String by mutableStateOf("-1")
    var subscriptionsState: List<AlnoLia> by mutableStateOf(arrayListOf())

    var selection: SelectionState by mutableStateOf(SelectionState.Default)


    /**
     * A single plan is always selected. Without a coupon, the last recommended plan in list order
     * wins; with none recommended, the selection is unchanged.
     */
    private fun selectDefaultSubscription(subs: List<AlnoLia>) {
        if (subs.size == 1) {
            selectedSubscriptionId = subs[0].id
            return
        }

        if (appliedCouponCode.isEmpty()) {
            subs.forEach {
                if (it.isRecommended)
                    selectedSubscriptionId = it.id
            }
        } else {
            // Among plans carrying a coupon, the highest rounded percent discount wins; ties keep
            // the earlier plan. If no plan carries a coupon, bestSubId stays "".
            var maxDiscount = -1
            val couponBasedSubs = subs.filter {
                !it.coupon.isNullOrEmpty()
            }
            var bestSubId = ""
            couponBasedSubs.forEach {
                // Example: oldCost 1000 and cost 750 give 25; oldCost 2000 and cost 1400 give 30,
                // so the second plan wins.
                val discount = ((it.oldCost.toDouble() - it.cost) * 100 / it.oldCost).roundToInt()
                if (discount > maxDiscount) {
                    maxDiscount = discount
                    bestSubId = it.id
                }
            }
            // The best plan is chosen only if the current selection is not already a couponed
            // plan, so a user's pick among couponed plans survives.
            if (couponBasedSubs.firstOrNull {
                    it.id == selectedSubscriptionId
                } == null) {

                selectedSubscriptionId = bestSubId
            }
        }

    }

    var faculties: List<GoalFaculty> by mutableStateOf(ArrayList())

    /**
     * On success the goal is shown. A failure response or an exception sets goal to null, which
     * clears any goal shown earlier.
     */
    private fun fetchGoal() {
        viewModelScope.launch {
            goal = try {
                val response = goalRepository.getGoalDetails(goalId)
                if (response.success) {
                    response.data.goal
                } else {
                    Log.e("GOAL_SUBSCRIPTION_TAG", response.message ?: "No ERROR msg")
                    null
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }


    /**
     * Same pattern as fetchGoal, but failures fall back to an empty list.
     */
    private fun fetchTopFaculty() {
        viewModelScope.launch {
            faculties = try {
                val response = goalRepository.getTopFaculty(goalId)
                if (response.success) {
                    response.data.faculties
                } else {
                    Log.e("GOAL_SUBSCRIPTION_TAG", response.message ?: "No ERROR msg")
                    listOf()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                listOf()
            }
        }
    }


    // Analytics
    private fun sendCouponAnalytics(goalId: String, goalName: String, screen: String, amount: String, context: Context) {
        // Each event carries a fixed item type plus the goal, screen and amount passed in.
        val paymentEvent = PaymentEventBuilder().apply {
            setGoalId(goalId)
            setGoalName(goalName)
            setScreen(screen)
            setItemType("ZalteTiaCourse")
            setAmount(amount)
        }
        Analytics.trackEvent(PaymentEvent(paymentEvent), context)
    }

    // Analytics End

    fun joinSubscriptionIds(): String {
        // Produces ids like "a,b,c" from the current, possibly couponed, plans. An empty list
        // gives "".
        var str = ""
        val ids = subscriptionsState
        for (subscription in ids) {
            str = str + "${subscription.id},"
        }
        str = str.removeSuffix(",")
        return str
    }

    fun findCouponData(goalSubId: String, couponDataList: CouponCodeResponse): CouponData? {
        // Matches CouponData.id against the plan id and returns null when no entry matches.
        return couponDataList.couponCodeDetails.couponData.find {
            it.id.equals(goalSubId)
        }
    }


    /**
     * Entry point: each needed fetch is started at most once per call, then Success carries the
     * component list. postValue delivers Success later, while errors are set directly on the main
     * dispatcher.
     */
    fun fetchSubScreenComponents() {
        viewModelScope.launch {
            try {
                val response = goalRepository.getPlanPageComponentSequence()
                if (response.isNotEmpty()) {
                    var hasAccounts = false
                    var hasFreePlanSelection = false
                    var hasPitch = false

                    // "super_pitches", "faq" and "super_pitch_numbers" all map to the goal fetch.
                    // Unknown ids are ignored.
                    response.forEach {
                        when (it.id) {
                            "super_pitches", "faq", "super_pitch_numbers" -> hasPitch = true
                            "educator_info" -> {
                                hasAccounts = true
                            }
                            "goal_subscription" -> hasFreePlanSelection = true
                        }
                    }
                    if (hasPitch)
                        fetchGoal()

                    if (hasAccounts)
                        fetchTopFaculty()

                    if (hasFreePlanSelection)
                        fetchGoalSubscriptions()

                    requestLive.postValue(RequestResult.Success(response))
                } else {
                    // An empty sequence is treated as an error and triggers no fetches.
                    requestLive.value = RequestResult.Error(Exception("Empty List"))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                requestLive.value = RequestResult.Error(e)
            }
        }
    }

    fun findSubscriptionById(id: String): AlnoLia? {
        return subscriptionsState.firstOrNull {
            it.id == id
        }
    }

    /**
     * Each plan's goalTitle is set in place from the response's meta title. A default plan is
     * chosen before subscriptionsState is published.
     */
    fun fetchGoalSubscriptions() {
        viewModelScope.launch {
            subscriptionsState = try {
                val response = goalRepository.getGoalSubscriptions(goalId, subIds)
                if (response.success) {
                    val data = response.data
                    subscriptions = response.data.subscriptions
                    subscriptions.forEach {
                        it.goalTitle = data.goalMetaProperties.title
                    }
                    selectDefaultSubscription(subscriptions)
                    response.data.subscriptions
                } else {
                    Log.e("GOAL_SUBSCRIPTION_TAG", response.message ?: "No ERROR msg")
                    // On failure the visible list empties, but subscriptions keeps any earlier
                    // fetch.
                    listOf()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                listOf()
            }
        }
    }

    /**
     * Uses the goalId argument rather than the property. Errors are only printed.
     */
    fun postSelectedGoal(goalId: String) {
        viewModelScope.launch {
            try {
                goalRepository.postSelectedGoal(
                    goalId,
                    "currentActiveGoal"
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun postSuperFaqClicked() {
        viewModelScope.launch {
            try {
                // Sends the mobile number stored in MySharedPreferences along with the goal id.
                goalRepository.postFAQClickedLeadAPI(goalId, MySharedPreferences.getMobile())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Checks the current plan list, so a coupon that brings a cost to 0 makes the plan free.
     * Unknown ids give false.
     */
    fun isFreeSubscription(subscriptionId: String): Boolean {

        return subscriptionsState.firstOrNull {
            it.id == subscriptionId
        }?.let {
            it.cost == 0
        } ?: false
    }

    fun isSelectedFree(): Boolean {
        return isFreeSubscription(selectedSubscriptionId)
    }
    
    fun showSubmitLoading() {
        goalSubmitState.value = Event2(true)
    }

    /**
     * Restores base prices and clears the coupon, but leaves selectedSubscriptionId as it was.
     */
    fun resetSelection() {
        subscriptionsState = subscriptions
        appliedCouponCode = ""
        bestCouponSubId.value = "-1"
    }

    /**
     * An empty couponData list changes nothing. Otherwise each base plan is copied with the
     * coupon's prices and meta info when matched, and kept unchanged when not.
     */
    override fun onCouponApplied(couponCodeResponse: CouponCodeResponse, couponCode: String, context: Context?, screen: String) {
        val subsArray = ArrayList<AlnoLia>()
        if (couponCodeResponse.couponCodeDetails.couponData.isNotEmpty()) {
            var bestCouponSubId = ""
            subscriptions.forEach { sub ->
                val couponData = findCouponData(sub.id, couponCodeResponse)
                if (couponData != null) {

                    // Analytics fire once per matched plan, and only when the goal details have
                    // loaded and a context was given.
                    goal?.goalProperties?.let { it ->
                        context?.let { ctx ->
                            sendCouponAnalytics(goalId, it.title, screen, couponData.cost.toString(), ctx)
                        }
                    }

                    subsArray.add(
                        sub.copy(
                            oldCost = couponData.oldCost,
                            cost = couponData.cost,
                            coupon = couponCode,
                            isCouponApplied = true,
                            couponDesc = couponCodeResponse.couponCodeDetails.couponMetaInfo.couponDesc,
                            discountType = couponCodeResponse.couponCodeDetails.couponMetaInfo.discountType,
                            discountValue = couponCodeResponse.couponCodeDetails.couponMetaInfo.discountValue)
                    )
                    bestCouponSubId = sub.id
                    // This is set before selectDefaultSubscription runs, so that call takes the
                    // coupon branch.
                    appliedCouponCode = couponCode
                } else
                    subsArray.add(sub)
            }

            selectDefaultSubscription(subsArray)
            subscriptionsState = subsArray

            // this. refers to the LiveData property, not the local id of the same name.
            this.bestCouponSubId.value = bestCouponSubId
        }

    }



    fun onDynamicCouponsLoaded(data: DynamicCouponResponse) {
        coupons = data.data.coupons
    }


    /**
     * A failed coupon leaves prices, selection and the applied code unchanged.
     */
    override fun onCouponFailed(throwable: Throwable, couponCode: String) {

    }


}
