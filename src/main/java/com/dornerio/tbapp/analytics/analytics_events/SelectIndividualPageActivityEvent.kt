/*
 * Reports a "select_individual_page_activity" event to Firebase and WebEngage from one
 * SelectIndividualPageActivityEventAttributes object. The constructor copies twelve string fields,
 * productName through productType, into a Bundle that getExtraBundle returns on every call.
 * getParams, which WebEngage receives through getParamsForWebEngage, rebuilds the inherited map
 * from the stored attributes each time under the same twelve keys. As a result, the map shows the
 * attributes' current values, while the Bundle keeps the values from construction.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.payment.SelectIndividualPageActivityEventAttributes

class SelectIndividualPageActivityEvent(selectIndividualPageActivityEventAttributes: SelectIndividualPageActivityEventAttributes) : BaseAnalyticsEvent() {
    /**
     * Declared without an initializer, so the init block must assign it, which it does at its end.
     */
    private var bundle: Bundle
    private var attributes = SelectIndividualPageActivityEventAttributes()

    init {
        this.attributes = selectIndividualPageActivityEventAttributes
        val bundle = Bundle()
        // Inside apply, this is the attributes object, so this.productName reads its field, while
        // bundle still names the local Bundle.
        selectIndividualPageActivityEventAttributes.apply {
            bundle.putString("productName", this.productName)
            bundle.putString("screen", this.screen)
            bundle.putString("category", this.category)
            bundle.putString("productId", this.productId)
            bundle.putString("target", this.target)
            bundle.putString("targetId", this.targetId)
            bundle.putString("module", this.module)
            bundle.putString("superGroup", this.superGroup)
            bundle.putString("superGroupId", this.superGroupId)
            bundle.putString("targetGroup", this.targetGroup)
            bundle.putString("targetGroupId", this.targetGroupId)
            bundle.putString("productType", this.productType)
        }

        this.bundle = bundle
    }

    override fun getExtraBundle(): Bundle {
        return bundle
    }

    override fun getEventName(): String {
        return "select_individual_page_activity"
    }

    /**
     * A null name or any other service returns false.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return when (name) {
            Analytics.ServicesName.FIREBASE -> true
            Analytics.ServicesName.WEB_ENGAGE -> true
            else -> false
        }
    }

    /**
     * The unchecked cast succeeds at runtime for any HashMap, because generics are erased.
     */
    override fun getParamsForWebEngage(): HashMap<String, Any> {
        return getParams() as HashMap<String, Any>
    }

    /**
     * map is the inherited field. Replacing it here drops entries from earlier calls, and the keys
     * written below match the Bundle's keys one for one.
     */
    override fun getParams(): HashMap<*, *> {
        map = HashMap<String, Any>()
        attributes.apply {
            putIfPresent("productName", this.productName)
            putIfPresent("screen", this.screen)
            putIfPresent("category", this.category)
            putIfPresent("productId", this.productId)
            putIfPresent("target", this.target)
            putIfPresent("targetId", this.targetId)
            putIfPresent("module", this.module)
            putIfPresent("superGroup", this.superGroup)
            putIfPresent("superGroupId", this.superGroupId)
            putIfPresent("targetGroup", this.targetGroup)
            putIfPresent("targetGroupId", this.targetGroupId)
            putIfPresent("productType", this.productType)
        }
        return map
    }
}
