package com.dornerio.tbapp.models.referral

/** The invite row under the referred friends, with the code to share and the cashback. */
data class InviteMoreFriends(
    val referralCode: String = "",
    val cashbackAmount: Int = 0,
)
