/*
 * Builds a lesson-completed event whose name the caller supplies. The constructor stores the
 * attributes and fills a Bundle with six fields for getExtraBundle. getParamsForWebEngage builds a
 * separate map from a wider set of fields on each call. Firebase always receives the event, and
 * WebEngage receives it only when the constructor flag is true.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import analytics.payment.DrariRoLessonCompletedEventAttributes
import com.dornerio.tbapp.analytics.Analytics

class DrariRoLessonCompletedEvent(drariRoLessonCompletedEventAttributes: DrariRoLessonCompletedEventAttributes, private val eventName: String, private val webEngageEnabled : Boolean): BaseAnalyticsEvent() {

    private var attributes: DrariRoLessonCompletedEventAttributes = DrariRoLessonCompletedEventAttributes()
    private var bundle: Bundle = Bundle()

    init {
        // Kept so getParamsForWebEngage can read fields later; the default instance assigned at
        // declaration is replaced here before any method can run.
        attributes = drariRoLessonCompletedEventAttributes
        val b = Bundle()
        b.putString("entityID", drariRoLessonCompletedEventAttributes.entityId)
        b.putString("screen", drariRoLessonCompletedEventAttributes.screen)
        b.putString("entityName", drariRoLessonCompletedEventAttributes.entityName)
        b.putString("target", drariRoLessonCompletedEventAttributes.target)
        // watchTime is stored with putLong, the only non-string value in this Bundle.
        b.putLong("watchTime", drariRoLessonCompletedEventAttributes.watchTime)
        b.putString("category", drariRoLessonCompletedEventAttributes.category)
        bundle = b
    }
    override fun getExtraBundle(): Bundle? {
        return bundle
    }

    override fun getEventName(): String {
        return eventName
    }

    override fun getParamsForWebEngage(): HashMap<String, Any> {
        // This map differs from the Bundle: it reads screenName where the Bundle reads screen,
        // adds chapter, section and superGroup keys, and leaves out watchTime. Params is reset
        // first so each call starts empty.
        params = HashMap()
        putIfPresent("screen",attributes.screenName)
        putIfPresent("category",attributes.category)
        putIfPresent("target",attributes.target)
        putIfPresent("entityID",attributes.entityId)
        putIfPresent("entityName",attributes.entityName)
        putIfPresent("chapterID",attributes.chapterId)
        putIfPresent("sectionName", attributes.sectionName)
        putIfPresent("chapterName", attributes.chapterName)
        putIfPresent("sectionID", attributes.sectionId)
        putIfPresent("superGroup",attributes.superGroup)
        return params as HashMap<String, Any>
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return when (name) {
            Analytics.ServicesName.WEB_ENGAGE -> {
                webEngageEnabled
            }
            Analytics.ServicesName.FIREBASE -> {
                true
            }
            else -> {
                // Null or any other service name gives false.
                false
            }
        }
    }

    companion object
}
