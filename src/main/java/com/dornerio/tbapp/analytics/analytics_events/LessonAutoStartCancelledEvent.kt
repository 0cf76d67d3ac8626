/*
 * Builds the Firebase-only "lesson_autostart_cancelled" event, filling a Bundle with nine
 * ContactCard fields once at construction and returning it from getExtraBundle.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import analytics.payment.ContactCard
import com.dornerio.tbapp.analytics.Analytics

class LessonAutoStartCancelledEvent(lessonAutoStartCancelledEventAttributes: ContactCard): BaseAnalyticsEvent() {

    private val eventName: String= "lesson_autostart_cancelled"
    private var bundle: Bundle = Bundle()

    init {
        val a = ContactCard()
        // Each key takes a field of a different name: "entityID" gets email, "productID" name,
        // "screen" phone, "productName" fax, "target" company, "entityName" jobTitle, "clickText"
        // website, "productType" address and "type" notes.
        val b = Bundle()
        b.putString("entityID", lessonAutoStartCancelledEventAttributes.email)
        b.putString("productID", lessonAutoStartCancelledEventAttributes.name)
        b.putString("screen", lessonAutoStartCancelledEventAttributes.phone)
        b.putString("productName", lessonAutoStartCancelledEventAttributes.fax)
        b.putString("target", lessonAutoStartCancelledEventAttributes.company)
        b.putString("entityName", lessonAutoStartCancelledEventAttributes.jobTitle)
        b.putString("clickText", lessonAutoStartCancelledEventAttributes.website)
        b.putString("productType", lessonAutoStartCancelledEventAttributes.address)
        b.putString("type", lessonAutoStartCancelledEventAttributes.notes)
        bundle = b
    }
    override fun getExtraBundle(): Bundle? {
        return bundle
    }

    override fun getEventName(): String {
        return eventName
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        // Null or any service other than Firebase gives false.
        return name == Analytics.ServicesName.FIREBASE
    }

    companion object
}
