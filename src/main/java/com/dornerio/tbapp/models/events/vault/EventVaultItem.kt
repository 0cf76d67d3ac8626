package com.dornerio.tbapp.models.events.vault

import com.dornerio.tbapp.models.savedItems.vault.VaultGridItem

/** Taps on the vault page: a tile of its grid, or its search bar. */
sealed class EventVaultItem {
    data class OnClick(val data: VaultGridItem) : EventVaultItem()

    object OnSearchBarClick : EventVaultItem()
}
