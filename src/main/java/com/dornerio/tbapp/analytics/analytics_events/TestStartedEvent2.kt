/*
 * Describes a test event whose name the caller can choose, defaulting to test_submitted. It goes
 * out two ways: a Bundle of eight values for Firebase built at construction, and a much larger map
 * for WebEngage built on each call. isEnabledFor ties WebEngage delivery to the event still
 * carrying the default name.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.Analytics.ServicesName.FIREBASE
import com.dornerio.tbapp.analytics.Analytics.ServicesName.WEB_ENGAGE
import analytics.payment.TestStartedAttributes

class TestStartedEvent2(
    testStartedAttributes: TestStartedAttributes,
    eventName: String?
) : BaseAnalyticsEvent() {

    private var attributes: TestStartedAttributes = TestStartedAttributes()
    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this default must
     * be declared above the init block. Placed after it, the default would overwrite the caller's
     * name.
     */
    private var eventName: String = "test_submitted"

    /**
     * Example: a null eventName keeps test_submitted, and the event goes to both Firebase and
     * WebEngage. Passing "test_started" changes the name and leaves Firebase only.
     */
    init {
        attributes = testStartedAttributes
        if (eventName != null) {
            this.eventName = eventName
        }
    }

    /**
     * Built from the constructor parameter rather than the attributes field. It holds none of the
     * parent product, live timing or exam fields that the WebEngage map carries.
     */
    private var bundle: Bundle = Bundle().apply {
        putString("entityID", testStartedAttributes.entityId)
        putString("type", testStartedAttributes.type)
        putString("target", testStartedAttributes.target)
        putString("category", testStartedAttributes.category)
        putString("screen", testStartedAttributes.screen)
        putString("entityName", testStartedAttributes.entityName)
        putString("clickText", testStartedAttributes.clickText)
        putString("language", testStartedAttributes.language)
    }

    override fun getBundle(): Bundle {
        return bundle
    }

    override fun getEventName(): String {
        return eventName
    }

    // WebEngage only receives the event under its default name
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean = when (name) {
        WEB_ENGAGE -> this.eventName == "test_submitted"
        FIREBASE -> true
        else -> false
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> {
        // Replaces the inherited map on every call so entries from an earlier call do not remain
        // in the result.
        map = HashMap<Any?, Any?>()
        putIfPresent("target", attributes.target)
        putIfPresent("group", attributes.group)
        putIfPresent("superGroup", attributes.superGroup)
        putIfPresent("parentProductCategory", attributes.parentProductCategory)
        putIfPresent("parentProductType", attributes.parentProductType)
        putIfPresent("parentProductName", attributes.parentProductName)
        putIfPresent("parentProductID", attributes.parentProductId)
        putIfPresent("isParentFree", attributes.isParentFree)
        putIfPresent("testName", attributes.testName)
        putIfPresent("testID", attributes.testId)
        putIfPresent("isLive", attributes.isLive)
        putIfPresent("isFree", attributes.isFree)
        putIfPresent("language", attributes.language)
        putIfPresent("module", attributes.module)
        putIfPresent("servesOn", attributes.servesOn)
        putIfPresent("method", attributes.method)
        putIfPresent("screen", attributes.screen)
        putIfPresent("liveTestStartTime", attributes.liveTestStartTime)
        putIfPresent("liveTestEndTime", attributes.liveTestEndTime)
        putIfPresent("on_time", attributes.onTime)
        putIfPresent("course", attributes.course)
        putIfPresent("exam", attributes.exam)
        putIfPresent("examList", attributes.examList)
        putIfPresent("isPDFAvailable", attributes.isPdfAvailable)
        return map as HashMap<String, Any>
    }

    companion object
}
