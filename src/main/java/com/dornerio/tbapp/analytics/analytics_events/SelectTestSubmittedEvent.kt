/*
 * Describes a "select_test_submitted" analytics event sent only to Firebase, built from a
 * SelectTestSubmittedAttributes that is stored and exposed through getAttributes. Eight of its
 * properties are copied into a Bundle once in init, so getExtraBundle reflects the values at
 * construction.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import analyticsattributes.SelectTestSubmittedAttributes
import com.dornerio.tbapp.analytics.Analytics

class SelectTestSubmittedEvent (selectTestSubmittedAttributes: SelectTestSubmittedAttributes) : BaseAnalyticsEvent() {
    /**
     * Starts as a default instance and is replaced by the constructor argument in init, so
     * getAttributes returns the caller's object.
     */
    private var attributes: SelectTestSubmittedAttributes = SelectTestSubmittedAttributes()
    private var params17: Bundle = Bundle()

    private val eventName = "select_test_submitted"

    init {
        attributes = selectTestSubmittedAttributes
        params17 = Bundle().apply {
            putString("entityID", attributes.testId)
            putString("productID", attributes.courseId)
            putString("type", attributes.type)
            // Keys and properties do not line up by name: label is sent as "screen", action as
            // "clickText", testId as "entityID" and courseId as "productID".
            putString("screen", attributes.label)
            putString("clickText", attributes.action)
            putString("productName", attributes.courseName)
            putString("target", attributes.targetName)
            putString("entityName", attributes.testTitle)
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
    fun getAttributes(): SelectTestSubmittedAttributes{
        return attributes
    }
    companion object{

    }
}
