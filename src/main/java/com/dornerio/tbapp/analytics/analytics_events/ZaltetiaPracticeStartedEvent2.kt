/*
 * Builds a practice-started event from ZaltetiaPracticeStartedEventAttributes for Firebase, and
 * for WebEngage when the caller supplies a name. The Bundle is filled once in init. getParams
 * refills the inherited map from the attributes on each call. The two outputs can therefore differ
 * if the attributes object changes after construction.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.ZaltetiaPracticeStartedEventAttributes

/**
 * Uses the same six keys as the resumed event. A null name falls back to
 * "zaltetia_practice_started".
 */
class ZaltetiaPracticeStartedEvent2(
    private val zaltetiaPracticeStartedEventAttributes: ZaltetiaPracticeStartedEventAttributes,
    private val eventName: String?
) : BaseAnalyticsEvent() {
    private var bundle = Bundle()

    init {
        // This writes straight into the field's Bundle instead of building a local one. That works
        // because the field initializer appears above the init block and so runs first, leaving
        // bundle already set here.
        bundle.apply {
            putString("entityID", zaltetiaPracticeStartedEventAttributes.entityId)
            putString("type", zaltetiaPracticeStartedEventAttributes.type)
            putString("screen", zaltetiaPracticeStartedEventAttributes.screen)
            putString("clickText", zaltetiaPracticeStartedEventAttributes.clickText)
            putString("entityName", zaltetiaPracticeStartedEventAttributes.entityName)
            putString("lable", zaltetiaPracticeStartedEventAttributes.lable)
        }
    }

    override fun getExtraBundle(): Bundle {
        return bundle
    }

    override fun getEventName(): String = eventName ?: "zaltetia_practice_started"

    /**
     * The unchecked cast succeeds for any HashMap at runtime, because generics are erased.
     */
    override fun getParamsForWebEngage(): HashMap<String?, Any?> {
        return getParams() as HashMap<String?, Any?>
    }

    override fun getParams(): HashMap<*, *>? {
        map = HashMap<String, Any>()
        // run makes the attributes object the receiver, so entityId and the other names read its
        // fields, while putIfPresent still resolves to this event.
        zaltetiaPracticeStartedEventAttributes.run {
            putIfPresent("entityID", entityId)
            putIfPresent("type", type)
            putIfPresent("screen", screen)
            putIfPresent("clickText", clickText)
            putIfPresent("entityName", entityName)
            putIfPresent("lable", lable)
        }
        return map
    }

    /**
     * The WebEngage check tests the constructor's eventName, not getEventName(), so the fallback
     * name never enables WebEngage. A null service name returns false.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return when (name) {
            Analytics.ServicesName.FIREBASE -> true
            Analytics.ServicesName.WEB_ENGAGE -> this.eventName != null
            else -> false
        }
    }
}
