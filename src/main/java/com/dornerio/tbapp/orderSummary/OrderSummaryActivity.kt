/*
 * Activity that inflates the order-summary layout with data binding and hosts an
 * OrderSummaryFragment in its container, built from the launching intent's extras.
 */
package com.dornerio.tbapp.orderSummary

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.payment.R
import app.payment.databinding.OrderSummaryBinding
import app.payment.orderproduct.OrderSummaryFragment

class OrderSummaryActivity : BaseActivity() {
    lateinit var binding: OrderSummaryBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Extras may be null; they are passed to the fragment unchanged.
        val intentExtras = intent.extras

        binding = DataBindingUtil.setContentView(this, R.layout.activity_order_summary)

        // On recreation the fragment manager restores the existing fragment, so it is added only
        // on first creation; commitNow attaches it before onCreate returns.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.container, OrderSummaryFragment.newInstance(intentExtras))
                    .commitNow()
        }
    }
}
