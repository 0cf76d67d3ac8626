/*
 * Models the server's reply for a referral card. Its data wraps an optional Card, which holds the
 * card's text, what sharing sends, its referral titles and its discount. Every field has a
 * default, so a missing key gives null or false.
 */
package com.dornerio.tbapp.models.referral.referralCard

import com.google.gson.annotations.SerializedName

/** The referral card shown on dashboards and after purchase, with what sharing it sends. */
data class ReferralCardResponse(
    val success: Boolean = false,
    val data: Data? = null,
) {
    data class Data(val card: Card? = null)

    /**
     * id is read from the JSON key _id.
     */
    data class Card(
        @SerializedName("_id") val id: String? = null,
        val title: String? = null,
        val subTitle: String? = null,
        val heading: String? = null,
        val descriptionThread: List<String?>? = null,
        val shareInfo: ShareInfo? = null,
        val referralInfo: ReferralInfo? = null,
        val discountPercent: String? = null,
    )

    data class ShareInfo(val image: String? = null, val text: String? = null)

    data class ReferralInfo(val title: String? = null, val postPurchase: String? = null)
}
