package com.dornerio.tbapp.analytics.analytics_events

import analytics.payment.ProductListAttributes
import com.dornerio.tbapp.analytics.Analytics

/**
 * A course added to the wishlist, for Branch only, which reads the attributes directly.
 */
class AddToWishlistEvent(val attributes: ProductListAttributes) : BaseAnalyticsEvent() {

    override fun getEventName(): String = "add_to_wishlist"

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean =
        name == Analytics.ServicesName.BRANCH
}
