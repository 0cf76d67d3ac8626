/*
 * Opens either an all-educators list or a single educator's page for a goal, depending on whether
 * an educator id arrives in the intent. On creation it stores the goal as selected, works out
 * whether the saved subscription for that goal is still valid, and sends page-view analytics. A
 * shared view model's goal selection opens a purchase bottom sheet and records that goal's id and
 * title, which the payment callbacks and screen-name overrides later read. When a payment
 * completes, a purchase event is sent at most once per transaction id, then the activity closes
 * and PostGoalEnrollmentActivity opens.
 */
package com.dornerio.tbapp.bralara.ui.fragments.educators.garlaNix

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.ViewModelProvider
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.BranchPurchaseEvent
import com.dornerio.tbapp.analytics.analytics_events.GlobalCourseVisitedEvent
import com.dornerio.tbapp.analytics.analytics_events.PracticeEvent
import com.dornerio.tbapp.analytics.analytics_events.ScreenViewEvent
import analytics.payment.AddToCartAttributes
import analytics.payment.CustomScreenVisitAttributes
import analytics.payment.GoalEventProperties
import analytics.payment.PaymentResultState
import app.educators.EducatorsSharedViewModel
import zaltetia.ZalteTiaFragment
import app.educator.IndividualEducatorFragment
import app.obrilix.AlnoLiaBottomSheet
import app.toast.FragmentHelper
import app.toast.LiveDataConverter
import com.dornerio.tbapp.libs.DateUtils2
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.models.payment.ToPurchaseModel
import com.dornerio.tbapp.models.vault.RazorpayObject
import com.dornerio.tbapp.payment.BasePaymentActivity
import com.dornerio.tbapp.payment_module.postgoalscreen.PostGoalEnrollmentActivity
import com.dornerio.tbapp.prefs.MySharedPreferences
import velrivio.VelriVioCallbacks
import com.dornerio.tbapp.bralara.R
import java.util.Date

class EducatorsActivity : BasePaymentActivity(), VelriVioCallbacks {

    /**
     * The view model is created lazily, on first use in initViewModelObservers, and
     * ViewModelProvider(this) scopes it to this activity.
     */
    val viewModel by lazy { ViewModelProvider(this)[EducatorsSharedViewModel::class.java] }
    /**
     * These start empty and are set only by the goalSelection observer, not from the extras.
     * afterCompletePayment, getScreenName and getCourseName read them.
     */
    var goalId = ""
    var goalTitle = ""
    /**
     * The reference is kept so onRefresh can dismiss the sheet later.
     */
    private var bottomSheet: AlnoLiaBottomSheet? = null

    companion object {
        fun start(
            context: Context,
            goalId: String,
            goalTitle: String = "",
            educatorId: String? = null,
            from: String = ""
        ) {
            val intent = Intent(context, EducatorsActivity::class.java).apply {
                putExtra("goal_id", goalId)
                putExtra("goal_title", goalTitle)
                // A null educatorId makes onCreate show the all-educators list instead of one
                // educator.
                putExtra("educatorId", educatorId)
                putExtra("from", from)
            }
            context.startActivity(intent)
        }

        /**
         * For the goal landing page: its title, an educator to open (the query) when one was
         * picked, and the screen it is opened from.
         */
        @JvmName("startFromPage")
        fun start(
            context: Context,
            goalId: String,
            sourcePageScreen: String,
            title: String = "",
            query: String? = null
        ) {
            // sourcePageScreen is forwarded as from and query as educatorId, so a non-null query
            // opens that educator directly.
            start(context, goalId, goalTitle = title, educatorId = query, from = sourcePageScreen)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_educators)

        // The observer is registered before the extras are read, so a selection emitted later
        // still reaches it.
        initViewModelObservers()

        val goalIdExtra = intent.getStringExtra("goal_id") ?: throw IllegalArgumentException("Goal Id Missing")
        val goalTitleExtra = intent.getStringExtra("goal_title") ?: throw IllegalArgumentException("Goal Title Missing")

        MySharedPreferences.setSelectedGoalId(goalIdExtra)
        val alnoLiaData = MySharedPreferences.getGoalSubData(goalIdExtra)
        // This is milliseconds until the subscription expires. With validTill one day ahead,
        // timeLeft is about 86,400,000. With no saved data or an unparseable date it is -1.
        val timeLeft = if(alnoLiaData != null){
            val goalExpiryDate = DateUtils3.parseDate(alnoLiaData.validTill)
            val currentDate = Date()
            goalExpiryDate?.let { it.time - currentDate.time } ?: -1L
        } else -1L

        trackGarlaNixPageView(goalTitleExtra)

        val educatorIdExtra = intent.getStringExtra("educatorId")
        // The fallback "empty" applies only when the extra is absent. start always puts one, an
        // empty string by default.
        val from = intent.getStringExtra("from") ?: "empty"
        if (educatorIdExtra !== null) {
            showIndividualEducatorFragment(educatorIdExtra, goalIdExtra, from)
            trackGoalPageView(goalIdExtra, goalTitleExtra, "ZalteTia Individual Educator")
        } else {
            showGarlaNixFragment(goalIdExtra, goalTitleExtra, from)
            trackGoalPageView(goalIdExtra, goalTitleExtra, "ZalteTia All Educators")
            // The membership flag is true only when saved data exists and its expiry lies in the
            // future. An expired date gives a negative timeLeft and therefore false.
            if(alnoLiaData != null && timeLeft > 0){
                trackAllTeachersPageVisited(goalIdExtra, goalTitleExtra, from, true)
            } else {
                trackAllTeachersPageVisited(goalIdExtra, goalTitleExtra, from, false)
            }
        }
    }

    private fun showGarlaNixFragment(goalId: String, goalTitle: String, from: String) {
        val garlaNixFragment = ZalteTiaFragment.newInstance(goalId, goalTitle, from)
        FragmentHelper.loadFragment(
            this,
            R.id.all_educators_fragment_container,
            garlaNixFragment,
            "GarlaNixFragment"
        )
    }

    private fun showIndividualEducatorFragment(educatorId: String, goalId: String, from: String) {
        val individualEducatorFragment =
            IndividualEducatorFragment.newInstance(educatorId, goalId, from)
        FragmentHelper.loadFragment(
            this,
            R.id.all_educators_fragment_container,
            individualEducatorFragment,
            "IndividualEducatorFragment"
        )
    }

    private fun trackGarlaNixPageView(goalTitle: String) {
        Analytics.trackEvent(
            PracticeEvent(
                CustomScreenVisitAttributes().apply {
                    // For a title "SSC" this gives "ZalteTiaGarlaNix~SSC". It is sent on
                    // both branches below.
                    setScreenName("ZalteTiaGarlaNix~$goalTitle")
                    setPageTitle("ZalteTiaGarlaNix~$goalTitle")
                }
            ),
            this
        )
    }

    private fun trackAllTeachersPageVisited(
        goalId: String,
        goalTitle: String,
        from: String?,
        isMembershipValid : Boolean
    ) {
        Analytics.trackEvent(
            GlobalCourseVisitedEvent(
                "zaltetia_all_teachers_page_visited",
                PaymentResultState().apply {
                    // The PaymentResultState fields carry page values here: status holds the goal
                    // id, method the title, errorCode the source screen, and success the
                    // membership flag.
                    status = goalId
                    method = goalTitle
                    errorCode = from.orEmpty()
                    success = isMembershipValid
                    provider = "ZalteTia All Educators"
                }
            ),
            this
        )
    }

    private fun trackGoalPageView(goalId: String, goalTitle: String, screenName: String) {
        val props = GoalEventProperties(
            goalId,
            goalTitle,
            screenName
        )
        Analytics.trackEvent(ScreenViewEvent(props), this)
    }
    
    private fun initViewModelObservers() {
            viewModel.goalSelection.let {
            // Each emission's first value is used as the goal id and its second as the title.
            // Observing with this activity ties the observer to its lifecycle.
            LiveDataConverter.convert(it).observe(this) { selectedGoal ->
                goalId = selectedGoal.first
                goalTitle = selectedGoal.second
                showAlnoLiaBottomSheet(selectedGoal.first, selectedGoal.second)
            }
        }

    }

    private fun showAlnoLiaBottomSheet(goalId: String, goalTitle: String) {
        // Every selection creates a new sheet and replaces the reference. An earlier sheet is not
        // dismissed here.
        bottomSheet = AlnoLiaBottomSheet.newInstance(
            goalId,
            goalTitle,
            "ZalteTia Individual Educator"
        )
        bottomSheet?.show(supportFragmentManager, "AlnoLiaBottomSheet")
    }


    override fun onCompletePaymentResponse(data: Any?) {
        super.onCompletePaymentResponse(data)
        try {
            val paymentObject: RazorpayObject = razorpayObject
            sendPurchasedEvents(paymentObject)
            // Any exception from the events or the navigation is only logged, and the activity
            // then stays open.
            afterCompletePayment()
        } catch (e: Exception) {
            Log.e("AlnoLia", "onPaymentSuccessError")
        }
    }

    override fun onUiChangeShowGoalTransactionSuccess(`object`: Any?) {
        super.onUiChangeShowGoalTransactionSuccess(`object`)
        // Only a Boolean true leads on; null, false or any other type is ignored.
        if (`object` is Boolean && `object`) {
            afterCompletePayment()
        }
    }

    fun afterCompletePayment() {
        // Both values come from the last goal selection, so they are empty if no selection has
        // been made.
        finish()
        PostGoalEnrollmentActivity.start(this, goalId, goalTitle)
    }

    override fun onRefresh() {
        bottomSheet?.let { sheet ->
            if (sheet.isAdded) {
                sheet.dismissAllowingStateLoss()
            }
        }
    }

    override fun getScreenName(): String {
        // This returns the selected goal's title, which stays empty until the view model emits a
        // selection.
        return goalTitle
    }

    override fun getCourseName(): String {
        return goalId
    }

    override fun openAllPaymentActivity(purchaseModel: ToPurchaseModel) {
        purchaseModel.screen = "super_educator_page"
        openAllPaymentIntentContract.launch(purchaseModel)
    }

    override fun onStop() {
        super.onStop()
        // An open bottom sheet is closed whenever the activity stops.
        onRefresh()
    }

    private fun sendPurchasedEvents(razorpayObject: RazorpayObject) {
        // Report each transaction only once
        if (!razorpayObject.transId.equals(
                MySharedPreferences.getLastTransactionId(),
                true
            )
        ) {
            // The id is stored even when no subscription is attached, which marks the transaction
            // as handled without an event.
            MySharedPreferences.setLastTransactionId(razorpayObject.transId)
            val subscription = razorpayObject.alnoLia
            // The first let builds the event only for a non-null subscription and the second
            // tracks it. A null subscription therefore sends nothing.
            subscription?.let {
                BranchPurchaseEvent(
                    AddToCartAttributes().apply {
                        setProductId(it.id)
                        setProductType("GoalSubs")
                        setOldCost(it.oldCost)
                        // A null coupon is sent as an empty string.
                        setCoupon(with(it.coupon) {
                            this ?: ""
                        })
                        setType(it.type)
                        setValidity(DateUtils2.formatValidity(it.validity))
                        setProducts(listOf(it))
                        setProductName(it.title)
                        setCurrency(razorpayObject.currency)
                        setCost(it.cost)
                        setItemType("product")
                        setCategory("GoalSubs")
                    }
                )
            }?.let {
                Analytics.trackEvent(
                    it,
                    this@EducatorsActivity
                )
            }
        }
    }
}
