/*
 * Builds analytics payloads for payment flows from pass, course, test and goal-product models, and
 * sends them through Analytics.trackEvent with the held Context. Apart from joinExamNames, a
 * helper for comma-joined names, each public method sends at most one event: interest in a pass,
 * test start, add-to-cart, initiate payment for a course, pass or goal product, or proceeding to
 * pay for a goal. Screen names are read from Analytics at call time, so results depend on which
 * screen is current. The class holds no state beyond the Context.
 */
package com.dornerio.tbapp.payment

import android.content.Context
import android.text.TextUtils
import analytics.payment.CartAttributes
import analytics.payment.CoursePurchaseData
import analytics.payment.GoalPurchaseData
import app.masterclass.IntentExtras
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.AddToCartEvent
import com.dornerio.tbapp.analytics.analytics_events.InterestedInPassEvent
import com.dornerio.tbapp.analytics.analytics_events.InitiatePaymentEvent
import com.dornerio.tbapp.analytics.analytics_events.ZalteTiaProceededToPaymentEvent
import com.dornerio.tbapp.analytics.analytics_events.TestStartEvent
import com.dornerio.tbapp.models.course.CoursePass
import com.dornerio.tbapp.models.course.CourseResponse
import com.dornerio.tbapp.models.misc.Test
import com.dornerio.tbapp.models.misc.TestSpecificExam
import com.dornerio.tbapp.models.passes.TBPass
import com.dornerio.tbapp.models.bralara.goalpage.AlnoLia
import com.dornerio.tbapp.models.tbpass.GroupPass
import com.dornerio.tbapp.prefs.MySharedPreferences

class PaymentAnalytics(private val context : Context){

    /**
     * Joins exam names with commas and no spaces, e.g. names A, B, C give "A,B,C"; a null or empty
     * array gives an empty string, and the first name is appended bare so the result never starts
     * with a comma.
     */
    fun joinExamNames(specificExams: Array<TestSpecificExam>?) : String {
        var examNames = ""
        if (specificExams.isNullOrEmpty())
            return examNames
        for ((index,exam) in specificExams.withIndex()) {
            examNames = if (index > 0) "$examNames,${exam.name}" else examNames + exam.name
        }
        return examNames
    }

    /**
     * Sends InterestedInPassEvent for a TBPass, CoursePass or GroupPass; any other type sends
     * nothing.
     */
    fun trackPassPurchase(pass : Any) {
        // When pass meta exists and is still valid, the expiry check runs before the event is
        // tracked.
        if (MySharedPreferences.getTbPassMeta() != null) {
            val tbPassMeta = MySharedPreferences.getTbPassMeta()
            if (tbPassMeta!!.isUnderValidity) {
                MySharedPreferences.isPassExpiringSoon()
            }
        }

        when (pass) {
            is TBPass -> {
                Analytics.trackEvent(InterestedInPassEvent(pass, false, 1, pass.cost,false),context)
            }
            is CoursePass -> {
                // Course passes report newFullPrice as the price, while the other two types report
                // cost.
                Analytics.trackEvent(InterestedInPassEvent(pass, false, 1, pass.newFullPrice,false),context)
            }
            is GroupPass -> {
                // Group passes use the constructor variant that takes a leading label string.
                Analytics.trackEvent(InterestedInPassEvent("Group Purchase - Pass",pass, false, 1, pass.cost,false),context)
            }
        }
    }

    /**
     * Sends TestStartEvent with the test's title, id, specific exams, start and end dates and live
     * and free flags taken straight from the model.
     */
    fun trackTestStart(test: Test) {
        val selectedExam = IntentExtras.ExamCodeMap.codes[MySharedPreferences.getSelectedExam()]
        val selectedExamId = if (!TextUtils.isEmpty(selectedExam)) IntentExtras.ExamCodeMap.codes[MySharedPreferences.getSelectedExam()] else ""
        val examName = if (!TextUtils.isEmpty(joinExamNames(test.specificExams))) joinExamNames(test.specificExams) else ""
        val testId = if (!TextUtils.isEmpty(test.id)) test.id else ""
        Analytics.trackEvent(TestStartEvent(
            testName = test.title,
            testId = test.id,
            specificExams = test.specificExams,
            startDate = test.startDate,
            endDate = test.endDate,
            isLiveTest = test.isLiveTest,
            isFree = test.isFree
        ),context)
    }

    /**
     * Sends AddToCartEvent with currency fixed to INR; a CourseResponse or TBPass also fills item
     * id, name, price, category and screen name, and any other type sends the event with currency
     * only.
     */
    fun trackPurchaseEvent(pass : Any) {
        val cartAttributes = CartAttributes().apply {
            currency = "INR"
        }
        if (pass is CourseResponse) {
            cartAttributes.apply {
                itemId = pass.itemId
                itemName = pass.data.product.titles
                // If the current screen is "Pass Popup", the screen behind it is reported instead,
                // so the popup itself is not credited as the source.
                screenName =
                        if (Analytics.getCurrentScreenName() == "Pass Popup")
                            Analytics.getPreviousScreenName() else Analytics.getCurrentScreenName()
                price = pass.data.product.cost.toDouble()
                itemCategory = "SelectCourse"
            }
        } else if (pass is TBPass) {
            cartAttributes.apply {
                price = pass.cost.toDouble()
                itemId = pass._id
                itemName = pass.title
                itemCategory = "GlobalPass"
                screenName =
                    if (Analytics.getCurrentScreenName() == "Pass Popup")
                        Analytics.getPreviousScreenName() else Analytics.getCurrentScreenName()
            }

        }

        val addToCartEvent =  AddToCartEvent(cartAttributes)
        addToCartEvent.setServicesName(Analytics.ServicesName.FIREBASE)
        Analytics.trackEvent(addToCartEvent,context)
    }

    /**
     * Sends InitiatePaymentEvent for a course; mode is "EMI-Installment1" when an EMI is selected,
     * "Installment-" plus positions when due payments exist, and "FullPayment" otherwise.
     */
    fun trackCoursePurchase(course: CourseResponse) {
        // A course whose first servesFrom entry is "skill" is reported as skillCourse; otherwise
        // the course's own itemType is used.
        var itemType = if (course.data.product?.servesFrom?.firstOrNull() == "skill")
            "skillCourse" else course.itemType
        var mode = "FullPayment"

        // Only the first EMI marked selected matters, and a selected EMI takes priority over any
        // installment details.
        val emi = course.data.product.emis?.firstOrNull {
            it.isSelected
        }
        val instalmentDetails = course.instalmentDetails
        if (emi != null) {
            mode = "EMI-Installment1"
        } else if (instalmentDetails?.duePayments != null && instalmentDetails.duePayments.isNotEmpty()) {
            // cycle through the unpaid installment to find index of current actionable installment
            var actionableInstallmentId = ""
            // Positions are 1-based and concatenated without separators: if unpaid installments at
            // indexes 1 and 3 are both due, the id is "24" and mode becomes "Installment-24"; if
            // none match, mode is "Installment-".
            for ((idx, installment) in instalmentDetails.instalmentPayments.withIndex()) {
                if (installment.status == "unpaid") {
                    if (instalmentDetails.duePayments?.contains(installment.instalmentId)!!) {
                        actionableInstallmentId += (idx + 1).toString()
                    }
                }
            }

            mode = "Installment-$actionableInstallmentId"
        }

        // Discount is oldCost minus cost converted with toInt, e.g. oldCost 1000 and cost 799 give
        // 201; pPlanDuration carries the current screen name.
        val coursePurchaseData = CoursePurchaseData(
            pId = course.itemId,
            pName = course.data.product.titles,
            pPaymentType = itemType,
            pPlanDuration = Analytics.getCurrentScreenName(),
            pPlanPrice = course.data.product.cost,
            coupon = course.couponCode ?: "",
            discount = (course.data.product.oldCost - course.data.product.cost.toInt()).toLong(),
            mode = mode
        )

        Analytics.trackEvent(
            InitiatePaymentEvent(coursePurchaseData),
            context
        )
    }

    /**
     * Same payload for a TBPass, always FullPayment, using the pass's discountValue or 0 when it
     * is null, and an empty coupon when none is set.
     */
    fun trackTbPassPurchase(tbPass: TBPass) {
        val coursePurchaseData = CoursePurchaseData(
            pId = tbPass._id,
            pName = tbPass.title,
            pPaymentType = tbPass.type,
            pPlanDuration = Analytics.getCurrentScreenName(),
            pPlanPrice = tbPass.cost,
            coupon = tbPass.couponCode ?: "",
            discount =tbPass.discountValue ?: 0L,
            mode = "FullPayment"
        )

        Analytics.trackEvent(
            InitiatePaymentEvent(coursePurchaseData),
            context
        )
    }

    /**
     * Goal-product version of the initiate-payment event, always FullPayment, with discount
     * computed as oldCost minus cost converted with toInt.
     */
    fun trackAlnoLiaPurchase(alnoLia: AlnoLia) {
        val coursePurchaseData = CoursePurchaseData(
            pId = alnoLia.id,
            pName = alnoLia.title,
            pPaymentType = alnoLia.type,
            pPlanDuration = Analytics.getCurrentScreenName(),
            pPlanPrice = alnoLia.cost,
            coupon = alnoLia.coupon ?: "",
            discount = (alnoLia.oldCost - alnoLia.cost.toInt()).toLong(),
            mode = "FullPayment"
        )

        Analytics.trackEvent(
            InitiatePaymentEvent(coursePurchaseData),
            context
        )
    }

    /**
     * Sends ZalteTiaProceededToPaymentEvent with the goal and product ids, titles, prices and
     * coupon data of the goal product.
     */
    fun trackAlnoLiaEvent(alnoLia: AlnoLia) {
        val goal = GoalPurchaseData().apply {
            goalId = alnoLia.goalId
            goalTitle = alnoLia.goalTitle
            productId = alnoLia.id
            productName = alnoLia.title
            oldCost = alnoLia.oldCost
            cost = alnoLia.cost
            couponApplied = alnoLia.couponApplied
            coupon = alnoLia.coupon ?: ""
            // Unlike the initiate-payment payload, this discount subtracts cost directly, with no
            // toInt conversion.
            discount = alnoLia.oldCost - alnoLia.cost
        }
        val addToCartEvent = ZalteTiaProceededToPaymentEvent(goal)
        Analytics.trackEvent(addToCartEvent, context)
    }
}
