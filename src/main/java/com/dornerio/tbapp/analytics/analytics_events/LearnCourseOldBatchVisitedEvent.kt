/*
 * Builds the learn_course_old_batch_visited event from an InvoiceHeader. The Bundle is fixed once
 * at construction, while the map is rebuilt on every getParams call. Both param getters return
 * that same map, and the event is enabled for FIREBASE and WEB_ENGAGE only.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import analytics.payment.InvoiceHeader
import com.dornerio.tbapp.analytics.Analytics

class LearnCourseOldBatchVisitedEvent(
    learnCourseOldBatchVisitedEventAttributes: InvoiceHeader
) : BaseAnalyticsEvent() {
    override fun getEventName(): String = "learn_course_old_batch_visited"

    private var attributes: InvoiceHeader= InvoiceHeader()

    /**
     * Assigned only in init, so it reflects the attributes passed to the constructor and is
     * returned as is on every getExtraBundle call.
     */
    private var bundle: Bundle

    override fun getExtraBundle(): Bundle {
        return bundle
    }

    /**
     * The bundle reads from the constructor argument directly, and attributes gets the same object
     * first, so both sources agree.
     */
    init{
        this.attributes=learnCourseOldBatchVisitedEventAttributes

            bundle = Bundle().apply {
                putString("productID", learnCourseOldBatchVisitedEventAttributes.footer)
                putString("target", learnCourseOldBatchVisitedEventAttributes.issuer)
                putString("screen", learnCourseOldBatchVisitedEventAttributes.issueDate)
                putString("productName", learnCourseOldBatchVisitedEventAttributes.dueDate)
                putString("clickText", learnCourseOldBatchVisitedEventAttributes.subject)
                putString("productType", learnCourseOldBatchVisitedEventAttributes.terms)
            }

    }

    override fun getParamsForWebEngage(): HashMap<String, Any> {
        return getParams() as HashMap<String, Any>
    }

    override fun getParams(): HashMap<*, *> {
        // Unlike the bundle, this map adds recipient as target_id and sends subject under
        // previousScreen instead of clickText.
        params = HashMap<String, Any>()
        putIfPresent("target", attributes.issuer)
        putIfPresent("target_id", attributes.recipient)
        putIfPresent("screen", attributes.issueDate)
        putIfPresent("productName", attributes.dueDate)
        putIfPresent("productID",attributes.footer)
        putIfPresent("previousScreen",attributes.subject)
        putIfPresent("productType",attributes.terms)
        return params
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return when (name) {
            Analytics.ServicesName.FIREBASE,Analytics.ServicesName.WEB_ENGAGE -> true
            else -> false
        }
    }

    companion object
}
