package com.dornerio.tbapp.models.bundles

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The product a coupon sheet is opened for; predefinedProductIds limits the coupons to it. */
@Parcelize
data class DynamicCouponBundle(
    val _for: String,
    val itemType: String,
    val itemId: String,
    val isSkillCourse: Boolean = false,
    @set:JvmName("updatePredefinedProductIds")
    var predefinedProductIds: String = ""
) : Parcelable {

    val get_for: String
        get() = _for

    fun setPredefinedProductIds(ids: String) {
        predefinedProductIds = ids
    }
}
