package com.dornerio.tbapp.select.emistandalone.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dornerio.tbapp.base.ui.activities.hostFragment
import com.dornerio.tbapp.payment.BasePaymentActivity

/**
 * The EMI options of a goal's course opened from a link: it hosts app.emi.ui.EmiDeeplinkFragment,
 * which reads "course_id", "plan_id" and "coupon_code" from its arguments. The link's goal is
 * the course and its tcn the plan; the exam is kept beside them. The fragment's Pay now starts the
 * payment on this screen, a payment screen.
 */
class EmiDeeplinkActivity : BasePaymentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hostFragment(savedInstanceState, FRAGMENT_CLASS, FRAGMENT_TAG)
    }

    companion object {
        private const val FRAGMENT_CLASS = "app.emi.ui.EmiDeeplinkFragment"
        private const val FRAGMENT_TAG = "EmiDeeplinkFragment"

        const val COURSE_ID = "course_id"
        const val PLAN_ID = "plan_id"
        const val EXAM_ID = "exam_id"

        fun start(context: Context, goalId: String?, tcn: String?, examId: String?) {
            val intent = Intent(context, EmiDeeplinkActivity::class.java)
            intent.putExtra(COURSE_ID, goalId.orEmpty())
            intent.putExtra(PLAN_ID, tcn.orEmpty())
            intent.putExtra(EXAM_ID, examId.orEmpty())
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
