/*
 * Describes a scholarship page visit for Firebase. Eight attribute strings are put into a Bundle
 * when the event is constructed, getExtraBundle returns that same Bundle, and isEnabledFor accepts
 * no service but Firebase.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics.ServicesName
import analytics.payment.ScholarshipPageVisitedEventAttributes

class ScholarshipPageVisitedEvent(scholarshipPageVisitedEventAttributes: ScholarshipPageVisitedEventAttributes) :
    BaseAnalyticsEvent() {

    override fun getEventName() = "scholarship_page_visited"

    private var bundle: Bundle? = null

    init {
        // Creates a default instance; the result is not used.
        ScholarshipPageVisitedEventAttributes()
        bundle = Bundle().apply {
            // The key here is entityId with a lower-case d, and the test key is testID. Bundle
            // keys are case-sensitive, so these exact spellings are what the receiver sees.
            putString("entityId", scholarshipPageVisitedEventAttributes.entityId)
            putString("screen", scholarshipPageVisitedEventAttributes.screen)
            putString("entityName", scholarshipPageVisitedEventAttributes.entityName)
            putString("target", scholarshipPageVisitedEventAttributes.target)
            putString("category", scholarshipPageVisitedEventAttributes.category)
            putString("testID", scholarshipPageVisitedEventAttributes.testId)
            putString("productType", scholarshipPageVisitedEventAttributes.productType)
            putString("productID", scholarshipPageVisitedEventAttributes.productId)
        }
    }

    override fun getExtraBundle(): Bundle? {
        return bundle
    }

    override fun isEnabledFor(name : ServicesName?): Boolean {
        // Returns false for null.
        return name == ServicesName.FIREBASE
    }
}
