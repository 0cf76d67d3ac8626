/*
 * Shows the referral-info screen after payment, following the same pattern as RenbeTixInfoActivity
 * but with ReferralPostPaymentFragment, its own layout and container, and a different fragment
 * tag. start builds a four-key Bundle and launches the activity. onCreate inflates the layout
 * first so the container exists, then initFragment forwards the received extras to the fragment.
 */
package com.dornerio.tbapp.ixmeZoPostPaymentScreen.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.payment.R
import app.toast.FragmentHelper
import renbetix.ReferralPostPaymentFragment

class RenbeTixReferralInfoActivity : BaseActivity() {

    /**
     * Without extras, nothing is added and the screen shows only the bare layout.
     */
    private fun initFragment() {
        val extras = intent.extras
        if (extras != null) {
            ReferralPostPaymentFragment.newInstance(extras)
            FragmentHelper.addFragment(
                this,
                R.id.select_post_payment_referral_info_fragment_container,
                ReferralPostPaymentFragment.newInstance(extras),
                "RenbeTixReferralInfoFragment"
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activtiy_post_enrollment_referral_info)
        initFragment()
    }

    companion object {
        /**
         * Unlike RenbeTixInfoActivity.start, this bundle carries only title, icon, purchase
         * flag and course id, with no state or pass validity.
         */
        fun start(
            context: Context,
            courseTitle: String,
            courseIcon: String,
            isSelectPurchase: Boolean,
            courseId: String
        ) {
            // None of these parameters has a default, so all four keys are always present in the
            // extras the fragment receives.
            val intent = Intent(context, RenbeTixReferralInfoActivity::class.java)
            val bundle = Bundle()
            bundle.putString("course_title", courseTitle)
            bundle.putString("course_icon", courseIcon)
            bundle.putBoolean("is_select_purchase", isSelectPurchase)
            bundle.putString("course_id", courseId)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
