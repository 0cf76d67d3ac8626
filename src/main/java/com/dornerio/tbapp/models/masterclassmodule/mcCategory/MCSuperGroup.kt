package com.dornerio.tbapp.models.masterclassmodule.mcCategory

/**
 * A category (super group) of masterclass series.
 */
data class MCSuperGroup(
    val _id: String? = null,
    val name: String? = null
) {
    val id: String?
        get() = _id
}
