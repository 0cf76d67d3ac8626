/*
 * Builds a "custom_pageview" analytics event for Firebase only, carrying a category and a page URL
 * in a Bundle. The primary constructor reads both values from a CustomScreenVisitAttributes. The
 * secondary constructor adapts a ScreenEventAttributes by copying its page and label into a new
 * attributes object, then delegates to the primary one.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import analytics.payment.CustomScreenVisitAttributes
import tracking.ScreenEventAttributes
import com.dornerio.tbapp.analytics.Analytics

class CustomScreenVisitEvent(customScreenVisitEventAttributes: CustomScreenVisitAttributes) :
    BaseAnalyticsEvent() {
    private var params13: Bundle = Bundle()

    override fun getExtraBundle(): Bundle {
        return params13
    }

    override fun getEventName(): String {
        return "custom_pageview"
    }

    init {
        CustomScreenVisitAttributes()
        // The field is replaced, not appended to, so the Bundle made at declaration is never
        // returned. Both values are read once here, so later changes to the attributes object do
        // not reach getExtraBundle.
        params13 = Bundle().apply {
            putString("category", customScreenVisitEventAttributes.category())
            putString("pageURL", customScreenVisitEventAttributes.pageUrl())
        }
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        // Only FIREBASE matches; any other service, or a null name, falls to else and yields
        // false.
        return when (name) {
            Analytics.ServicesName.FIREBASE -> true
            else -> {
                false
            }
        }
    }
    companion object {
        }

    /** A page view described by its page (the category) and its label (the page URL). */
    constructor(screenEventAttributes: ScreenEventAttributes) : this(CustomScreenVisitAttributes().apply {
        category = screenEventAttributes.page
        pageUrl = screenEventAttributes.label
    })
}
