/*
 * Builds an invite_friends event for Firebase from referral attributes. The init block copies sid,
 * pageType, client and source into the Bundle that getExtraBundle returns. They are stored under
 * the keys sid, page_type, client and source.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.ReferralEventAttributes

class InviteFriendsEvent(inviteFriendsEventAttributes: ReferralEventAttributes) : BaseAnalyticsEvent() {

    private var attributes: ReferralEventAttributes
    private var params5: Bundle = Bundle();
    private val eventName: String = "invite_friends"

    init {
        this.attributes = ReferralEventAttributes(
        )
        // Replaces the empty Bundle from the field declaration. That initializer runs first
        // because property initializers and init blocks execute in source order.
        this.params5 = Bundle().apply {
            putString("sid", inviteFriendsEventAttributes.sid)
            putString("page_type", inviteFriendsEventAttributes.pageType)
            putString("client", inviteFriendsEventAttributes.client)
            putString("source", inviteFriendsEventAttributes.source)
        }
    }

    override fun getExtraBundle(): Bundle {
        return params5
    }

    override fun getEventName(): String {
        return eventName
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return when (name) {
            Analytics.ServicesName.FIREBASE -> true
            else -> false
        }
    }

    companion object
}
