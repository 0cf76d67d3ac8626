package com.dornerio.tbapp.models.referral.renbeTixInfo.response

/** The link made for a referral card. */
data class RNEParamsResponse(
    val success: Boolean = false,
    val rneParamsResponseData: Data? = null,
) {
    data class Data(val url: String? = null)
}
