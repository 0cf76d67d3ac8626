package com.dornerio.tbapp.models.referral

/** Asks for the referral page to be opened (sent through ReferralEvents). */
object ReferralModule
