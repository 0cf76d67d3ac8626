/*
 * Builds a lesson event whose name comes from the caller: getParams passes course id and name as
 * productID and productName, lesson id and name as entityID and entityName, plus productType and
 * target, to putIfPresent, and both service getters return that build.
 */
package attributes

import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.BaseAnalyticsEvent

/**
 * A lesson finished (or left), under the name the caller gives, with the lesson and its course,
 * to Firebase and WebEngage.
 */
class LessonCompletedEvent(
    private val attributes: LessonCompletedAttributes,
    private val eventName: String
) : BaseAnalyticsEvent() {

    /**
     * Returned unchanged, so one class can report under any name the caller passes.
     */
    override fun getEventName(): String = eventName

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParamsForFirebase(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        // A new map on each call keeps an earlier call's entries out.
        params = HashMap()
        putIfPresent("productID", attributes.courseId)
        putIfPresent("productName", attributes.courseName)
        putIfPresent("productType", attributes.productType)
        putIfPresent("entityID", attributes.lessonId)
        putIfPresent("entityName", attributes.lessonName)
        putIfPresent("target", attributes.targetName)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
