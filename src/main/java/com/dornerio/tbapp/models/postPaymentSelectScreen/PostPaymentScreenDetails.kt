package com.dornerio.tbapp.models.postPaymentSelectScreen

import android.text.Spanned

/** A line of what the purchase gives: an icon (drawable id) and its text. */
data class PostPaymentScreenDetails(
    val icon: Int,
    val description: Spanned
)
{
    /** Referral rows keep the icon size of their layout. */
    var isReferralScreen: Boolean = false
}
