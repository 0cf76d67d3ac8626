package com.dornerio.tbapp.models.savedItems.vault

/**
 * The grid of the vault page: one tile a kind of saved thing.
 */
data class VaultGridParent(val items: List<VaultGridItem>)

/** A tile of the vault grid; tapping it opens the list of its kind of saved thing (itemType). */
data class VaultGridItem(val itemType: ItemType)
