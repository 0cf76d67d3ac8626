/*
 * Reports an exam screen event whose name comes from the attributes. It sends the screen, a
 * whitespace-free category and an optional click text to Firebase only.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics.ServicesName
import com.dornerio.tbapp.analytics.analytics_events.attributes.ExamScreenEventAttributes

class ExamScreenEvent(private val attributes: ExamScreenEventAttributes) : BaseAnalyticsEvent() {

    override fun getEventName() = attributes.eventName

    override fun getExtraBundle(): Bundle {
        // Unlike the events that cache a Bundle, this builds a new one on each call.
        return Bundle().apply {
            putString("screen", attributes.screen)
            val category = attributes.category + ""
            // All whitespace is removed, not just trimmed, so "Bank PO Exam" becomes "BankPOExam".
            putString("category", category.filter { !it.isWhitespace() })

            // The key is added only when clickText is not the empty string.
            if (attributes.clickText != "") {
                putString("clickText", attributes.clickText)
            }
        }
    }

    override fun isEnabledFor(name : ServicesName?): Boolean {
        return name == ServicesName.FIREBASE
    }
}
