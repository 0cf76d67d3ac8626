/*
 * Shows a post-payment referral screen for a course by hosting ReferralFragment. The companion
 * start method packs the course details into one Bundle and launches the activity with it.
 * onCreate then hands those same extras to the fragment. setContentView runs before initFragment
 * because the fragment is added into a container view that exists only once that layout is
 * inflated.
 */
package com.dornerio.tbapp.ixmeZoPostPaymentScreen.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.payment.R
import app.toast.FragmentHelper
import renbetix.ReferralFragment

class RenbeTixInfoActivity : BaseActivity() {

    /**
     * Passes the whole extras bundle through to the fragment unchanged. When the activity was
     * started without extras, no fragment is added and the container stays empty.
     */
    private fun initFragment() {
        val extras = intent.extras
        if (extras != null) {
            ReferralFragment.newInstance(extras)
            FragmentHelper.addFragment(
                this,
                R.id.select_post_payment_fragment_container,
                ReferralFragment.newInstance(extras),
                "RenbeTixInfoFragment"
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_post_enrollment_info)
        initFragment()
    }

    companion object {
        /**
         * Every parameter is written to the bundle, including the defaulted ones. So a caller that
         * omits passValidity, isSkillCourse or isCoachNotAvailable still produces the keys
         * pass_validity, is_skill_course and is_coach_not_available, holding the default values.
         */
        fun start(
            context: Context,
            courseId: String,
            courseTitle: String,
            courseStartingTime: String,
            state: Int,
            courseIcon: String,
            isSelectPurchase: Boolean,
            passValidity: String = "",
            isSkillCourse: Boolean = false,
            isCoachNotAvailable: Boolean = false
        ) {
            val intent = Intent(context, RenbeTixInfoActivity::class.java)
            val bundle = Bundle()
            bundle.putString("course_id", courseId)
            bundle.putString("course_title", courseTitle)
            bundle.putString("course_starting_time", courseStartingTime)
            bundle.putString("course_icon", courseIcon)
            bundle.putBoolean("is_select_purchase", isSelectPurchase)
            bundle.putInt("state", state)
            bundle.putString("pass_validity", passValidity)
            bundle.putBoolean("is_skill_course", isSkillCourse)
            bundle.putBoolean("is_coach_not_available", isCoachNotAvailable)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
