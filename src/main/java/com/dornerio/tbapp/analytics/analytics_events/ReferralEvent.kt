/*
 * Sends one ReferralAttributes as the referral event in two forms. getExtraBundle builds a Bundle
 * of four text values, and getParams builds a map of the same four keys that getParamsForWebEngage
 * returns. Each getParams call replaces the shared params field with a new map.
 */
package com.dornerio.tbapp.analytics.analytics_events

import analytics.payment.ReferralAttributes
import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics

/**
 * Reports every field of its ReferralAttributes under the field's name, to Firebase and WebEngage.
 */
class ReferralEvent(
    private val attributes: ReferralAttributes
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "referral"

    /**
     * A null attribute becomes a null entry under its key, not a missing one.
     */
    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString("referrerId", attributes.referrerId?.toString())
        putString("referralCode", attributes.referralCode?.toString())
        putString("inviteSource", attributes.inviteSource?.toString())
        putString("inviteStatus", attributes.inviteStatus?.toString())
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("referrerId", attributes.referrerId)
        putIfPresent("referralCode", attributes.referralCode)
        putIfPresent("inviteSource", attributes.inviteSource)
        putIfPresent("inviteStatus", attributes.inviteStatus)
        return params
    }

    /**
     * Null or another service gives false.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
