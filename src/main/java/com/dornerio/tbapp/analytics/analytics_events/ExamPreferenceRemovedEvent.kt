/*
 * Describes the removal of an exam preference for WebEngage, Mixpanel and Facebook. Unlike the
 * Bundle-based events, it builds no Bundle of its own and instead fills a map from the stored
 * attributes on each getParams call. The WebEngage and Facebook accessors both return that same
 * map, cast to string keys.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.Analytics.ServicesName.FB
import com.dornerio.tbapp.analytics.Analytics.ServicesName.MIX_PANEL
import com.dornerio.tbapp.analytics.Analytics.ServicesName.WEB_ENGAGE
import analytics.payment.SelectedTargetRemovedAttributes

class ExamPreferenceRemovedEvent(selectedTargetRemovedEventAttributes: SelectedTargetRemovedAttributes) : BaseAnalyticsEvent() {
    private var attributes: SelectedTargetRemovedAttributes = SelectedTargetRemovedAttributes()

    init {
        attributes = selectedTargetRemovedEventAttributes
    }

    override fun getEventName(): String {
        return "exam_preference_removed"
    }

    /**
     * Firebase is not in this list, so a Firebase or null name returns false.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return when (name) {
            WEB_ENGAGE -> true
            MIX_PANEL -> true
            FB -> true
            else -> false
        }
    }

    override fun getParams(): HashMap<*, *>? {
        map = HashMap<Any?, Any?>()
        putIfPresent("exam", attributes.exam)
        putIfPresent("examCategory", attributes.examCategory)
        putIfPresent("module", attributes.module)
        putIfPresent("screen", attributes.screen)

        return map
    }

    override fun getParamsForWebEngage(): HashMap<String?, Any?> {
        return getParams() as HashMap<String?, Any?>
    }

    override fun getParamsForFacebook(): HashMap<String?, Any?> {
        return getParams() as HashMap<String?, Any?>
    }

    /**
     * Only delegates to the base implementation and adds no behavior of its own.
     */
    override fun toBundle(): Bundle {
        return super.toBundle()
    }
}
