/*
 * Holds process-wide state for the legacy layer: the Application set by initialize, a
 * LocaleManager slot, and a channel that carries (Any, Any, ACTIONS) triples to whatever receives
 * from it.
 */
package com.dornerio.tbapp

import android.app.Application
import com.dornerio.tbapp.base.LocaleManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

object LegacyModule {

    private val TAG = LegacyModule::class.java.simpleName
    val tag get() = TAG

    /**
     * An unbuffered channel: each send waits until a receiver takes the value.
     */
    val channel = Channel<Triple<Any, Any, LegacyModule.ACTIONS>>()

    lateinit var application : Application

    fun initialize(application: Application){
        this.application = application
    }


    fun initLegacyChannel(pair: Triple<Any, Any, LegacyModule.ACTIONS>) {
        // Each call launches a new coroutine on Dispatchers.Default, so the caller returns at once
        // while the send stays suspended until a receiver takes it.
        CoroutineScope(context = Dispatchers.Default).launch { channel.send(pair) }
    }

    lateinit var baseModule : LocaleManager

    enum class ACTIONS {
        START_DASHBOARD_ACTIVITY,
        START_DASHBOARD_ACTIVITY_FOR_BLOG,
        START_DASHBOARD_ACTIVITY_FOR_RESTRICT_HAMBURGER,
        START_DASHBOARD_ACTIVITY_CLEAR_TASK,
        START_COURSE_SELLING_ACTIVITY,
        START_EDUCATORS_ACTIVITY,
        START_SUPER_COURSE_ACTIVITY, START_PROMOTED_VIDEO_ACTIVITY, START_ALL_COURSE_ACTIVITY,
    }


}
