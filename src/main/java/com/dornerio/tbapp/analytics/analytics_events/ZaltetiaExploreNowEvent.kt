/*
 * Builds the zaltetia_explore_now_clicked event for WebEngage and Firebase from four product
 * attributes. The init block copies the constructor argument into the private attributes property,
 * which getParams reads on each call. A Bundle with the same four keys is built once during
 * construction and returned by getExtraBundle.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import analytics.payment.ZaltetiaExploreNowEventAttributes
import java.util.HashMap

class ZaltetiaExploreNowEvent(attributes: ZaltetiaExploreNowEventAttributes) :
        BaseAnalyticsEvent() {
    private var attributes = ZaltetiaExploreNowEventAttributes()
    override fun getEventName(): String = "zaltetia_explore_now_clicked"

    override fun getParamsForWebEngage(): HashMap<String?, Any?> = getParams() as HashMap<String?, Any?>

    override fun getParams(): HashMap<*, *>? {
        map = HashMap<String, Any>()

        map.run {
            putIfPresent(ZALTETIA_PRODUCT_ID, attributes.productId)
            putIfPresent(ZALTETIA_PRODUCT_NAME, attributes.productName)
            putIfPresent(ZALTETIA_SCREEN, attributes.screen)
            // isPaid goes into the map as it is, while the Bundle below stores it as a boolean.
            putIfPresent(ZALTETIA_ISPAID, attributes.isPaid)
        }

        return map
    }

    override fun isEnabledFor(name: Analytics.ServicesName?) = name == Analytics.ServicesName.WEB_ENGAGE || name== Analytics.ServicesName.FIREBASE

    init {
        this.attributes = attributes
    }

    private var bundle: Bundle = Bundle().also {
        it.putString(ZALTETIA_PRODUCT_ID, attributes.productId)
        it.putString(ZALTETIA_PRODUCT_NAME, attributes.productName)
        it.putString(ZALTETIA_SCREEN, attributes.screen)
        // In this initializer, attributes means the constructor parameter, which shadows the
        // property. toBoolean yields true only for the text true in any letter case, so every
        // other text becomes false.
        it.putBoolean(ZALTETIA_ISPAID, attributes.isPaid.toBoolean())
    }

    companion object {
        const val ZALTETIA_PRODUCT_ID = "productID"
        const val ZALTETIA_PRODUCT_NAME = "productName"
        const val ZALTETIA_SCREEN = "screen"
        const val ZALTETIA_ISPAID = "isPaid"
    }

    override fun getExtraBundle() = bundle
}
