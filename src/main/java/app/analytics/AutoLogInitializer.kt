/*
 * Turns on crash and error reporting only when automatic app-event logging is enabled, asking
 * FeatureManager about each feature and letting a listener object act on the answer. The crash
 * listener enables the crash handler first, then the crash-shield and thread-check handlers only
 * if those features are also enabled; the error listener sends stored reports.
 */
package app.analytics

import com.facebook.FacebookSdk
import com.facebook.internal.FeatureManager
import com.facebook.internal.instrument.crashreport.CrashHandler
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.internal.instrument.ExceptionAnalyzer
import errorreport.ErrorReportSender
import com.facebook.internal.instrument.threadcheck.ThreadCheckHandler

object AutoLogInitializer {

    fun enableAutoLogFeatures() {
        // Returning here means neither feature check runs, so neither listener is called.
        if (!FacebookSdk.getAutoLogAppEventsEnabled()) {
            return
        }

        FeatureManager.checkFeature(FeatureManager.Feature.CrashReport, CrashReportListener)

        FeatureManager.checkFeature(FeatureManager.Feature.ErrorReport, ErrorReportListener)
    }

    object CrashReportListener : FeatureManager.Callback {
        override fun onCompleted(enabled: Boolean) {
            if (enabled) {
                CrashHandler.enable()
                // This check is nested under CrashReport, so CrashShield being enabled on its own
                // turns on nothing.
                if (FeatureManager.isEnabled(FeatureManager.Feature.CrashShield)) {
                    ExceptionAnalyzer.enable()
                    CrashShieldHandler.enable()
                }
                if (FeatureManager.isEnabled(FeatureManager.Feature.ThreadCheck)) {
                    ThreadCheckHandler.enable()
                }
            }
        }
    }

    object ErrorReportListener : FeatureManager.Callback {
        override fun onCompleted(enabled: Boolean) {
            if (enabled) {
                ErrorReportSender.sendReportsIfEnabled()
            }
        }
    }
}
