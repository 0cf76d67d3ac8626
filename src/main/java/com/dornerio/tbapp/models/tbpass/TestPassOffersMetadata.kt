package com.dornerio.tbapp.models.tbpass

import androidx.annotation.Keep

/** Whether a pass is on offer now, and the offer's description. */
@Keep
data class TestPassOffersMetadata(
    val isOfferAvailable: Boolean,
    val offerDescription: String?
)
