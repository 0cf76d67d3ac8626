package com.dornerio.tbapp.android

import com.dornerio.tbapp.android.home.dashboard.DashboardRecyclerAdapter
import com.dornerio.tbapp.payment.PaymentKey

/**
 * What the dashboard's menu and payment flow ask of the screen that hosts them: mark the chosen
 * nav icon, select a bottom tab, refresh the profile header and react to a finished payment.
 */
interface DashboardListener {
    fun highlightNavIcon(holder: DashboardRecyclerAdapter.NavIconsViewHolder?)
    fun selectTab(position: Int)
    fun refreshProfile(title: String?)
    fun onEventMainThread(paymentKey: PaymentKey)
}
