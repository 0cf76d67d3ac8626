/*
 * Packages a resumed course video as an analytics event that goes only to Firebase. The init block
 * copies the eight string fields of the constructor's attributes into a Bundle under fixed keys,
 * and getExtraBundle returns that same Bundle on every call.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.CourseVideoResumedEventAttributes

class CourseVideoResumedEvent(courseVideoResumedEventAttributes: CourseVideoResumedEventAttributes) :
    BaseAnalyticsEvent() {

    // A default attributes instance is built and dropped; the bundle starts out empty.
    private var bundle: Bundle = CourseVideoResumedEventAttributes().run { Bundle() }

    override fun getEventName() = "course_video_resumed"

    /**
     * Every other service gets false, and so does a null name.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return name == Analytics.ServicesName.FIREBASE
    }

    /**
     * This init block runs after the bundle initializer above, so this Bundle is the one
     * getExtraBundle returns. A null attribute is stored as a null entry rather than skipped.
     */
    init {
        bundle = Bundle().also {
            it.putString("entityID", courseVideoResumedEventAttributes.entityID)
            it.putString("productID", courseVideoResumedEventAttributes.productId)
            it.putString("screen", courseVideoResumedEventAttributes.screen)
            it.putString("clickText", courseVideoResumedEventAttributes.clickText)
            it.putString("productName", courseVideoResumedEventAttributes.productName)
            it.putString("target", courseVideoResumedEventAttributes.target)
            it.putString("entityName", courseVideoResumedEventAttributes.entityName)
            it.putString("type", courseVideoResumedEventAttributes.type)
        }
    }

    override fun getExtraBundle(): Bundle {
        return bundle
    }

    companion object
}
