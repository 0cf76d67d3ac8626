/*
 * Builds the Firebase-only "signup_initiated" event. It takes no arguments and always sends medium
 * "Mobile" and screen "OnBoardingSignUp".
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.prefs.MySharedPreferences

class SignupInitiatedEvent : BaseAnalyticsEvent() {
    private val eventName = "signup_initiated"
    private var bundle: Bundle

    init {
        val bundle = Bundle()
        bundle.putString("medium", "Mobile")
        bundle.putString("screen", "OnBoardingSignUp")
        // The language is read from MySharedPreferences when the event is constructed, not when it
        // is sent. A later language change therefore leaves an existing event as it was.
        bundle.putString("language", MySharedPreferences.getPrefLanguage())
        this.bundle = bundle
    }

    override fun getExtraBundle(): Bundle {
        return bundle
    }

    override fun getEventName(): String {
        return eventName
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return when (name) {
            Analytics.ServicesName.FIREBASE -> true
            else -> false
        }
    }
}
