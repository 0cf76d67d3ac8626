/*
 * Builds a Firebase view_promotion event from a CheckoutEventState. The constructor fills one
 * Bundle with fourteen scalar values and an items array holding a single nested Bundle,
 * getExtraBundle returns that Bundle, and only Firebase is accepted.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import android.os.Parcelable
import com.dornerio.tbapp.analytics.Analytics.ServicesName
import analytics.payment.CheckoutEventState

class ViewPromotionEvent(viewPromotionEventAttributes: CheckoutEventState) :
    BaseAnalyticsEvent() {

    override fun getEventName() = "view_promotion"

    /**
     * Created at declaration and never null; because it is declared above init, it already exists
     * when init fills it.
     */
    private var bundle = Bundle()

    init {
        // Creates a default instance; the result is not used.
        CheckoutEventState()
        bundle.apply {
            putString("promotion_id", viewPromotionEventAttributes.totalAmount)
            putString("promotion_name", viewPromotionEventAttributes.productId)
            putString("promotionType", viewPromotionEventAttributes.productName)
            putString("creative_name", viewPromotionEventAttributes.eventName)
            putString("creative_slot", viewPromotionEventAttributes.eventCategory)
            putString("location_id", viewPromotionEventAttributes.screenName)
            putString("imageURL", viewPromotionEventAttributes.productType)
            putString("deepLink", viewPromotionEventAttributes.paymentMedium)
            putString("showFrom", viewPromotionEventAttributes.paymentMediumPosition)
            putString("showTill", viewPromotionEventAttributes.cardType)
            // enableTimer is the only boolean and is taken from guest; the other top-level values
            // are strings.
            putBoolean("enableTimer", viewPromotionEventAttributes.guest)
            putString("timerStartTime", viewPromotionEventAttributes.bankName)
            putString("timerEndTime", viewPromotionEventAttributes.ppId)
            putString("timerText", viewPromotionEventAttributes.couponCode)
            // items holds exactly one Bundle, so Firebase sees one item per event.
            putParcelableArray(
                "items", arrayOf<Parcelable>(
                    Bundle().apply {
                        putString(
                            "location_id",
                            viewPromotionEventAttributes.screenName
                        )
                        // Quantity is fixed at 1 whatever the attributes hold.
                        putLong("quantity", 1)
                        // item_id reads totalAmount, the same field as promotion_id, so the two
                        // always match within one event.
                        putString("item_id", viewPromotionEventAttributes.totalAmount)
                        putString("item_name", viewPromotionEventAttributes.discount)
                    }
                )
            )
        }
    }

    override fun getExtraBundle(): Bundle? {
        return bundle
    }

    override fun isEnabledFor(name: ServicesName?): Boolean {
        return name == ServicesName.FIREBASE
    }
}
