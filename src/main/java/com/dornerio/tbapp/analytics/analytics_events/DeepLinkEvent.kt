package com.dornerio.tbapp.analytics.analytics_events

import android.net.Uri
import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics

/**
 * A deep link the app was opened with, as it arrived, with its host and path. Sent to Firebase
 * and WebEngage.
 */
class DeepLinkEvent(private val uri: Uri) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "deep_link_opened"

    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("link", uri.toString())
        putString("host", uri.host)
        putString("path", uri.path)
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("link", uri.toString())
        putIfPresent("host", uri.host)
        putIfPresent("path", uri.path)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
