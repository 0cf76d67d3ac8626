package com.dornerio.tbapp.models.params

/** What a purchased course opens with. */
data class PurchasedCourseActivityParams(
    var productId: String = "",
    var productTitle: String = "",
)
