/*
 * Describes a "test_series_unenrolled" analytics event sent only to Firebase, carrying the product
 * id and name, target and screen. The attributes object is read once in init to fill a Bundle,
 * which getExtraBundle returns. The object itself is not stored, so the event holds only those
 * copied strings.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.TestSeriesUnenrolledAtrributes

class TestSeriesUnenrolledEvent(testSeriesUnenrolledAtrributes: TestSeriesUnenrolledAtrributes) : BaseAnalyticsEvent() {
    /**
     * Declared without an initializer; Kotlin requires the init block to assign it, which it does
     * before any method can run.
     */
    private var params20: Bundle
    private val eventName = "test_series_unenrolled"
    init {
        TestSeriesUnenrolledAtrributes()
        params20 = Bundle().apply {
            putString("productID", testSeriesUnenrolledAtrributes.getProductID())
            putString("productName", testSeriesUnenrolledAtrributes.getProductName())
            putString("target", testSeriesUnenrolledAtrributes.getTarget())
            putString("screen", testSeriesUnenrolledAtrributes.getScreen())
        }
    }
    /**
     * Every service except Firebase, null included, passes the empty else branch and falls through to
     * return false.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        when (name) {
            Analytics.ServicesName.FIREBASE -> return true
            else -> Unit
        }
        return false
    }
    override fun getEventName(): String {
        return eventName
    }
    override fun getExtraBundle(): Bundle {
        return params20
    }
    companion object {

    }
}
