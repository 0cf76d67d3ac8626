/*
 * Reports the start of test selection to Firebase. It keeps the passed attributes readable through
 * a public property and copies eight of their values into a Bundle at construction.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics.ServicesName
import analytics.payment.SelectTestStartedAttributes

class SelectTestStartedEvent(selectTestStartedAttributes: SelectTestStartedAttributes) :
    BaseAnalyticsEvent() {

    override fun getEventName() = "select_test_started"

    /**
     * Starts as a default instance and is replaced in init; the setter is private, so only this
     * class can change it.
     */
    var attributes = SelectTestStartedAttributes()
        private set

    private var bundle: Bundle? = null

    init {
        // The property initializer above runs before this block, so this assignment wins.
        attributes = selectTestStartedAttributes
        bundle = Bundle().apply {
            putString("entityID", attributes.entityId)
            putString("productID", attributes.productId)
            putString("type", attributes.type)
            putString("screen", attributes.screen)
            putString("clickText", attributes.clickText)
            putString("productName", attributes.productName)
            putString("target", attributes.target)
            putString("entityName", attributes.entityName)
        }
    }

    override fun getExtraBundle(): Bundle? {
        return bundle
    }

    override fun isEnabledFor(name : ServicesName?): Boolean {
        return name == ServicesName.FIREBASE
    }
}
