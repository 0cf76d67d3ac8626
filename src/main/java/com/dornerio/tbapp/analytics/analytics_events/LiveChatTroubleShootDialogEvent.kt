/*
 * Describes a live-chat troubleshoot dialog analytics event, named by the caller and enabled for
 * Firebase and WebEngage. Its only field is a "label" taken from the attributes' isShowing value.
 * Both getExtraBundle and getParams build a new container on every call, so each reflects the
 * attributes' state at that moment.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.LiveChatTroubleShootDialogAttrs

class LiveChatTroubleShootDialogEvent (private val attributes: LiveChatTroubleShootDialogAttrs, private val event_name: String): BaseAnalyticsEvent() {
    override fun getExtraBundle(): Bundle? {
        return Bundle().apply {
            putString("label", attributes.isShowing())
        }
    }

    override fun getEventName() = event_name

    /**
     * Delegates to getParams and casts its map, so WebEngage receives the same single label entry
     * as the generic parameter path.
     */
    override fun getParamsForWebEngage() = getParams() as HashMap<String?, Any?>

    override fun getParams(): HashMap<*, *>? {
        params = HashMap()
        putParam("label", attributes.isShowing())
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return when (name) {
            Analytics.ServicesName.FIREBASE, Analytics.ServicesName.WEB_ENGAGE -> true
            else -> false
        }
    }

    companion object {

    }
}
