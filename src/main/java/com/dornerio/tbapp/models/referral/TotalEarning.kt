package com.dornerio.tbapp.models.referral

/** What the student earned from referrals, as shown. */
data class TotalEarning(val earning: String = "")
