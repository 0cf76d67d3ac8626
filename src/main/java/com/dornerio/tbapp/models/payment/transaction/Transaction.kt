package com.dornerio.tbapp.models.payment.transaction

import com.google.gson.annotations.SerializedName

/** A payment the student made: its id, what was bought, the amount, status and date. */
data class Transaction(
    @SerializedName("_id") val id: String,
    val title: String? = null,
    val amount: Double? = null,
    val status: String? = null,
    val createdOn: String? = null
)
