/*
 * Packages a started course video as an analytics event that goes only to Firebase, filled from a
 * PaymentInfo. The init block writes eight PaymentInfo fields as strings under the same keys the
 * resumed-video event uses, and getExtraBundle returns that one Bundle on every call.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import analytics.payment.PaymentInfo

class CourseVideoStartedEvent(courseVideoStartedEventAttributes: PaymentInfo) :
        BaseAnalyticsEvent() {

    // A default attributes instance is built and dropped; the bundle starts out empty.
    private var bundle: Bundle = PaymentInfo().run { Bundle() }

    override fun getEventName() = "course_video_started"

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
       return name == Analytics.ServicesName.FIREBASE
    }

    /**
     * Each field always lands under the same key: account is sent as entityID, payer as productID,
     * and so on down to amount as type. Anyone reading these keys in Firebase needs this mapping
     * to trace a value back to its field.
     */
    init {
        bundle = Bundle().also {
            it.putString("entityID", courseVideoStartedEventAttributes.account)
            it.putString("productID", courseVideoStartedEventAttributes.payer)
            it.putString("screen", courseVideoStartedEventAttributes.expiry)
            it.putString("clickText", courseVideoStartedEventAttributes.provider)
            it.putString("productName", courseVideoStartedEventAttributes.currency)
            it.putString("target", courseVideoStartedEventAttributes.reference)
            it.putString("entityName", courseVideoStartedEventAttributes.memo)
            it.putString("type", courseVideoStartedEventAttributes.amount)
        }
    }

    override fun getExtraBundle(): Bundle {
        return bundle
    }

    companion object
}
