/*
 * Holds payment options read from JSON, with up to four optional media and a partner container;
 * getList turns the names in sequence into an ordered list of usable media.
 */
package com.dornerio.tbapp.models.payment

import com.google.gson.annotations.SerializedName

data class PaymentPartnersDetails(
    @SerializedName("sequence") val sequence: List<String>,
    @SerializedName("cards") val cards: PaymentMedium?,
    @SerializedName("netbanking") val netbanking: PaymentMedium?,
    @SerializedName("upi") val upi: PaymentMedium?,
    @SerializedName("wallet") val wallet: PaymentMedium?,
    @SerializedName("paymentPartner") val paymentPartner: PaymentPartnerContainer
) {
    // Resolves each name in sequence to the field of the same name and keeps the non-empty media.
    fun getList(): List<PaymentMedium> {
        val list = ArrayList<PaymentMedium>()
        for(item in sequence) {
            // Any failure to find or read the named field is logged and becomes null, so that name
            // is skipped.
            val obj = try {
                PaymentPartnersDetails::class.java.getDeclaredField(item).get(this)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            // Drops nulls, non-media fields such as sequence, and media with no items.
            if(obj is PaymentMedium && obj.cardItems.size>0) {
                list.add(obj)
            }
        }
        return list
    }
}
