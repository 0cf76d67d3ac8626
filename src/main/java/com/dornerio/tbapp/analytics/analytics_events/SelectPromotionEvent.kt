/*
 * Builds the select_promotion event for Firebase only from a FormDraft, computing the whole
 * payload once during construction. Fourteen top-level entries describe the promotion and its
 * timer. An items array holds one nested Bundle for the promoted item. getExtraBundle returns that
 * same Bundle on every call.
 */
package com.dornerio.tbapp.analytics.analytics_events

import android.os.Bundle
import android.os.Parcelable
import com.dornerio.tbapp.analytics.Analytics
import analytics.payment.FormDraft

class SelectPromotionEvent(selectPromotionEventAttributes: FormDraft) : BaseAnalyticsEvent() {

    /**
     * Every value below is read from the constructor parameter, which a property initializer can
     * use directly, not from the run receiver.
     */
    private var bundle: Bundle = FormDraft().run {

        Bundle().also {
            it.putString("promotion_id", selectPromotionEventAttributes.helpText)
            it.putString("promotion_name", selectPromotionEventAttributes.footer)
            it.putString("promotionType", selectPromotionEventAttributes.header)
            it.putString("creative_name", selectPromotionEventAttributes.title)
            it.putString("creative_slot", selectPromotionEventAttributes.subtitle)
            it.putString("location_id", selectPromotionEventAttributes.headline)
            it.putString("imageURL", selectPromotionEventAttributes.banner)
            it.putString("deepLink", selectPromotionEventAttributes.caption)
            it.putString("showFrom", selectPromotionEventAttributes.prefix)
            it.putString("showTill", selectPromotionEventAttributes.suffix)
            // enableTimer is the only boolean entry; the timer's start, end and text go in as
            // strings.
            it.putBoolean("enableTimer", selectPromotionEventAttributes.enabled)
            it.putString("timerStartTime", selectPromotionEventAttributes.cssClass)
            it.putString("timerEndTime", selectPromotionEventAttributes.iconName)
            it.putString("timerText", selectPromotionEventAttributes.linkUrl)

            // The item Bundle repeats two top-level values: headline as location_id, and helpText
            // as item_id, the same value sent as promotion_id.
            val itemBundle = Bundle().also { subBundle ->
                subBundle.putString("location_id", selectPromotionEventAttributes.headline)
                subBundle.putLong("quantity", 1L)
                subBundle.putString("item_id", selectPromotionEventAttributes.helpText)
                subBundle.putString("item_name", selectPromotionEventAttributes.badge)
            }

            // Bundle implements Parcelable, so the item fits into a Parcelable array. The array
            // always holds exactly one item, with quantity 1.
            it.putParcelableArray("items", arrayOf<Parcelable>(itemBundle))
        }
    }

    override fun getEventName() = "select_promotion"

    override fun isEnabledFor(name: Analytics.ServicesName?): Boolean {
        return name == Analytics.ServicesName.FIREBASE
    }

    companion object {

    }

    override fun getExtraBundle() = bundle

}
