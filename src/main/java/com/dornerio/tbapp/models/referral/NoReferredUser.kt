package com.dornerio.tbapp.models.referral

/** The referral page before anyone signed up with the student's code. */
data class NoReferredUser(
    val referralCode: String = "",
    val cashbackAmount: Double = 0.0,
    val referrerCashbackImage: String? = null,
)
