/*
 * Describes the Firebase-only "study_interested_in_download" event, carrying the entity ID,
 * screen, label, entity name and target in a Bundle filled once at construction.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import analytics.payment.StudyInterestedInDownloadEventAttributes
import com.dornerio.tbapp.analytics.Analytics

class StudyInterestedInDownloadEvent(private var attributes: StudyInterestedInDownloadEventAttributes) : BaseAnalyticsEvent() {

    private var bundle: Bundle = Bundle()
    private val eventName: String = "study_interested_in_download"

    init {
        bundle.apply {
            putString("entityID",attributes.entityID)
            putString("screen",attributes.screen)
            putString("label",attributes.label)
            putString("entityName",attributes.entityName)
            putString("target",attributes.target)
        }
    }

    override fun getExtraBundle(): Bundle = bundle

    override fun getEventName(): String = eventName

    /**
     * Only FIREBASE returns true; every other service, and a null name, returns false.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return when (name) {
            Analytics.ServicesName.FIREBASE -> true
            else -> false
        }
    }
}
