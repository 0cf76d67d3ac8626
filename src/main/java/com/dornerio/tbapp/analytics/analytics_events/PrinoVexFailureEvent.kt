/*
 * Describes a failure analytics event about a question within an entity, named by the caller and
 * enabled for Firebase and WebEngage. Seven attribute values travel under the same keys through
 * two paths. getExtraBundle builds a new Bundle on each call, and getParams builds a new map,
 * which getParamsForWebEngage casts and returns.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.PrinoVexFailureAttributes

class PrinoVexFailureEvent(
    private val attributes: PrinoVexFailureAttributes,
    private val event_name: String
) : BaseAnalyticsEvent() {
    override fun getExtraBundle(): Bundle? {
        return Bundle().apply {
            putString("entityName", attributes.getEntityName())
            putString("entityID", attributes.getEntityId())
            putString("questionID", attributes.getQuesId())
            putString("type", attributes.getQuesType())
            // Several keys are generic names for specific attributes: the question type goes under
            // "type", the stage under "category" and the error under "label". getParams uses the
            // same mapping, and the two must be kept in step.
            putString("category", attributes.getStage())
            putString("label", attributes.getError())
            putString("state", attributes.getState())
        }
    }

    override fun getEventName() = event_name

    override fun getParamsForWebEngage() = getParams() as HashMap<String?, Any?>

    override fun getParams(): HashMap<*, *>? {
        // A new map replaces the inherited params on every call, so entries from an earlier call
        // never remain.
        params = HashMap()
        putParam("entityName", attributes.getEntityName())
        putParam("entityID", attributes.getEntityId())
        putParam("questionID", attributes.getQuesId())
        putParam("type", attributes.getQuesType())
        putParam("category", attributes.getStage())
        putParam("label", attributes.getError())
        putParam("state", attributes.getState())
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
