package com.dornerio.tbapp.models.galveVan.components

/**
 * A row holding a horizontal list of cards. The adapter picks its layout by type alone.
 */
class HorizontalParent
