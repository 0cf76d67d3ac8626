/*
 * Provides a coroutine context element that acts as the exception handler: each exception it
 * receives is printed to standard output and then recorded in Firebase Crashlytics.
 */
package com.dornerio.tbapp.repo.repositories

import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * The context key comes from the caller, so the element is stored under whatever key is passed in.
 */
internal class CoroutineErrorHandlerKey(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        println("Caught $exception")
        FirebaseCrashlytics.getInstance().recordException(exception)
    }
}
