package com.dornerio.tbapp.models.postPaymentSelectScreen

import android.text.Spanned
import com.dornerio.tbapp.models.referral.referralCard.ReferralCardResponse

/** The referral card shown after buying a pass, under its title. */
data class PostPaymentReferralPassTitle(
    val title: Spanned,
    val referralCardResponse: ReferralCardResponse
)
