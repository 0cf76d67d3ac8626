/*
 * Wraps a lesson click as a Firebase-only analytics event whose name is passed in by the caller
 * rather than fixed in the class. The constructor copies eight string attributes into a Bundle
 * once, under fixed keys such as entityID and clickText. getExtraBundle returns that same Bundle
 * on every call.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.payment.CourseLessonStartedResumedEventAttributes

class CourseLessonStartedResumedEvent(courseLessonStartedResumedEventAttributes: CourseLessonStartedResumedEventAttributes,
                                       private val eventName: String) : BaseAnalyticsEvent() {
    private var bundle = Bundle()
    private var attributes = CourseLessonStartedResumedEventAttributes()

    /**
     * The Bundle is built in a local and then assigned, so the field's empty initial Bundle is
     * replaced before any getter runs. Bundle.putString accepts null, so a null attribute is
     * stored under its key with a null value.
     */
    init {
        this.attributes = courseLessonStartedResumedEventAttributes
        val bundle = Bundle()
        bundle.putString("entityID", courseLessonStartedResumedEventAttributes.entityId)
        bundle.putString("productID", courseLessonStartedResumedEventAttributes.productId)
        bundle.putString("screen", courseLessonStartedResumedEventAttributes.screen)
        bundle.putString("productName", courseLessonStartedResumedEventAttributes.productName)
        bundle.putString("target", courseLessonStartedResumedEventAttributes.target)
        bundle.putString("entityName", courseLessonStartedResumedEventAttributes.entityName)
        bundle.putString("clickText", courseLessonStartedResumedEventAttributes.clickText)
        bundle.putString("type", courseLessonStartedResumedEventAttributes.type)
        this.bundle = bundle
    }

    override fun getExtraBundle(): Bundle {
        return bundle
    }

    override fun getEventName(): String {
        return eventName
    }

    /**
     * Any other service, and a null name, fall to the else branch and get false.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return when (name) {
            Analytics.ServicesName.FIREBASE -> true
            else -> false
        }
    }

}
