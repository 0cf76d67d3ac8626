package com.dornerio.tbapp.analytics.analytics_events

import com.dornerio.tbapp.analytics.Analytics

/**
 * Something done inside a purchased course (e.g. "Module Download Initiated - Video"), sent to
 * WebEngage and Firebase under the name the caller gives (e.g. "Specific Course Internal").
 */
class SpecificCourseInternalEvent(
    private val name: String,
    private val courseName: String?,
    private val action: String?,
    private val moduleId: String?,
    private val moduleName: String?
) : BaseAnalyticsEvent() {

    override fun getEventName(): String = name

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParamsForFirebase(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("courseName", courseName)
        putIfPresent("action", action)
        putIfPresent("moduleID", moduleId)
        putIfPresent("moduleName", moduleName)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.WEB_ENGAGE || name == Analytics.ServicesName.FIREBASE
}
