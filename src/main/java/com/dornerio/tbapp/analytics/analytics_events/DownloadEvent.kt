/*
 * Describes a "Download" analytics event sent only to Firebase. The screen category, course name,
 * action, entity id and entity name are written into a Bundle once, at construction, and
 * getExtraBundle returns that same Bundle on every call.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics

class DownloadEvent(screenCategory:String?,courseName:String?,action:String?,entityID:String?,entityName:String?) : BaseAnalyticsEvent() {
    private val params22 = Bundle()
    private val eventName = "Download"

    override fun getExtraBundle(): Bundle {
        return params22
    }

    override fun getEventName(): String {
        return eventName
    }
    init {
        // Any of the five arguments may be null; putString then stores a null value under that key
        // rather than omitting it.
        params22.putString("screenCategory",screenCategory)
        params22.putString("courseName",courseName)
        params22.putString("action",action)
        params22.putString("entityID",entityID)
        params22.putString("entityName",entityName)
    }
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return when (name) {
            Analytics.ServicesName.FIREBASE -> true
            else -> {
                false
            }
        }
    }
}
