/*
 * Builds the Firebase-only "course_notes_read" event from a CourseNotesReadEventAttributes object.
 * The init block reads eight string fields once and stores them in a Bundle under keys such as
 * entityID, productID and clickText. Reassigning the attributes' fields later does not change the
 * Bundle, which getExtraBundle returns unchanged.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.CourseNotesReadEventAttributes

class CourseNotesReadEvent(courseNotesReadEventAttributes: CourseNotesReadEventAttributes) : BaseAnalyticsEvent() {
    private val eventName = "course_notes_read"
    private var bundle = Bundle()
    private var attributes = CourseNotesReadEventAttributes()

    init {
        this.attributes = courseNotesReadEventAttributes
        val bundle = Bundle()
        bundle.putString("entityID",courseNotesReadEventAttributes.entityId)
        bundle.putString("productID",courseNotesReadEventAttributes.productId)
        bundle.putString("type",courseNotesReadEventAttributes.type)
        bundle.putString("screen",courseNotesReadEventAttributes.screen)
        bundle.putString("clickText",courseNotesReadEventAttributes.clickText)
        bundle.putString("productName",courseNotesReadEventAttributes.productName)
        bundle.putString("target",courseNotesReadEventAttributes.target)
        bundle.putString("entityName",courseNotesReadEventAttributes.entityName)
        this.bundle = bundle
    }

    override fun getExtraBundle(): Bundle {
        return bundle
    }

    override fun getEventName(): String {
        return eventName
    }

    /**
     * Only FIREBASE gets true. WebEngage, every other service and a null name all fall to else.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return when (name) {
            Analytics.ServicesName.FIREBASE -> true
            else -> false
        }
    }
}
