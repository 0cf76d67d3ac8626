package com.dornerio.tbapp.models.payment

/** The "more" tile after the partners a payment medium shows first. */
data class MorePaymentPartnerUI(val title: String)
