/*
 * Builds the event for a request for a new course batch and sends it to Firebase and WebEngage.
 * The constructor stores the attributes and builds the Firebase Bundle once. getParams rebuilds
 * the inherited map from the stored attributes on each call, and getParamsForWebEngage reuses that
 * map. The two payloads differ: the Bundle carries productName but not target_id, while the map
 * carries target_id but not productName.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import analytics.payment.LearnCourseNewBatchRequestEventAttributes

class LearnCourseNewBatchRequestEvent(learnCourseNewBatchRequestEventAttribute: LearnCourseNewBatchRequestEventAttributes) :
    BaseAnalyticsEvent() {
    override fun getEventName(): String = "learn_course_new_batch_request_clicked"
    /**
     * This holds a default instance only until init replaces it with the constructor argument, and
     * getParams reads this property.
     */
    private var attributes: LearnCourseNewBatchRequestEventAttributes =
        LearnCourseNewBatchRequestEventAttributes()
    private var bundle: Bundle

    init {
        attributes = learnCourseNewBatchRequestEventAttribute
        bundle = Bundle().also {
            it.putString(LEARN_COURSE_NEW_BATCH_REQUEST_EVENT_PRODUCT_ID, learnCourseNewBatchRequestEventAttribute.productId)
            it.putString(
                LEARN_COURSE_NEW_BATCH_REQUEST_EVENT_TARGET,
                learnCourseNewBatchRequestEventAttribute.target
            )
            it.putString(
                LEARN_COURSE_NEW_BATCH_REQUEST_EVENT_SCREEN,
                learnCourseNewBatchRequestEventAttribute.screen
            )
            it.putString(
                LEARN_COURSE_NEW_BATCH_REQUEST_EVENT_PRODUCT_NAME,
                learnCourseNewBatchRequestEventAttribute.productName
            )
            it.putString(
                LEARN_COURSE_NEW_BATCH_REQUEST_EVENT_PRODUCT_TYPE,
                learnCourseNewBatchRequestEventAttribute.productType
            )
        }
    }

    override fun getParams(): HashMap<*, *> {
        // Each call puts a fresh HashMap in the inherited map, so no entry from an earlier call
        // lingers. A caller that still holds the previous map keeps its own snapshot.
        map = HashMap<String, Any>()
        map.run {
            putIfPresent(LEARN_COURSE_NEW_BATCH_REQUEST_EVENT_TARGET, attributes.target)
            putIfPresent(LEARN_COURSE_NEW_BATCH_REQUEST_EVENT_TARGET_ID, attributes.targetId)
            putIfPresent(LEARN_COURSE_NEW_BATCH_REQUEST_EVENT_SCREEN, attributes.screen)
            putIfPresent(LEARN_COURSE_NEW_BATCH_REQUEST_EVENT_PRODUCT_TYPE, attributes.productType)
            putIfPresent(LEARN_COURSE_NEW_BATCH_REQUEST_EVENT_PRODUCT_ID, attributes.productId)
        }
        return map
    }

    /**
     * The cast checks only that the object is a HashMap, because type arguments are erased. It
     * succeeds here since getParams always returns the map it just built.
     */
    override fun getParamsForWebEngage(): HashMap<String?, Any?> = getParams() as HashMap<String?, Any?>

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return name == Analytics.ServicesName.FIREBASE
                || name == Analytics.ServicesName.WEB_ENGAGE
    }

    override fun getExtraBundle(): Bundle {
        return bundle
    }

    companion object {
        const val LEARN_COURSE_NEW_BATCH_REQUEST_EVENT_TARGET_ID = "target_id"
        const val LEARN_COURSE_NEW_BATCH_REQUEST_EVENT_TARGET = "target"
        const val LEARN_COURSE_NEW_BATCH_REQUEST_EVENT_SCREEN = "screen"
        const val LEARN_COURSE_NEW_BATCH_REQUEST_EVENT_PRODUCT_TYPE = "productType"
        const val LEARN_COURSE_NEW_BATCH_REQUEST_EVENT_PRODUCT_ID = "productID"

        const val LEARN_COURSE_NEW_BATCH_REQUEST_EVENT_PRODUCT_NAME = "productName"
    }
}
