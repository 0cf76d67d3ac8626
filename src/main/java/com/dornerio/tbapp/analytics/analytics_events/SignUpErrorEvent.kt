/*
 * Reports sign-up errors to WebEngage through params only; the class builds no Bundle of its own.
 */
package com.dornerio.tbapp.analytics.analytics_events

import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.SignUpErrorAttributes

class SignUpErrorEvent(private val attributes: SignUpErrorAttributes) : BaseAnalyticsEvent() {

    companion object {
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> {
        return getParams()
    }

    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("screen",attributes.screen)
        putIfPresent("client",attributes.client)
        putIfPresent("error",attributes.error)
        // The Truecaller error code is added only when client equals "truecaller" exactly, case
        // included; for any other client the key is absent.
        if(attributes.client == "truecaller") {
            putIfPresent("truecaller_error_code",attributes.trueCallerErrorCode)
        }
        return params
    }
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return name==Analytics.ServicesName.WEB_ENGAGE
    }

    override fun getEventName(): String {
        return "signup_error"
    }
}
