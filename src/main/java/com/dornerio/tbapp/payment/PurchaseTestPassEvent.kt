/*
 * Carries a TBPass with the item id and type being bought.
 */
package com.dornerio.tbapp.payment

import com.dornerio.tbapp.models.passes.TBPass

data class PurchaseTestPassEvent(
    val testPass: TBPass,
    val itemId: String,
    val itemType: String
)
