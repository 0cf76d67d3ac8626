package com.dornerio.tbapp.models.galveVan.components

/**
 * A one-line card of the topic list. The adapter picks its layout by type alone.
 */
class SingleLineCard
