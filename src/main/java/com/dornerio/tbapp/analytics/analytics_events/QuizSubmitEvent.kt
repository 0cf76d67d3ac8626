package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import androidx.core.os.bundleOf
import analytics.payment.CourseQuizSubmittedAttributes
import analytics.QuizSubmitAttributes
import com.dornerio.tbapp.analytics.Analytics

class QuizSubmitEvent(courseQuizSubmittedAttributes: CourseQuizSubmittedAttributes) : BaseAnalyticsEvent() {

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

    /**
     * The submit as the quiz trackers describe it: the test id is the entity, the category the
     * product, the section the product name, the action the click text, the response count the
     * view count and the score the watch time.
     */
    constructor(attributes: QuizSubmitAttributes) : this(CourseQuizSubmittedAttributes().apply {
        entityID = attributes.testId
        productID = attributes.categoryId
        type = attributes.testType
        screen = attributes.screen
        clickText = attributes.action
        productName = attributes.sectionName
        target = attributes.targetName
        entityName = attributes.testName
        viewCount = attributes.responseCount.toString()
        watchTime = attributes.score.toString()
    })
}
