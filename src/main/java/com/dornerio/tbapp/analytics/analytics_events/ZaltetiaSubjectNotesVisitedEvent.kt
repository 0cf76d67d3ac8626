/*
 * Builds a subject-notes visited event whose name the caller can override. The Firebase Bundle is
 * filled once at construction, and getParams rebuilds the same six keys as a map for WebEngage.
 * The nullable customEventName decides both the reported name and whether WebEngage is enabled.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.ZaltetiaSubjectNotesVisitedEventAttributes

class ZaltetiaSubjectNotesVisitedEvent(
    private val attributes: ZaltetiaSubjectNotesVisitedEventAttributes,
    private val customEventName: String?
) : BaseAnalyticsEvent() {
    private var eventBundle: Bundle = Bundle()

    init {
        val bundle = Bundle()
        bundle.putString("subjectId", attributes.subjectId)
        bundle.putString("productID", attributes.productId)
        bundle.putString("screen", attributes.screen)
        bundle.putString(
            "productName",
            attributes.productName
        )
        bundle.putString("subjectName", attributes.subjectName)
        // isPaid is stored as a boolean in the Bundle and is passed to putIfPresent unchanged in
        // the map.
        bundle.putBoolean("isPaid", attributes.isPaid)
        eventBundle = bundle
    }

    override fun getExtraBundle(): Bundle = eventBundle

    /**
     * Example: with customEventName null, the name is "zaltetia_notes_subject_visited" and
     * isEnabledFor accepts FIREBASE and BRANCH but not WEB_ENGAGE. With a non-null name, that name
     * is reported and WEB_ENGAGE is accepted as well.
     */
    override fun getEventName(): String {
        return customEventName ?: "zaltetia_notes_subject_visited"
    }

    override fun getParamsForWebEngage(): HashMap<String?, Any?> = getParams() as HashMap<String?, Any?>

    override fun getParams(): HashMap<*, *>? {
        map = HashMap<String, Any>()
        putIfPresent("subjectId", attributes.subjectId)
        putIfPresent("productID", attributes.productId)
        putIfPresent("screen", attributes.screen)
        putIfPresent(
            "productName",
            attributes.productName
        )
        putIfPresent("subjectName", attributes.subjectName)
        putIfPresent("isPaid", attributes.isPaid)
        return map
    }

    // WebEngage only receives the event when a custom event name was given
    override fun isEnabledFor(name: Analytics.ServicesName?) =
        if (name == Analytics.ServicesName.WEB_ENGAGE) customEventName != null
        else name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.BRANCH
}
