/*
 * Describes a pitched-product analytics event, named by the caller and enabled for Firebase and
 * WebEngage, covering a course or test pitched to a target group. Thirteen attribute values are
 * written into a Bundle once in init for getExtraBundle. getParams rebuilds a map with the same
 * keys from the stored attributes on every call, and getParamsForWebEngage reuses that map. The
 * attributes object stays reachable through getAttributes.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import analytics.payment.PitchedProductAttributes
import com.dornerio.tbapp.analytics.Analytics

class PitchedProductEvent(private val attributes: PitchedProductAttributes, eName: String) : BaseAnalyticsEvent() {
    private val eventName = eName
    private var params16: Bundle = Bundle()
    /**
     * The name that getEventName reports, assigned from eName in init; because eName is a non-null
     * String, the event can never report a null name.
     */
    private var currentEventName: String

    init {
        currentEventName = eName
        params16 = Bundle().apply {
            // courseId and courseName feed the pitchedProduct keys, while productId feeds the
            // separate productID key below, so the two id entries can differ.
            putString("pitchedProductID", attributes.courseId())
            putString("pitchedProductName", attributes.courseName())
            putString("screen", attributes.screen())
            putString("target", attributes.targetName())
            putString("targetGroup", attributes.targetGroupName())
            putString("superGroup", attributes.targetSuperGroupName())
            putString("liveTestStartTime", attributes.startTime())
            putString("liveTestEndTime", attributes.endTime())
            putString("lang", attributes.language())
            putString("testName", attributes.testName())
            putString("testID", attributes.testId())
            putString("productType", attributes.productType())
            putString("productID", attributes.productId())
        }
    }

    override fun getExtraBundle(): Bundle {
        return params16
    }

    override fun getEventName(): String {
        return currentEventName
    }

    override fun getParamsForWebEngage(): HashMap<String?, Any?> {
        // The unchecked cast relies on getParams always assigning and returning a HashMap.
        return getParams() as HashMap<String?, Any?>
    }

    fun getAttributes(): PitchedProductAttributes{
        return attributes
    }

    /**
     * Rebuilt on each call rather than cached, so a map from this method reflects the attributes
     * as they are now, whereas the Bundle from getExtraBundle keeps the values read at
     * construction.
     */
    override fun getParams(): HashMap<*, *>? {
        params = HashMap()
        putParam("pitchedProductID", attributes.courseId())
        putParam("pitchedProductName", attributes.courseName())
        putParam("screen", attributes.screen())
        putParam("target", attributes.targetName())
        putParam("targetGroup", attributes.targetGroupName())
        putParam("superGroup", attributes.targetSuperGroupName())
        putParam("liveTestStartTime", attributes.startTime())
        putParam("liveTestEndTime", attributes.endTime())
        putParam("lang", attributes.language())
        putParam("testName", attributes.testName())
        putParam("testID", attributes.testId())
        putParam("productType", attributes.productType())
        putParam("productID", attributes.productId())
        return params
    }

    /**
     * FIREBASE and WEB_ENGAGE are listed separately but behave the same; every other service and
     * null give false.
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
