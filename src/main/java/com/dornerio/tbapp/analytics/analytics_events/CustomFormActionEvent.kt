/*
 * Builds the Firebase-only "custom_form_action" event, copying five AddressRecord fields into a
 * Bundle once at construction and returning it from getExtraBundle.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import analytics.payment.AddressRecord
import com.dornerio.tbapp.analytics.Analytics

class CustomFormActionEvent(customFormActionEventAttributes: AddressRecord): BaseAnalyticsEvent() {
    private val eventName: String= "custom_form_action"
    private var bundle: Bundle = Bundle()

    init {
        val a = AddressRecord()
        // Key-to-field pairing: "screen" gets label, "entityID" gets street, "entityName" gets
        // city, "type" gets region and "category" gets postalCode.
        val b = Bundle()
        b.putString("screen", customFormActionEventAttributes.label)
        b.putString("entityID", customFormActionEventAttributes.street)
        b.putString("entityName", customFormActionEventAttributes.city)
        b.putString("type", customFormActionEventAttributes.region)
        b.putString("category", customFormActionEventAttributes.postalCode)
        bundle = b
    }
    override fun getExtraBundle(): Bundle? {
        return bundle
    }

    override fun getEventName(): String {
        return eventName
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        // Null or any service other than Firebase gives false.
        return name == Analytics.ServicesName.FIREBASE
    }

    companion object
}
