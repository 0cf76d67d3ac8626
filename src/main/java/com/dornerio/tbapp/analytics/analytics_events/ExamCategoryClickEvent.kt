/*
 * Reports a pick from an exam list, taken from a PypEventBuilder. One map holds the exam's id and
 * name, its category and section, the screen and its position, and both Firebase and WebEngage get
 * that map.
 */
package com.dornerio.tbapp.analytics.analytics_events

import analytics.payment.PypEventBuilder
import com.dornerio.tbapp.analytics.Analytics

/** An exam chosen from a list of exams, with where it stood, to Firebase and WebEngage. */
class ExamCategoryClickEvent(private val attributes: PypEventBuilder) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "exam_category_clicked"

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParamsForFirebase(): HashMap<String, Any> = getParams()

    /**
     * The screen key takes its value from screenName, and every other key matches the property it
     * reads.
     */
    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("targetId", attributes.targetId)
        putIfPresent("targetName", attributes.targetName)
        putIfPresent("category", attributes.category)
        putIfPresent("section", attributes.section)
        putIfPresent("screen", attributes.screenName)
        putIfPresent("position", attributes.position)
        return params
    }

    /**
     * Any other service, or null, gets false.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
