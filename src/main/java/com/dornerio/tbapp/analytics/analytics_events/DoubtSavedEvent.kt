/*
 * Reports a saved doubt to Firebase only, under the fixed name "doubt_saved", with three strings
 * from DoubtsAttributes: type, doubtID and subject.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.DoubtsAttributes

class DoubtSavedEvent(doubtSavedEventAttributes: DoubtsAttributes) : BaseAnalyticsEvent() {
    private val eventName = "doubt_saved"
    private var bundle = Bundle()
    private var attributes = DoubtsAttributes()

    /**
     * The keys are written once here, so the values sent are those the attributes held at
     * construction time.
     */
    init {
        this.attributes = doubtSavedEventAttributes
        val bundle = Bundle()
        bundle.putString("type",doubtSavedEventAttributes.type)
        bundle.putString("doubtID",doubtSavedEventAttributes.doubtID)
        bundle.putString("subject",doubtSavedEventAttributes.subject)
        this.bundle = bundle
    }

    override fun getExtraBundle(): Bundle {
        return bundle
    }

    override fun getEventName(): String {
        return eventName
    }

    /**
     * A null service name falls to else and returns false.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return when (name) {
            Analytics.ServicesName.FIREBASE -> true
            else -> false
        }
    }
}
