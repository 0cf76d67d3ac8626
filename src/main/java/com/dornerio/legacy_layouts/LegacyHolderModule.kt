/*
 * Keeps the Application passed to initialize and one shared channel of triples tagged with an
 * ACTIONS value. initLegacyChannel sends into that channel, and whoever reads getChannel receives
 * the triples. initialize must run before tbApplication is read.
 */
package com.dornerio.legacy_layouts

import android.app.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

object LegacyHolderModule {
    var tag: String = javaClass.simpleName
        private set
    /**
     * The channel has no buffer, so each send suspends until a receiver takes the triple.
     */
    private val channel: Channel<Triple<Any, Any, ACTIONS>> = Channel()
    lateinit var tbApplication: Application

    fun initialize(application: Application) {
        setApplication(application)
    }

    private fun setApplication(application: Application) {
        tbApplication = application
    }

    fun getChannel(): Channel<Triple<Any, Any, ACTIONS>> {
        return channel
    }

    fun initLegacyChannel(pair: Triple<Any, Any, ACTIONS>) {
        // Each call makes a new main-thread scope, so a send that nobody receives stays suspended
        // without blocking the caller.
        CoroutineScope(Dispatchers.Main).launch {
            getChannel().send(pair)
        }
    }

    enum class ACTIONS {
        START_ACTIVITY_FOR_RESOURCES
    }
}
