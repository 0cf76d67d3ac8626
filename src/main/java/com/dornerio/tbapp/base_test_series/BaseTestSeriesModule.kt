package com.dornerio.tbapp.base_test_series

import android.app.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * Carries the test-series screens' requests to open another screen: each is (context, payload,
 * action), and whoever receives from channel starts the screen the action names.
 */
object BaseTestSeriesModule {
    private val TAG = BaseTestSeriesModule::class.java.simpleName
    val tag get() = TAG

    lateinit var application: Application

    /**
     * A rendezvous channel: each send waits until a receiver takes the route.
     */
    val channel = Channel<Triple<Any, Any, ACTIONS>>()

    fun initialize(application: Application) {
        this.application = application
    }

    fun navigate(route: Triple<Any, Any, ACTIONS>) {
        // Each call sends from its own coroutine, so the caller never waits for a receiver.
        CoroutineScope(Dispatchers.Main).launch {
            channel.send(route)
        }
    }

    enum class ACTIONS {
        START_TEST_SERIES_SECTION_ACTIVITY,
        START_TEST_ANALYSIS_ACTIVITY,
        START_TEST_ATTEMPT_WITHOUT_PARENT_ID_ACTIVITY,
        START_TEST_ATTEMPT_WITH_PARENT_ID_ACTIVITY,
        START_TEST_PROMOTION_ACTIVITY,
        START_SECTION_TEST_VIEW_HOLDER,
        START_SCHOLARSHIP_DETAILS_ACTIVITY,
        START_SEARCH_ACTIVITY,
        START_ADD_EXAMS_ACTIVITY,
    }
}
