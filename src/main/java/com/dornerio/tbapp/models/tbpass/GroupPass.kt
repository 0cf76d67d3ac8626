package com.dornerio.tbapp.models.tbpass

import com.google.gson.JsonObject

/**
 * A pass bought for a group: the pass, how long it lasts, and the group's purchase details that
 * are sent as the payment body. paymentMethod, module and clickText say how it was bought.
 */
data class GroupPass(
    val id: String,
    val title: String,
    val durationInDay: Int,
    val groupPurchaseInfo: JsonObject,
    var paymentMethod: String = "",
    var module: String = "",
    var clickText: String = ""
) {
    /** The price of the pass for the group. */
    var cost: Int = 0
}
