package com.dornerio.tbapp.models.referral.renbeTixInfo

/** The body posted to make a referral card. */
data class RNERequiredParams(val data: RNERequiredParamsData)
