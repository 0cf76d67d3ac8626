/*
 * Builds the select_quiz_started event as a Bundle only, for FIREBASE alone. Nine string fields of
 * SelectQuizStartedAttributes are copied at construction, and no map getter is overridden here.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import analytics.payment.SelectQuizStartedAttributes
import com.dornerio.tbapp.analytics.Analytics

class SelectQuizStartedEvent(
    selectQuizStartedAttributes: SelectQuizStartedAttributes
) : BaseAnalyticsEvent() {
    override fun getEventName(): String = "select_quiz_started"

    /**
     * Starts empty and is replaced in init, so getExtraBundle always returns the bundle built from
     * the constructor argument.
     */
    private var bundle: Bundle= Bundle()

    init {
        val attributes = SelectQuizStartedAttributes()


            // Fields are read directly from the constructor parameter.
            bundle = Bundle().apply {
                putString("entityID", selectQuizStartedAttributes.entityID)
                putString("productID", selectQuizStartedAttributes.productID)
                putString("type", selectQuizStartedAttributes.type)
                putString("screen", selectQuizStartedAttributes.screen)
                putString("clickText", selectQuizStartedAttributes.clickText)
                putString("productName", selectQuizStartedAttributes.productName)
                putString("target", selectQuizStartedAttributes.target)
                putString("entityName", selectQuizStartedAttributes.entityName)
                putString("tabName", selectQuizStartedAttributes.tabName)
            }

    }

    override fun getExtraBundle(): Bundle {
        return bundle
    }

    /**
     * Any other service, and null, gets false.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return when (name) {
            Analytics.ServicesName.FIREBASE -> true
            else -> false
        }
    }

    companion object
}
