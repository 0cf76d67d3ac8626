/*
 * Records a paused study practice for Firebase and WebEngage and sends the same eight attributes
 * two ways. One is a Bundle built once in the constructor. The other is a params map rebuilt on
 * each getParams call, which getParamsForWebEngage also returns. The event name is
 * "study_practice_paused" unless the second constructor argument is not null, in which case that
 * argument is used, so one class can log events with different names and the same payload.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import eventattributes.StudyPracticePausedAttributes

class StudyPracticePausedEvent(private val attributes: StudyPracticePausedAttributes,
                               private val eventNameOverride : String?) :
    BaseAnalyticsEvent() {
    private var bundle: Bundle = Bundle()

    init {
        bundle = Bundle()
        bundle.putString("sectionID",attributes.sectionId)
        bundle.putString("entityID",attributes.entityId)
        bundle.putString("superGroup",attributes.superGroup)
        bundle.putString("chapterName",attributes.chapterName)
        bundle.putString("target",attributes.target)
        bundle.putString("entityName",attributes.entityName)
        bundle.putString("chapterID",attributes.chapterId)
        bundle.putString("sectionName",attributes.sectionName)
    }

    override fun getExtraBundle(): Bundle {
        return bundle
    }

    override fun getEventName(): String {
        // A null override selects the default name, and any non-null value is returned as given,
        // with no check of its content.
        return when(eventNameOverride){
            null -> "study_practice_paused"
            else -> eventNameOverride
        }
    }

    override fun getParamsForWebEngage(): HashMap<String?, Any?>? {
        return getParams() as HashMap<String?, Any?>
    }

    override fun getParams(): HashMap<*, *>? {
        // Because the map is replaced on each call, it holds only the eight keys below, which
        // match the bundle keys in a different order.
        params = hashMapOf()

        putIfPresent("entityID", attributes.entityId)
        putIfPresent("entityName", attributes.entityName)
        putIfPresent("superGroup", attributes.superGroup)
        putIfPresent("target", attributes.target)
        putIfPresent("chapterID", attributes.chapterId)
        putIfPresent("chapterName", attributes.chapterName)
        putIfPresent("sectionID", attributes.sectionId)
        putIfPresent("sectionName", attributes.sectionName)

        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE

    }
}
