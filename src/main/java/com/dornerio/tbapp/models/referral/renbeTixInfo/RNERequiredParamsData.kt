package com.dornerio.tbapp.models.referral.renbeTixInfo

/** The source, deep link and web link a referral card is made for. */
data class RNERequiredParamsData(
    val source: String,
    val deeplink: String,
    val url: String,
)
