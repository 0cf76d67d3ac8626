/*
 * Describes a "zaltetia_readmore_clicked" analytics event enabled only for WebEngage, carrying
 * screen, product id and product name. These values reach WebEngage through getParams, which
 * rebuilds its map from the stored attributes on each call; getParamsForWebEngage casts that map
 * and returns it.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import analytics.payment.ZalteTiaReadMoreAttributes
import com.dornerio.tbapp.analytics.Analytics

class ZalteTiaReadMoreClickedEvent(attributes: ZalteTiaReadMoreAttributes) : BaseAnalyticsEvent() {
    private val eventName = "zaltetia_readmore_clicked"
    /**
     * Starts as a default instance and is replaced by the constructor argument in the init block
     * at the end of the class. Property initializers and init blocks run in declaration order, so
     * this default is assigned first and then overwritten.
     */
    private var attributes: ZalteTiaReadMoreAttributes = ZalteTiaReadMoreAttributes()
    private var params19: Bundle = Bundle()

    override fun getExtraBundle(): Bundle {
        return params19
    }

    override fun getEventName(): String {
        return eventName
    }

    override fun getParamsForWebEngage(): HashMap<String?, Any?> {
        return getParams() as HashMap<String?, Any?>
    }

    override fun getParams(): HashMap<*, *>? {
        // A fresh map each call means only these three entries are returned, read from whatever
        // the attributes hold at that moment.
        params = HashMap()
        putParam("screen", attributes.screen())
        putParam("productID", attributes.productId())
        putParam("productName", attributes.productName())

        return params
    }

    /**
     * Firebase and every other service, null included, return false.
     */
    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return when (name) {
            Analytics.ServicesName.WEB_ENGAGE -> true
            else -> {
                false
            }
        }
    }

    init {
        this.attributes = attributes
    }

    companion object {

    }
}
