package com.dornerio.tbapp.models.payment

import com.google.gson.annotations.SerializedName

/** The check of a UPI id: its status ("VALID" when it can be charged) and its holder's name. */
data class ValidateUPIResponse(
    val success: Boolean = false,
    val validateUPIDetails: ValidateUPIDetails = ValidateUPIDetails()
) {
    data class ValidateUPIDetails(
        val vpa: String = "",
        val status: String = "",
        @SerializedName("customer_name") val customerName: String? = null
    )
}
