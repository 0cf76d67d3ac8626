package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import androidx.core.os.bundleOf
import analytics.payment.CourseQuizSubmittedAttributes
import com.dornerio.tbapp.analytics.Analytics

class QuizSubmitEvent(courseQuizSubmittedAttributes: CourseQuizSubmittedAttributes) : AnalyticsEvent2() {

    private var params = Bundle()

    init {
        with(courseQuizSubmittedAttributes) {
            // bundleOf reads the attribute values once here, so changing the attributes object
            // after construction does not change what is sent.
            params = bundleOf(
                "entityID" to entityID,
                "productID" to productID,
                "type" to type,
                "screen" to screen ,
                "clickText" to clickText,
                "productName"  to productName,
                "target" to target,
                "entityName" to entityName,
                "viewCount" to viewCount,
                "watchTime" to watchTime
            )
        }
    }

    override fun getExtraBundle(): Bundle? {
        return params
    }

    override fun getEventName(): String {
        return "course_quiz_completed"
    }

    /**
     * Firebase only; a null service name compares unequal and returns false.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return  name == Analytics.ServicesName.FIREBASE
    }
}
