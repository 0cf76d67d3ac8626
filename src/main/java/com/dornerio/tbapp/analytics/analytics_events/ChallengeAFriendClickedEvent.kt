/*
 * Turns a challenge-a-friend click into a Firebase analytics event. The constructor copies eight
 * attribute values into a Bundle once, getExtraBundle hands back that same Bundle on every call,
 * and isEnabledFor limits delivery to Firebase.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics.ServicesName
import analytics.payment.ChallengeAFriendClickedAttributes

class ChallengeAFriendClickedEvent(challengeAFriendClickedEventAttributes: ChallengeAFriendClickedAttributes) :
    BaseAnalyticsEvent() {

    override fun getEventName() = "challenge_a_friend"

    private var bundle: Bundle? = null

    init {
        // Creates a default instance; the result is not used.
        ChallengeAFriendClickedAttributes()
        // The bundle is filled once at construction, so later changes to the attributes object do
        // not show up in it.
        bundle = Bundle().apply {
            putString("entityID", challengeAFriendClickedEventAttributes.entityId)
            putString("screen", challengeAFriendClickedEventAttributes.screen)
            putString("entityName", challengeAFriendClickedEventAttributes.entityName)
            putString("target", challengeAFriendClickedEventAttributes.target)
            putString("type", challengeAFriendClickedEventAttributes.type)
            // marks is stored as a float; the other seven values are strings.
            putFloat("marks", challengeAFriendClickedEventAttributes.marks)
            putString("category", challengeAFriendClickedEventAttributes.category)
            putString("medium", challengeAFriendClickedEventAttributes.medium)
        }
    }

    override fun getExtraBundle(): Bundle? {
        return bundle
    }

    override fun isEnabledFor(name : ServicesName?): Boolean {
        // Any other service, or null, gives false.
        return name == ServicesName.FIREBASE
    }
}
