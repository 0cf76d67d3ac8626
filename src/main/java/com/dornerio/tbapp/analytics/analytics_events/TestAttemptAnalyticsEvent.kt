/*
 * Sends a pyp_pass_alert event to Firebase and WebEngage with the same five values under different
 * keys. The Firebase Bundle is fixed in init and uses entityID and entityName. The WebEngage map
 * is rebuilt from the kept attributes on each call and renames those two keys to testID and
 * testName.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import androidx.core.os.bundleOf
import analytics.payment.TestAttemptEventAttributes
import com.dornerio.tbapp.analytics.Analytics

class TestAttemptAnalyticsEvent(
    pypPassAlertAttributes: TestAttemptEventAttributes
) : BaseAnalyticsEvent() {

    private var attributes = TestAttemptEventAttributes()
    private var params = Bundle()

    init {
        attributes = pypPassAlertAttributes
        params = bundleOf(
            "screen" to attributes.screen,
            "entityID" to attributes.entityID,
            "entityName" to attributes.entityName,
            "language" to attributes.language,
            "target" to attributes.target
        )
    }

    override fun getExtraBundle(): Bundle {
        return params
    }

    override fun getEventName(): String {
        return "pyp_pass_alert"
    }

    /**
     * The inherited map is replaced on every call, and putIfPresent from the base class fills it
     * from the attributes object as it is at call time.
     */
    override fun getParamsForWebEngage(): HashMap<String, Any> {
        map = HashMap<String, Any?>()
        with(attributes) {
            putIfPresent("screen", screen)
            putIfPresent("testID", entityID)
            putIfPresent("testName", entityName)
            putIfPresent("language", language)
            putIfPresent("target", target)
        }
        // The cast changes only the static type. The same inherited map object is returned to the
        // caller.
        return map as HashMap<String, Any>
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
    }
}
