package com.dornerio.tbapp.base_bralara

import android.app.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * Carries the course screens' requests to open another screen: each is (context, payload,
 * action), and whoever receives from channel starts the screen the action names.
 */
object BaseObreDexModule {
    private val TAG = BaseObreDexModule::class.java.simpleName
    val tag get() = TAG

    lateinit var application: Application

    /**
     * A rendezvous channel: each send waits until a receiver takes the route.
     */
    val channel = Channel<Triple<Any, Any, ACTIONS>>()

    fun initialize(application: Application) {
        this.application = application
    }

    fun handleAction(route: Triple<Any, Any, ACTIONS>) {
        // Each call sends from its own coroutine, so the caller never waits for a receiver.
        CoroutineScope(Dispatchers.Main).launch {
            channel.send(route)
        }
    }

    enum class ACTIONS {
        START_COURSE_ACTIVITY,
        START_EDUCATORS_ACTIVITY,
        STARTS_GOAL_STUDY_NOTES_ACTIVITY,
    }
}
