/*
 * Builds a phone verification dialog around the stored mobile number and passes the dialog's true
 * or false outcome back to the caller. Every entry point, in the class or in its companion, ends
 * in the private open(). open() creates the dialog, ties it to the given lifecycle, applies the Do
 * It Later flag and then shows it. The entry points differ only in the flags they pass and in
 * which listener interface gets the result. shouldShow() only reads preferences and remote config,
 * and nothing in this class calls it.
 */
package com.dornerio.testapp.mobileverification

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.dornerio.tbapp.analytics.RemoteConfigValues
import com.dornerio.tbapp.prefs.MySharedPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

/**
 * Opens the phone verification dialog for a screen and hands its outcome to the caller. Java
 * callers reach it through INSTANCE, instance or Companion; Kotlin callers through the companion.
 * resumeFlow opens the OTP step of a verification already begun; hideDoItLater hides the
 * "Do It Later" choice; forceShow shows the dialog even when shouldShow() says it is not due.
 */
class MobileVerificationUtil {

    /**
     * Gets the outcome in the companion's verifyMobile overload that takes a listener.
     */
    interface OnVerifiedListener {
        fun onVerified(verified: Boolean)
    }

    /**
     * Gets the outcome in verify() and in the companion overloads that take a callback.
     */
    interface Callback {
        fun onResult(isVerified: Boolean)
    }

    /**
     * Gets the outcome in verifyMobileNumber.
     */
    interface VerificationCallback {
        fun onVerified(verified: Boolean)
    }

    /**
     * Due when the number is not verified and the dialog was last shown longer ago than the
     * remote-configured window (in days).
     */
    fun shouldShow(): Boolean {
        if (MySharedPreferences.isMobileVerified()) return false
        // The remote window is in days, so a window of 7 becomes 604,800,000 ms.
        val windowMillis = TimeUnit.DAYS.toMillis(RemoteConfigValues.getInstance().mobileVerifiDialogWindow)
        // The test is strictly greater, so a dialog last shown exactly one window ago is not yet
        // due.
        return System.currentTimeMillis() - MySharedPreferences.getMobileVerificationShownTime() > windowMillis
    }

    fun showVerification(context: Context, lifecycle: Lifecycle, sourceTag: String) {
        // All three flags are false and the outcome is thrown away.
        showVerification(context, lifecycle, sourceTag, false, false, false)
    }

    fun showVerification(
        context: Context,
        lifecycle: Lifecycle,
        sourceTag: String,
        resumeFlow: Boolean,
        hideDoItLater: Boolean,
        forceShow: Boolean
    ) {
        // The empty lambda discards the outcome; callers that need it use verify().
        open(context, lifecycle, sourceTag, resumeFlow, hideDoItLater, forceShow) {}
    }

    fun showVerificationDialog(context: Context, lifecycle: Lifecycle, sourceTag: String) {
        showVerification(context, lifecycle, sourceTag)
    }

    fun verify(
        context: Context,
        lifecycle: Lifecycle,
        sourceTag: String,
        resumeFlow: Boolean,
        hideDoItLater: Boolean,
        forceShow: Boolean,
        callback: Callback
    ) {
        open(context, lifecycle, sourceTag, resumeFlow, hideDoItLater, forceShow) { callback.onResult(it) }
    }

    private fun open(
        context: Context,
        lifecycle: Lifecycle,
        sourceTag: String,
        resumeFlow: Boolean,
        hideDoItLater: Boolean,
        forceShow: Boolean,
        onOutcome: (Boolean) -> Unit
    ) {
        // The anonymous subclass passes onResult on to onOutcome. When no number is stored, the
        // dialog gets an empty string instead of null.
        val dialog = object : MobileVerificationDialog(
            context, MySharedPreferences.getMobile() ?: "", resumeFlow, sourceTag
        ) {
            override fun onResult(status: Boolean) {
                onOutcome(status)
            }
        }
        dialog.registerLifecycle(lifecycle)
        dialog.setHideDoItLater(hideDoItLater)
        // forceShow chooses showDialog() over show(). The lifecycle and the Do It Later flag are
        // both set before either call.
        if (forceShow) dialog.showDialog() else dialog.show()
    }

    companion object {
        @JvmField
        val INSTANCE = MobileVerificationUtil()

        @JvmField
        val instance = INSTANCE

        fun verifyMobile(
            context: Context,
            lifecycle: Lifecycle,
            sourceTag: String,
            resumeFlow: Boolean,
            hideDoItLater: Boolean,
            forceShow: Boolean,
            listener: OnVerifiedListener
        ) {
            // The companion calls the private open() directly, so it can wrap a listener instead
            // of a Callback.
            INSTANCE.open(context, lifecycle, sourceTag, resumeFlow, hideDoItLater, forceShow) {
                listener.onVerified(it)
            }
        }

        fun verifyMobile(
            context: Context,
            lifecycle: Lifecycle,
            sourceTag: String,
            resumeFlow: Boolean,
            hideDoItLater: Boolean,
            forceShow: Boolean,
            callback: Callback
        ) {
            INSTANCE.verify(context, lifecycle, sourceTag, resumeFlow, hideDoItLater, forceShow, callback)
        }

        fun startVerification(
            context: Context,
            lifecycle: Lifecycle,
            sourceTag: String,
            resumeFlow: Boolean,
            hideDoItLater: Boolean,
            forceShow: Boolean
        ) {
            INSTANCE.showVerification(context, lifecycle, sourceTag, resumeFlow, hideDoItLater, forceShow)
        }

        fun startVerification(
            context: Context,
            lifecycle: Lifecycle,
            sourceTag: String,
            resumeFlow: Boolean,
            hideDoItLater: Boolean,
            forceShow: Boolean,
            callback: Callback
        ) {
            INSTANCE.verify(context, lifecycle, sourceTag, resumeFlow, hideDoItLater, forceShow, callback)
        }

        /** The dialog is opened from the given scope, on the caller's main thread. */
        fun verifyMobileNumber(
            context: Context,
            lifecycle: Lifecycle,
            scope: CoroutineScope,
            verificationCallback: VerificationCallback
        ) {
            scope.launch {
                // The source tag is the context's simple class name. resumeFlow and hideDoItLater
                // are false and forceShow is true. The dialog is built inside the coroutine that
                // the scope launches.
                INSTANCE.open(context, lifecycle, context.javaClass.simpleName, false, false, true) {
                    verificationCallback.onVerified(it)
                }
            }
        }
    }
}
