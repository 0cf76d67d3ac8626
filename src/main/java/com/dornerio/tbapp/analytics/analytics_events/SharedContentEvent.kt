/*
 * Logs shared lesson content to Firebase under the fixed name shared. init copies seven string
 * fields from the builder into a Bundle, which getExtraBundle returns on each call. The builder
 * itself is not kept, so later changes to it do not reach the event.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle

import com.dornerio.tbapp.analytics.Analytics
import analytics.payment.LessonShareEventBuilder

class SharedContentEvent(
    attribute: LessonShareEventBuilder
) : BaseAnalyticsEvent() {
    private var bundle: Bundle? = null

    init {
        bundle = Bundle().apply {
            putString("entityID", attribute.entityId)
            putString("type", attribute.type)
            putString("screen", attribute.screen)
            putString("category", attribute.category)
            putString("clickText", attribute.clickText)
            putString("entityName", attribute.entityName)
            putString("label", attribute.label)
        }
    }

    override fun getExtraBundle(): Bundle? {
        return bundle
    }

    override fun getEventName(): String {
        return "shared"
    }

    override fun isEnabledFor(service: Analytics.ServicesName?): Boolean {
        return service == Analytics.ServicesName.FIREBASE
    }
}
