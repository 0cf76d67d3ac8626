/*
 * Describes a "Click" analytics event whose screen category, specific screen, action and label
 * strings are copied into one Bundle at construction and handed out by getExtraBundle.
 * isEnabledFor returns false for every service, null included.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics

class ClickActionEvent(screenCategory:String?,specificScreen:String?,action:String?,label:String?) : BaseAnalyticsEvent() {
    private val params14 = Bundle()
    private val eventName = "Click"
    override fun getExtraBundle(): Bundle {
        return params14
    }
    override fun getEventName(): String {
        return eventName
    }
    init {
        // putString accepts null, so a null argument is stored as a null value under its key
        // rather than left out.
        params14.putString("screenCategory",screenCategory)
        params14.putString("specificScreen",specificScreen)
        params14.putString("action",action)
        params14.putString("label",label)
    }
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return false
    }
}
