package com.dornerio.tbapp.models.dashboard.firebaseComponentSequence

/** One component of the dashboard, in the order the remote config sequence gives. */
class DashboardComponent {

    /**
     * The sequence used when the remote one can't be read. No component is named by default, so
     * the dashboard keeps its own order.
     */
    fun getDefaultSequence(): String = "[]"
}
