package com.dornerio.tbapp.models.masterclassmodule.mcCategory

/**
 * The masterclass categories answer, shown as one row of category chips.
 */
data class MCSuperGroupModel(
    val success: Boolean = false,
    val data: Data? = null
) {
    data class Data(
        val superGroups: List<MCSuperGroup>? = null
    )
}
