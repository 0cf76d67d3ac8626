/*
 * Builds the Firebase parameters for a custom form view. Four attribute values are copied into a
 * Bundle during construction, getExtraBundle returns that one Bundle, and isEnabledFor rejects
 * every service other than Firebase.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics.ServicesName
import analytics.payment.CustomFormViewedEventAttributes

class CustomFormViewedEvent(customFormViewedEventAttributes: CustomFormViewedEventAttributes) : BaseAnalyticsEvent() {

    override fun getEventName() = "custom_form_viewed"

    private var bundle: Bundle? = null

    init {
        // Creates a default instance; the result is not used.
        CustomFormViewedEventAttributes()
        // Values are read once here, and the attributes object is not consulted again.
        bundle = Bundle().apply {
            putString("screen", customFormViewedEventAttributes.screen)
            putString("entityID", customFormViewedEventAttributes.entityId)
            putString("entityName", customFormViewedEventAttributes.entityName)
            putString("type", customFormViewedEventAttributes.type)
        }
    }

    override fun getExtraBundle(): Bundle? {
        return bundle
    }

    override fun isEnabledFor(name : ServicesName?): Boolean {
        return name == ServicesName.FIREBASE
    }
}
