/*
 * Holds process-wide coroutine channels that modules use to pass values to one another, along with
 * the shared LocaleManager. Each sender launches on the IO dispatcher so the caller never waits
 * for a receiver.
 */
package com.dornerio.tbapp.base

import android.app.Application
import android.content.Context
import com.dornerio.tbapp.prefs.MySharedPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel

/**
 * This is for communication between modules.
 * */

object BaseUiModule {
    val eventFlow = Channel<Any>()
    val channelDataFlow = Channel<Pair<Any, Any>>()
    val refreshFlow = Channel<Any>()

    lateinit var localeManager: LocaleManager

    fun initBaseUiChannel(selectChannelData: Pair<Any, Any>) {
        // A new coroutine is launched for every send because a default Channel is a rendezvous:
        // send suspends until some collector receives.
        CoroutineScope(Dispatchers.IO).launch {
            channelDataFlow.send(selectChannelData)
        }
    }

    fun logout(context: Context) {
        CoroutineScope(Dispatchers.IO).launch {
            refreshFlow.send(context)
        }
    }

    fun init(application: Application) {
        MySharedPreferences.init(application)
        BaseUiModule.setApplication(application)
    }

    fun setApplication(application: Application) {
    }
}
