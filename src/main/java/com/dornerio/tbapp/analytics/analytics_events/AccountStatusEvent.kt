/*
 * Sends the "account_status" event built from an AccountStatus. Firebase gets the Bundle from
 * getExtraBundle, where every value is a string. WebEngage gets the map from getParams, where each
 * value keeps its own type.
 */
package com.dornerio.tbapp.analytics.analytics_events

import analytics.payment.AccountStatus
import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics

/**
 * Reports every field of its AccountStatus under the field's name, to Firebase and WebEngage.
 */
class AccountStatusEvent(
    private val attributes: AccountStatus
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "account_status"

    override fun getExtraBundle(): Bundle = Bundle().apply {
        // Each field goes in as its toString, or as a null string when the field is null.
        putString("owner", attributes.owner?.toString())
        putString("region", attributes.region?.toString())
        putString("tier", attributes.tier?.toString())
        putString("balance", attributes.balance?.toString())
        putString("label", attributes.label?.toString())
        putString("reason", attributes.reason?.toString())
        putString("code", attributes.code?.toString())
        putString("failures", attributes.failures?.toString())
        putString("attempts", attributes.attempts?.toString())
        putString("creditLimit", attributes.creditLimit?.toString())
    }

    /**
     * WebEngage gets the same map as getParams, with the raw values rather than strings.
     */
    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        // A fresh map is made on each call, so values from an earlier call are not kept.
        params = HashMap()
        putIfPresent("owner", attributes.owner)
        putIfPresent("region", attributes.region)
        putIfPresent("tier", attributes.tier)
        putIfPresent("balance", attributes.balance)
        putIfPresent("label", attributes.label)
        putIfPresent("reason", attributes.reason)
        putIfPresent("code", attributes.code)
        putIfPresent("failures", attributes.failures)
        putIfPresent("attempts", attributes.attempts)
        putIfPresent("creditLimit", attributes.creditLimit)
        return params
    }

    /**
     * Any other service, or null, gets nothing.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
