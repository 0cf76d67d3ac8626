package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import analytics.payment.CustomScreenVisitAttributes
import analytics.payment.ValueState
import com.dornerio.tbapp.analytics.Analytics

/**
 * A practice or screen interaction sent only to Firebase under "custom_practice", with its
 * category and label. A ValueState gives the category alone.
 */
class PracticeEvent private constructor(category: String?, label: String?) : BaseAnalyticsEvent() {

    private val bundle: Bundle = Bundle().apply {
        putString("category", category)
        putString("label", label)
    }

    constructor(builder: CustomScreenVisitAttributes) : this(builder.category(), builder.pageUrl())

    constructor(valueState: ValueState) : this(valueState.value, "")

    override fun getEventName(): String = "custom_practice"

    override fun getExtraBundle(): Bundle = bundle

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.FIREBASE
}
