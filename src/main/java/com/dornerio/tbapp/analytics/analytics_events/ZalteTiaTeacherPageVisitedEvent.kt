/*
 * Reports a teacher page visit named zaltetia_teacher_page_visited to WebEngage, Firebase and
 * Branch. A Bundle with six keys is built once in the constructor, while getParams rebuilds a map
 * with the same keys from the stored attributes on each call, so the two can differ if those
 * attributes change after construction.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import analytics.SuperCoachingTeacherPageAttributes

class ZalteTiaTeacherPageVisitedEvent(attributes: SuperCoachingTeacherPageAttributes) : BaseAnalyticsEvent() {

    private var bundle = Bundle()
    private var zalteTiaTeacherPageAttributes = SuperCoachingTeacherPageAttributes()
    private val eventName = "zaltetia_teacher_page_visited"

    init {
        zalteTiaTeacherPageAttributes = attributes
        bundle = Bundle().apply {
            putString("productID", attributes.productId)
            putString("productName", attributes.productName)
            putString("screen", attributes.screen)
            // isPaid goes in as a Boolean, the only value here that is not a string.
            putBoolean("isPaid", attributes.isPaid)
            putString("previousScreen", attributes.previousScreen)
            putString("teacherName", attributes.teacherName)
        }
    }

    /**
     * Declared nullable, but it returns the bundle built in init.
     */
    override fun getExtraBundle(): Bundle? {
        return bundle
    }

    override fun getEventName(): String {
        return eventName
    }

    override fun getParams(): HashMap<*, *>? {
        // A fresh map on each call keeps keys from earlier calls out of the result.
        map = HashMap<String, Any?>()
        putIfPresent("productID", zalteTiaTeacherPageAttributes.productId)
        putIfPresent("productName", zalteTiaTeacherPageAttributes.productName)
        putIfPresent("screen", zalteTiaTeacherPageAttributes.screen)
        putIfPresent("isPaid", zalteTiaTeacherPageAttributes.isPaid)
        putIfPresent("previousScreen", zalteTiaTeacherPageAttributes.previousScreen)
        putIfPresent("teacherName", zalteTiaTeacherPageAttributes.teacherName)

        return map
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return when (name) {
            Analytics.ServicesName.WEB_ENGAGE -> true
            Analytics.ServicesName.FIREBASE -> true
            Analytics.ServicesName.BRANCH -> true
            else -> false
        }
    }

    companion object
}
