/*
 * Builds an analytics event for a vote on an answer, and only Firebase is enabled for it. The
 * constructor copies subject, type, doubtID and hasImage from the given attributes into a Bundle,
 * which getExtraBundle returns. The event name is worked out again from the action string on each
 * getEventName call.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.DoubtsAttributes

class AnswerUpVotedEvent(answerUpVotedEventAttributes: DoubtsAttributes, action: String) : BaseAnalyticsEvent() {
    private var params2: Bundle = Bundle()
    private var eventName: String
    private var attributes: DoubtsAttributes
    private var action: String

    init {
        this.attributes = DoubtsAttributes(
        )
        eventName = ""
        this.action = action
        this.params2 = Bundle().apply {
            putString("subject", answerUpVotedEventAttributes.subject)
            putString("type", answerUpVotedEventAttributes.type)
            putString("doubtID", answerUpVotedEventAttributes.doubtID)
            putBoolean("hasImage", answerUpVotedEventAttributes.hasImage)
        };

    }

    /**
     * Maps "upVote" to answer_upvoted and "downVote" to answer_downvoted. Any other action leaves
     * eventName at the value set in init, so the result depends only on the action passed at
     * construction.
     */
    private fun resolveEventName() {
        if (action == "upVote")
            eventName = "answer_upvoted" else if (action == "downVote")
            eventName = "answer_downvoted" }

    override fun getExtraBundle(): Bundle {
        return params2
    }

    override fun getEventName(): String {
        resolveEventName()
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
