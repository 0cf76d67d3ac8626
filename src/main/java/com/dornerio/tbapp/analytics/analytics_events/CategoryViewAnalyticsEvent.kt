/*
 * Turns the counts from a SimilarQuestionAttributes into a string Bundle under the name
 * doubt_similar_doubts_opened and reports it to Firebase only, filling the bundle once at
 * construction.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import analytics.payment.SimilarQuestionAttributes

class CategoryViewAnalyticsEvent(attributes: SimilarQuestionAttributes) : BaseAnalyticsEvent() {
    private val eventAttributes = SimilarQuestionAttributes()
    private var bundle = Bundle()

    init {
        // The bundle keys differ from the property names, for example totalSimilarCounts goes out
        // as totalSimilarDoubts, so renaming a key changes the name the analytics service
        // receives.
        bundle = Bundle().apply {
            putString("type", attributes.type)
            putString("totalSimilarDoubts", attributes.totalSimilarCounts)
            putString("similarQuestionsCount", attributes.similarQuestionCount)
            putString("solvedDoubtsCount", attributes.solvedDoubtCounts)
        }
    }

    override fun getExtraBundle(): Bundle {
        return bundle
    }

    override fun getEventName(): String {
        return "doubt_similar_doubts_opened"
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return when (name) {
            Analytics.ServicesName.FIREBASE -> true
            else -> false
        }
    }

    companion object
}
