package com.dornerio.tbapp.models.tbPassBottomSheet

/**
 * Asks for the passes screen: where it was asked from, the button text tapped, whether an offer
 * shows, and the product (type and id) the pass would unlock.
 */
data class ShowTestPassesStartEvent(
    val fromScreen: String?,
    val clickText: String?,
    val isOfferAvailable: Boolean,
    val passType: String,
    val itemType: String?,
    val itemId: String?
)
