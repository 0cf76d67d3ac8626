/*
 * Two public constructors map different source objects, goal properties and course view
 * attributes, onto the same three fields, so both kinds of page send one set of keys. The
 * companion constants name those keys once, and the params map and the bundle both use them.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import analytics.payment.GoalEventProperties
import com.dornerio.tbapp.analytics.Analytics
import eventattributes.ScreenViewAttributes

/**
 * A goal or course page viewed, sent to WebEngage and Firebase under "screen_view". Params are
 * rebuilt on every call.
 */
class ScreenViewEvent private constructor(
    private val goalId: String,
    private val title: String,
    private val screen: String
) : BaseAnalyticsEvent() {

    constructor(trackEventProperties: GoalEventProperties) :
            this(trackEventProperties.goalId, trackEventProperties.goalTitle, trackEventProperties.screen)

    /**
     * courseName fills title here, where the other constructor uses goalTitle.
     */
    constructor(attributes: ScreenViewAttributes) :
            this(attributes.goalId, attributes.courseName, attributes.screen)

    companion object {
        const val GOAL_ID = "goalID"
        const val TITLE = "title"
        const val SCREEN = "screen"
    }

    override fun getEventName(): String = "screen_view"

    override fun getParams(): HashMap<String?, Any?> {
        params = HashMap()
        putIfPresent(GOAL_ID, goalId)
        putIfPresent(TITLE, title)
        putIfPresent(SCREEN, screen)
        return params
    }

    /**
     * The cast changes only the declared type. Because of generic erasure no check runs, and the
     * map is the same object getParams returned.
     */
    override fun getParamsForWebEngage(): HashMap<String, Any?> =
        getParams() as HashMap<String, Any?>

    override fun getExtraBundle(): Bundle = Bundle().apply {
        putString(GOAL_ID, goalId)
        putString(TITLE, title)
        putString(SCREEN, screen)
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.WEB_ENGAGE || name == Analytics.ServicesName.FIREBASE
}
