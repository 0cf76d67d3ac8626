/*
 * Sends a "payment_card_details_filled" event to Firebase alone. Its Bundle is built once in the
 * constructor and holds the card type by itself plus a medium that joins the card type and the
 * bank.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import com.dornerio.tbapp.analytics.Analytics
import analytics.payment.PaymentCardDetailsFilledAttributes

class PaymentCardDetailsFilledEvent(val attributes: PaymentCardDetailsFilledAttributes) :
    BaseAnalyticsEvent() {
    private var bundle: Bundle = Bundle()

    init {
        bundle = Bundle()
        // The medium joins type and bank with " - ", so type "DEBIT" and bank "B" give "DEBIT -
        // B".
        bundle.putString("medium", attributes.ppCardType + " - " + attributes.ppCardBank)
        bundle.putString("type", attributes.ppCardType)
    }

    override fun getExtraBundle(): Bundle {
        return bundle
    }

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return name == Analytics.ServicesName.FIREBASE
    }

    override fun getEventName(): String {
        return "payment_card_details_filled"
    }
}
