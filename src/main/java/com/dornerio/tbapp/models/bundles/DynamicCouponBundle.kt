package com.dornerio.tbapp.models.bundles

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The product a coupon sheet is opened for; predefinedProductIds limits the coupons to it. */
@Parcelize
data class DynamicCouponBundle(
    val _for: String,
    val itemType: String,
    val itemId: String
) : Parcelable {
    var predefinedProductIds: String = ""
}
