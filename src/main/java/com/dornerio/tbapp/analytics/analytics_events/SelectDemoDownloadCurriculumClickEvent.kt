/*
 * Reports a select_demo_download_curriculum_click event only to Firebase, with six fields copied
 * from the attributes into a Bundle when the event is built.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.SelectDemoDownloadCurriculumEventAttributes

class SelectDemoDownloadCurriculumClickEvent(courseTestStartedAttributes: SelectDemoDownloadCurriculumEventAttributes): BaseAnalyticsEvent() {
    private val eventName = "select_demo_download_curriculum_click"
    /**
     * Readable from outside but settable only inside the class; init replaces the default with the
     * constructor argument.
     */
    var attributes : SelectDemoDownloadCurriculumEventAttributes = SelectDemoDownloadCurriculumEventAttributes()
        private set

    init {
        attributes = courseTestStartedAttributes
    }

    /**
     * Depends on declaration order: this initializer runs after the init block, so attributes
     * already holds the constructor argument. Moving it above init would fill the Bundle from the
     * default object instead.
     */
    private var bundle = Bundle().apply {
        putString("productID", attributes.productID)
        putString("target", attributes.target)
        putString("productType", attributes.productType)
        putString("screen", attributes.screen)
        putString("clickText", attributes.clickText)
        putString("productName", attributes.productName)
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean = name == Analytics.ServicesName.FIREBASE

    override fun getEventName(): String = eventName

    override fun getExtraBundle(): Bundle = bundle
}
