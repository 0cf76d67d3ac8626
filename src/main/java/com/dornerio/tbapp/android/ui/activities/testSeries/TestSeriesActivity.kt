/*
 * Hosts a TestSeriesExploreFragment and reloads it when a payment completes. The activity
 * registers with the default greenrobot EventBus in onStart and unregisters in onStop, so payment
 * events reach it only while it is started.
 */
package com.dornerio.tbapp.android.ui.activities.testSeries

import android.os.Bundle
import app.toast.FragmentHelper
import app.courses.TestSeriesExploreFragment
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.events.EventSuccess
import com.dornerio.tbapp.models.payment.ToPurchaseModel
import com.dornerio.tbapp.payment.BasePaymentActivity
import de.greenrobot.event.EventBus

class TestSeriesActivity : BasePaymentActivity() {

    private var testsFragment: TestSeriesExploreFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_series)

        testsFragment = TestSeriesExploreFragment()
        FragmentHelper.replaceFragment(
            this@TestSeriesActivity,
            R.id.fragment_container_fl,
            testsFragment!!
        )
    }

    override fun openAllPaymentActivity(purchaseModel: ToPurchaseModel) {
    }

    /**
     * EventBus delivers this on the main thread by its method-name convention; other EventSuccess
     * types are ignored, and nothing happens before onCreate has set testsFragment.
     */
    fun onEventMainThread(eventSuccess: EventSuccess) {
        if (testsFragment != null) {
            if (eventSuccess.type.equals(EventSuccess.TYPE.PAYMENT_COMPLETED)) {
                testsFragment!!.reloadData()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }
}
