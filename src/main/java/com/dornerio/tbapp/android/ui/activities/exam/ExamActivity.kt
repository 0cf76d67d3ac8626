/*
 * Hosts an ExamFragment built from the launching intent's extras, listens on the default EventBus
 * while started, and sends purchase requests through the launcher inherited from
 * BasePaymentActivity.
 */
package com.dornerio.tbapp.android.ui.activities.exam

import android.os.Bundle
import app.diff.ExamFragment
import app.toast.FragmentHelper
import com.dornerio.tbapp.R
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.models.payment.ToPurchaseModel
import com.dornerio.tbapp.payment.BasePaymentActivity
import de.greenrobot.event.EventBus

class ExamActivity: BasePaymentActivity() {

    companion object

    /**
     * Keeps an ExamFragment already in the container, as after recreation, and only builds and
     * shows a new one from the extras otherwise; with no extras nothing is shown.
     */
    private fun initFragment() {
        val argument = intent.extras
        argument?.let {
            val fragment = (supportFragmentManager.findFragmentById(R.id.exam_activity_fl) as ExamFragment?)
                    ?: run {
                        val mFragment = ExamFragment.newInstance(argument)
                        FragmentHelper.showFragment(this, R.id.exam_activity_fl, mFragment)
                        mFragment
                    }
            fragment
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.exam_activity)
        initFragment()
    }

    override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop limits event delivery to the started
        // period.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun openAllPaymentActivity(purchaseModel: ToPurchaseModel) {
        // apply stamps the current analytics screen name onto the same model instance before it is
        // handed to the contract.
        openAllPaymentIntentContract.launch(purchaseModel.apply { screen = Analytics.getCurrentScreenName() })
    }
}
