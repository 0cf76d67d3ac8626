package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import analytics.payment.LiveClassAttributes
import com.dornerio.tbapp.analytics.Analytics

/**
 * Firebase-only event. getAttributes hands back the same object that was passed in.
 */
class SelectTestSubmittedEvent (selectTestSubmittedAttributes: LiveClassAttributes) : AnalyticsEvent2() {
    private var attributes: LiveClassAttributes = LiveClassAttributes()
    private var params17: Bundle = Bundle()

    private val eventName = "select_test_submitted"

    /**
     * attributes must be assigned before the bundle is built, because the apply block reads it.
     * The default instance is replaced here.
     */
    init {
        attributes = selectTestSubmittedAttributes
        params17 = Bundle().apply {
            putString("entityID", attributes.b())
            putString("productID", attributes.d())
            putString("type", attributes.h())
            putString("screen", attributes.f())
            putString("clickText", attributes.a())
            putString("productName", attributes.e())
            putString("target", attributes.g())
            putString("entityName", attributes.c())
        }
    }

    override fun getExtraBundle(): Bundle {
        return params17
    }

    override fun getEventName(): String {
        return eventName
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return when (name) {
            Analytics.ServicesName.FIREBASE -> true
            else -> {
                false
            }
        }
    }
    fun getAttributes(): LiveClassAttributes{
        return attributes
    }
    companion object{

    }
}
