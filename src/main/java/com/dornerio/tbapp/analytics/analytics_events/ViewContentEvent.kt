/*
 * Wraps view-item details as an event sent only to Branch, named after Branch's standard VIEW_ITEM
 * event. The attributes property can be read from outside but set only inside the class, and init
 * replaces its default with the constructor argument.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import analytics.payment.EventDetailsState
import io.branch.referral.util.BRANCH_STANDARD_EVENT

class ViewContentEvent(viewContentEventAttributes: EventDetailsState) :
        BaseAnalyticsEvent() {
    override fun getEventName(): String = BRANCH_STANDARD_EVENT.VIEW_ITEM.name
    var attributes: EventDetailsState = EventDetailsState()
        private set
    override fun isEnabledFor(name: Analytics.ServicesName?) = name == Analytics.ServicesName.BRANCH

    init {
        attributes = viewContentEventAttributes
        val items = ArrayList<Any>()
        items.run {
            viewContentEventAttributes.items.let {
            }
        }
    }


    override fun getBundleForFB(): Bundle {
        return super.getBundleForFB()
    }

}
