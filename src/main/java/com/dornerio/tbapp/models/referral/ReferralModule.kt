package com.dornerio.tbapp.models.referral

/** Asks for the referral page to be opened (sent through ReferralModule2). */
object ReferralModule
