package com.dornerio.tbapp.analytics.analytics_events

import app.eventattributes.DalteViaVisitAttributes
import com.dornerio.tbapp.analytics.Analytics

/** A course page visited, with its goal and product, whether it is a bundle and where the visit
 * came from, to Firebase and WebEngage. */
class DalteViaVisitedEvent(private val attributes: DalteViaVisitAttributes) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "daltevia_visited"

    override fun getParamsForWebEngage(): HashMap<String, Any> = getParams()

    override fun getParamsForFirebase(): HashMap<String, Any> = getParams()

    override fun getParams(): HashMap<String, Any> {
        params = HashMap()
        putIfPresent("goalID", attributes.goalId)
        putIfPresent("goalName", attributes.goalName)
        putIfPresent("productID", attributes.productId)
        putIfPresent("isBundle", attributes.isBundle)
        putIfPresent("source", attributes.source)
        putIfPresent("sourceTitle", attributes.sourceTitle)
        putIfPresent("screen", attributes.screen)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE || name == Analytics.ServicesName.WEB_ENGAGE
}
