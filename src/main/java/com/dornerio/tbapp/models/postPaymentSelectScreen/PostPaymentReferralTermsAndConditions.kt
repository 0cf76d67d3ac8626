package com.dornerio.tbapp.models.postPaymentSelectScreen

/** The terms-and-conditions row under a referral card; the terms are loaded by their key. */
data class PostPaymentReferralTermsAndConditions(
    val key: String
)
