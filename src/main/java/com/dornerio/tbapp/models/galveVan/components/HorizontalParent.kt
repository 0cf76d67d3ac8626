package com.dornerio.tbapp.models.galveVan.components

/**
 * A row holding a horizontal list of cards. The adapter picks its layout by type alone; cards are
 * the row's items (HorizontalCard rows).
 */
class HorizontalParent(val cards: List<Any> = emptyList())
