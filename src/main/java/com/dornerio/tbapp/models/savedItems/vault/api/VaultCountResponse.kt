package com.dornerio.tbapp.models.savedItems.vault.api

/** How many items the student has saved in the vault, in all. */
data class VaultCountResponse(
    val success: Boolean = false,
    val data: Data? = null
) {
    data class Data(val count: Int = 0)
}
