package com.dornerio.tbapp.models.testbookSelect.premium

/** Whether the student holds a premium (select) subscription. */
data class ZennoNixUserPremiumStatusResponse(
    val success: Boolean = false,
    val data: Data? = null
) {
    data class Data(val isPremium: Boolean = false)
}
