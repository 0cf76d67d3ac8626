/*
 * Holds the process Application and a shared flow of Pair payloads that carries data to
 * collectors; init must run before application is read, because reading a lateinit var early
 * throws.
 */
package com.dornerio.tbapp.test

import android.app.Application
import android.util.Pair

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

internal object TestModule {
    val TAG: String = TestModule::class.java.simpleName

    lateinit var application: Application

    /**
     * The shared flow is created with default settings, so it has no replay: a value emitted while
     * nothing is collecting is lost.
     */
    val testChannel = MutableSharedFlow<Pair<Any, Any>>()

    fun init(application: Application) {
        TestModule.application = application
    }

    fun initTestChannel(testChannelData: Pair<Any, Any>) {
        // Emitting from a fresh IO coroutine means callers return at once, without suspending.
        CoroutineScope(Dispatchers.IO).launch {
            TestModule.testChannel.emit(testChannelData)
        }
    }

    fun openTestPromotion(testChannelData: Pair<Any, Any>) = initTestChannel(testChannelData)
}
