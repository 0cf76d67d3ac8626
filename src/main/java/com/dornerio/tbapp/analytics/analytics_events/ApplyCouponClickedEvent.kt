package com.dornerio.tbapp.analytics.analytics_events

import com.dornerio.tbapp.analytics.analytics_events.attributes.VelviRaFeatureImagesAttributes

/**
 * The coupon-apply click: the same fields as VelviRaFeatureImagesEvent, under the name passed in,
 * or "apply_coupon_clicked" when none is.
 */
class ApplyCouponClickedEvent(
    attributes: VelviRaFeatureImagesAttributes,
    customEventName: String?
) : VelviRaFeatureImagesEvent(attributes, customEventName ?: "apply_coupon_clicked")
