package com.dornerio.tbapp.analytics

/**
 * Settings read beside the analytics services: whether they were started, and the remote-config
 * texts the purchase screens show.
 */
object AnalyticsConfig {

    private const val COUPON_OFFER_TEXT_KEY = "coupon_offer_text"

    fun getInstance(): AnalyticsConfig = this

    /** Whether the analytics services were started, so user attributes can be sent to them. */
    fun isEnabled(): Boolean = AnalyticsInitializer.isAnalyticsInitialized

    /** The offer line shown beside the coupon; empty until remote config is available. */
    val couponOfferText: String
        get() = RemoteConfigValues.getInstance().remoteConfig?.getString(COUPON_OFFER_TEXT_KEY) ?: ""
}
