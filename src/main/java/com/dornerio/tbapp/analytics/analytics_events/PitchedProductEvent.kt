package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import analytics.payment.PitchedProductAttributes
import com.dornerio.tbapp.analytics.Analytics

/**
 * Sent to Firebase and WebEngage under the same thirteen keys. When a key is added or renamed, the
 * bundle and getParams must be changed together.
 */
class PitchedProductEvent(private val attributes: PitchedProductAttributes, eName: String) : AnalyticsEvent2() {
    private val eventName = eName
    /**
     * The bundle is filled once at construction, while getParams reads the attributes again on
     * every call.
     */
    private var params16: Bundle = Bundle()
    private var currentEventName: String

    init {
        currentEventName = eName
        params16 = Bundle().apply {
            putString("pitchedProductID", attributes.d())
            putString("pitchedProductName", attributes.e())
            putString("screen", attributes.h())
            putString("target", attributes.j())
            putString("targetGroup", attributes.k())
            putString("superGroup", attributes.i())
            putString("liveTestStartTime", attributes.c())
            putString("liveTestEndTime", attributes.b())
            putString("lang", attributes.a())
            putString("testName", attributes.m())
            putString("testID", attributes.l())
            putString("productType", attributes.g())
            putString("productID", attributes.f())
        }
    }

    override fun getExtraBundle(): Bundle {
        return params16
    }

    override fun getEventName(): String {
        return currentEventName
    }

    /**
     * This cast holds because getParams always assigns a new HashMap before returning it.
     */
    override fun getParamsForWebEngage(): HashMap<String?, Any?> {
        return getParams() as HashMap<String?, Any?>
    }

    fun getAttributes(): PitchedProductAttributes{
        return attributes
    }

    /**
     * The shared params field is reset first so keys from an earlier call do not linger.
     */
    override fun getParams(): HashMap<*, *>? {
        params = HashMap()
        putParam("pitchedProductID", attributes.d())
        putParam("pitchedProductName", attributes.e())
        putParam("screen", attributes.h())
        putParam("target", attributes.j())
        putParam("targetGroup", attributes.k())
        putParam("superGroup", attributes.i())
        putParam("liveTestStartTime", attributes.c())
        putParam("liveTestEndTime", attributes.b())
        putParam("lang", attributes.a())
        putParam("testName", attributes.m())
        putParam("testID", attributes.l())
        putParam("productType", attributes.g())
        putParam("productID", attributes.f())
        return params
    }

    /**
     * Null and every other service are rejected.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return when (name) {
            Analytics.ServicesName.FIREBASE -> true
            Analytics.ServicesName.WEB_ENGAGE -> true
            else -> {
                false
            }
        }
    }
    companion object{

    }

}
