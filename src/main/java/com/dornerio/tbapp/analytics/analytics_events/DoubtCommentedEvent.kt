/*
 * Describes a comment on a doubt as a Firebase-only analytics event. Subject, type, doubt id and
 * the hasImage flag are copied into a Bundle once at construction, and that Bundle and the fixed
 * name are returned on request.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.Analytics.ServicesName.FIREBASE
import com.dornerio.tbapp.analytics.analytics_events.attributes.DoubtsAttributes

class DoubtCommentedEvent(doubtCommentedEventAttributes: DoubtsAttributes) : BaseAnalyticsEvent() {

    private val eventName = "doubt_commented"

    private var bundle: Bundle = Bundle().apply {
        putString("subject", doubtCommentedEventAttributes.subject)
        putString("type", doubtCommentedEventAttributes.type)
        putString("doubtID", doubtCommentedEventAttributes.doubtID)
        putBoolean("hasImage", doubtCommentedEventAttributes.hasImage)
    }

    override fun getBundle(): Bundle {
        return bundle
    }

    override fun getEventName(): String {
        return eventName
    }

    /**
     * Every other service returns false, and so does a null name.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        if (name == FIREBASE) {
            return true
        }
        return false
    }

    companion object
}
